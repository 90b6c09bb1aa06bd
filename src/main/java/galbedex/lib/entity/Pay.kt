package galbedex.lib.entity

/**
 * payMethod 0 is Alipay (paymentBody an order string), 1 WeChat (paymentBody the JSON of a
 * WxPayAppOrderResult).
 */
class OrderData(var paymentBody: String? = null, var orderId: String? = null, var payMethod: Int = -1)

class WxPayAppOrderResult(
    var appId: String? = null,
    var partnerId: String? = null,
    var prepayId: String? = null,
    var packageValue: String? = null,
    var nonceStr: String? = null,
    var timeStamp: String? = null,
    var sign: String? = null
)

/** The WeChat pay answer, posted on EventBus by the entry activity. */
class WXPayResult(val code: Int)

/** Reads the map Alipay's payV2 returns. */
class AliPayResult(raw: Map<String, String>?) {
    val resultStatus: String? = raw?.get("resultStatus")
    val memo: String? = raw?.get("memo")
    val result: String? = raw?.get("result")
}
