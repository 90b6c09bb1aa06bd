// Stand-in for RealtimeBlurView: no live blur here; the view hides what lies behind it under a
// nearly opaque overlay colour.
package com.github.mmin18.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(OVERLAY_COLOR)
    }

    private companion object {
        /**
         * A fixed colour; the library takes it from the realtimeOverlayColor attribute, which this
         * stub ignores.
         */
        const val OVERLAY_COLOR = 0xF2E6E6E6.toInt()
    }
}
