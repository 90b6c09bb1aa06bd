package galbedex.lib.entity

import com.google.gson.JsonElement

/**
 * The envelope of every backend answer; data is parsed into the caller's type afterwards.
 */
class Resp(
    var success: Boolean = false,
    var code: Int = 0,
    var msg: String? = null,
    var data: JsonElement? = null
) {
    /** The session is gone: a full login is needed. */
    fun isTokenExpired() = code == 40101

    /** The token is no longer accepted, but a silent relogin may replace it. */
    fun isTokenInvalid() = code == 40102
}
