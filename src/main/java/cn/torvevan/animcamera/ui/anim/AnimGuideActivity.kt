/*
 * Shows a guide screen where close simply finishes it, and start opens the album with the generate
 * screen's class name and then finishes, so the guide does not stay on the back stack.
 */
package cn.torvevan.animcamera.ui.anim

import android.os.Bundle
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.AnimGuideActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity

class AnimGuideActivity : BaseSimpleBindingActivity<AnimGuideActivityBinding>() {
    override fun getLayoutId() = R.layout.anim_guide_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeButton.setOnClickListener { finish() }
        binding.startButton.setOnClickListener {
            ActivityNavigator.openAlbum(this, AnimGenerateActivity::class.java.name)
            finish()
        }
    }
}
