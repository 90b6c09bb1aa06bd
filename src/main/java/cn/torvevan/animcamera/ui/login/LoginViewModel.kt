/*
 * Supplies the Mob SMS SDK pieces that BaseLoginViewModel calls: a request for a verification code
 * under country code 86, and registration and removal of one handler that forwards every SDK
 * callback to handleMobEvent.
 */
package cn.torvevan.animcamera.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.almetro.BaseLoginViewModel
import com.github.almetro.LoginUtil
import com.mob.MobSDK

class LoginViewModel : BaseLoginViewModel() {
    val phoneText = MutableLiveData<String>()
    var loadingState:MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Kept in a field so the same instance is both registered and unregistered.
     */
    private val smsEventHandler: EventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            handleMobEvent(event, result, data)
        }
    }

    override fun getVerificationCode(phoneNum: String) {
        // When LoginUtil returns a temporary code for the Mob app key, it is passed with the
        // request; an empty one means a plain request.
        val tmpCode = LoginUtil.getMobSMSTmpCode(MobSDK.getAppkey())
        if (TextUtils.isEmpty(tmpCode)) {
            SMSSDK.getVerificationCode("86", phone.value)
        } else {
            SMSSDK.getVerificationCode(tmpCode, "86", phone.value)
        }
    }

    override fun registerEventHandler() {
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun unregisterEventHandler() {
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }
}
