/*
 * Shows only the splash ad on the shared splash layout. It closes itself when the ad finishes or
 * when no ad can be created, with no permission, login or upgrade steps.
 */
package cn.torvevan.animcamera.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.SplashActivityBinding
import com.github.commons.util.UiUtils
import com.github.router.ad.SplashAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvName.text = AppUtils.getAppName()
        splashAd = AdHelper.createSplashAd(this, binding.container, UiUtils.getDisplayScreenHeight(), false)
        // With no ad, it closes immediately; otherwise the ad's completion callback finishes the
        // activity.
        if (splashAd == null) {
            finish()
        } else {
            splashAd?.show { finish() }
        }
    }

    /**
     * Back and home presses are consumed so they cannot skip the ad.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }
}
