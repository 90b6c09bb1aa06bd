package galbedex.lib.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.draratra.ccamera.R
import com.github.commons.util.ToastUtils
import com.github.http.callback.RequestCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.CompletionListener
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.api.callback.NetCallback
import galbedex.lib.api.callback.SimpleCallback
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.Goods
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.utils.AppUtils
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.Resp
import galbedex.lib.entity.User
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type
import java.security.MessageDigest

/**
 * The one ApiService: JSON over HTTP to the backend at the backend_url setting. Every answer is
 * read as a Resp envelope through JsonConverter and NetCallback (so expired and invalid tokens take
 * their paths there), then handed to the caller's callback on the main thread. Holds what AppUtils
 * reads: the app info, the config, the signed-in user and the session token.
 */
class ApiClient(private val context: Context) : ApiService {
    private val json = Gson()
    private val http = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    var appInfo: AppInfo? = null
    var appConfig: AppConfig? = null
    /** The signed-in user, in memory only; a relogin or user query fills it again. */
    var user: User? = null
    /** The session token, kept across launches for auto-login. */
    var token: String? = MMKV.defaultMMKV().decodeString(KEY_TOKEN)
        set(value) {
            field = value
            store(KEY_TOKEN, value)
        }
    /** The phone number of the last login, offered again on the login screen. */
    var phone: String? = MMKV.defaultMMKV().decodeString(KEY_PHONE)
        set(value) {
            field = value
            store(KEY_PHONE, value)
        }

    private fun store(key: String, value: String?) {
        if (value == null) MMKV.defaultMMKV().remove(key) else MMKV.defaultMMKV().encode(key, value)
    }

    private fun url(path: String) =
        AppUtils.setting("backend_url", R.string.backend_url) + path

    // ---- account and app ----

    override fun loginByPassword(account: String, password: String, callback: DataCallback<LoginRespData>?) =
        post<LoginRespData>("user/login", mapOf("account" to account, "password" to password)) { s, c, m, d ->
            if (s && d != null) signedIn(d)
            callback?.onResponse(s, c, m, d)
        }

    override fun loginByCode(phone: String, code: String, callback: DataCallback<LoginRespData>?) =
        post<LoginRespData>("user/login/sms", mapOf("phone" to phone, "code" to code)) { s, c, m, d ->
            if (s && d != null) signedIn(d)
            callback?.onResponse(s, c, m, d)
        }

    private fun signedIn(data: LoginRespData) {
        token = data.token
        user = data.user
        data.user?.phone?.let { phone = it }
    }

    override fun logout(callback: SimpleCallback?) {
        post<Any>("user/logout") { s, c, m, _ -> callback?.onResponse(s, c, m) }
        // The request above already carries the token.
        token = null
        user = null
    }

    /** Auto-login: trades the stored token for a fresh session; an expired one answers false too. */
    override fun autoLogin(listener: CompletionListener) = relogin(listener) { listener.onResult(false) }

    /** The backend gives no expiry time, so every check refreshes the session. */
    override fun checkTokenExpires(force: Boolean, onAutoRefreshed: CompletionListener?) = relogin(onAutoRefreshed, null)

    private fun relogin(listener: CompletionListener?, onExpired: (() -> Unit)?) =
        post<LoginRespData>("user/relogin", onExpired = onExpired) { s, _, _, d ->
            if (s && d != null) signedIn(d)
            listener?.onResult(s && d != null)
        }

    override fun queryUser(callback: SimpleCallback) = get<User>("user") { s, c, m, d ->
        if (s && d != null) user = d
        callback.onResponse(s, c, m)
    }

    override fun submitFeedback(content: String, listener: CompletionListener) =
        post<Any>("feedback", mapOf("content" to content)) { s, _, _, _ -> listener.onResult(s) }

    override fun getAppInfo(callback: DataCallback<AppInfo>?) = get<AppInfo>("app/info") { s, c, m, d ->
        if (s && d != null) appInfo = d
        callback?.onResponse(s, c, m, d)
    }

