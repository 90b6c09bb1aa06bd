/*
 * Login helpers shared with BaseLoginViewModel: the MMKV keys it uses, a one-time SMS SDK setup,
 * template code lookup, and the auto-login and logout steps.
 */
package com.github.almetro

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.callback.CompletionListener
import galbedex.lib.entity.LoginRespData
import galbedex.lib.utils.AppUtils

object LoginUtil {

    // 从上次发送短信开始计算的时间
    const val MMKV_KEY_SMS_LAST_SEND_TIME = "sms_last_send_time"

    // 是否自动登录
    const val MMKV_KEY_AUTO_LOGIN = "auto_login"

    // mob短信平台，是否已经初始化了
    private var isMobInited = false

    /**
     * 尝试初始化mob短信平台的SDK
     */
    fun initMobSdk(callback: (String, String) -> Unit) {
        // The flag is set only after the callback returns, so calls made before the policy is
        // agreed are retried later.
        if (!isMobInited && MKMP.policyAgreed) {
            val appConfig = AppUtils.getAppConfig()
            // The server's credentials are used only when both key and secret are non-empty;
            // otherwise the built-in default is used.
            val mobConfig = if (TextUtils.isEmpty(appConfig?.mobTechApp?.appKey)
                || TextUtils.isEmpty(appConfig?.mobTechApp?.appSecret)) {
                // 云端，服务器未配置 mob 短信平台的 appKey 和 appSecret
                AppUtils.defaultMobTechApp
            } else {
                // 服务器有配置，有云端服务器决定应用用了哪些凭证
                appConfig?.mobTechApp!!
            }
            callback(mobConfig!!.appKey!!, mobConfig.appSecret!!)
            isMobInited = true
        }
    }

    fun getMobSMSTmpCode(sdkAppKey: String?): String {
        // The template code must come from the same credential set as the key the SDK was set up
        // with.
        return if (sdkAppKey != null && sdkAppKey == AppUtils.defaultMobTechApp?.appKey) {
            AppUtils.defaultMobTechApp?.tempCode ?: ""
        } else {
            AppUtils.getAppConfig()?.mobTechApp?.tempCode ?: ""
        }
    }

    fun tryAutoLogin(callback: (Boolean) -> Unit) {
        val mmkv = MMKV.defaultMMKV()
        // A missing key reads as false, so after logout removes it this always takes the else
        // branch.
        if (mmkv.decodeBool(MMKV_KEY_AUTO_LOGIN)) {
            // 允许自动登录
            MKMP.api().autoLogin(object : CompletionListener {
                override fun onResult(result: Boolean) {
                    callback(result)
                }
            })
        } else {
            // 不允许自动登录
            callback(false)
        }
    }

    fun logout() {
        val mmkv = MMKV.defaultMMKV()
        mmkv.remove(MMKV_KEY_AUTO_LOGIN)
        AppUtils.clearLoginInfo()
        MKMP.api().logout(null)
    }

}
