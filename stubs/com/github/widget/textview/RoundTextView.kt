// Stand-in for the widget library's RoundTextView: a text view whose plain colour background gets
// rounded corners.
package com.github.widget.textview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val bg = background
        if (bg is ColorDrawable) {
            background = GradientDrawable().apply {
                setColor(bg.color)
                cornerRadius = 8 * resources.displayMetrics.density
            }
        }
    }
}
