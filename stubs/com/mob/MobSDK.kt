// Stand-in for the MobTech SDK core (the SMS sign-in service is not rebuilt): it only records the
// key it is initialised with; the privacy grant is acknowledged through its callback.
package com.mob

import android.content.Context

object MobSDK {
    @Volatile
    private var appKey: String? = null

    fun init(context: Context, appKey: String, appSecret: String) {
        this.appKey = appKey
    }

    fun submitPolicyGrantResult(granted: Boolean, callback: ((Boolean) -> Unit)?) {
        callback?.invoke(true)
    }

    /** The key given to init, or null before it. */
    fun getAppkey(): String? = appKey
}