    /** refresh: fetch from the backend; false answers from the cached config when there is one. */
    override fun getAppConfig(refresh: Boolean, callback: AppConfigCallback?) {
        if (!refresh && appConfig != null) {
            callback?.onComplete()
            return
        }
        get<AppConfig>("app/config") { s, _, _, d ->
            if (s && d != null) {
                appConfig = d
                EventBus.getDefault().post(ACTION_ON_APP_CONFIG_UPDATED)
                callback?.onComplete()
            }
        }
    }

    override fun prefetchData() {
        getAppInfo(null)
        getAppConfig(true, null)
    }

    override fun deleteAccount(callback: SimpleCallback?) = post<Any>("user/delete") { s, c, m, _ -> callback?.onResponse(s, c, m) }

    override fun sendSmsCode(phone: String) = post<Any>("sms/send", mapOf("phone" to phone)) { _, _, _, _ -> }

    override fun listMessages(page: Int, size: Int, callback: DataCallback<List<Msg>>) =
        get("messages", mapOf("page" to page, "size" to size), callback::onResponse)

    override fun submitIds(ids: List<Int>, callback: SimpleCallback?) = post<Any>("ids", mapOf("ids" to ids), done = simple(callback))

    override fun submitId(id: Int, callback: SimpleCallback?) = post<Any>("id", mapOf("id" to id), done = simple(callback))

    override fun signParams(params: Map<String, Any>): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    override fun getGson(): Gson = json

    // ---- goods and orders ----

    override fun getGoodsList(callback: DataCallback<List<Goods>>) = get("goods", done = callback::onResponse)

    /** Places an order for the goods id. */
    override fun getOrderDetail(id: Int, callback: DataCallback<OrderData>) = post("order", mapOf("goodsId" to id), done = callback::onResponse)

    /** The state of an order: "unpaid", "success", "closed" or "refund". */
    override fun fetchToken(code: String, callback: DataCallback<String>) =
        get("order/status", mapOf("orderId" to code), callback::onResponse)

    override fun cancelOrder(id: String) = post<Any>("order/cancel", mapOf("orderId" to id)) { _, _, _, _ -> }

    // ---- location ----

    override fun getFriends(callback: DataCallback<List<Friend>>) = get("friends", done = callback::onResponse)
    override fun getCouple(callback: DataCallback<Couple>) = get("couple", done = callback::onResponse)
    override fun deleteFriend(relationId: Int, callback: SimpleCallback) = post<Any>("friend/delete", mapOf("relationId" to relationId), done = simple(callback))
    override fun getLatestLocation(userId: String, callback: DataCallback<LatestLocation>?) =
        get<LatestLocation>("location/latest", mapOf("userId" to userId)) { s, c, m, d -> callback?.onResponse(s, c, m, d) }
    override fun uploadCurrentLocation(loc: RealtimeLocation, onComplete: SimpleCallback?) = post<Any>("location", fields(loc), done = simple(onComplete))
    override fun requestHalfUploadLocation(targetUserId: String, callback: SimpleCallback?) =
        post<Any>("location/request", mapOf("targetUserId" to targetUserId), done = simple(callback))
    override fun uploadLocationBatch(points: List<LocationPoint>, callback: SimpleCallback?) =
        post<Any>("location/batch", mapOf("points" to points), done = simple(callback))
    override fun getTrack(userId: String, startTime: Long, endTime: Long, page: Int, size: Int, callback: DataCallback<List<LocationPoint>>) =
        get("location/track", mapOf("userId" to userId, "startTime" to startTime, "endTime" to endTime, "page" to page, "size" to size), callback::onResponse)
    override fun getLocationOf(targetUserId: String, callback: DataCallback<LatestLocation>) =
        get("location/of", mapOf("targetUserId" to targetUserId), callback::onResponse)
    override fun setLocationSharing(targetUserId: String, enabled: Boolean, callback: SimpleCallback) =
        post<Any>("location/sharing", mapOf("targetUserId" to targetUserId, "enabled" to enabled), done = simple(callback))
    override fun getAuthorizedLocations(callback: SimpleCallback) = get<Any>("location/authorized", done = simple(callback))
    override fun getAuthorizedList(callback: DataCallback<List<LocationAuthorized>>) = get("location/auth/list", done = callback::onResponse)
    override fun acceptInvite(userId: String, callback: SimpleCallback) = post<Any>("invite/accept", mapOf("userId" to userId), done = simple(callback))
    override fun revokeLocationAuth(id: String, callback: SimpleCallback) = post<Any>("location/auth/revoke", mapOf("id" to id), done = simple(callback))
    override fun notifyLocationToHalf(loc: RealtimeLocation, callback: SimpleCallback?) = post<Any>("location/half", fields(loc), done = simple(callback))
    override fun setAuthorized(targetUserId: String, enabled: Boolean, callback: SimpleCallback) =
        post<Any>("location/auth", mapOf("targetUserId" to targetUserId, "enabled" to enabled), done = simple(callback))
    override fun deleteLocationAuth(relationId: Int, callback: SimpleCallback) =
        post<Any>("location/auth/delete", mapOf("relationId" to relationId), done = simple(callback))

