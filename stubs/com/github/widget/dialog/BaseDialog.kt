// Stand-in for the widget library's BaseDialog: a Dialog showing the given layout, with chainable
// setters returning the subclass (T).
package com.github.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

@Suppress("UNCHECKED_CAST")
open class BaseDialog<T : BaseDialog<T>>(activity: Activity, layoutId: Int) {
    private val dialog = Dialog(activity)
    val view: View = LayoutInflater.from(activity).inflate(layoutId, null)
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
    }

    fun setSize(width: Int, height: Int): T {
        this.width = width
        this.height = height
        return this as T
    }

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    fun show(): T {
        dialog.show()
        dialog.window?.setLayout(width, height)
        return this as T
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
