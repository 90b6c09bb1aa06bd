/*
 * Shows a consent dialog at 80% of the screen width whose body text carries two tappable spans
 * that open the terms and privacy pages in a web view. Tapping either button reports the choice
 * through listener, true for agree and false for decline, and then dismisses the dialog; the
 * default listener does nothing.
 */
package cn.torvevan.animcamera.ui.splash

import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.helper.ActivityNavigator
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import galbedex.lib.utils.AppUtils

internal class PolicyDialog(activity: Activity) : BaseDialog<PolicyDialog>(activity, R.layout.policy_dialog) {

    /**
     * Replace before the dialog is shown, or button choices go to a no-op.
     */
    var listener: ((Boolean) -> Unit) = {}

    init {
        // For example, a 1080-pixel-wide display gives (1080 * 0.8).toInt() = 864 pixels, with the
        // height following the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        view.findViewById<View>(com.github.velnelin.R.id.tvNegative).setOnClickListener {
            listener(false)
            dismiss()
        }

        view.findViewById<View>(com.github.velnelin.R.id.tvPositive).setOnClickListener {
            listener(true)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvContent).apply {
            val builder = SpannableStringBuilder()
            builder.append(ContentStr)

            val serviceSpan = TermsSpan(activity)
            // Each bracketed title is six characters, two brackets plus four characters, so i to i
            // + 6 covers it exactly; the titles must stay in ContentStr for indexOf to find them.
            var i = ContentStr.indexOf("《服务条款》")
            builder.setSpan(serviceSpan, i, i + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            val privacySpan = PrivacySpan(activity)
            i = ContentStr.indexOf("《隐私政策》")
            builder.setSpan(privacySpan, i, i + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            text = builder
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Uses the same URL source and title as the terms row in SettingsActivity.
     */
    private class TermsSpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebView(activity, AppUtils.getAgreementUrl(), "服务条款")
        }
    }

    private class PrivacySpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebView(activity, AppUtils.getPolicyUrl(), "隐私政策")
        }
    }

    companion object {
        private const val ContentStr =
            "为向您提供更好的服务，我们可能会收集您的个人信息，" +
                    "并承诺将根据您的意愿和相关法律，严格保管并谨慎使用您的个人信息。" +
                    "系统将弹框提示，建议您允许我们获取相关权限。\n" +
                    "请您的使用前点击阅读《服务条款》和《隐私政策》，" +
                    "如果同意，请点击下方“同意”按钮开始我们的服务；" +
                    "否则点击“不同意”退出应用，我们不会收集任何您的信息。"
    }
}
