package com.github.commons

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import com.github.commons.base.entity.AbstractTimer
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.DateUtils
import com.github.commons.util.ImageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileInputStream
import java.time.Duration
import java.util.Calendar

/** The commons rules the splash, login, album and filter screens rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonsRulesTest {

    @Test
    fun permissionsRequesterAsksForMissingOnesAndReportsExactlyTheRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // READ is granted up front, so only the other two should be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val reported = mutableListOf<List<String>>()
        val requester = PermissionsRequester(activity)
        requester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(refusedPermissions: List<String>) {
                reported.add(refusedPermissions)
            }
        })
        val wanted = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION)
        assertFalse(requester.hasPermissions(wanted))

        requester.checkAndRequest(wanted)
        val request = shadowOf(activity).lastRequestedPermission
        // Only missing permissions are requested, in the order they were wanted.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION),
            request.requestedPermissions.toList())
        // Results follow the two requested, so only WRITE is refused and reported.
        requester.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)), reported)

        // nothing missing: no request, an empty refusal list at once
        requester.checkAndRequest(listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        assertEquals(listOf<String>(), reported.last())
        // One report per checkAndRequest call, none left over.
        assertEquals(2, reported.size)
    }

    @Test
    fun timerTicksAtOnceThenEachPeriodUntilStopped() {
        var ticks = 0
        val timer = object : AbstractTimer(useMainThread = true) {
            override fun onTick() {
                ticks++
            }
        }
        val looper = shadowOf(Looper.getMainLooper())
        // Delay 0, period 1000 ms: the first tick comes at once.
        timer.start(0, 1000)
        looper.idle()
        assertEquals(1, ticks)
        // 999 ms is one short of the period: no second tick yet.
        looper.idleFor(Duration.ofMillis(999))
        assertEquals(1, ticks)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(2, ticks)
        // 3000 ms more gives three ticks: 2 + 3 = 5.
        looper.idleFor(Duration.ofMillis(3000))
        assertEquals(5, ticks)
        timer.stop()
        // After stop no tick comes, however long the looper runs.
        looper.idleFor(Duration.ofMillis(5000))
        assertEquals(5, ticks)
    }

    @Test
    fun isSameDateMeansTheSameCalendarDay() {
        fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int) =
            Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.timeInMillis
        assertTrue(DateUtils.isSame(Calendar.DATE, at(2024, 2, 5, 0, 0), at(2024, 2, 5, 23, 59)))
        // One minute past 23:59 is already another day.
        assertFalse(DateUtils.isSame(Calendar.DATE, at(2024, 2, 5, 23, 59), at(2024, 2, 6, 0, 0)))
        // The same day of month in another month or year is not the same date.
        assertFalse(DateUtils.isSame(Calendar.DATE, at(2024, 2, 5, 12, 0), at(2024, 3, 5, 12, 0)))
        assertFalse(DateUtils.isSame(Calendar.DATE, at(2023, 2, 5, 12, 0), at(2024, 2, 5, 12, 0)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun exifOrientationGivesTheRotationApplied() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "exif.jpg")
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A fresh JPEG carries no orientation tag, which reads as 0 degrees.
        assertEquals(0, ImageUtils.readPictureDegree(FileInputStream(file)))
        ExifInterface(file).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        val degree = ImageUtils.readPictureDegree(FileInputStream(file))
        assertEquals(90, degree)
        // A 90-degree turn swaps the sides: 40x20 becomes 20x40.
        val rotated = ImageUtils.rotate(bitmap, degree)
        assertEquals(20, rotated.width)
        assertEquals(40, rotated.height)
    }
}
