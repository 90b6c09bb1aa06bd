/*
 * Runs the phone-and-code login screen and turns its view model's state and one-shot events into a
 * loading dialog, toasts and navigation. onCreate binds the view model to the layout and limits
 * the phone input to 11 characters and the code input to 6. It then observes each LiveData: both
 * progress states share one dialog and only change its message, and a successful login opens the
 * main screen and finishes this one. The Mob SDK is initialized only after every observer is
 * attached.
 */
package cn.torvevan.animcamera.ui.login

import android.os.Bundle
import android.text.InputFilter
import androidx.lifecycle.Observer
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.dialog.LoadingDialog
import com.github.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import cn.torvevan.animcamera.databinding.LoginActivityBinding

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {
    /**
     * One dialog serves both the sending and logging states, so whichever observer fires last
     * decides whether it is shown.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.let {
            binding.viewModel = it
            binding.phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            binding.codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            it.onLoginSuccess.observe(this, EventObserver {
                ActivityNavigator.openMain(this)
                finish()
            })
            it.sending.observe(this, Observer {
                // Comparing with true treats a null value like false, so a null state dismisses
                // the dialog.
                if (it == true) {
                    loadingDialog.setMessage("正在发送验证码...")
                    loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                }
            })

            it.logging.observe(this, Observer {
                if (it == true) {
                    loadingDialog.setMessage("登录中...")
                    loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                }
            })

            it.onCodeResendRequired.observe(this, EventObserver { ToastUtils.showShort("验证码已过期，请重新获取") })
            it.onCodeSentResult.observe(this, EventObserver { success -> ToastUtils.showShort(if (success) "验证码发送成功" else "验证码发送失败") })
            it.onCodeError.observe(this, EventObserver { ToastUtils.showShort("验证码错误") })
            it.onPhoneNumError.observe(this, EventObserver { ToastUtils.showShort("手机号格式错误") })
            it.onLoginFail.observe(this, EventObserver { msg -> ToastUtils.showShort(msg) })
            it.onDownCount.observe(this, EventObserver {
                // The event carries the elapsed count, so a value of 15 shows 45, and 60 or more
                // restores the get-code label; the inner it is the count, which is why the view
                // model is reached through viewModel.
                viewModel.phoneText.value = if (it >= 60) "获取验证码" else (60 - it).toString()
            })
        }
        //初始化Mobsdk
        MyApplication.getInstance().initMobSdk()
    }
}
