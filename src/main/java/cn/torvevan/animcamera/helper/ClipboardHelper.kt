/*
 * Copies text to the system clipboard as a plain-text clip and then shows a short toast with the
 * given message.
 */
package cn.torvevan.animcamera.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.github.commons.util.ToastUtils

/**
 * 剪切板辅助
 */
object ClipboardHelper {
    /**
     * 复制文字到剪切板
     */
    fun copyToClipboard(context: Context, label: String, text: String?, msg: String) {
        // A null text returns early, so neither the clip nor the toast is produced.
        text ?: return

        val service =
            context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipData = ClipData.newPlainText(label, text)
        service?.setPrimaryClip(clipData)
        ToastUtils.showShort(msg)
    }

}
