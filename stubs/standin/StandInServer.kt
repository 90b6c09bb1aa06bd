/*
 * Stand-in for two servers the app talks to that cannot be had here: the app's backend (app info
 * and config, login, user, goods, orders, feedback, location upload) and the image-process service
 * (client-credentials token, selfie_anime). Neither is rebuilt: this is a small in-memory HTTP
 * server on 127.0.0.1 (ephemeral port) that the tests and the README's start command run in their
 * own JVM; the settings ccamera.backend_url and ccamera.image_process_url point the app at it.
 * Orders stay unpaid unless a test calls markPaid. The selfie_anime answer is a posterised copy of
 * the image sent, a stand-in for the model.
 */
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class StandInServer private constructor(private val http: HttpServer) {
    class Upgrade(var versionCode: Int, var versionName: String, var url: String, var force: Boolean, var desc: String)
    class Contact(var email: String)
    class AppInfo(
        var versionCode: Int = 1, var versionName: String = "1.0.0",
        var upgradeInfo: Upgrade? = null, var contact: Contact = Contact("support@example.com")
    )
    class MobTechApp(var appKey: String, var appSecret: String, var tempCode: String)
    class Config(base: String) {
        var title = "动漫相机"
        var showAd = false
        var showTrial = false
        var payRequired = true
        var charge = true
        var agreementUrl = base + "pages/agreement.html"
        var policyUrl = base + "pages/policy.html"
        var mobTechApp = MobTechApp("standin-appkey", "standin-appsecret", "1")
    }
    class User(val id: Int, val phone: String, var nickname: String) {
        var vip = false
        var vipExpireTime = 0L
        var limited = false
    }
    /** days is the VIP time a paid order adds; it is not sent. */
    class Goods(val id: Int, val name: String, val nowPrice: String, val originPrice: String, val recommend: Boolean, @Transient val days: Int)
    class Order(val orderId: String, val goodsId: Int, val phone: String, val payMethod: Int) {
        @Volatile var status = "unpaid"
    }
    private class Env(val success: Boolean, val code: Int, val msg: String, val data: Any?)

    val port = http.address.port
    val baseUrl = "http://127.0.0.1:$port/"
    /** The upgrade package a test's upgradeInfo can point at. */
    val downloadUrl = baseUrl + "download/app.apk"

    @Volatile var appInfo = AppInfo()
    @Volatile var config = Config(baseUrl)
    /** Pay method of new orders: 0 Alipay, 1 WeChat. */
    @Volatile var payMethod = 0
    /** When set, the next account deletion is refused (and the switch falls back). */
    @Volatile var refuseDeleteOnce = false
    val goods = CopyOnWriteArrayList<Goods>()
    /** Users by phone; tokens map each issued token to its user's phone. */
    val users = ConcurrentHashMap<String, User>()
    val tokens = ConcurrentHashMap<String, String>()
    private val invalidated = ConcurrentHashMap.newKeySet<String>()
    val orders = ConcurrentHashMap<String, Order>()
    val feedback = CopyOnWriteArrayList<String>()
    val locations = CopyOnWriteArrayList<JsonObject>()
    /** Access tokens the image-process stand-in has issued. */
    val imageTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var nextUserId = 1
    private var nextOrderId = 1

    init {
        reset()
        http.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
    }

    @Synchronized
    fun reset() {
        appInfo = AppInfo()
        config = Config(baseUrl)
        payMethod = 0
        refuseDeleteOnce = false
        goods.clear()
        goods.add(Goods(1, "月度会员", "18.00", "30.00", false, 30))
        goods.add(Goods(2, "年度会员", "98.00", "198.00", true, 365))
        goods.add(Goods(3, "永久会员", "168.00", "398.00", false, 36500))
        users.clear(); tokens.clear(); invalidated.clear(); orders.clear()
        feedback.clear(); locations.clear(); imageTokens.clear()
        nextUserId = 1
        nextOrderId = 1
    }

    fun userOf(token: String): User? = tokens[token]?.let { users[it] }

    /** Requests with this token answer 40102 until user/relogin swaps it for a fresh one. */
    fun invalidate(token: String) { invalidated.add(token) }

    /** The token is forgotten: requests with it answer 40101 and relogin refuses it. */
    fun expire(token: String) { tokens.remove(token); invalidated.remove(token) }

    /** The only way an order is paid: it becomes "success" and its user VIP for the goods' days. */
    @Synchronized
    fun markPaid(orderId: String) {
        val order = orders.getValue(orderId)
        order.status = "success"
        val user = users[order.phone] ?: return
        val days = goods.firstOrNull { it.id == order.goodsId }?.days ?: 0
        user.vip = true
        user.vipExpireTime = maxOf(user.vipExpireTime, System.currentTimeMillis()) + days * 86_400_000L
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = parseForm(ex.requestURI.rawQuery)
        val body = String(ex.requestBody.readBytes(), Charsets.UTF_8)
        when {
            path.startsWith("/api/") -> {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
                val env = try {
                    synchronized(this) { api(ex.requestMethod + " " + path.removePrefix("/api/"), query, body, token) }
                } catch (e: RuntimeException) {
                    fail("请求参数错误", 400)
                }
                if (env == null) notFound(ex) else send(ex, 200, JSON, gson.toJson(env))
            }
            path == "/oauth/2.0/token" && ex.requestMethod == "POST" -> {
                val params = query + parseForm(body)
                val answer = JsonObject()
                // Any non-empty id and secret get a token, and the grant type is not read; a real
                // token endpoint checks the client's credentials.
                if (params["client_id"].isNullOrEmpty() || params["client_secret"].isNullOrEmpty()) {
                    answer.addProperty("error", "invalid_client")
                    answer.addProperty("error_description", "unknown client id")
                } else {
                    val token = "24." + UUID.randomUUID().toString().replace("-", "")
                    imageTokens.add(token)
                    answer.addProperty("access_token", token)
                    answer.addProperty("expires_in", 2592000)
                }
                send(ex, 200, JSON, answer.toString())
            }
            path == "/rest/2.0/image-process/v1/selfie_anime" && ex.requestMethod == "POST" ->
                send(ex, 200, JSON, selfieAnime(query["access_token"], parseForm(body)["image"]).toString())
            path == "/pages/agreement.html" -> page(ex, "用户协议", "这是用户协议的本地占位页，由替身服务器提供。")
            path == "/pages/policy.html" -> page(ex, "隐私政策", "这是隐私政策的本地占位页，由替身服务器提供。")
            path == "/download/app.apk" -> send(ex, 200, "application/vnd.android.package-archive", apk)
            else -> notFound(ex)
        }
    }

    /** Answers a backend request, or null for a path it does not serve. */
    private fun api(route: String, query: Map<String, String>, body: String, token: String?): Env? {
        val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        fun str(key: String) = json.get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
        return when (route) {
            "GET app/info" -> ok(appInfo)
            "GET app/config" -> ok(config)
            "POST user/login" -> login(str("account"), str("password"))
            "POST user/login/sms" -> login(str("phone"), str("code"))
            "POST user/relogin" -> {
                val phone = token?.let { tokens[it] }
                if (phone == null || users[phone] == null) return fail("登录已过期，请重新登录", 40101)
                tokens.remove(token); invalidated.remove(token)
                ok(mapOf("token" to issueToken(phone), "user" to users[phone]))
            }
            "GET goods" -> ok(goods)
            "GET order/status" -> orders[query["orderId"]]?.let { ok(it.status) } ?: fail("订单不存在")
            "POST order/cancel" -> orders[str("orderId")]?.let {
                if (it.status == "unpaid") it.status = "closed"
                ok(null)
            } ?: fail("订单不存在")
            "POST location" -> { locations.add(json); ok(null) }
            // Logging out always succeeds: the session ends whether or not it was still live (the
            // app logs out right after deleting the account, whose sessions are gone).
            "POST user/logout" -> { token?.let { tokens.remove(it) }; ok(null) }
            "GET user", "POST user/delete", "POST order", "POST feedback" -> {
                val phone = token?.let { tokens[it] }
                val user = phone?.let { users[it] }
                when {
                    phone == null || user == null -> fail("登录已过期，请重新登录", 40101)
                    token in invalidated -> fail("登录信息已失效", 40102)
                    else -> signedIn(route, user, token!!, json, ::str)
                }
            }
            else -> null
        }
    }

    private fun signedIn(route: String, user: User, token: String, json: JsonObject, str: (String) -> String): Env = when (route) {
        "GET user" -> ok(user)
        "POST user/delete" -> if (refuseDeleteOnce) {
            refuseDeleteOnce = false
            fail("注销失败，请稍后再试")
        } else {
            users.remove(user.phone)
            tokens.values.removeIf { it == user.phone }
            ok(null)
        }
        "POST feedback" -> { feedback.add(str("content")); ok(null) }
        else -> { // POST order
            val item = goods.firstOrNull { it.id == json.get("goodsId")?.asInt }
            if (item == null) fail("商品不存在") else {
                val order = Order("SI%08d".format(nextOrderId++), item.id, user.phone, payMethod)
                orders[order.orderId] = order
                ok(mapOf("orderId" to order.orderId, "paymentBody" to paymentBody(order, item), "payMethod" to order.payMethod))
            }
        }
    }

    private fun login(account: String, code: String): Env {
        if (!account.matches(Regex("1\\d{10}")) || !code.matches(Regex("\\d{4,6}"))) return fail("验证码错误")
        val user = users.getOrPut(account) { User(nextUserId++, account, "用户" + account.takeLast(4)) }
        return ok(mapOf("token" to issueToken(account), "user" to user))
    }

    private fun issueToken(phone: String) = UUID.randomUUID().toString().also { tokens[it] = phone }

    /** Alipay: an order string; WeChat: the JSON of the fields the app hands to PayReq. */
    private fun paymentBody(order: Order, item: Goods): String {
        if (order.payMethod != 1) {
            val params = "app_id=standin&out_trade_no=${order.orderId}&subject=${item.name}&total_amount=${item.nowPrice}"
            return params + "&sign=" + md5(params)
        }
        val fields = sortedMapOf(
            "appId" to "wxstandin0000000", "partnerId" to "1900000000", "prepayId" to "wx" + order.orderId,
            "packageValue" to "Sign=WXPay", "nonceStr" to UUID.randomUUID().toString().replace("-", ""),
            "timeStamp" to (System.currentTimeMillis() / 1000).toString()
        )
        val sign = md5(fields.entries.joinToString("&") { "${it.key}=${it.value}" }).uppercase()
        return gson.toJson(fields + ("sign" to sign))
    }

    private fun selfieAnime(token: String?, image: String?): JsonObject {
        val answer = JsonObject()
        if (token == null || token !in imageTokens) {
            answer.addProperty("error_code", 110)
            answer.addProperty("error_msg", "Access token invalid or no longer valid")
            return answer
        }
        val source = try {
            image?.let { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(it))) }
        } catch (e: Exception) {
            null
        }
        if (source == null) {
            answer.addProperty("error_code", 216201)
            answer.addProperty("error_msg", "image format error")
            return answer
        }
        // Posterise: each channel quantised to 4 levels (0, 85, 170, 255).
        val out = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until source.height) for (x in 0 until source.width) {
            val rgb = source.getRGB(x, y)
            var v = 0
            for (shift in intArrayOf(16, 8, 0)) v = v or (((rgb shr shift and 0xFF) / 64 * 85) shl shift)
            out.setRGB(x, y, v)
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(out, "jpg", it) }.toByteArray()
        answer.addProperty("log_id", System.nanoTime() and Long.MAX_VALUE)
        answer.addProperty("image", Base64.getEncoder().encodeToString(bytes))
        return answer
    }

    private fun page(ex: HttpExchange, title: String, text: String) = send(
        ex, 200, "text/html; charset=utf-8",
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>"
    )

    private fun notFound(ex: HttpExchange) = send(ex, 404, JSON, gson.toJson(fail("Not Found", 404)))

    private fun send(ex: HttpExchange, status: Int, type: String, text: String) = send(ex, status, type, text.toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        private val apk = ByteArray(128 * 1024) { (it * 31 + 7).toByte() }
        private var instance: StandInServer? = null

        private fun ok(data: Any?) = Env(true, 0, "ok", data)
        private fun fail(msg: String, code: Int = 1) = Env(false, code, msg, null)

        /** A malformed escape is kept as sent, so the request fails where the value is read. */
        private fun parseForm(text: String?): Map<String, String> {
            fun decode(s: String) = runCatching { URLDecoder.decode(s, "UTF-8") }.getOrDefault(s)
            return text.orEmpty().split('&').filter { it.isNotEmpty() }
                .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
        }

        private fun md5(text: String) =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /**
         * Starts the server once (per class loader: each Robolectric sandbox has its own) and points
         * the app's settings, which are JVM-wide, at it on every call.
         */
        @JvmStatic
        @Synchronized
        fun start(): StandInServer = (instance ?: run {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            val server = StandInServer(http)
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon starter keeps the server from holding the JVM open.
            Thread { http.start() }.apply { isDaemon = true; start(); join() }
            instance = server
            server
        }).also {
            System.setProperty("ccamera.backend_url", it.baseUrl + "api/")
            System.setProperty("ccamera.image_process_url", it.baseUrl)
        }
    }
}
