// Stand-in for the ad service's AdStateListener (no ad network here: only onLoadFail is ever called).
package com.github.router.ad

interface AdStateListener {
    fun onClicked()

    fun onDismiss()

    fun onLoadFail()

    fun onShow()
}
