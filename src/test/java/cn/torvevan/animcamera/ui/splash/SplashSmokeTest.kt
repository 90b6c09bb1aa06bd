package cn.torvevan.animcamera.ui.splash

import android.app.Activity
import android.widget.TextView
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashSmokeTest {
    @Test
    fun launcherShowsSplashWithAppNameAndPolicyDialog() {
        standIn()
        val app = RuntimeEnvironment.getApplication()
        // The manifest must route the launcher intent to the splash.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.tvName).text.toString())
        // The dialog appears after setup returns, so it is polled for.
        waitFor(what = "policy dialog") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvContent) != null
        }
        val dialog = ShadowDialog.getLatestDialog()
        // The button ids come from the dialog library's resources, not the app's.
        assertEquals("同意", dialog.findViewById<TextView>(com.github.velnelin.R.id.tvPositive).text.toString())
        assertEquals("不同意", dialog.findViewById<TextView>(com.github.velnelin.R.id.tvNegative).text.toString())
    }
}
