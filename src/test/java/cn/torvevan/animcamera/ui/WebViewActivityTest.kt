package cn.torvevan.animcamera.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val start = "http://127.0.0.1:8787/pages/policy.html"

    /**
     * A main-frame GET with a user gesture, as a tap on an ordinary page link produces.
     */
    private class Link(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsPageWithTitleAndBackWalksToStartBeforeLeaving() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", "$start/").putExtra("title", "隐私政策")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.binding.webView
        assertEquals("隐私政策", activity.binding.titleText.text.toString())
        // The intent's URL ends in a slash but the load is expected without it, so the screen
        // drops one trailing slash before loading.
        assertEquals(start, shadowOf(webView).lastLoadedUrl)

        // The user follows a link; the page's engine loads it.
        val link = "http://127.0.0.1:8787/pages/agreement.html"
        // False means the WebView loads the link itself, so it enters the page history that back
        // walks.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Link(link)))
        webView.loadUrl(link)

        activity.onBackPressed()
        // One back returns to the start page instead of closing the screen.
        assertEquals(start, webView.url)
        assertFalse(activity.isFinishing)
        var presses = 0
        // At most three more presses. Back at the start page, the next press closes the screen
        // instead of going further.
        while (!activity.isFinishing && presses++ < 3) activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(start, webView.url)
    }

    @Test
    fun closesWithoutUrl() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // With no "url" extra the screen finishes during setup.
        assertTrue(activity.isFinishing)
    }
}
