package cn.torvevan.animcamera.helper

import cn.draratra.ccamera.R
import galbedex.lib.utils.AppUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Requests to the image-process service. The service's address comes from the image_process_url
 * setting: a URL given by a caller keeps only its path, so the host it names is never called.
 */
object ImageProcessApi {

    /**
     * Posts a form body to url?access_token=token and returns the answer's text (the error body
     * for an HTTP error); an unreachable host throws.
     */
    fun postForm(url: String, token: String, body: String): String {
        val target = serviceUrl(URL(url).path) + "?access_token=" + URLEncoder.encode(token, "UTF-8")
        return post(target, body)
    }

    /** The service's base URL joined with the given path. */
    internal fun serviceUrl(path: String): String =
        AppUtils.setting("image_process_url", R.string.image_process_url).trimEnd('/') + "/" + path.trimStart('/')

    internal fun post(url: String, body: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 15000
            connection.readTimeout = 60000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            val stream = (if (code < 400) connection.inputStream else connection.errorStream)
                ?: throw IOException("HTTP $code")
            return stream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }
}