    // ---- calls ----

    override fun getContacts(callback: DataCallback<List<Contact>>) = get("contacts", done = callback::onResponse)
    /** The toast, when given, is shown if the peer cannot be called. */
    override fun notifyIfCanCall(peerUuid: String, withConfirm: Boolean, toast: String?) =
        post<Any>("call/notify", mapOf("peerUuid" to peerUuid, "withConfirm" to withConfirm)) { s, _, _, _ ->
            if (!s && toast != null) ToastUtils.showShort(toast)
        }
    override fun sendNotice(type: String, wake: Boolean, question: String, callback: SimpleCallback) =
        post<Any>("notice", mapOf("type" to type, "wake" to wake, "question" to question), done = simple(callback))
    override fun setContactAlias(contactId: String, alias: String, callback: SimpleCallback) =
        post<Any>("contact/alias", mapOf("contactId" to contactId, "alias" to alias), done = simple(callback))
    override fun setRemark(name: String, address: String) = post<Any>("remark", mapOf("name" to name, "address" to address)) { _, _, _, _ -> }
    override fun getCallRecords(pageNum: Int, pageSize: Int, callback: DataCallback<MyPage<CallRecord>>) =
        get("call/records", mapOf("pageNum" to pageNum, "pageSize" to pageSize), callback::onResponse)
    override fun deleteContact(pos: Int, callback: SimpleCallback) = post<Any>("contact/delete", mapOf("id" to pos), done = simple(callback))
    override fun updateStatus(status: String, key: Int) = post<Any>("status", mapOf("status" to status, "key" to key)) { _, _, _, _ -> }
    override fun getRemainingDuration(callback: DataCallback<RemainingDuration>) = get("call/remaining", done = callback::onResponse)
    override fun getPanoToken(deviceId: String, callback: DataCallback<PanoTokenInfo>) = get("pano/token", mapOf("deviceId" to deviceId), callback::onResponse)
    override fun unbindDevice(id: String, callback: SimpleCallback) = post<Any>("device/unbind", mapOf("id" to id), done = simple(callback))

    // ---- one helper per verb: the envelope through NetCallback, its data into T ----

    private fun simple(callback: SimpleCallback?): (Boolean, Int, String, Any?) -> Unit = { s, c, m, _ -> callback?.onResponse(s, c, m) }

    private inline fun <reified T> get(path: String, query: Map<String, Any> = emptyMap(), noinline done: (Boolean, Int, String, T?) -> Unit) =
        getMap(path, query, JsonConverter(Resp::class.java), answer(object : TypeToken<T>() {}.type, null, done))

    private inline fun <reified T> post(path: String, params: Map<String, Any> = emptyMap(), noinline onExpired: (() -> Unit)? = null,
                                        noinline done: (Boolean, Int, String, T?) -> Unit) =
        postParams(path, params, JsonConverter(Resp::class.java), answer(object : TypeToken<T>() {}.type, onExpired, done))

