package cn.torvevan.animcamera.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view of the photo viewer; the layout fits the picture inside it.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Called by the viewer once the picture's load is queued. The name is obfuscated and is not
     * decoded; the viewer needs nothing more from it, so it changes nothing.
     */
    fun d0() {
    }
}
