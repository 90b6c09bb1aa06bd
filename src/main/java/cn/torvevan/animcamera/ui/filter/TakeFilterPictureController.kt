/*
 * Wraps an ImageReader that receives RGBA_8888 frames on its surface and hands each one to the
 * callback as a Bitmap. initReader must be called first, because surface stays null until a reader
 * exists. The caller gives that surface to a frame producer, and closeReader releases the reader;
 * width and height record the size last passed to initReader.
 */
package cn.torvevan.animcamera.ui.filter

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import android.view.Surface
import cn.torvevan.animcamera.helper.ImageConverter

class TakeFilterPictureController(
    private val callback: PictureCallback? = null
) {

    var width: Int = 0
        private set
    var height: Int = 0
        private set
    private var imageReader: ImageReader? = null

    /**
     * The image is closed after the callback returns, which frees one of the reader's maxImage
     * slots for the next frame.
     */
    private val imageListener = ImageReader.OnImageAvailableListener { reader ->
        val image = reader.acquireNextImage()
        val bitmap = ImageConverter.toBitmap(image)
        callback?.onPictureTaken(bitmap)
        image.close()
    }

    val surface: Surface?
        get() = imageReader?.surface

    fun initReader(width: Int, height: Int, maxImage: Int) {
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, maxImage)
        // With a null handler, the listener runs on the looper of the thread that calls
        // initReader.
        imageReader?.setOnImageAvailableListener(imageListener, null)
        this.width = width
        this.height = height
    }

    fun closeReader() {
        imageReader?.close()
    }

    interface PictureCallback {
        fun onPictureTaken(bitmap: Bitmap)
    }

    companion object {
        private const val TAG = "TakeFilterPicture"
    }
}
