/*
 * Shows a quick-links web app inside a WebView, opened with the user's token and the theme colour
 * as query parameters. onAttach must run first, since onActivityCreated reads the lateinit context
 * for the theme colour. The token is the second space-separated part of AppController's auth
 * token, Base64-encoded. The inner WebViewClient keeps ordinary https pages inside the WebView and
 * sends document, image and non-https links to other apps.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import crimson.fullerton.rewardz.R

import utils.AppController

class QuickLinkIntegrationFragment : Fragment() {
    /**
     * Being lateinit, reading it before onAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .webViewClient = QuickLinkWebViewClient()
        // JavaScript, DOM storage and the viewport settings are all applied before loadUrl, so the
        // first page already uses them.
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .settings.defaultTextEncodingName = "utf-8"
        var authToken = AppController.getInstance().getAuthToken()
        // Takes the part after the first space, e.g. "Bearer abc123" gives "abc123"; a token with
        // no space makes index 1 throw IndexOutOfBoundsException.
        val authKey = authToken.split(" ")[1]
            val authKeyBytes = authKey.toByteArray(Charsets.UTF_8)
            // Base64.DEFAULT wraps long output and ends with a newline. Its output may contain
            // '+', '/' and '=', and all of it goes into the URL as is.
            val encodedAuthKey = Base64.encodeToString(authKeyBytes, Base64.DEFAULT)

        val primaryColour = ThemeHelper.getInstance(mContext).getThemeColor()
        // The colour string from ThemeHelper is passed unchanged as org_color.
        val quickLinkIntegrationUrl = AppController.getInstance().getBaseUrl() + "quick-links-web-app" + "?token=" +
                encodedAuthKey + "&org_color=" + primaryColour
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .loadUrl(quickLinkIntegrationUrl)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quick_link_integration, container, false)
    }

    inner class QuickLinkWebViewClient : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only https links that are not listed documents or images stay in the WebView.
                // Everything else goes to ACTION_VIEW; if no app handles it, the link is
                // ignored. Returning true in both branches
                // means the WebView never loads the URL on its own.
                if (url.startsWith("https://") && !url.endsWith(".pdf", true) && !url.endsWith(".jpeg", true)
                    && !url.endsWith(".jpg", true) && !url.endsWith(".png", true) && !url.endsWith(".doc", true)
                    && !url.endsWith(".docx", true) && !url.endsWith(".xls", true) && !url.endsWith(".xlsx", true)
                    && !url.endsWith(".csv", true)) {
                    // Load https pages that are not documents or images inside the WebView
                    view.loadUrl(url)
                    return true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    try {
                        // The fragment's startActivity is used, so the link can only open while
                        // the fragment is attached to an activity.
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open this link
                    }
                    return true
                }
            }
        }
}
