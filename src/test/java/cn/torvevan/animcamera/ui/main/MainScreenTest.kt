package cn.torvevan.animcamera.ui.main

import android.view.View
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.album.AlbumActivity
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.anim.AnimGuideActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.ui.settings.AccountCenterActivity
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import cn.torvevan.animcamera.ui.splash.SplashAdActivity
import cn.torvevan.animcamera.waitFor
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val album = AlbumActivity::class.java.name
    private val anim = AnimGenerateActivity::class.java.name
    private val guide = AnimGuideActivity::class.java.name

    /** The next screen started: its class and the album's target. */
    private fun ShadowActivity.next() = nextStartedActivity.run { component!!.className to getStringExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME) }

    @Test
    fun titleGuideOncePerDayAndEveryControlOpensItsScreen() {
        standIn().config.title = "标题"
        // Fetched before the screen is built, so the title is there at creation.
        MKMP.api().getAppConfig(true, null)
        waitFor(10_000, "config") { AppUtils.getAppConfig() != null }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val b = controller.get().binding
        val started = shadowOf(controller.get())
        assertEquals("标题", b.tvTitle.text.toString())
        // On the first launch of the day the guide opens by itself.
        assertEquals(guide to null, started.next())

        b.tvVip.performClick()
        // The pay screen is started for a result with request code 100.
        started.nextStartedActivityForResult.run { assertEquals(PayActivity::class.java.name to 100, intent.component!!.className to requestCode) }
        // Each control, paired with the screen it should start and, for the album, the screen it
        // should pick for.
        val expected = listOf(b.tvGenerate to (album to anim), b.tvStart to (album to anim),
            b.tvFilter to (album to FilterActivity::class.java.name), b.tvHelp to (guide to null),
            b.tvAccount to (AccountCenterActivity::class.java.name to null), b.tvCamera to (CameraActivity::class.java.name to null),
            b.tvAlbum to (album to null), b.tvSettings to (SettingsActivity::class.java.name to null))
        for ((control, screen) in expected) {
            control.performClick()
            assertEquals(screen, started.next())
        }

        // Back from the background: the splash ad screen.
        controller.pause().stop().restart().resume()
        // The splash start may be posted asynchronously, so this polls for it.
        waitFor(10_000, "splash ad") { started.peekNextStartedActivity() != null }
        assertEquals(SplashAdActivity::class.java.name to null, started.next())

        controller.pause().stop().destroy()
        val again = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // A second main screen the same day opens no guide; the sequence drains every queued
        // start.
        assertTrue(generateSequence { again.nextStartedActivity }.none { it.component!!.className == guide })
    }

    @Test
    fun startShowsAndWorksOnlyWhileTheConfigSaysCharge() {
        val server = standIn()
        // Set before the screen is built, so the first config it sees has charging off.
        server.config.charge = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Consumes the guide start so later checks see only the start button's effect.
        val started = shadowOf(activity).apply { next() } // the guide
        waitFor(10_000, "config") { AppUtils.getAppConfig() != null }
        assertEquals(View.GONE, activity.binding.tvStart.visibility)
        activity.binding.tvStart.performClick()
        // The hidden button starts nothing even when clicked.
        assertNull(started.nextStartedActivity)

        server.config.charge = true
        MKMP.api().getAppConfig(true, null) // posts ACTION_ON_APP_CONFIG_UPDATED
        waitFor(10_000, "charge") { activity.binding.tvStart.visibility == View.VISIBLE }
        activity.binding.tvStart.performClick()
        assertEquals(album to anim, started.next())
    }

    @Test
    fun guideStartOpensAlbumPickingForTheAnimeScreen() {
        val activity = Robolectric.buildActivity(AnimGuideActivity::class.java).setup().get()
        activity.binding.startButton.performClick()
        assertEquals(album to anim, shadowOf(activity).next())
        // The guide closes itself after handing off to the album.
        assertTrue(activity.isFinishing)
    }
}
