/*
 * Collects free-text feedback and submits it through MKMP's api. The submit handler validates the
 * text and shows a loading dialog during the request. It closes the screen only when the listener
 * reports success. Input that fails validation, and a failed submission, are each reported with a
 * toast.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.FeedbackActivityBinding
import cn.torvevan.animcamera.ui.dialog.LoadingDialog
import com.github.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.api.callback.CompletionListener
import galbedex.lib.ui.BaseSimpleBindingActivity

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {
    override fun getLayoutId() = R.layout.feedback_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButton.setOnClickListener { finish() }
        // Created once with its message set, then shown for each accepted submission.
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setMessage("反馈提交中...")
        binding.submitButton.setOnClickListener {
            val editText = binding.contentInput
            val content = editText.text?.toString()
            // The when yields toast text for invalid input, while the valid branch returns from
            // the listener so its callback reports the outcome instead. Checks run in order: 101
            // characters are rejected before emptiness is tested, 1 to 100 characters are sent,
            // and null or empty text reaches else.
            val toast = when {
                (content?.length ?: 0) > 100 -> {
                    "字数超过限制"
                }
                content != null && content.isNotEmpty() -> {
                    loadingDialog.show()
                    MKMP.api().submitFeedback(content, object : CompletionListener {
                        override fun onResult(success: Boolean) {
                            // Dismissed before either outcome, so after a failure the user can
                            // edit the text and submit again.
                            loadingDialog.dismiss()
                            if (success) {
                                ToastUtils.showShort("反馈成功")
                                finish()
                            } else {
                                ToastUtils.showShort("反馈失败")
                            }
                        }
                    })
                    return@setOnClickListener
                }
                else -> {
                    "反馈内容不能为空"
                }
            }
            ToastUtils.showShort(toast)
        }
    }

    override fun useLightMode(): Boolean = false
}
