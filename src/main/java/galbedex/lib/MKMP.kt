package galbedex.lib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.github.commons.base.AppHolder
import com.tencent.mmkv.MMKV
import galbedex.lib.api.ApiClient
import galbedex.lib.api.ApiService
import org.greenrobot.eventbus.EventBus

/**
 * The library's entry: made ready by the Application, then hands out the one ApiService.
 */
object MKMP {
    const val ACTION_ON_SHOW_SPLASH_AD = "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD"

    private lateinit var client: ApiClient

    /** Whether the user has agreed to the privacy policy in this run; the SMS SDK waits for it. */
    var policyAgreed = false
        private set

    fun initialize(app: Application) {
        AppHolder.init(app)
        MMKV.initialize(app)
        client = ApiClient(app)
        app.registerActivityLifecycleCallbacks(ForegroundWatcher())
    }

    fun api(): ApiService = client

    internal fun client(): ApiClient = client

    fun submitPolicyAgreed() {
        policyAgreed = true
    }

    /** Posts ACTION_ON_SHOW_SPLASH_AD when the app comes back from the background. */
    private class ForegroundWatcher : Application.ActivityLifecycleCallbacks {
        private var started = 0
        private var inBackground = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0 && inBackground) {
                inBackground = false
                EventBus.getDefault().post(ACTION_ON_SHOW_SPLASH_AD)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started == 0 && !activity.isChangingConfigurations) inBackground = true
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
