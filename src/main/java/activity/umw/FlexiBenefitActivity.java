/*
 * Shows the flexi-benefits web page, whose address comes from a string resource, in a WebView that
 * keeps all navigation in place and lets the back key step through its history.
 */
package activity.umw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import crimson.fullerton.rewardz.R;

import unnamed.ViewIds;

public final class FlexiBenefitActivity extends AppCompatActivity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each call below looks the WebView up again by the same id. JavaScript and DOM storage
        // are enabled, and overview mode with a wide viewport fits the page to the screen width.
        setContentView(R.layout.activity_flexi_benefits);
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).setWebViewClient(new FlexiBenefitActivity.UrlOverrideWebViewClient());
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).getSettings().setDomStorageEnabled(true);
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).getSettings().setLoadWithOverviewMode(true);
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).getSettings().setUseWideViewPort(true);
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).getSettings().setDefaultTextEncodingName("utf-8");
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).loadUrl(getString(R.string.flexi_benefits_url));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is the value of KeyEvent.KEYCODE_BACK. Back goes to the previous page while the
        // WebView has history; any other key, or back on the first page, falls through to the
        // default handling.
        if (i != 4 || !((WebView) findViewById(ViewIds.webViewFlexiBenefits)).canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        ((WebView) findViewById(ViewIds.webViewFlexiBenefits)).goBack();
        return true;
    }

    public final class UrlOverrideWebViewClient extends WebViewClient {

        public UrlOverrideWebViewClient() {
            super();
        }

        // Keeps every navigation inside this WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returning true tells the WebView that the host handled the URL, so this loadUrl call
            // is what actually opens the page.
            webView.loadUrl(str);
            return true;
        }
    }
}
