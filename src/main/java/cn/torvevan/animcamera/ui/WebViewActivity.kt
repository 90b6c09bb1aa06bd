/*
 * Shows a web page whose address comes from the "url" intent extra and whose title comes from
 * "title", closing at once if the address is missing or empty. The start address and every address
 * navigated to are stored without a trailing slash. This lets `onBackPressed` compare `currentUrl`
 * with `startUrl` as plain strings. Back presses walk back through the WebView history until the
 * start page is reached, and only then leave the activity. `initWebView` is shared setup applied
 * to the view in `onCreate`.
 */
package cn.torvevan.animcamera.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.WebViewActivityBinding
import galbedex.lib.ui.BaseSimpleBindingActivity

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {

    /**
     * Both addresses are kept without a trailing slash so they compare equal for the same page.
     */
    private var startUrl = ""
    private var currentUrl = ""

    override fun getLayoutId() = R.layout.web_view_activity

    private val urlClient = object : WebViewClient() {
        // On N and later, records the trimmed address and then calls the base class's string
        // overload, not the one below. By default that returns false, so the WebView loads the
        // request itself.
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
                if (currentUrl.endsWith("/")) {
                    currentUrl = currentUrl.substring(0, currentUrl.length - 1)
                }
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        // Loads the trimmed address itself and returns true, so the WebView does not also load the
        // original one.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            if (currentUrl.endsWith("/")) {
                currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            }
            view?.loadUrl(currentUrl)
            return true
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }

    }

    override fun onBackPressed() {
        // Until the start page is current, back steps through history. If no history is left, the
        // start page is reloaded instead of closing. Only a back press on the start page closes
        // the activity.
        if (currentUrl != startUrl) {
            if (binding.webView.canGoBack()) {
                // The page gone back to becomes the current one.
                currentUrl = binding.webView.copyBackForwardList().run { getItemAtIndex(currentIndex - 1).url }.removeSuffix("/")
                binding.webView.goBack()
            } else {
                currentUrl = startUrl
                binding.webView.loadUrl(startUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string and is rejected by the check below.
        startUrl = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(startUrl)) {
            finish()
            return
        }
        // For example, "…/help/" becomes "…/help", matching how navigated addresses are trimmed.
        if (startUrl.endsWith("/")) {
            startUrl = startUrl.substring(0, startUrl.length - 1)
        }
        currentUrl = startUrl
        binding.titleText.text = intent.getStringExtra("title")
        initWebView(binding.webView, urlClient, chromeClient)
        binding.webView.loadUrl(startUrl)
        // The on-screen back arrow closes the activity directly, skipping the history handling in
        // `onBackPressed`.
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun useFullScreenMode() = true

    override fun useLightMode() = false

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            // Scripts and DOM storage are on. Pages from file URLs cannot read other file or
            // cross-origin content.
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            // Each load goes to the network rather than the cache.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            // HTTP resources are allowed inside HTTPS pages.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // No new windows: a link or script that opens one loads in this view.
            webView.settings.setSupportMultipleWindows(false)

            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

}
