// Stand-in for the Alipay SDK's PayTask (billing is not rebuilt): no payment is made, so payV2
// answers "6001" (cancelled by the user), which the app treats as not paid. Only a test may set
// nextResultStatus; it is used for the next answer only.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {
    companion object {
        /** Test hook: the resultStatus of the next payV2 answer; cleared when used. */
        @JvmField
        @Volatile
        var nextResultStatus: String? = null
    }

    /**
     * Ignores both arguments; unlike the real SDK, no payment page is shown.
     */
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        val status = synchronized(PayTask::class.java) {
            nextResultStatus.also { nextResultStatus = null }
        } ?: "6001"
        val memo = if (status == "6001") "no payment service here: not paid" else ""
        return mapOf("resultStatus" to status, "memo" to memo, "result" to "")
    }
}