    /** An entity's JSON fields, sent as they are. */
    private fun fields(entity: Any): Map<String, Any> = json.toJsonTree(entity).asJsonObject.asMap()

    /**
     * NetCallback answers nobody when the token has expired (it posts the relogin event instead);
     * onExpired, when given, is told then as well.
     */
    private fun <T> answer(type: Type, onExpired: (() -> Unit)?, done: (Boolean, Int, String, T?) -> Unit): RequestCallback<Resp> {
        val net = object : NetCallback<Resp>(Resp::class.java) {
            var answered = false

            override fun onSuccess(result: Resp) {
                answered = true
                val data: T? = try {
                    if (result.success) json.fromJson<T>(result.data, type) else null
                } catch (e: Exception) {
                    return done(false, -1, "响应数据转换错误", null)
                }
                done(result.success, result.code, result.msg ?: "", data)
            }

            override fun onError(t: Throwable) {
                answered = true
                done(false, -1, t.message ?: "网络错误", null)
            }
        }
        return if (onExpired == null) net else object : RequestCallback<Resp> by net {
            override fun onResponse(response: Response<ResponseBody>, value: Resp?, error: ResponseBody?) {
                net.onResponse(response, value, error)
                if (!net.answered && value?.isTokenExpired() == true) onExpired()
            }
        }
    }

    override fun <T> getRequest(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) =
        send(Request.Builder().url(url(path)), converter, callback)

    override fun <T> getWithPath(path: String, converter: Converter<ResponseBody, T>, requestCallback: RequestCallback<T>) =
        getRequest(path, converter, requestCallback)

    override fun <T> getMap(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val query = url(path).toHttpUrl().newBuilder()
        params.forEach { (k, v) -> query.addQueryParameter(k, v.toString()) }
        send(Request.Builder().url(query.build()), converter, callback)
    }

    override fun <T> postParams(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) =
        send(Request.Builder().url(url(path)).post(json.toJson(params).toRequestBody(JSON)), converter, callback)

    override fun <T> postMap(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val form = FormBody.Builder()
        params.forEach { (k, v) -> form.add(k, v.toString()) }
        send(Request.Builder().url(url(path)).post(form.build()), converter, callback)
    }

    /** The fields of a JSON object, sent as a form. */
    override fun <T> postFormFields(path: String, contentJson: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) =
        postMap(path, json.fromJson<Map<String, Any>>(contentJson, object : TypeToken<Map<String, Any>>() {}.type), converter, callback)

    override fun <T> requestDelete(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) =
        send(Request.Builder().url(url(path)).delete(), converter, callback)

    override fun <T> requestWithBody(path: String, contentJson: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) =
        send(Request.Builder().url(url(path)).put(contentJson.toRequestBody(JSON)), converter, callback)

    /**
     * Runs the request on OkHttp's threads, converts a successful body there, and delivers the result
     * to the callback on the main thread. An empty error body counts as none.
     */
    private fun <T> send(builder: Request.Builder, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        token?.let { builder.header("Authorization", "Bearer $it") }
        http.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val type = response.body?.contentType()
                val bytes = try {
                    response.use { it.body?.bytes() ?: ByteArray(0) }
                } catch (e: IOException) {
                    return onFailure(call, e)
                }
                if (response.isSuccessful) {
                    val value = try {
                        converter.convert(bytes.toResponseBody(type))
                    } catch (e: Exception) {
                        null
                    }
                    main.post { callback.onResponse(Response.success(bytes.toResponseBody(type), response), value, null) }
                } else {
                    val error = if (bytes.isEmpty()) null else bytes.toResponseBody(type)
                    main.post { callback.onResponse(Response.error(bytes.toResponseBody(type), response), null, error) }
                }
            }
        })
    }

    companion object {
        const val ACTION_ON_APP_CONFIG_UPDATED = "galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED"
        private const val KEY_TOKEN = "galbedex.lib.token"
        private const val KEY_PHONE = "galbedex.lib.phone"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
