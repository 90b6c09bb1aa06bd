/*
 * Holds the filter screen's state: title, VIP flag, ad visibility, the chosen filter and the
 * filter list. The list is built once at construction from a title array and an icon array in
 * resources, with the first filter marked selected. updateShowAd recomputes showAd from VIP
 * status, the click flag and the app config.
 */
package cn.torvevan.animcamera.ui.filter

import androidx.lifecycle.MutableLiveData
import cn.draratra.ccamera.R
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class FilterViewModel : BaseViewModel() {
    val title = MutableLiveData<CharSequence>(AppUtils.getTitle())
    val selectedFilter = MutableLiveData<FilterAdapter.FilterItem>()
    val items = MutableLiveData<MutableList<FilterAdapter.FilterItem>>(buildFilters())
    val vip = MutableLiveData<Boolean>(AppUtils.isVip())
    val showAd = MutableLiveData<Boolean>(false)

    private fun buildFilters() : MutableList<FilterAdapter.FilterItem> {
        val list = mutableListOf<FilterAdapter.FilterItem>()
        val titleArray = context.resources.getStringArray(R.array.filter_title)
        val iconArrayTyped = context.resources.obtainTypedArray(R.array.filter_img)
        var index = 0
        titleArray.forEach {
            // The title array sets the item count; an icon entry holding no resource id falls back
            // to the default drawable.
            val imageRes = iconArrayTyped.getResourceId(index, R.drawable.filter_icon_normal)
            list.add(FilterAdapter.FilterItem(index, imageRes, it, index == 0))
            index++
        }
        // Recycled only after the last read, since a recycled TypedArray must not be read again.
        iconArrayTyped.recycle()
        return list
    }

    // True for VIP users, after a click event, or when the config turns ads off
    fun updateShowAd(clickEvent: Boolean) {
        showAd.value = if (AppUtils.isVip()) {
            true
        } else if (!AppUtils.isVip()) {
            if (clickEvent) {
                true
            } else {
                val config = AppUtils.getAppConfig()
                // A null config gives false here; only a config that explicitly sets showAd to
                // false yields true.
                config?.showAd == false
            }
        } else {
            false
        }
    }
}
