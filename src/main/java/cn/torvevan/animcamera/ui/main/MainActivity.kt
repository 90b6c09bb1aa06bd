/*
 * Hosts the main screen bound to MainViewModel and reacts to app-wide string events on the default
 * EventBus. On creation it registers with the bus and opens the animation guide at most once per
 * calendar day, tracked by a timestamp in MMKV. It also schedules an app config request one second
 * later, and onStart requests the config each time the screen becomes visible. A config update
 * copies the charge flag into the view model, a relogin event opens login, and a splash-ad event
 * opens the ad screen. Destruction unregisters from the bus and may exit the whole app.
 */
package cn.torvevan.animcamera.ui.main

import android.os.Bundle
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.MainActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.login.LoginActivity
import com.github.commons.base.AppHolder
import com.github.commons.util.DateUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.ApiClient
import galbedex.lib.api.getAppConfig
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.let {
            binding.viewModel = it
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // decodeLong returns 0 when nothing is stored, a time far from today, so the guide shows
        // on first launch.
        val lastShowTime = MMKV.defaultMMKV().decodeLong("last_show_anim_guide_time")
        //如果上次打开的时间不是今天
        if(!DateUtils.isSame(Calendar.DATE, System.currentTimeMillis(), lastShowTime)) {
            ActivityNavigator.openAnimGuide(this)
            // Storing now means later launches on the same day skip the guide.
            MMKV.defaultMMKV().encode("last_show_anim_guide_time", System.currentTimeMillis())
        }
        // Posting on the root view runs the request on the main thread after 1000 ms.
        binding.rootLayout.postDelayed(ConfigRefreshRunnable, 1000)
    }

    /**
     * Handled on the main thread because the branches start activities and set LiveData values
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when(action){
            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" -> {
                ActivityNavigator.openLogin(this)
            }
            ApiClient.ACTION_ON_APP_CONFIG_UPDATED -> {
                viewModel.charge.value = AppUtils.isCharge()
            }
            MKMP.ACTION_ON_SHOW_SPLASH_AD -> {
                ActivityNavigator.openSplashAd(this)
            }
        }
    }

    override fun onDestroy() {
        // Unregister before super so no events reach a destroyed activity; afterwards the whole
        // app exits, unless the login screen has replaced this one (logout, relogin).
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) AppHolder.getInstance().completeExit()
    }

    /**
     * An object holds no reference to the activity, so the delayed post cannot keep a destroyed
     * screen alive.
     */
    object ConfigRefreshRunnable: Runnable {
        override fun run() {
            MKMP.api().getAppConfig(true);
        }
    }

    override fun onStart() {
        super.onStart()
        MKMP.api().getAppConfig(true);
    }
}
