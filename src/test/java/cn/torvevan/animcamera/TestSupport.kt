package cn.torvevan.animcamera

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The stand-in server, started once per JVM and cleared for each test. */
fun standIn(): StandInServer = StandInServer.start().apply { reset() }

/**
 * Lets the main thread run (answers from the stand-in arrive on worker threads and are posted to
 * it) until [done] holds; fails after [timeoutMs].
 */
fun waitFor(timeoutMs: Long = 5000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** Registers the media-store stand-in (stubs/standin) as the host's media provider. */
fun mediaStore(): android.content.ContentResolver {
    org.robolectric.Robolectric.setupContentProvider(standin.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
    return org.robolectric.RuntimeEnvironment.getApplication().contentResolver
}

/**
 * Adds a JPEG of [width] x [height] to the media store, added at [addedSeconds] (epoch seconds);
 * returns its content URI.
 */
fun addPhoto(resolver: android.content.ContentResolver, name: String, addedSeconds: Long, width: Int = 200, height: Int = 150,
             color: Int = android.graphics.Color.BLUE): android.net.Uri {
    val values = android.content.ContentValues().apply {
        put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
        put(android.provider.MediaStore.MediaColumns.DATE_ADDED, addedSeconds)
    }
    val uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
    // Noise keeps the JPEG above the album's 10240-byte floor.
    val random = java.util.Random(addedSeconds)
    for (y in 0 until height) for (x in 0 until width) bitmap.setPixel(x, y, color xor (random.nextInt() and 0x7f7f7f))
    resolver.openOutputStream(uri)!!.use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, it) }
    return uri
}
