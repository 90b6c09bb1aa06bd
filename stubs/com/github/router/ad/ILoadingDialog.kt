// Stand-in for the ad service's ILoadingDialog: what an ad shows while it loads.
package com.github.router.ad

interface ILoadingDialog {
    fun show()

    fun dismiss()
}
