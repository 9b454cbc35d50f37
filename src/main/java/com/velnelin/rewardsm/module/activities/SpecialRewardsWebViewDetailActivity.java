/*
 * Opens the URL from the special_rewards_url extra in a full-screen WebView with JavaScript and
 * DOM storage on and the page fitted to the screen width, while the nested client keeps link taps
 * in that same view.
 */
package com.velnelin.rewardsm.module.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnelin.rewardsm.module.utils.BaseActivity;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class SpecialRewardsWebViewDetailActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_special_rewards_webview);
        ((WebView) findViewById(ViewIds.webView)).setWebViewClient(new UrlOverrideWebViewClient());
        ((WebView) findViewById(ViewIds.webView)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(ViewIds.webView)).getSettings().setDomStorageEnabled(true);
        ((WebView) findViewById(ViewIds.webView)).getSettings().setLoadWithOverviewMode(true);
        ((WebView) findViewById(ViewIds.webView)).getSettings().setUseWideViewPort(true);
        ((WebView) findViewById(ViewIds.webView)).getSettings().setDefaultTextEncodingName("utf-8");
        Intent intent = getIntent();
        String url = intent != null && intent.getExtras() != null ? intent.getExtras().getString("special_rewards_url") : null;
        // With no Intent extras the url is null, and String.valueOf turns it into the text "null",
        // which is what gets loaded.
        String urlString = String.valueOf(url);
        ((WebView) findViewById(ViewIds.webView)).loadUrl(urlString);
    }

    // Keeps every navigation inside this WebView.
    public final class UrlOverrideWebViewClient extends WebViewClient {
        public UrlOverrideWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells WebView the host has handled the request, so the link is not
            // handed to another app; the loadUrl call above loads it here instead.
            view.loadUrl(url);
            return true;
        }
    }
}
