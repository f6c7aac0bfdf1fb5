/*
 * Web mall screen. onCreate reads the url and title extras, then loads either a token-bearing mall
 * address (when the session has a token) or the given url into a WebView set up by loadWebPage.
 * Page file inputs go through FileChooserChromeClient, which stores the page's callback and
 * launches an image picker with request code 5173. onActivityResult then passes the picked Uri, or
 * null, to whichever callback is pending and clears it. Back steps through web history unless the
 * page is already at the starting url.
 */
package com.quarilia.mit_atrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

public class AtyMall extends AtyBase {

    private WebView webView;
    private ImageButton backButton;         //返回按钮
    private TextView closeView;             //关闭按钮
    private TextView titleView;             //标题
    /**
     * Set from the intent extra in onCreate; onBackPressed compares the current page with it.
     */
    private String url = "";
    private String title = "";
    /**
     * Single-Uri callback, checked first in onActivityResult; only the array form is assigned in
     * this class.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Array callback stored by onShowFileChooser; it is set to null after each answer so a later
     * result never reaches a stale callback.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    private int chooserMode = WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
    private int pendingFlag = 0;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(WebView view, String url) {
        Log.e("AtyMall", "------" + url);
        WebSettings settings = view.getSettings();
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        view.requestFocus();
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Page scripts see the JsBridge instance under the name quariliaApp.
        view.addJavascriptInterface(new JsBridge(), "quariliaApp");
        view.setWebViewClient(new MallWebViewClient(this));
        view.setWebChromeClient(new FileChooserChromeClient());
        // The settings and clients are applied before loadUrl so the first page already uses them.
        view.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 5173) {
            //回调
            if (null != filePathCallback) {
                // A cancelled pick (resultCode other than RESULT_OK) or a missing intent gives
                // null instead of a Uri.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else if (null != filePathCallbacks) {
                // The array holds only the intent's data Uri; a cancel gives {null}, which is
                // passed on as plain null rather than as a one-element array.
                Uri[] results = new Uri[]{intent == null || resultCode != RESULT_OK ? null : intent.getData()};
                if (results[0] != null) {
                    filePathCallbacks.onReceiveValue(results);
                }else{
                    filePathCallbacks.onReceiveValue(null);
                }
                filePathCallbacks = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after two link taps from the start page, back steps through the history;
        // once getUrl equals the starting url, back closes the screen even if history remains.
        if (webView.canGoBack() && !webView.getUrl().equals(url)) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mall);
        setTopBarTransparent();

        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        closeView = (TextView) findViewById(R.id.trade_tv_close);

        //返回
        backButton.setOnClickListener(new MallBackClickListener(this));
        //关闭
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new MallCloseClickListener(this));
        //标题
        titleView = (TextView) findViewById(R.id.trade_tv_title);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        Log.e("AtyMall", url +"--->");
        //--------------------------------------------------------------------------------加载网页
        if (ATradeApp.userSession.getToken() != null) {
            loadWebPage(webView, getResources().getString(R.string.mall_url1) + ATradeApp.userSession.getToken() + "&mainUrl=index.html");
        }else {
            loadWebPage(webView, url);
        }
    }

    private final class JsBridge {


    }

    /**
     * Only onShowFileChooser changes behaviour; the progress and title overrides just defer to
     * WebChromeClient.
     */
    private final class FileChooserChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> fileChooserParams, FileChooserParams params) {
            // Replaces any earlier pending callback with the new one.
            filePathCallbacks = fileChooserParams;
            // Keeps chooserMode at or above MODE_OPEN_MULTIPLE.
            chooserMode = (chooserMode > WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE ?
                    chooserMode : WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
            int mode = chooserMode;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // 5173 is the request code that onActivityResult checks; returning true tells WebView
            // that the callback will be answered later.
            startActivityForResult(Intent.createChooser(intent, "选择照片"), 5173);
            return true;
        }
    }

}
