/*
 * Holds the main screen's title and charge flag as LiveData, each read once from AppUtils when the
 * view model is created, and turns click callbacks from the layout into navigation. Each handler
 * resolves the hosting Activity from the clicked view's context and passes it to
 * ActivityNavigator. The generate and filter entries both open the album, and differ only in the
 * class name they pass for the screen that follows.
 */
package cn.torvevan.animcamera.ui.main

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import com.github.commons.util.UiUtils
import galbedex.lib.utils.AppUtils
import galbedex.lib.ui.BaseViewModel

class MainViewModel : BaseViewModel() {
    val title = MutableLiveData<CharSequence>().apply {
        this.value = AppUtils.getTitle()
    }
    /**
     * Set once at construction; onStartClick reads it on every tap, so the start button does
     * nothing unless this holds true.
     */
    val charge: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        this.value = AppUtils.isCharge()
    }

    fun onVipClick(v: View) {
        val activity: Activity = UiUtils.getActivityByContext(v.context)
        // The navigator receives 100 along with the activity.
        ActivityNavigator.openPay(activity, 100)
    }

    fun onGenerateClick(v: View) {
        val activity: Activity = UiUtils.getActivityByContext(v.context)
        // The album opens first to pick the image; the class name names the screen it goes to.
        ActivityNavigator.openAlbum(activity, AnimGenerateActivity::class.java.name)
    }

    /**
     * 启动
     */
    fun onStartClick(v: View) {
        // Start and generate share one path once the flag allows it, so any change to
        // onGenerateClick also changes the start button.
        if (charge.value!!) {
            onGenerateClick(v)
        }
    }

    fun onHelpClick(v: View) {
        val activity: Activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openAnimGuide(activity)
    }

    /**
     * 滤镜
     */
    fun onFilterClick(v: View) {
        val activity: Activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openAlbum(activity, FilterActivity::class.java.name)

    }

    /**
     * 账户中心
     */
    fun onAccountClick(v: View) {
        val activity: Activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openAccountCenter(activity)
    }
}
