/*
 * Lets LoadingDialog serve as an ILoadingDialog by passing show and dismiss straight through to
 * it.
 */
package cn.torvevan.animcamera.ui.dialog

import android.app.Activity
import com.github.router.ad.ILoadingDialog

class LoadingDialogAdapter(
    activity: Activity
) : ILoadingDialog {
    private val dialog = LoadingDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
