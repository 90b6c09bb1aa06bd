package cn.torvevan.animcamera.ui.pay

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cn.draratra.ccamera.R
import cn.draratra.ccamera.wxapi.WXPayEntryActivity
import cn.torvevan.animcamera.databinding.VipGoodsItemBinding
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.waitFor
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import galbedex.lib.MKMP
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.WXPayResult
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The VIP pay screen: goods, orders through each pay method, result polling, the WeChat relay. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    private lateinit var server: StandInServer
    /**
     * Collects events posted to the default EventBus while a test runs.
     */
    private val posted = Recorder()

    /**
     * EventBus picks the handler by parameter type: plain strings are actions, WXPayResult carries
     * the WeChat code.
     */
    class Recorder {
        val actions = mutableListOf<String>()
        val weChatCodes = mutableListOf<Int>()

        @Subscribe
        fun onAction(action: String) {
            actions.add(action)
        }

        @Subscribe
        fun onWeChat(result: WXPayResult) {
            weChatCodes.add(result.code)
        }
    }

    @Before
    fun setUp() {
        server = standIn()
        // Counts both callbacks; the wait ends only when sign-in and config have both answered.
        var done = 0
        MKMP.api().loginByPassword("13800138000", "1234", object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) { done++ }
        })
        MKMP.api().getAppConfig(true, object : AppConfigCallback { override fun onComplete() { done++ } })
        waitFor(10_000, "sign-in and config") { done == 2 }
        // Registered last, so posts from sign-in and config are not recorded; the tests compare
        // the whole list.
        EventBus.getDefault().register(posted)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(posted)
        System.setProperty("ccamera.backend_url", server.baseUrl + "api/")
    }

    private fun openPay(): PayActivity {
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        waitFor(10_000, "goods") { activity.binding.recyclerView.childCount == 3 }
        return activity
    }

    private fun row(activity: PayActivity, i: Int): VipGoodsItemBinding =
        DataBindingUtil.getBinding(activity.binding.recyclerView.getChildAt(i))!!

    @Test
    fun listsGoodsAndEachPayMethodEndsUnpaid() {
        val activity = openPay()
        val second = row(activity, 1)
        assertEquals("开通年度会员", second.nameText.text.toString())
        // The third child of a row holds the price.
        assertEquals("(￥98.00)", ((second.root as ViewGroup).getChildAt(2) as TextView).text.toString())
        val colour = { b: VipGoodsItemBinding -> ((b.root as ViewGroup).getChildAt(0).background as ColorDrawable).color }
        assertEquals(activity.getColor(R.color.goods_item_bg_recommend), colour(second))
        assertEquals(activity.getColor(R.color.goods_item_bg_normal), colour(row(activity, 0)))
        // The first goods entry starts out selected.
        assertTrue(activity.viewModel.goods.value!![0].checked)

        row(activity, 0).root.performClick()
        // With the default pay method and no preset Alipay result, the order ends closed and the
        // user is told it was cancelled.
        waitFor(10_000, "Alipay outcome") { server.orders[ORDER]?.status == "closed" && ShadowToast.getTextOfLatestToast() == "付款已取消" }

        server.payMethod = 1
        row(activity, 2).root.performClick()
        waitFor(10_000, "WeChat outcome") { server.orders["SI00000002"]?.status == "closed" && ShadowToast.getTextOfLatestToast() == "付款失败" }
        assertEquals(false, activity.viewModel.loading.value)
    }

    @Test
    fun paidOrderMakesTheUserVipAndEndsTheScreen() {
        val activity = openPay()
        // Alipay's success status, so the screen goes on to poll the order.
        PayTask.nextResultStatus = "9000"
        row(activity, 0).root.performClick()
        waitFor(10_000, "order") { server.orders.containsKey(ORDER) }
        // Polling now finds the order paid.
        server.markPaid(ORDER)
        waitFor(10_000, "finish") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(AppUtils.isVip())
    }

    /** Alipay reports the payment done; the order itself stays as the test leaves it. */
    private fun payReportedDone(): PayActivity {
        val activity = openPay()
        PayTask.nextResultStatus = "9000"
        row(activity, 0).root.performClick()
        waitFor(10_000, "order") { server.orders.containsKey(ORDER) }
        return activity
    }

    @Test
    fun unpaidIsPolledUpToTheLimitThenTheScreenBacksOut() {
        val activity = payReportedDone()
        val start = System.currentTimeMillis()
        waitFor(30_000, "unpaid limit") { activity.isFinishing }
        // The first query and ten retries a second apart.
        assertTrue(System.currentTimeMillis() - start >= 10_000)
        // The screen gave up on its own; the order was never paid.
        assertEquals("unpaid", server.orders[ORDER]!!.status)
        assertEquals(listOf(CANCEL_PAY), posted.actions)
    }

    @Test
    fun failedQueriesRetryThreeTimesThenTheScreenBacksOut() {
        val activity = payReportedDone()
        // With the order gone, every status query fails.
        server.orders.remove(ORDER)
        val start = System.currentTimeMillis()
        waitFor(15_000, "query failure") { activity.isFinishing }
        // Three retries take at least 3 s; the upper bound keeps the retries from running
        // unbounded.
        assertTrue(System.currentTimeMillis() - start in 3000..9000)
        assertEquals(listOf(CANCEL_PAY), posted.actions)
        assertEquals(false, activity.viewModel.loading.value)
    }

    @Test
    fun failedUserRefreshOpensLogin() {
        val activity = payReportedDone()
        // Every backend answer is now 404.
        System.setProperty("ccamera.backend_url", server.baseUrl + "gone/")
        waitFor(15_000, "login screen") { shadowOf(activity).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        assertEquals("unpaid", server.orders[ORDER]!!.status)
    }

    @Test
    fun weChatEntryRelaysACancelledPayment() {
        openPay()
        val app = RuntimeEnvironment.getApplication()
        // -2 is WeChat's user-cancel code.
        val answer = Bundle().also { PayResp().apply { errCode = -2 }.toBundle(it) }
        // What the WeChat app sends back, through the SDK's own channel.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?appid=wxstandin0000000"
            bundle = answer
        })
        // The SDK's intent handling expects this token extra.
        val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        waitFor(10_000, "cancel toast") { ShadowToast.getTextOfLatestToast() == "付款已取消" }
        assertTrue(entry.isFinishing)
        // The entry screen relays the code over EventBus exactly once.
        assertEquals(listOf(-2), posted.weChatCodes)
    }

    @Test
    fun linksOpenTheWebPagesAndBackPostsCancelPay() {
        val activity = openPay()
        activity.binding.tvAgree.performClick()
        assertEquals(server.config.agreementUrl, shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        activity.binding.tvPolicy.performClick()
        assertEquals(server.config.policyUrl, shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        // Backing out without paying posts CANCEL_PAY once.
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf(CANCEL_PAY), posted.actions)
    }

    companion object {
        private const val ORDER = "SI00000001"
        private const val CANCEL_PAY = "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY"
    }
}
