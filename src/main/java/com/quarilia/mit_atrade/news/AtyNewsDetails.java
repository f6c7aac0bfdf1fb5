/*
 * Activity that shows one news item in a WebView. onCreate builds the title bar, the back button
 * and the WebView settings, and it installs a client that shows and hides the progress dialog.
 * onResume reads the news map from the intent extras and loads the item's page by its id. The map
 * arrives under the key newsDetailIntentBundle, as put there by the list's item click listener.
 */
package com.quarilia.mit_atrade.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 资讯详情页面
 */
public class AtyNewsDetails extends AtyBase implements View.OnClickListener {
    private TextView titleView;
    private ImageButton backButton;
    private WebView webView;
    private Map<String, String> newsData;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    static final String TAG = LogHelper.AppLogger.getTag(AtyNewsDetails.class);

    // 返回按钮事件
    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks from other views that share this listener are
        // ignored.
        switch (view.getId()) {
            case R.id.trade_ibtn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        setTopBarTransparent();
        titleView = findViewById(R.id.trade_tv_title);
        titleView.setText("资讯详情");
        backButton = findViewById(R.id.trade_ibtn_back);
        backButton.setOnClickListener(this);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // A wide viewport and single-column layout fit page content to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        settings.setSupportZoom(true);
        // Pinch zoom is allowed while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        // 启用web全局缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage, database and app cache let pages keep data between loads.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new NewsWebViewClient(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the page is loaded again each time the activity returns to the
        // foreground. With no extras nothing is loaded. The item's id is appended to the viewApp
        // path under baseUrl.
        if (null != getIntent() && null != getIntent().getExtras()) {
            SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("newsDetailIntentBundle");
            newsData = serializableMap.getMap();
            LogHelper.AppLogger.debug(TAG, "----------" + ATradeApp.baseUrl + "/admin/controller/news/viewApp?id=" + newsData.get("id"));
            webView.loadUrl(ATradeApp.baseUrl + "/admin/controller/news/viewApp?id=" + newsData.get("id"));
        }
    }
}
