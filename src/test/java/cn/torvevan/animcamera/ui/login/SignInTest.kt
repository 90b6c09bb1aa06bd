package cn.torvevan.animcamera.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.ui.settings.AccountCenterActivity
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import cn.torvevan.animcamera.waitFor
import com.github.almetro.LoginUtil
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.ApiClient
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.api.callback.SimpleCallback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** Sign-in: SMS code, login, the relogin event, logout and account deletion, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: StandInServer
    /**
     * Read on every use rather than stored, so it always reflects the client MKMP.api() holds at
     * that moment.
     */
    private val client get() = MKMP.api() as ApiClient
    /**
     * Every screen opened through open() is kept here so tearDown can destroy it.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        server = standIn()
        // What the splash screen does first: fetch the config, then the user agrees to the policy.
        var loaded = false
        MKMP.api().getAppConfig(true, object : AppConfigCallback {
            override fun onComplete() {
                loaded = true
            }
        })
        // The callback may arrive on another thread, so the test polls until it has run.
        waitFor(10_000, "config") { loaded }
        // Agreeing comes after the config fetch, in the same order as the splash screen.
        MyApplication.getInstance().agreePolicy()
    }

    @After
    fun tearDown() {
        // runCatching keeps one failing destroy from skipping the rest or hiding the test's own
        // failure.
        controllers.forEach { runCatching { it.destroy() } }
    }

    /**
     * setup() takes the screen through create, start and resume.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers.add(it) }.get()

    /**
     * Signs in through the API without any screen and returns the token. A failed login leaves
     * answer null, so it shows up as a waitFor timeout.
     */
    private fun signIn(): String {
        var answer: LoginRespData? = null
        MKMP.api().loginByPassword(PHONE, "1234", object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                answer = data
            }
        })
        waitFor(10_000, "sign-in") { answer != null }
        return answer!!.token!!
    }

    /**
     * Consumes started intents until one targets type, skipping the others. It throws once the
     * queue runs dry, so a missing start fails at once.
     */
    private fun started(from: Activity, type: Class<*>): Intent {
        while (true) {
            val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${type.simpleName} not started")
            if (intent.component?.className == type.name) return intent
        }
    }

    /**
     * Clicks the positive button of the most recent dialog, which must use the library layout with
     * tvPositive.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<TextView>(com.github.velnelin.R.id.tvPositive)!!.performClick()

    /**
     * Advances the paused main looper by one second, running whatever became due, such as a
     * countdown step.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun toast(text: String) = waitFor(10_000, text) { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Looks in the most recently opened screen, so call it only while the login screen is the last
     * one opened.
     */
    private val sendButton get() = controllers.last().get().findViewById<TextView>(R.id.tvGetCode)!!

    /**
     * MMKV returns 0 when the key is absent.
     */
    private val lastSend get() = MMKV.defaultMMKV().decodeLong(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME)

    @Test
    fun codeAndLoginReachTheMainScreen() {
        val login = open(LoginActivity::class.java)
        val b = login.binding
        assertFalse(b.loginButton.isEnabled)
        // Fourteen digits typed; the field keeps only the first eleven.
        b.phoneInput.setText(PHONE + "999")
        assertEquals(PHONE, b.phoneInput.text.toString())
        // Runs work the text change posted to the main looper before the button state is read.
        shadowOf(Looper.getMainLooper()).idle()
        // A valid number alone is not enough; the button also needs a code.
        assertFalse(b.loginButton.isEnabled)
        sendButton.performClick()
        assertEquals("正在发送验证码...", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        toast("验证码发送成功")
        // Eight digits typed; the field keeps six.
        b.codeInput.setText("12345678")
        assertEquals("123456", b.codeInput.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(b.loginButton.isEnabled)

        b.loginButton.performClick()
        waitFor(10_000, "main screen") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // A successful login turns auto-login on.
        assertTrue(MMKV.defaultMMKV().decodeBool(LoginUtil.MMKV_KEY_AUTO_LOGIN))
        assertEquals(PHONE, client.user!!.phone)
    }

    @Test
    fun badNumberOrCodeIsToldAndKeepsTheLoginScreen() {
        val login = open(LoginActivity::class.java)
        val b = login.binding
        // An empty number is refused before any request is sent.
        sendButton.performClick()
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast())
        // Ten digits, one short of a phone number.
        b.phoneInput.setText("2380013800")
        // Cleared so the next assert cannot pass on the earlier toast.
        ShadowToast.reset()
        sendButton.performClick()
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast())

        // the backend refuses a code of the wrong length with its own message
        b.phoneInput.setText(PHONE)
        b.codeInput.setText("12")
        shadowOf(Looper.getMainLooper()).idle()
        b.loginButton.performClick()
        toast("验证码错误")
        assertFalse(login.isFinishing)
        // A refused login leaves auto-login off and creates no account.
        assertFalse(MMKV.defaultMMKV().decodeBool(LoginUtil.MMKV_KEY_AUTO_LOGIN))
        assertTrue(server.users.isEmpty())
    }

    @Test
    fun aCodeCannotBeSentAgainWithinSixtySeconds() {
        val login = open(LoginActivity::class.java)
        login.binding.phoneInput.setText(PHONE)
        sendButton.performClick()
        toast("验证码发送成功")
        // as if 30 s had passed since that send
        val sent = System.currentTimeMillis() - 30_000
        MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, sent)
        tick()
        // About 30 s of the 60 s window remain. The range allows for time elapsing and rounding
        // between the write and the tick.
        assertTrue(sendButton.text.toString().toInt() in 28..30)
        sendButton.performClick()
        // The latest dialog is still the earlier, dismissed sending dialog, so no new send has
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(sent, lastSend)

        // Just past the 60 s window.
        MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, System.currentTimeMillis() - 61_000)
        tick()
        assertEquals("获取验证码", sendButton.text.toString())
        sendButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // sent + 30_000 is roughly when sent was written, so only a fresh write is later.
        waitFor(10_000, "second send") { lastSend > sent + 30_000 }
    }

    @Test
    fun anExpiredTokenSendsTheMainScreenToLogin() {
        signIn()
        val main = open(MainActivity::class.java)
        server.expire(client.token!!)
        var answered = false
        MKMP.api().queryUser(object : SimpleCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                answered = true
            }
        })
        waitFor(10_000, "relogin") { main.isFinishing }
        // The expired-token answer goes to the relogin path, not to the caller's callback.
        assertFalse(answered)
        assertNull(client.user)
        val login = open(LoginActivity::class.java, started(main, LoginActivity::class.java))
        // the main screen goes once the login screen is up; the login screen stays
        controllers.removeAt(0).destroy()
        assertFalse(login.isFinishing)
    }

    @Test
    fun logoutFromSettings() {
        val token = signIn()
        // Set explicitly so the next assert proves that logout clears it.
        MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
        val settings = open(SettingsActivity::class.java)
        settings.binding.tvLogout.performClick()
        confirm()
        assertFalse(MMKV.defaultMMKV().decodeBool(LoginUtil.MMKV_KEY_AUTO_LOGIN))
        waitFor(10_000, "backend logout") { !server.tokens.containsKey(token) }
        assertTrue(settings.isFinishing)
        val login = open(LoginActivity::class.java, started(settings, LoginActivity::class.java))
        // the number of the last login is offered again
        assertEquals(PHONE, login.binding.phoneInput.text.toString())
    }

    @Test
    fun accountDeletionRefusedThenDone() {
        signIn()
        // Only the first delete request is refused; the retry succeeds.
        server.refuseDeleteOnce = true
        val center = open(AccountCenterActivity::class.java)
        center.binding.tvDelAccount.performClick()
        confirm()
        toast("账号消除失败")
        assertNotNull(server.users[PHONE])
        assertNotNull(client.user)
        assertFalse(center.isFinishing)

        center.binding.tvDelAccount.performClick()
        confirm()
        // Each poll also ticks the looper so delayed work posted after the answer gets to run.
        waitFor(10_000, "deletion") { tick(); ShadowToast.getTextOfLatestToast() == "账号已消除" }
        assertNull(server.users[PHONE])
        assertNull(client.user)
        assertNull(AppUtils.getPhone())
        // Throws unless a login screen start was queued.
        started(center, LoginActivity::class.java)
        assertTrue(center.isFinishing)
    }

    private companion object {
        const val PHONE = "13800138000"
    }
}
