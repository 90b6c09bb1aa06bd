/*
 * Runs the settings screen. onCreate wires each row to navigation, logout or a contact-email
 * dialog, shows the contact row for VIP users, and prepares an interstitial ad. A String event on
 * the default EventBus marks a cancelled payment, and the next onResume shows the ad to a non-VIP
 * user with back navigation blocked until the ad's listener reports back. The activity joins the
 * bus in onCreate and leaves it in onDestroy, which also releases the ad.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.SettingsActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.helper.ClipboardHelper
import cn.torvevan.animcamera.ui.dialog.MyAlertDialog
import com.github.commons.util.UiUtils
import com.github.almetro.LoginUtil
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.utils.AppUtils
import galbedex.lib.ui.BaseSimpleBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : BaseSimpleBindingActivity<SettingsActivityBinding>() {

    private var contactEmail: String? = null
    /**
     * Set by onEvent and consumed by onResume, which clears it only when an ad exists to show.
     */
    private var cancelPayReceived = false
    /**
     * Null when AdHelper gave no ad, or after dismissal, so the ad is shown at most once.
     */
    private var instlAd: InstlAd? = null
    // Back navigation is blocked while an interstitial ad is being shown
    private var backEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }

    override fun useLightMode() = false

    /**
     * The close button also routes through here, so it is blocked too while backEnabled is false.
     */
    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.tvLogout.setOnClickListener {
            MyAlertDialog(this).setContentText("确认退出当前账号吗？")
                .setNegativeButton("取消", null).setPositiveButton("确定") {
                    LoginUtil.logout()
                    ActivityNavigator.openLogin(this)
                }.show()
        }

        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.account.setOnClickListener {
            ActivityNavigator.openAccountCenter(UiUtils.getActivityByContext(this))
        }
        binding.tvPolicy.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.getPolicyUrl(), "隐私政策")
        }
        binding.tvAgreement.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.getAgreementUrl(), "服务条款")
        }
        binding.tvFeedback.setOnClickListener {
            ActivityNavigator.openFeedback(this)
        }
        binding.tvContact.setOnClickListener {
            MyAlertDialog(this).setTitleText("客服邮箱").setContentText(contactEmail)
                .setPositiveButton("确定") {
                    ClipboardHelper.copyToClipboard(this, "客服邮箱", contactEmail, "已复制到剪贴板")
                }.setCancelable(false).show()
        }

        if (AppUtils.isVip()) {
            showContactIfAvailable()
        }
        initInstlAd()
    }

    /**
     * Shows the contact row and arrow only when the email is non-empty; with null app info or an
     * empty address the views keep their layout visibility.
     */
    private fun showContactIfAvailable() {
        if (AppUtils.getAppInfo()?.contact?.email?.isNotEmpty() == true) {
            contactEmail = AppUtils.getAppInfo()?.contact?.email
            if (contactEmail?.isNotEmpty() == true) {
                binding.tvContact.visibility = View.VISIBLE
                binding.contactArrow.visibility = View.VISIBLE
            }
        }
    }

    private fun initInstlAd() {
        val ad = AdHelper.createInstlAd(this, false)
        instlAd = ad
        if (ad == null) return

        // Each callback turns back navigation on again, whichever outcome the ad reports.
        ad.adStateListener = object : AdStateListener {
            override fun onLoadFail() {
                this@SettingsActivity.backEnabled = true
            }

            override fun onShow() {
                this@SettingsActivity.backEnabled = true
            }

            override fun onDismiss() {
                // Clearing the field means a later cancelled payment finds no ad and shows
                // nothing.
                instlAd?.destroy()
                instlAd = null
                this@SettingsActivity.backEnabled = true
            }

            override fun onClicked() {
                this@SettingsActivity.backEnabled = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instlAd?.destroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread for any String posted to the default bus; only the cancel-pay
     * action sets the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            this.cancelPayReceived = true
        }
    }

    override fun onResume() {
        super.onResume()
        // After a cancelled payment, show an interstitial ad once
        if (!AppUtils.isVip() && cancelPayReceived) {
            if (instlAd != null) {
                cancelPayReceived = false
                // Disabled before show so a press during the ad cannot leave the screen; the
                // listener restores it.
                backEnabled = false
                instlAd!!.show(true, true)
            }
        }
    }
}
