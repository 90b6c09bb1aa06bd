/*
 * Turns a picture into an anime-style image by posting it as a Base64 form field to a remote
 * image-processing endpoint and saving the returned Base64 image as a cache file.
 * generateFromStream only reads and closes the stream, then passes the bytes to generateFromBytes,
 * which does the whole request. Progress and outcome go out through LiveData: loading goes true
 * and back to false, then either errorEvent fires, or resultReady and successEvent fire with
 * resultFile naming the saved image. postValue is used there, so those updates can be made from a
 * background thread.
 */
package cn.torvevan.animcamera.ui.anim

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.helper.Base64Codec
import cn.torvevan.animcamera.helper.ImageProcessApi
import com.github.commons.util.IOUtils
import com.github.commons.util.Logger
import com.github.commons.util.StringUtils
import com.google.gson.JsonParser
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import galbedex.lib.entity.Event
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class AnimGenerateViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>(false)
    val generateEnabled = MutableLiveData<Boolean>()
    val resultReady = MutableLiveData<Boolean>(false)
    val errorEvent = MutableLiveData<Event<Unit>>()
    val successEvent = MutableLiveData<Event<Unit>>()

    /**
     * Path of the latest generated image in the app cache; stays null until a generation reaches
     * the write step.
     */
    var resultFile: File? = null

    fun generateFromStream(inputStream: InputStream) {
        try {
            // The inner finally closes the stream even when reading throws; that exception then
            // reaches the outer catch and is reported as an error.
            val bytes = try { inputStream.readBytes() } finally { IOUtils.closeQuietly(inputStream) }
            generateFromBytes(bytes)
        } catch (e: Exception) {
            Logger.e("AnimGenerateViewModel", "生成失败：" + Log.getStackTraceString(e))
            loading.postValue(false)
            errorEvent.postValue(Event(Unit))
        }
    }

    fun generateFromBytes(bytes: ByteArray) {
        // Every exit path below posts false again, so the spinner cannot stay on.
        loading.postValue(true)

        // Without an access token the request cannot be made
        val token = MyApplication.getInstance().loadAccessToken()?.accessToken ?: run {
            loading.postValue(false)
            errorEvent.postValue(Event(Unit))
            return
        }

        try {
            // Base64 text can contain '+', '/' and '=', which have their own meaning in a form
            // body, so it is URL-encoded after Base64 encoding.
            val imgParam = URLEncoder.encode(Base64Codec.encode(bytes), "UTF-8")
            Logger.d("AnimGenerateViewModel", "imgParam = $imgParam")
            val param = "image=$imgParam"
            // The reply is parsed as a JSON object whose "image" field holds the result as Base64.
            val result = ImageProcessApi.postForm(
                "https://aip.baidubce.com/rest/2.0/image-process/v1/selfie_anime",
                token,
                param
            )
            val jsonElement = JsonParser.parseString(result)
            // A missing "image" field gives null here, and asString then throws; the catch below
            // turns that into an error event.
            val image = jsonElement.asJsonObject["image"].asString

            Logger.d("AnimGenerateViewModel", "result = $result")

            if (TextUtils.isEmpty(image)) {
                loading.postValue(false)
                errorEvent.postValue(Event(Unit))
                return
            }

            val resultBytes = Base64Codec.decode(image)
            // A random UUID name gives each result its own file rather than overwriting an earlier
            // one.
            val tempFile = File(MyApplication.getInstance().cacheDir, StringUtils.randomUuid() + ".jpg")
            resultFile = tempFile
            FileOutputStream(tempFile).use {
                it.write(resultBytes)
            }
            loading.postValue(false)
            if (resultFile?.exists() == true) {
                resultReady.postValue(true)
                successEvent.postValue(Event(Unit))
            } else {
                loading.postValue(false)
                errorEvent.postValue(Event(Unit))
            }
        } catch (e: Exception) {
            Logger.e("AnimGenerateViewModel", "生成失败：" + Log.getStackTraceString(e))
            loading.postValue(false)
            errorEvent.postValue(Event(Unit))
        }
    }

    fun refreshGenerateEnabled() {
        // This uses setValue, so it must run on the main thread; generation is enabled only for
        // VIP users who are not limited.
        generateEnabled.value = AppUtils.isVip() && !AppUtils.isLimited()
    }
}
