/*
 * Base view model for logging in with a phone number and an SMS verification code, exposing inputs
 * and busy flags as LiveData and each outcome as a one-shot Event. A timer started in onCreate
 * reads the last send time from MMKV on every tick; sendCode only works once 60 seconds have
 * passed since then. Subclasses supply getVerificationCode and the register/unregister hooks.
 * Platform callbacks are expected to reach handleMobEvent, which maps errors to events and stores
 * the send time on success. login calls the MKMP API and sets the auto-login flag that
 * LoginUtil.tryAutoLogin reads.
 */
package com.github.almetro

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.github.commons.base.entity.AbstractTimer
import com.github.commons.util.Logger
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

abstract class BaseLoginViewModel : BaseViewModel() {

    // 手机号
    val phone = MutableLiveData<String>()

    // 验证码
    val code = MutableLiveData<String>()

    // 是否可以发送验证码了
    private var canSendCode = false

    init {
        phone.value = AppUtils.getPhone()
    }

    /**
     * Runs from onCreate to onDestroy and is the only writer of canSendCode, so sendCode does
     * nothing until the first tick has run.
     */
    private val myTimer = object : AbstractTimer(useMainThread = true) {
        override fun onTick() {
            val mmkv = MMKV.defaultMMKV()
            val lastSendTime = mmkv.decodeLong(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME)
            // If no send was ever recorded, decodeLong returns MMKV's default of 0, so the elapsed
            // time is huge and sending is allowed.
            val sec = (System.currentTimeMillis() - lastSendTime) / 1000 // 转成秒
            // Integer division truncates, so with the last send at 100000 ms and now at 159500 ms
            // this gives 59 s and false, and at 160000 ms it gives 60 s and true.
            canSendCode = sec >= 60
            // Publishes elapsed seconds rather than remaining ones, so observers must subtract
            // from 60 themselves.
            onDownCount.value = Event(sec.toInt())
        }
    }

    // 是否正在发送验证码
    val sending = MutableLiveData<Boolean>()

    // 是否正在登录
    val logging = MutableLiveData<Boolean>()

    // 登录成功
    val onLoginSuccess = MutableLiveData<Event<Unit>>()

    // 登录失败, 错误提示
    val onLoginFail = MutableLiveData<Event<String>>()

    // 验证码发送结果
    val onCodeSentResult = MutableLiveData<Event<Boolean>>()

    // 更新倒计时
    val onDownCount = MutableLiveData<Event<Int>>()

    // 手机号有误
    val onPhoneNumError = MutableLiveData<Event<Unit>>()

    // 验证码有误
    val onCodeError = MutableLiveData<Event<Unit>>()

    // 需要重新获取验证码
    val onCodeResendRequired = MutableLiveData<Event<Unit>>()

    /**
     * 在主线程处理mob短信平台的回调事件
     */
    protected fun handleMobEvent(event: Int, result: Int, data: Any?) {
        // LiveData.value may only be set on the main thread, and the SMS platform callback may
        // arrive on another thread.
        Handler(Looper.getMainLooper()).post {
            if (data is Throwable) {
                // mob平台发生了错误
                sending.value = false
                // A throwable with no message reports a failed send as well.
                data.message?.let { msg ->
                    try {
                        // mob返回的错误，是json文本
                        val objects = JSONObject(msg)
                        Logger.e("LoginViewModel", "mob error: $objects")
                        // A message that is not JSON or lacks "status" lands in the catch, which
                        // reports a failed send.
                        when (objects.getInt("status")) {
                            457, 603 -> {
                                // 手机号格式不合法
                                onPhoneNumError.value = Event(Unit)
                            }
                            478, 477, 472, 463, 465 -> {
                                // 验证码发送失败
                                onCodeSentResult.value = Event(false)
                            }
                            467 -> {
                                // 需要重新获取验证码
                                onCodeResendRequired.value = Event(Unit)
                            }
                            464 -> {
                                // 验证码发送失败
                                onCodeSentResult.value = Event(false)
                            }
                            468 -> {
                                // 验证码不一致或不正确
                                onCodeError.value = Event(Unit)
                            }
                            else -> {
                                Logger.e("LoginViewModel", "Mob平台受限了")
                                onCodeSentResult.value = Event(false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onCodeSentResult.value = Event(false)
                    }
                } ?: run { onCodeSentResult.value = Event(false) }
            } else {
                // 获取验证码的事件
                if (event == 2) {
                    // Clears the busy flag set in sendCode, whether the send succeeded or not.
                    sending.value = false
                    // -1 表示发送成功
                    if (result == -1) {
                        // 记录最后发送验证码的时间
                        val mmkv = MMKV.defaultMMKV()
                        // This timestamp is what the timer compares against, which starts the 60
                        // second wait.
                        mmkv.encode(LoginUtil.MMKV_KEY_SMS_LAST_SEND_TIME, System.currentTimeMillis())
                    }
                    onCodeSentResult.value = Event(result == -1)
                }
            }
        }
    }

    fun sendCode() {
        if (!canSendCode) {
            return
        }
        if (TextUtils.isEmpty(phone.value)) {
            // 手机号为空
            onPhoneNumError.value = Event(Unit)
            return
        }
        // A non-empty number can still fail this check, and both failure paths emit the same phone
        // error event.
        if (AppUtils.isPhoneNumValid(phone.value)) {
            // 符合手机号规则，发送验证码啊
            sending.value = true
            // The sending flag stays true until handleMobEvent reports a result or an error.
            getVerificationCode(phone.value!!)
        } else {
            // 手机号不合法
            onPhoneNumError.value = Event(Unit)
        }
    }

    fun login() {
        if (TextUtils.isEmpty(phone.value)) {
            onPhoneNumError.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            onCodeError.value = Event(Unit)
            return
        }
        logging.value = true
        // The SMS code is passed as the password argument, and the callback's own code parameter
        // hides the code property inside it.
        MKMP.api().loginByPassword(phone.value!!, code.value!!, object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                logging.value = false
                if (success) {
                    // 请求登录成功
                    val mmkv = MMKV.defaultMMKV()
                    // Lets LoginUtil.tryAutoLogin log in again later without a code.
                    mmkv.encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
                    onLoginSuccess.value = Event(Unit)
                } else {
                    // 请求登录失败
                    onLoginFail.value = Event(msg)
                }
            }
        })
    }

    /**
     * The timer and the subclass event handlers are started together here and stopped together in
     * onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        myTimer.start(0, 1000)
        registerEventHandler()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        myTimer.stop()
        unregisterEventHandler()
    }

    /**
     * 通过短信，获取验证码
     * @param phoneNum 手机号
     */
    abstract fun getVerificationCode(phoneNum: String)

    /**
     * 注册事件
     */
    abstract fun registerEventHandler()

    /**
     * 解绑事件
     */
    abstract fun unregisterEventHandler()

}
