package galbedex.lib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * An activity whose content view is the data binding of getLayoutId(), bound to its lifecycle.
 */
abstract class BaseSimpleBindingActivity<B : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: B
        private set

    abstract fun getLayoutId(): Int

    /** Dark status bar icons for a light title bar. */
    open fun useLightMode() = true

    /** Hides the status bar. */
    open fun useFullScreenMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bars = WindowInsetsControllerCompat(window, window.decorView)
        bars.isAppearanceLightStatusBars = useLightMode()
        if (useFullScreenMode()) bars.hide(WindowInsetsCompat.Type.statusBars())
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
    }
}
