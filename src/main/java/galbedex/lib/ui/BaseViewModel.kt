package galbedex.lib.ui

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.github.commons.base.AppHolder

/**
 * A view model that observes its activity's lifecycle; context is the Application and is ready
 * while the subclass is being constructed.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    val context: Context = AppHolder.getInstance().context
}
