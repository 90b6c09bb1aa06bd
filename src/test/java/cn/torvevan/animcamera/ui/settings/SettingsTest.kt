package cn.torvevan.animcamera.ui.settings

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.WebViewActivity
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.waitFor
import galbedex.lib.MKMP
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = standIn()

    /** Signs in as the app does (a VIP when the stand-in marks the user so), then fetches app info and config. */
    private fun signIn(vip: Boolean = false, phone: String = "13800138000") {
        // Stored before login, so the login answer marks the user as a VIP.
        if (vip) server.users[phone] = StandInServer.User(9, phone, "vip").apply { this.vip = true }
        var done = false
        MKMP.api().loginByPassword(phone, "1234", object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                done = success
            }
        })
        // Fetches app info and config; the wait below needs both, plus the login.
        MKMP.api().prefetchData()
        waitFor(10_000, "sign-in and app data") { done && AppUtils.getAppInfo() != null && AppUtils.getAppConfig() != null }
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup()

    private fun tap(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun settingsRowsOpenTheirScreens() {
        signIn()
        val activity = settings().get()
        val shadow = shadowOf(activity)
        tap(activity, R.id.account)
        assertEquals(AccountCenterActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        tap(activity, R.id.tvPolicy)
        shadow.nextStartedActivity.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals(server.config.policyUrl, it.getStringExtra("url"))
            assertEquals("隐私政策", it.getStringExtra("title"))
        }
        tap(activity, R.id.tvAgreement)
        shadow.nextStartedActivity.let {
            assertEquals(server.config.agreementUrl, it.getStringExtra("url"))
            assertEquals("服务条款", it.getStringExtra("title"))
        }
        tap(activity, R.id.tvFeedback)
        assertEquals(FeedbackActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // Not a VIP: the contact row and its arrow stay hidden although the app info has an email.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvContact).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contactArrow).visibility)
    }

    @Test
    fun vipSeesContactEmailAndCopiesIt() {
        // Set before sign-in so the prefetched app info carries it.
        server.appInfo.contact.email = "help@example.com"
        signIn(vip = true)
        val activity = settings().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contactArrow).visibility)
        tap(activity, R.id.tvContact)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("客服邮箱", dialog.findViewById<TextView>(com.github.velnelin.R.id.tvTitle).text.toString())
        assertEquals("help@example.com", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // The positive button copies the address and closes the dialog.
        dialog.findViewById<View>(com.github.velnelin.R.id.tvPositive).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("help@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)

        // A VIP without a contact email in the app info sees no row.
        server.appInfo.contact.email = ""
        var fetched = false
        // Refetched so the stored app info now has the empty email.
        MKMP.api().getAppInfo(object : DataCallback<galbedex.lib.entity.AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: galbedex.lib.entity.AppInfo?) {
                fetched = true
            }
        })
        waitFor(10_000, "app info") { fetched }
        // A new screen reads the refreshed app info at creation.
        val other = settings().get()
        assertEquals(View.GONE, other.findViewById<View>(R.id.tvContact).visibility)
        assertEquals(View.GONE, other.findViewById<View>(R.id.contactArrow).visibility)
    }

    @Test
    fun cancelledPaymentShowsInterstitialOnceWithBackBlocked() {
        server.config.showAd = true
        signIn()
        val controller = settings()
        val activity = controller.get()
        // Settings goes to the background as the pay screen comes on top.
        controller.pause().stop()
        // The user leaves the pay screen without paying.
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        // Backing out of pay posts the cancel that settings acts on when it returns.
        tap(pay, R.id.ivBack)
        assertTrue(pay.isFinishing)
        controller.restart().start().resume()
        activity.onBackPressed()
        assertFalse("back is blocked until the ad reports", activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in ad reported load failure: back works again, and a later return shows no ad.
        controller.pause().resume()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackRulesAndSubmit() {
        signIn()
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val activity = controller.get()
        val input = activity.findViewById<TextView>(R.id.etContent)
        tap(activity, R.id.tvSubmit)
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        // 101 characters, one over the limit.
        input.text = "字".repeat(101)
        tap(activity, R.id.tvSubmit)
        assertEquals("字数超过限制", ShadowToast.getTextOfLatestToast())
        // Exactly 100 characters is accepted.
        val text = "好".repeat(100)
        input.text = text
        tap(activity, R.id.tvSubmit)
        waitFor(10_000, "feedback answer") { activity.isFinishing }
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(text), server.feedback.toList())
    }

    @Test
    fun feedbackFailureKeepsText() {
        signIn()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val input = activity.findViewById<TextView>(R.id.etContent)
        input.text = "相机打不开"
        // The backend cannot be reached.
        val backend = System.getProperty("ccamera.backend_url")
        // Binds a free port and closes it at once, so nothing listens there and connecting fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("ccamera.backend_url", "http://127.0.0.1:$closedPort/api/")
        try {
            tap(activity, R.id.tvSubmit)
            waitFor(10_000, "feedback failure") { ShadowToast.getTextOfLatestToast() == "反馈失败" }
        } finally {
            System.setProperty("ccamera.backend_url", backend)
        }
        assertFalse(activity.isFinishing)
        assertEquals("相机打不开", input.text.toString())
        // The failed submit stored nothing.
        assertTrue(server.feedback.isEmpty())
    }
}
