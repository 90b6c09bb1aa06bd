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
