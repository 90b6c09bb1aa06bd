package cn.torvevan.animcamera.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose smooth scroll first jumps to a few rows short of a far target, then glides the rest
 * of the way at a higher speed than the default.
 */
class FastScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        val near = spanCount * NEAR_ROWS
        val first = findFirstVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && Math.abs(first - position) > near) {
            // The jump is laid out before the glide starts, so the glide begins from the new rows.
            scrollToPosition(if (first > position) position + near else position - near)
            recyclerView.post { startSmoothScroll(scroller) }
        } else {
            startSmoothScroll(scroller)
        }
    }

    private companion object {
        const val NEAR_ROWS = 10
        const val MILLISECONDS_PER_INCH = 10f
    }
}
