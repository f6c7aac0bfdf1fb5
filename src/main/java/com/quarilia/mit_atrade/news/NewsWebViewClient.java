/*
 * WebView client for the news detail page. It shows the progress dialog when a page starts
 * loading, hides it when loading finishes, and decides where tapped links open.
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.util.DialogHelper;

/**
 * 资讯webview控件
 */
final class NewsWebViewClient extends WebViewClient {
    final AtyNewsDetails activity;

    NewsWebViewClient(AtyNewsDetails newsDetails) {
        this.activity = newsDetails;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogHelper.AppLogger.debug(AtyNewsDetails.TAG,
                "------------onPageStarted IS CALLED .");
        DialogHelper.showProgressDialog(this.activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Intent intent;
        System.out.println(url);
        // Links prefixed with newtab: are handed, with the prefix stripped, to a system view
        // intent; every other URL is loaded in this WebView. Returning true tells the WebView that
        // the client has handled the load itself.
        if (url.startsWith("newtab:")) {
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url.substring("newtab:".length())));
            this.activity.startActivity(intent);
        } else {
            webview.loadUrl(url);
        }
        return true;
    }
}
