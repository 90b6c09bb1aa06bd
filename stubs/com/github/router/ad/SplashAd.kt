// Stand-in for the ad service's splash ad: no ad network here, so show() finishes at once.
package com.github.router.ad

import android.app.Activity
import android.view.ViewGroup

class SplashAd(activity: Activity, container: ViewGroup, height: Int) {
    fun show(onFinish: () -> Unit) {
        onFinish()
    }

    fun onActivityResume() {}

    fun onActivityStop() {}

    fun destroy() {}
}
