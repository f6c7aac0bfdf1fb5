/*
 * WebView client for AtyMall that keeps ordinary navigation inside the WebView. It hands newtab:
 * and tel: links to other apps through ACTION_VIEW intents.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

    final class MallWebViewClient extends WebViewClient {

        final AtyMall mall;

        MallWebViewClient(AtyMall atyMall) {
            super();
            this.mall = atyMall;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("AtyMall", "---" + url);
            // The seven characters of newtab: are stripped and the rest is opened outside the
            // WebView. For example, newtab:abc opens abc.
            if (url.startsWith("newtab:")) {
                url = url.substring(7, url.length());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mall.startActivity(intent);
            } else if (url.startsWith("tel:")) {
                // tel: links go out as ACTION_VIEW, so the system's phone app can handle the
                // number.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                mall.startActivity(intent);
            } else {
                // Loading here and returning true keeps every other link in this WebView.
                view.loadUrl(url);
            }

            return true;
        }
    }
