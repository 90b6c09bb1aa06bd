package cn.torvevan.animcamera.helper

import android.graphics.Bitmap
import android.media.Image
import java.nio.ByteBuffer

/**
 * Turns an RGBA_8888 frame into a bitmap of the frame's size.
 */
object ImageConverter {
    fun toBitmap(image: Image): Bitmap {
        val plane = image.planes[0]
        val buffer = plane.buffer
        val width = image.width
        val height = image.height
        // A row in the plane may be longer than its pixels (rowStride > pixelStride * width); only
        // the pixels of each row are copied, so the padding is dropped.
        val rowBytes = width * plane.pixelStride
        val row = ByteArray(rowBytes)
        val pixels = ByteBuffer.allocate(rowBytes * height)
        for (y in 0 until height) {
            buffer.position(y * plane.rowStride)
            buffer.get(row)
            pixels.put(row)
        }
        pixels.rewind()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(pixels)
        return bitmap
    }
}
