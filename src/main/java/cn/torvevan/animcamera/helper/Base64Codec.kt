package cn.torvevan.animcamera.helper

import android.util.Base64

/**
 * Base64 in one line, with no line breaks, as a form field or JSON value carries it.
 */
object Base64Codec {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
