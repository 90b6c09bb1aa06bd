/*
 * Sets up shared state at startup and manages access-token caching and privacy consent for
 * third-party SDKs. onCreate stores the instance used by getInstance, initializes MKMP and
 * restores the consent flag from MMKV. agreePolicy later reports consent and initializes MobSDK.
 * loadAccessToken reads a JSON token from MMKV and falls back to fetchAndCacheToken when it is
 * absent, unreadable or near expiry; that fallback writes any fresh token back.
 */
package cn.torvevan.animcamera

import android.app.Application
import android.text.TextUtils
import cn.torvevan.animcamera.entity.BaiDuAccessToken
import cn.torvevan.animcamera.helper.TokenStore
import com.github.almetro.LoginUtil
import com.google.gson.Gson
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import galbedex.lib.MKMP

class MyApplication : Application() {

    companion object {
        private var instance: MyApplication? = null
        private val gson = Gson()
        private const val ACCESS_TOKEN_KEY = "AppUtils::baidu_access_token"

        fun getInstance(): MyApplication {
            // Throws if called before onCreate has stored the instance.
            return instance!!
        }

        fun getGson(): Gson {
            return gson
        }
    }

    val executor: ExecutorService = Executors.newCachedThreadPool()

    private fun fetchAndCacheToken(): BaiDuAccessToken? {
        val token = TokenStore.load()
        if (token != null) {
            MMKV.defaultMMKV().encode(ACCESS_TOKEN_KEY, gson.toJson(token))
        }
        return token
    }

    var isPolicyAgreed = false

    fun loadAccessToken(): BaiDuAccessToken? {
        val mmkv = MMKV.defaultMMKV()
        val token = mmkv.decodeString(ACCESS_TOKEN_KEY)
        if (TextUtils.isEmpty(token)) {
            return fetchAndCacheToken()
        }
        var gtoken: BaiDuAccessToken?
        try {
            gtoken = gson.fromJson(token, BaiDuAccessToken::class.java)
            // Refreshes once the stored expiry, compared as epoch milliseconds, is within five
            // days: 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms, which still fits in Int.
            if (gtoken.expiresTime <= System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000) {
                gtoken = fetchAndCacheToken()
            }
        } catch (e: Exception) {
            // Any parse failure, or a null result from fromJson, also triggers a fresh fetch.
            gtoken = fetchAndCacheToken()
        }
        return gtoken
    }

    fun initMobSdk() {
        LoginUtil.initMobSdk { key, secret -> MobSDK.init(this@MyApplication, key, secret) }
    }

    /**
     * 用户同意隐私协议后调用，完成 SDK 初始化与隐私盖章。
     */
    fun agreePolicy() {
        isPolicyAgreed = true
        // 通告 SDK 隐私协议已通过
        MKMP.submitPolicyAgreed()
        MobSDK.submitPolicyGrantResult(true, null)
        // 初始化 MobSDK
        initMobSdk()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // 初始化 MKMP（MobSDK 等待用户同意隐私）
        MKMP.initialize(this)
        // 如果用户之前已同意隐私，恢复状态并盖章
        val mmkv = MMKV.defaultMMKV()
        // decodeBool yields false when the key was never written.
        isPolicyAgreed = mmkv.decodeBool("policy_shown")
        if (isPolicyAgreed) {
            MKMP.submitPolicyAgreed()
        }
    }
}
