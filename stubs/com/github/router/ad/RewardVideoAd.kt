// Stand-in for the ad service's reward video ad: no ad network here, so loadAd shows the loading
// dialog, then dismisses it and reports load failure on the main thread.
package com.github.router.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

class RewardVideoAd(
    activity: Activity,
    private val loadingDialog: ILoadingDialog,
    private val callback: Callback
) {
    interface Callback {
        fun onAbort(ad: RewardVideoAd)

        fun onFinish(ad: RewardVideoAd)

        fun onLoadFail(ad: RewardVideoAd)
    }

    fun loadAd(showWhenLoaded: Boolean) {
        loadingDialog.show()
        Handler(Looper.getMainLooper()).post {
            loadingDialog.dismiss()
            callback.onLoadFail(this)
        }
    }
}
