/*
 * Offers back navigation and account deletion. Deleting first asks for confirmation, with a
 * message that depends on VIP status, and then shows a loading dialog while MKMP's api deletes the
 * account. On success, local user data is cleared and the user is logged out; after a one-second
 * delay a toast appears and the login screen opens. On failure the dialog is dismissed and an
 * error toast is shown.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.AccountCenterActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.dialog.LoadingDialog
import cn.torvevan.animcamera.ui.dialog.MyAlertDialog
import com.github.commons.util.ToastUtils
import com.github.almetro.LoginUtil
import galbedex.lib.MKMP
import galbedex.lib.api.callback.SimpleCallback
import galbedex.lib.utils.AppUtils
import galbedex.lib.ui.BaseSimpleBindingActivity

class AccountCenterActivity : BaseSimpleBindingActivity<AccountCenterActivityBinding>() {

    override fun getLayoutId() = R.layout.account_center_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One dialog per screen, reused by every delete attempt and dismissed on both callback
        // outcomes.
        val loadingDialog = LoadingDialog(this)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvDelAccount.setOnClickListener {
            // The VIP check runs on each tap, so VIP users are warned that their paid privileges
            // go too.
            val message = if (AppUtils.isVip()) {
                "您当前是付费服务，消除账户将删除所有数据，包括您已付费服务特权，确定要消除账户吗？"
            } else {
                "确认消除账号及你在本应用中的所有数据吗？"
            }
            val alertDialog = MyAlertDialog(this)
                .setContentText(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("消除", View.OnClickListener {
                    loadingDialog.setMessage("账号消除处理中...")
                    loadingDialog.show()
                    MKMP.api().deleteAccount(object : SimpleCallback {
                        override fun onResponse(success: Boolean, code: Int, msg: String) {
                            if (success) {
                                // Local data and login state are cleared at once; only the
                                // dismissal, toast and navigation wait for the delay.
                                AppUtils.clearUserData()
                                LoginUtil.logout()
                                // Posting through the delete view runs the block on the main
                                // thread after 1000 ms, which keeps the loading dialog visible for
                                // at least that second.
                                binding.tvDelAccount.postDelayed({
                                    loadingDialog.dismiss()
                                    ToastUtils.showShort("账号已消除")
                                    ActivityNavigator.openLogin(this@AccountCenterActivity)
                                }, 1000)
                            } else {
                                // Failure only dismisses and reports, so the account screen stays
                                // usable for another attempt.
                                loadingDialog.dismiss()
                                ToastUtils.showShort("账号消除失败")
                            }
                        }
                    })
                })
            alertDialog.show()
        }
    }

    override fun useLightMode(): Boolean = false
}
