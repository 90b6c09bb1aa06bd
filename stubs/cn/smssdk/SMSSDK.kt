// Stand-in for the SMS SDK (the SMS sign-in service is not rebuilt; no message is sent). It answers
// the registered handlers on a worker thread: afterEvent(2, -1, null) when MobSDK was initialised and
// the number is a mainland mobile number (11 digits starting with 1), else afterEvent(2, 0, Throwable)
// whose message is JSON {"status": N}: 603 bad number, 464 SDK not initialised.
package cn.smssdk

import com.mob.MobSDK
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object SMSSDK {
    private const val EVENT_GET_VERIFICATION_CODE = 2
    private const val RESULT_COMPLETE = -1
    private const val RESULT_ERROR = 0

    private val handlers = CopyOnWriteArrayList<EventHandler>()

    fun registerEventHandler(handler: EventHandler) {
        handlers.addIfAbsent(handler)
    }

    fun unregisterEventHandler(handler: EventHandler) {
        handlers.remove(handler)
    }

    fun getVerificationCode(country: String?, phone: String?) {
        getVerificationCode(null, country, phone)
    }

    fun getVerificationCode(tempCode: String?, country: String?, phone: String?) {
        val status = when {
            MobSDK.getAppkey() == null -> 464
            phone == null || !phone.matches(Regex("1\\d{10}")) -> 603
            else -> 0
        }
        thread(name = "SMSSDK", isDaemon = true) {
            for (handler in handlers) {
                if (status == 0) handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null)
                else handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, Throwable("{\"status\": $status}"))
            }
        }
    }
}
