package cn.torvevan.animcamera.helper

import android.util.Log
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.entity.BaiDuAccessToken
import com.github.commons.util.Logger
import galbedex.lib.utils.AppUtils
import java.net.URLEncoder

/**
 * Fetches an access token for the image-process service with the client credentials from the
 * settings.
 */
object TokenStore {

    /**
     * Returns a fresh token with expiresTime set to now plus its lifetime, or null when the request
     * fails or the service refuses the credentials.
     */
    fun load(): BaiDuAccessToken? {
        return try {
            val clientId = AppUtils.setting("image_process_client_id", R.string.image_process_client_id)
            val clientSecret = AppUtils.setting("image_process_client_secret", R.string.image_process_client_secret)
            val url = ImageProcessApi.serviceUrl("oauth/2.0/token") +
                "?grant_type=client_credentials&client_id=" + URLEncoder.encode(clientId, "UTF-8") +
                "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8")
            val token = MyApplication.getGson().fromJson(ImageProcessApi.post(url, ""), BaiDuAccessToken::class.java)
            if (token?.accessToken.isNullOrEmpty()) {
                null
            } else {
                token.expiresTime = System.currentTimeMillis() + (token.expiresIn ?: 0) * 1000L
                token
            }
        } catch (e: Exception) {
            Logger.e("TokenStore", "获取token失败：" + Log.getStackTraceString(e))
            null
        }
    }
}
