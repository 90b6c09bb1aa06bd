/*
 * Builds an alert dialog 80% of the screen width whose title, buttons and action row stay hidden
 * until a setter gives them content. Setters return the dialog so they can be chained before show.
 * Setting either button also shows the action row. A tap on either button runs its listener, if
 * one is set, and then always closes the dialog.
 */
package cn.torvevan.animcamera.ui.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import cn.draratra.ccamera.R
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog

class MyAlertDialog(
    activity: Activity
) : BaseDialog<MyAlertDialog>(activity, R.layout.my_alert_dialog) {
    /**
     * Title and button views use the library's R ids, while the content and action row use the
     * app's.
     */
    private val positiveView = view.findViewById<TextView>(com.github.velnelin.R.id.tvPositive)
    private val negativeView = view.findViewById<TextView>(com.github.velnelin.R.id.tvNegative)
    private val titleView = view.findViewById<TextView>(com.github.velnelin.R.id.tvTitle)
    private val contentView = view.findViewById<TextView>(R.id.tvContent)
    private val actionLayout = view.findViewById<LinearLayout>(R.id.layoutAction)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    init {
        negativeView.isVisible = false
        positiveView.isVisible = false
        actionLayout.isVisible = false
        titleView.isVisible = false

        // For example, a 1080 px wide screen gives 864 px; the height wraps the content.
        setSize(UiUtils.getDisplayScreenWidth().let { (it * 0.8).toInt() }, ViewGroup.LayoutParams.WRAP_CONTENT)

        // One listener serves both buttons and tells them apart by the clicked view.
        val onClickListener = View.OnClickListener {
            if (negativeView == it) {
                negativeListener?.onClick(it)
            }else if (positiveView == it) {
                positiveListener?.onClick(it)
            }

            // The dialog closes after the listener runs, whether or not one was set.
            dismiss()
        }

        negativeView.setOnClickListener(onClickListener)
        positiveView.setOnClickListener(onClickListener)
    }

    fun setTitleText(text: CharSequence?): MyAlertDialog {
        // A null or empty title hides the title view.
        titleView.isVisible = !text.isNullOrEmpty()
        titleView.text = text

        return this
    }

    /**
     * The content view's visibility is left as the layout sets it.
     */
    fun setContentText(text: CharSequence?): MyAlertDialog {
        contentView.text = text

        return this
    }

    /**
     * A null listener still shows the button; a tap on it then only closes the dialog.
     */
    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        positiveView.text = text
        this.positiveListener = listener
        positiveView.isVisible = true
        actionLayout.isVisible = true

        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        negativeView.text = text
        this.negativeListener = listener
        negativeView.isVisible = true
        actionLayout.isVisible = true

        return this
    }

}
