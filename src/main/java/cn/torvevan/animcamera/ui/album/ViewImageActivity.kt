/*
 * Shows one image full screen by loading the ImageInfo from the intent extra with Glide into the
 * photo view, and closes at once when that extra is missing.
 */
package cn.torvevan.animcamera.ui.album

import android.os.Bundle

import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.ViewImageActivityBinding
import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.helper.ActivityNavigator

import com.bumptech.glide.Glide

import galbedex.lib.ui.BaseSimpleBindingActivity

class ViewImageActivity : BaseSimpleBindingActivity<ViewImageActivityBinding>() {
    override fun getLayoutId() = R.layout.view_image_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }

        // Returning finish() leaves onCreate before the photo view is touched.
        val imageInfo = intent.getParcelableExtra<ImageInfo>(ActivityNavigator.EXTRA_IMAGE_INFO) ?: return finish()
        Glide.with(this).load(imageInfo.uri).into(binding.photoView)
        binding.photoView.d0()
    }
}
