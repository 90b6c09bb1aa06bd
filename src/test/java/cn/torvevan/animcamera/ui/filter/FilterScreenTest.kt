package cn.torvevan.animcamera.ui.filter

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.media.Image
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.MediaColumns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.helper.ImageConverter
import cn.torvevan.animcamera.mediaStore
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.waitFor
import galbedex.lib.MKMP
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.api.callback.SimpleCallback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.OrderData
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.math.abs

/** The photo filter screen: upright load, the strip, the save gates, watermark, saving, the cancelled-pay ad. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterScreenTest {
    private val server = standIn()
    private val app get() = RuntimeEnvironment.getApplication()
    private val folder get() = "Pictures/" + app.getString(R.string.app_name) + "/滤镜"

    /** A frame as GL would hand it back: two grey bands (no hue edges for JPEG to blur). */
    private val filtered = Bitmap.createBitmap(160, 192, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply { drawColor(0xFF404040.toInt()); drawRect(0f, 96f, 160f, 192f, Paint().apply { color = 0xFFA0A0A0.toInt() }) }
    }

    /** The stand-in's config with ads on, fetched as the app does; a VIP is a signed-in user with a paid order. */
    private fun configure(payRequired: Boolean, showTrial: Boolean = false, vip: Boolean = false) {
        // Ads are always on, so the save paths below go through the ad gates.
        server.config.apply { this.payRequired = payRequired; this.showTrial = showTrial; showAd = true }
        if (vip) {
            // VIP takes login, an order, marking it paid, then a user refresh. The order id exists
            // only once login and order detail have both answered.
            var order: OrderData? = null
            MKMP.api().loginByPassword("13800138000", "1234", object : DataCallback<LoginRespData> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) =
                    MKMP.api().getOrderDetail(2, object : DataCallback<OrderData> {
                        override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) { order = data }
                    })
            })
            waitFor(10_000, "order") { order != null }
            server.markPaid(order!!.orderId!!)
            var queried = false
            // Refreshes the user after payment, so the app sees the VIP state.
            MKMP.api().queryUser(object : SimpleCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) { queried = success }
            })
            waitFor(10_000, "user") { queried }
        }
        var done = false
        MKMP.api().getAppConfig(true, object : AppConfigCallback { override fun onComplete() { done = true } })
        waitFor(10_000, "config") { done }
    }

    /** Opens the screen on a 200x150 JPEG (red top, blue bottom) whose EXIF asks for a 90° turn. */
    private fun open(): ActivityController<FilterActivity> {
        val resolver = mediaStore()
        val uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaColumns.DISPLAY_NAME, "IMG_1.jpg") })!!
        val photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply { drawColor(Color.BLUE); drawRect(0f, 0f, 200f, 75f, Paint().apply { color = Color.RED }) }
        resolver.openOutputStream(uri)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // ExifInterface writes to a file, so the media-store row's file path is needed.
        val path = resolver.query(uri, arrayOf(MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // The pixels stay 200x150 landscape; only the tag asks for the turn, so the screen must
        // apply it.
        ExifInterface(path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}"); saveAttributes() }
        val controller = Robolectric.buildActivity(FilterActivity::class.java, Intent(app, FilterActivity::class.java).putExtra("uri", uri)).setup()
        waitFor(10_000, "photo") { controller.get().binding.image.drawable != null }
        return controller
    }

    /**
     * One 50 ms step of the main looper.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun preview(activity: FilterActivity) = (activity.binding.image.drawable as BitmapDrawable).bitmap

    private fun holder(activity: FilterActivity, position: Int): FilterAdapter.FilterViewHolder {
        // Scrolled first so the holder exists; otherwise the lookup returns null and the cast
        // fails.
        activity.binding.filterList.scrollToPosition(position)
        frame()
        return activity.binding.filterList.findViewHolderForAdapterPosition(position) as FilterAdapter.FilterViewHolder
    }

    /** Picks the original (which loads the reward ad, as any pick does), then a filtered frame arrives. */
    private fun pickAndRender(activity: FilterActivity) {
        // The lookup below depends on the callback being an object expression stored as reader
        // inside applyFilter. Renaming either, or moving the object, breaks the class name.
        holder(activity, 0).binding.image.performClick()
        // GL cannot run here: the frame comes as TakeFilterPictureController hands it on, to applyFilter's callback.
        (Class.forName(FilterActivity::class.java.name + "\$applyFilter\$reader\$1").getDeclaredConstructor(FilterActivity::class.java)
            .apply { isAccessible = true }.newInstance(activity) as TakeFilterPictureController.PictureCallback).onPictureTaken(filtered)
    }

    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!

    private fun assertSavedUnwatermarked() {
        // The save runs off the click, so the test waits for its toast.
        waitFor(10_000, "save toast") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至") == true }
        val name = app.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(MediaColumns.DISPLAY_NAME),
            "relative_path=?", arrayOf(folder), null)!!.use { assertEquals(1, it.count); it.moveToFirst(); it.getString(0) }
        assertEquals("图片已保存至：内部存储/$folder/$name.jpg", ShadowToast.getTextOfLatestToast())
        // relative_path is resolved under external storage to find the written file.
        val saved = BitmapFactory.decodeFile(File(Environment.getExternalStorageDirectory(), "$folder/$name.jpg").path)
        assertEquals(filtered.width to filtered.height, saved.width to saved.height)
        for (y in 0 until saved.height) for (x in 0 until saved.width) {
            // Only red is compared: the bands are grey, and 24 leaves room for JPEG loss.
            assertTrue("$x,$y", abs(Color.red(saved.getPixel(x, y)) - Color.red(filtered.getPixel(x, y))) < 24)
        }
    }

    @Test
    fun photoLoadsUprightAndNoPhotoClosesTheScreen() {
        configure(payRequired = true)
        val activity = open().get()
        assertEquals(R.id.topView to R.id.bottomBg, activity.binding.topView.id to activity.binding.bottomView.id)
        val shown = preview(activity)
        // Turned 90° clockwise: 150 wide, the red top now on the right.
        assertEquals(150 to 200, shown.width to shown.height)
        // At y 100, x 140 is in the right half and x 10 in the left.
        assertTrue(Color.red(shown.getPixel(140, 100)) > 200 && Color.blue(shown.getPixel(140, 100)) < 60)
        assertTrue(Color.blue(shown.getPixel(10, 100)) > 200 && Color.red(shown.getPixel(10, 100)) < 60)

        // Without a "uri" extra the screen closes.
        assertTrue(Robolectric.buildActivity(FilterActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun stripListsEveryFilterAndTheOriginalBringsThePhotoBack() {
        configure(payRequired = true)
        val activity = open().get()
        val original = preview(activity)
        val titles = app.resources.getStringArray(R.array.filter_title)
        assertEquals(titles.size, activity.binding.filterList.adapter!!.itemCount)
        titles.forEachIndexed { i, title ->
            assertEquals(title, ((holder(activity, i).binding.root as ViewGroup).getChildAt(1) as TextView).text.toString())
        }
        // As after entry 3 was picked and rendered.
        activity.viewModel.items.value!!.forEach { it.isSelected = it.index == 3 }
        pickAndRender(activity)
        // A rendered frame replaced the original preview.
        assertFalse(preview(activity) === original)

        holder(activity, 0).binding.image.performClick()
        frame()
        assertEquals(0, activity.viewModel.selectedFilter.value!!.index)
        assertEquals(listOf(0), activity.viewModel.items.value!!.filter { it.isSelected }.map { it.index })
        // Alpha marks the pick: 1 for the selected entry, 0.5 for the others.
        assertEquals(1f to 0.5f, holder(activity, 0).binding.image.alpha to holder(activity, 3).binding.image.alpha)
        // The very bitmap first shown comes back, not a re-decoded copy.
        assertSame(original, preview(activity))
        assertEquals(View.GONE, activity.binding.saveButton.visibility)
    }

    @Test
    fun payNotRequiredSavesThroughTheRewardAd() {
        configure(payRequired = false)
        val activity = open().get()
        pickAndRender(activity)
        // With pay not required, the preview has no watermark.
        assertSame(filtered, preview(activity))
        activity.binding.saveButton.performClick()
        // The ad's loading dialog is up; the stand-in then reports load failure and the save goes ahead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertSavedUnwatermarked()
    }

    @Test
    fun nonVipSeesAWatermarkAndIsSentToPayOrOfferedTheTrial() {
        configure(payRequired = true)
        val activity = open().get()
        pickAndRender(activity)
        // A non-VIP preview is changed from the frame, by the watermark.
        assertFalse(preview(activity).sameAs(filtered))
        activity.binding.saveButton.performClick()
        // Without the trial offer, save goes straight to payment.
        assertEquals(PayActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        // Reconfigured on the open screen; the next save reads the new config.
        configure(payRequired = true, showTrial = true)
        activity.binding.saveButton.performClick()
        val pay = dialogButton(com.github.velnelin.R.id.tvPositive)
        assertEquals("开通会员" to "看广告", pay.text.toString() to dialogButton(com.github.velnelin.R.id.tvNegative).text.toString())
        pay.performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        activity.binding.saveButton.performClick()
        dialogButton(com.github.velnelin.R.id.tvNegative).performClick()
        // The saved file matches the unmarked frame, so the watermark was only on the preview.
        assertSavedUnwatermarked()
    }

    @Test
    fun vipSeesNoWatermarkAndSavesAtOnce() {
        configure(payRequired = true, vip = true)
        val activity = open().get()
        pickAndRender(activity)
        assertSame(filtered, preview(activity))
        activity.binding.saveButton.performClick()
        // For a VIP there is no dialog, no ad and no pay screen.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertSavedUnwatermarked()
    }

    @Test
    fun cancelledPayShowsTheInterstitialOnceAndBlocksBackUntilItReports() {
        configure(payRequired = true)
        val controller = open()
        val activity = controller.get()
        controller.pause()
        // The same cancel the pay screen posts, sent straight on the bus while the screen is
        // paused.
        EventBus.getDefault().post("cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY")
        controller.resume()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Running the looper lets the interstitial report its load failure.
        shadowOf(Looper.getMainLooper()).idle()
        // The interstitial has reported (load failure); a second return shows none.
        controller.pause().resume()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun imageConverterDropsRowPadding() {
        // 3x2 frame, rows 16 bytes apart (4 of padding), the last row unpadded as real buffers are; grey
        // pixels, as the host's Skia orders a bitmap's channels unlike Android's.
        val buffer = ByteBuffer.allocateDirect(28)
        // Bytes at row offsets 12 to 15 are padding (0x7f), and every fourth byte is alpha 0xFF.
        // The rest hold 10x + 100y for pixel (x, y); byte 20 is pixel (1, 1), giving 110. With 28
        // bytes, row 1 ends at byte 27, so it has no padding.
        for (i in 0 until 28) buffer.put(i, if (i % 16 >= 12) 0x7f else if (i % 4 == 3) -1 else (10 * (i % 16 / 4) + 100 * (i / 16)).toByte())
        val plane = object : Image.Plane() {
            // 3 pixels of 4 bytes fill 12 of the 16 bytes per row.
            override fun getRowStride() = 16
            override fun getPixelStride() = 4
            override fun getBuffer() = buffer
        }
        val bitmap = ImageConverter.toBitmap(object : Image() {
            override fun getFormat() = android.graphics.PixelFormat.RGBA_8888
            override fun getWidth() = 3
            override fun getHeight() = 2
            override fun getTimestamp() = 0L
            override fun getPlanes() = arrayOf(plane)
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun close() {}
        })
        assertEquals(3 to 2, bitmap.width to bitmap.height)
        // Unskipped padding would shift row 1 and leave 0x7f where pixels are expected.
        for (y in 0..1) for (x in 0..2) assertEquals(Color.rgb(10 * x + 100 * y, 10 * x + 100 * y, 10 * x + 100 * y), bitmap.getPixel(x, y))
    }
}
