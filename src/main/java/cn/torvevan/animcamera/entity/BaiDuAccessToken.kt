/*
 * Gson-mapped token holding access_token, expires_in and a locally kept expiry time.
 */
package cn.torvevan.animcamera.entity

import com.google.gson.annotations.SerializedName

class BaiDuAccessToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("expires_in")
    var expiresIn: Int? = null
    var expiresTime: Long = 0
}
