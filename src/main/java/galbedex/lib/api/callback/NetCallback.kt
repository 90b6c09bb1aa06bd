/*
 * Turns a raw HTTP result into a single onSuccess or onError call for subclasses. Successful
 * bodies arrive already converted and are screened for token problems when they are a Resp. Failed
 * responses have their error body parsed with bodyType.
 */
package galbedex.lib.api.callback

import com.github.commons.util.Logger
import com.github.http.callback.RequestCallback
import galbedex.lib.MKMP
import galbedex.lib.api.JsonConverter
import galbedex.lib.entity.Resp
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

abstract class NetCallback<T>(private val bodyType: Class<T>) : RequestCallback<T> {

    /**
     * Final, so subclasses cannot change this dispatch.
     */
    final override fun onResponse(
        response: Response<ResponseBody>,
        value: T?,
        error: ResponseBody?
    ) {
        if (response.isSuccessful) {
            value ?: return onError(Throwable("响应数据转换错误"))
            if (value is Resp) {
                // An expired token posts the relogin event and drops the value, so onSuccess is
                // not called.
                if (value.isTokenExpired()) {
                    Logger.d("NetCallback", "token过期了")
                    EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                    return
                } else if (value.isTokenInvalid()) {
                    // ReloginCallback posts the same relogin event only when checkTokenExpires
                    // reports false.
                    MKMP.api().checkTokenExpires(false, ReloginCallback())
                    return
                }
            }
            onSuccess(value)
        } else {
            // A failed response with no body reports onError carrying the status code.
            error ?: return onError(Exception("未知错误，http status = ${response.code()}"))
            // Unsuccessful responses still carry a body that is parsed into the expected type;
            // only a failed parse reports onError.
            val parsed = try {
                JsonConverter(bodyType).convert(error) ?: throw NullPointerException()
            } catch (e: Exception) {
                return onError(e)
            }
            onSuccess(parsed)
        }
    }

    abstract fun onSuccess(result: T)

    class ReloginCallback internal constructor() : CompletionListener {
        override fun onResult(result: Boolean) {
            if (!result) EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
        }
    }

}
