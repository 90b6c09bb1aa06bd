package galbedex.lib

import android.app.Activity
import android.os.Looper
import com.github.almetro.LoginUtil
import com.tencent.mmkv.MMKV
import galbedex.lib.api.ApiClient
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.api.callback.NetCallback
import galbedex.lib.api.callback.SimpleCallback
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.Event
import galbedex.lib.entity.EventObserver
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.Resp
import galbedex.lib.helper.UpgradeHelper
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import standin.StandInServer

/** The library's rules the login, auto-login, pay and upgrade flows rest on, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private lateinit var server: StandInServer
    private val client get() = MKMP.api() as ApiClient
    private val subscriber = Subscriber()
    private val events get() = subscriber.events

    class Subscriber {
        val events = mutableListOf<String>()

        @Subscribe
        fun onEvent(action: String) {
            events.add(action)
        }
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        // Clears server state so each test starts with no users, tokens or orders.
        server.reset()
        // Registered per test and removed in tearDown, so one test's events never reach another's
        // list.
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
    }

    /**
     * Idles the main looper each round so callbacks queued on it run; fails after 10 seconds.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signIn(phone: String = "13800138000"): String {
        var answer: LoginRespData? = null
        MKMP.api().loginByPassword(phone, "1234", object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                answer = data
            }
        })
        waitFor { answer != null }
        // Throws if the answer carries no token.
        return answer!!.token!!
    }

    /** Records what a NetCallback hands on: a Resp, or the error's message. */
    private class Recorder : NetCallback<Resp>(Resp::class.java) {
        val results = mutableListOf<Any>()
        override fun onSuccess(result: Resp) {
            results.add(result)
        }

        override fun onError(t: Throwable) {
            results.add(t.message ?: "")
        }
    }

    @Test
    fun netCallbackBranches() {
        // A 200 response with an empty body; the parsed Resp is passed separately.
        val ok = Response.success("".toResponseBody())
        Recorder().apply {
            val resp = Resp(success = true)
            onResponse(ok, resp, null)
            assertEquals(listOf<Any>(resp), results)
        }
        Recorder().apply {
            // A success status with no parsed body is reported as an error.
            onResponse(ok, null, null)
            assertEquals(listOf<Any>("响应数据转换错误"), results)
        }
        Recorder().apply {
            val body = """{"success":false,"code":7,"msg":"bad"}"""
            // An error status with a JSON body is decoded and handed to onSuccess, keeping its
            // code.
            onResponse(Response.error(400, body.toResponseBody()), null, body.toResponseBody())
            assertEquals(7, (results.single() as Resp).code)
        }
        Recorder().apply {
            // An error status with no body gives an error naming the status.
            onResponse(Response.error(503, "".toResponseBody()), null, null)
            assertEquals(listOf<Any>("未知错误，http status = 503"), results)
        }
        Recorder().apply {
            // Code 40101 reaches neither onSuccess nor onError; it only posts the relogin event.
            onResponse(ok, Resp(code = 40101), null)
            assertTrue(results.isEmpty())
            assertEquals(listOf("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED"), events)
        }
    }

    @Test
    fun invalidTokenIsRenewedSilently() {
        val token = signIn()
        // The server now refuses this token.
        server.invalidate(token)
        var user: Boolean? = null
        MKMP.api().queryUser(object : SimpleCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                user = success
            }
        })
        // the query itself is not answered; the relogin behind it swaps the token
        waitFor { client.token != token }
        assertNull(user)
        assertEquals("13800138000", server.userOf(client.token!!)!!.phone)
        // Renewal is silent: no relogin event is posted.
        assertTrue(events.isEmpty())
    }

    @Test
    fun autoLoginRenewsTheStoredSessionAndRefusesAnExpiredOne() {
        val token = signIn()
        MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
        var result: Boolean? = null
        LoginUtil.tryAutoLogin { result = it }
        waitFor { result != null }
        assertTrue(result!!)
        // The first attempt must trade the stored token for a new one.
        assertNotEquals(token, client.token)

        // An expired session cannot be renewed, so the second attempt reports false.
        server.expire(client.token!!)
        result = null
        LoginUtil.tryAutoLogin { result = it }
        waitFor { result != null }
        assertFalse(result!!)
    }

    @Test
    fun eventIsDeliveredOnce() {
        val seen = mutableListOf<String>()
        val observer = EventObserver<String> { seen.add(it) }
        val event = Event("paid")
        // The same Event twice: its content is handed on the first time only, while peekContent
        // still reads it.
        observer.onChanged(event)
        observer.onChanged(event)
        assertEquals(listOf("paid"), seen)
        assertEquals("paid", event.peekContent())
    }

    @Test
    fun vipComesOnlyFromAPaidOrder() {
        assertFalse(AppUtils.isVip())
        signIn()
        assertFalse(AppUtils.isVip())
        var order: OrderData? = null
        MKMP.api().getOrderDetail(2, object : DataCallback<OrderData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
                order = data
            }
        })
        waitFor { order != null }
        var status: String? = null
        // Before payment the order's status comes back as unpaid.
        MKMP.api().fetchToken(order!!.orderId!!, object : DataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) {
                status = data
            }
        })
        waitFor { status != null }
        assertEquals("unpaid", status)

        // The paid state reaches isVip only after queryUser refreshes the user.
        server.markPaid(order!!.orderId!!)
        var queried = false
        MKMP.api().queryUser(object : SimpleCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                queried = success
            }
        })
        waitFor { queried }
        assertTrue(AppUtils.isVip())
        // the login screen forgets the signed-in user
        galbedex.lib.j.a.g.a()
        assertFalse(AppUtils.isVip())
    }

    @Test
    fun payRequiredFollowsTheBackendConfig() {
        // Before any config is fetched, pay counts as off.
        assertFalse(AppUtils.isPayEnabled())
        var fetched = 0
        val counter = object : AppConfigCallback {
            override fun onComplete() {
                fetched++
            }
        }
        MKMP.api().getAppConfig(true, counter)
        waitFor { fetched == 1 }
        assertTrue(AppUtils.isPayEnabled())
        assertTrue(events.contains("galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED"))

        // The value follows each fetch, so turning the server flag off turns pay off.
        server.config.payRequired = false
        MKMP.api().getAppConfig(true, counter)
        waitFor { fetched == 2 }
        assertFalse(AppUtils.isPayEnabled())
    }

    @Test
    fun phoneNumberValidity() {
        // Exactly 11 digits starting with 1; null is invalid, not an error.
        assertTrue(AppUtils.isPhoneNumValid("13800138000"))
        assertFalse(AppUtils.isPhoneNumValid("1380013800"))
        assertFalse(AppUtils.isPhoneNumValid("23800138000"))
        assertFalse(AppUtils.isPhoneNumValid(null))
    }

    @Test
    fun upgradeOffersOnlyANewerVersion() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the app is version 1; the download itself is followed by FirstRunTest
        assertFalse(UpgradeHelper(activity, AppInfo.UpgradeInfo(versionCode = 1)).hasNew())
        assertTrue(UpgradeHelper(activity, AppInfo.UpgradeInfo(versionCode = 2, url = server.downloadUrl)).hasNew())
    }
}
