// Stand-in for the commons library's AbstractTimer: a repeating tick on the main thread (or on a
// worker thread of its own), first after `delay`, then every `period` ms until stop().
package com.github.commons.base.entity

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

abstract class AbstractTimer(private val useMainThread: Boolean) {
    private var handler: Handler? = null
    private var thread: HandlerThread? = null

    abstract fun onTick()

    fun start(delay: Long, period: Long) {
        stop()
        val looper = if (useMainThread) Looper.getMainLooper()
        else HandlerThread("AbstractTimer").also { it.start(); thread = it }.looper
        val h = Handler(looper)
        handler = h
        var next = SystemClock.uptimeMillis() + delay
        h.postAtTime(object : Runnable {
            override fun run() {
                if (handler !== h) return
                onTick()
                next += period
                if (handler === h) h.postAtTime(this, next)
            }
        }, next)
    }

    fun stop() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        thread?.quitSafely()
        thread = null
    }
}
