/*
 * Runs the purchase flow for a goods list. placeOrder picks the checked goods and fetches an
 * order, then pay sends it either to Alipay, whose blocking PayTask runs on a background executor,
 * or to WeChat, whose result comes back through EventBus to onWXPayResult. Both paths end in
 * queryPayResult, which polls the order status with one-second retries and, once the order is
 * paid, calls checkPayResultByRelogin to refresh the user before emitting paySuccess. The onCreate
 * and onDestroy lifecycle hooks must run so that the EventBus subscription exists while a WeChat
 * payment is in progress.
 */
package com.github.velnelin

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.Executors
import galbedex.lib.MKMP
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.api.callback.SimpleCallback
import galbedex.lib.entity.AliPayResult
import galbedex.lib.entity.Event
import galbedex.lib.entity.Goods
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.WXPayResult
import galbedex.lib.entity.WxPayAppOrderResult
import galbedex.lib.storage.AppStorage
import galbedex.lib.ui.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class PayViewModel : BaseViewModel() {
    /**
     * queryCount limits the polls that return "unpaid" to 10 retries. queryFailCount limits failed
     * requests to 3 retries. placeOrder resets both counters.
     */
    private var queryCount = 0
    private var queryFailCount = 0
    val loading = MutableLiveData<Boolean>()
    val goods = MutableLiveData<List<Goods>>()
    val paySuccess = MutableLiveData<Event<Unit>>()
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * An empty value means no WeChat order is waiting. payWithWechat sets it, and each final
     * status clears it.
     */
    private var activeOrderId = ""
    /**
     * This cached pool runs the blocking Alipay call and the sleeping retries of queryPayResult
     * off the main thread.
     */
    private val executor = Executors.newCachedThreadPool()
    val loginRequire = MutableLiveData<Event<Unit>>()

    init {
        // placeOrder dereferences goods.value with !!, so the list starts empty instead of null.
        goods.value = emptyList()
    }

    /**
     * Saves the order's WeChat app id only when it differs from the stored one, so
     * BaseWXPayEntryActivity can create its API with a matching id.
     */
    private fun checkWxAppId(wxAppId: String) {
        val config = AppStorage.configStore.load()!!
        if (config.wxAppId != wxAppId) {
            config.wxAppId = wxAppId
            AppStorage.configStore.save(config)
        }
    }

    private fun payWithAli(activity: Activity, orderData: OrderData) {
        // payV2 blocks until the Alipay flow ends, so the whole exchange runs on the executor.
        executor.execute {
            val payTask = PayTask(activity)
            val result = AliPayResult(payTask.payV2(orderData.paymentBody!!, true))
            val resultMessage: String
            when (result.resultStatus) {
                "9000" -> {
                    // 支付成功，查询支付结果
                    queryPayResult(orderData.orderId!!)
                    // The success status hands off to polling and skips the order cancellation
                    // below. Every other status falls through to it.
                    return@execute
                }
                "其它" -> {
                    Logger.e("SelectVipViewModel", "订单支付失败，其它支付错误")
                    resultMessage = "付款失败"
                }
                "6001" -> {
                    //用户中途取消
                    Logger.e("SelectVipViewModel", "订单支付失败，用户取消")
                    resultMessage = "付款已取消"
                }
                "4000" -> {
                    //操作失败
                    Logger.e("SelectVipViewModel", "订单支付失败，${result.memo}，${result.result}")
                    resultMessage = "付款失败"
                }
                "6002" -> {
                    //网络异常
                    Logger.e("SelectVipViewModel", "订单支付失败，网络错误")
                    resultMessage = "付款失败"
                }
                "5000" -> {
                    //重复请求
                    Logger.e("SelectVipViewModel", "订单支付失败，重复请求")
                    resultMessage = "付款失败"
                }
                else -> {
                    Logger.e("SelectVipViewModel", "订单支付失败，未知错误")
                    resultMessage = "付款失败"
                }
            }
            // Any non-success status cancels the order on the server before the message is shown.
            MKMP.api().cancelOrder(orderData.orderId!!)
            // loading is set through setValue, which must run on the main thread, so it is posted
            // from the executor thread.
            activity.runOnUiThread {
                loading.value = false
            }
            ToastUtils.showShort(resultMessage)
        }
    }

    private fun payWithWechat(activity: Activity, orderData: OrderData) {
        // The id is stored before parsing so that the catch block below can cancel this order.
        activeOrderId = orderData.orderId!!
        try {
            val payObject =
                MKMP.api().gson.fromJson(orderData.paymentBody!!, WxPayAppOrderResult::class.java)
            // A missing appId throws here. The catch block handles it the same way as any other
            // parse failure.
            checkWxAppId(payObject.appId!!)
            val wxApi = WXAPIFactory.createWXAPI(activity, payObject.appId)
            val payReq = PayReq()
            payReq.appId = payObject.appId
            payReq.partnerId = payObject.partnerId
            payReq.prepayId = payObject.prepayId
            payReq.packageValue = payObject.packageValue
            payReq.nonceStr = payObject.nonceStr
            payReq.timeStamp = payObject.timeStamp
            payReq.sign = payObject.sign
            // A true result only means the request was handed to WeChat. The payment outcome
            // arrives later through onWXPayResult.
            val success = wxApi.sendReq(payReq)
            if (success) {
                Logger.d(TAG, "微信支付调起成功")
            } else {
                MKMP.api().cancelOrder(activeOrderId)
                loading.value = false
                activeOrderId = ""
                ToastUtils.showShort("付款失败")
                Logger.e(
                    TAG,
                    "微信支付调起失败，原始数据：${orderData.paymentBody}，反序列化后：${MKMP.api().gson.toJson(payObject)}"
                )
            }
        } catch (e: Exception) {
            MKMP.api().cancelOrder(activeOrderId)
            activeOrderId = ""
            loading.value = false
            Logger.e(TAG, "微信支付数据解析异常：${e.message}")
            ToastUtils.showShort("付款失败")
        }
    }

    /**
     * When quiteMode is true, the response is dropped. Otherwise "success", "closed" and "refund"
     * are final, "unpaid" is polled again, and any other data reports a query failure. For
     * example, an order that stays unpaid is queried 11 times over about 10 seconds and then ends
     * in the else branch.
     */
    private fun queryPayResult(orderId: String, quiteMode: Boolean = false) {
        MKMP.api().fetchToken(orderId, object : DataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) {
                if (quiteMode) {
                    return
                }
                if (success) {
                    if (data == "success") {
                        activeOrderId = ""
                        // The user is re-queried before paySuccess is emitted. That callback also
                        // clears loading.
                        checkPayResultByRelogin {
                            paySuccess.value = Event(Unit)
                        }
                    } else if (data == "closed") {
                        activeOrderId = ""
                        loading.value = false
                        ToastUtils.showShort("支付超时")
                    } else if (data == "refund") {
                        activeOrderId = ""
                        loading.value = false
                        ToastUtils.showShort("付款已取消")
                    } else if (data == "unpaid" && queryCount < 10) {
                        executor.execute {
                            Thread.sleep(1000)
                            queryCount++
                            queryPayResult(orderId)
                        }
                    } else {
                        activeOrderId = ""
                        loading.value = false
                        Logger.e(TAG, "支付结果查询失败：$msg")
                        payResultQueryFail.value = Event(Unit)
                    }
                } else {
                    // The first failed request retries while queryFailCount is 0, 1 and 2. The
                    // fourth failure in a row gives up. Unpaid polls do not count toward this
                    // limit.
                    if (queryFailCount >= 3) {
                        activeOrderId = ""
                        loading.value = false
                        Logger.e(TAG, "支付结果查询次数已达上限")
                        checkPayResultByRelogin {
                            payResultQueryFail.value = Event(Unit)
                        }
                        return
                    }
                    executor.execute {
                        Thread.sleep(1000)
                        queryFailCount++
                        queryPayResult(orderId)
                    }
                }
            }
        })
    }

    /**
     * Always clears loading. The block runs only if the user query succeeds; otherwise
     * loginRequire fires.
     */
    private fun checkPayResultByRelogin(block: Runnable) {
        MKMP.api().queryUser(object : SimpleCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    block.run()
                } else {
                    loginRequire.value = Event(Unit)
                }
            }
        })
    }

    fun loadGoods() {
        loading.value = true
        MKMP.api().getGoodsList(object : DataCallback<List<Goods>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Goods>?) {
                loading.value = false
                // A null or empty result keeps the previous list. The first item is pre-checked so
                // that placeOrder with the default id finds a selection.
                if (!data.isNullOrEmpty()) {
                    data[0].checked = true
                    goods.value = data
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws if an object is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        // A code of -2 is treated as a cancellation. Any other code, including errors, is settled
        // by asking the server.
        if (result.code == -2) {
            MKMP.api().cancelOrder(activeOrderId)
            ToastUtils.showShort("付款已取消")
            loading.value = false
        } else if (activeOrderId.isNotEmpty()) {
            queryPayResult(activeOrderId)
        }
    }

    /**
     * A goodsId of -1 means the checked item in goods is used instead.
     */
    fun placeOrder(activity: Activity, goodsId: Int = -1) {
        var selectedGoodsId = goodsId
        if (selectedGoodsId == -1) {
            for (item in goods.value!!) {
                if (item.checked) {
                    selectedGoodsId = item.id!!
                    break
                }
            }
        }
        // The id is still -1 when the list is empty or no item is checked.
        if (selectedGoodsId == -1) {
            ToastUtils.showShort("支付发起失败")
            return
        }
        // The counters are reset for each new order, so one order's retries never limit the next.
        queryCount = 0
        queryFailCount = 0
        loading.value = true
        MKMP.api().getOrderDetail(selectedGoodsId, object : DataCallback<OrderData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
                loading.value = false
                if (data == null) {
                    ToastUtils.showShort("支付发起失败")
                } else {
                    pay(activity, data)
                }
            }
        })
    }

    private fun pay(activity: Activity, data: OrderData) {
        // Both fields are required because the Alipay and WeChat paths dereference them with !!.
        if (TextUtils.isEmpty(data.paymentBody) || TextUtils.isEmpty(data.orderId)) {
            ToastUtils.showShort("付款失败")
            loading.value = false
            return
        }
        // payMethod 0 goes to Alipay and 1 goes to WeChat. Any other value fails without creating
        // a payment.
        when (data.payMethod) {
            0 -> {
                payWithAli(activity, data)
            }
            1 -> {
                payWithWechat(activity, data)
            }
            else -> {
                ToastUtils.showShort("付款失败")
                loading.value = false
            }
        }
    }

    companion object {
        private const val TAG = "PayViewModel"
    }
}
