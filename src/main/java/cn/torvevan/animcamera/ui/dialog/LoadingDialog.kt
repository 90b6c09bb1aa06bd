package cn.torvevan.animcamera.ui.dialog

import android.app.Activity
import android.widget.TextView
import cn.draratra.ccamera.R
import com.github.widget.dialog.BaseDialog

/**
 * A small dialog with a progress spinner and one line of text; the text is the layout's until
 * setMessage replaces it.
 */
class LoadingDialog(
    activity: Activity
) : BaseDialog<LoadingDialog>(activity, R.layout.loading_dialog) {
    private val messageView = view.findViewById<TextView>(R.id.tvMessage)

    fun setMessage(message: CharSequence) {
        messageView.text = message
    }
}
