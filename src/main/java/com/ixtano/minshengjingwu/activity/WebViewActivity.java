/*
 * Opens a web page in an in-app WebView under the action bar, taking both the page address and the
 * title from the launching intent.
 */
package com.ixtano.minshengjingwu.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtano.minshengjingwu.R;

/**
 * Shows the web page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        getMyActionBar(this, getIntent().getStringExtra("title"), true);
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is on for the loaded pages, and the plain WebViewClient makes link navigation
        // load inside this WebView instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
