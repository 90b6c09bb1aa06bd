package galbedex.lib.helper

import android.app.Activity
import android.view.ViewGroup
import com.github.router.ad.ILoadingDialog
import com.github.router.ad.InstlAd
import com.github.router.ad.RewardVideoAd
import com.github.router.ad.SplashAd
import galbedex.lib.utils.AppUtils

/**
 * Makes the ads the app shows; each answer is null (no ad) unless the backend's config turns ads on
 * or force is set.
 */
object AdHelper {
    private fun adsOn(force: Boolean) = force || AppUtils.getAppConfig()?.showAd == true

    fun createInstlAd(activity: Activity, force: Boolean): InstlAd? =
        if (adsOn(force)) InstlAd(activity) else null

    fun createRewardVideoAd(activity: Activity, loadingDialog: ILoadingDialog, force: Boolean, callback: RewardVideoAd.Callback): RewardVideoAd? =
        if (adsOn(force)) RewardVideoAd(activity, loadingDialog, callback) else null

    fun createSplashAd(activity: Activity, container: ViewGroup, height: Int, force: Boolean): SplashAd? =
        if (adsOn(force)) SplashAd(activity, container, height) else null
}
