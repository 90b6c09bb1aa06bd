package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.addPhoto
import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.mediaStore
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.ui.main.CameraActivity
import cn.torvevan.animcamera.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** The album, the camera screen and the photo viewer; a test plays the camera app. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    private val resolver = mediaStore()
    /**
     * Seconds. At noon, each day's photos (at most 61 s apart) stay on one local date in zones
     * within about 12 hours of UTC.
     */
    private val noon = 1_700_049_600L // 12:00 UTC

    /**
     * Advances the main looper's clock, so delayed posts run.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun album(target: String? = null) = Robolectric.buildActivity(AlbumActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AlbumActivity::class.java).putExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME, target))
        .setup()

    private fun open(target: String? = null) = album(target).get().apply { settle() }

    /** The delayed first load (and one the layout asks for) finishes and the grid lays out. */
    private fun AlbumActivity.settle() = repeat(2) {
        idle(400)
        waitFor(10_000, "images") { viewModel.loading.value == false }
    }

    /**
     * Only laid-out positions have holders; off screen the !! throws.
     */
    private fun AlbumActivity.cell(position: Int) = binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The empty hint has no id, so it is found by its text; single fails unless exactly one child
     * matches.
     */
    private fun AlbumActivity.emptyHint() =
        (binding.root as ViewGroup).children.single { (it as? TextView)?.text == getString(R.string.album_empty) }.visibility

    /** What a camera app does with ACTION_IMAGE_CAPTURE: writes a photo into the media store's EXTRA_OUTPUT. */
    private fun shoot(activity: Activity, result: Int = Activity.RESULT_OK): Uri {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // The app must give the camera a media-store URI to write into.
        val out = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(MediaStore.AUTHORITY, out.authority)
        activity.contentResolver.openOutputStream(out)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result is delivered only after the file is written, as a camera returns after
        // saving.
        shadowOf(activity).receiveResult(request, result, null)
        return out
    }

    /**
     * Consumes the next started activity and returns its class name and EXTRA_URI.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity.run { component!!.className to getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI) }

    @Test
    fun newestFirstWithOneHeaderPerDayPagedBySixtyAndTitleDoubleTapScrollsToTop() {
        // One second apart, so timestamp order within a day is fixed.
        val dayA = (0 until 62).map { addPhoto(resolver, "a$it.jpg", noon + it) }
        val dayB = (0 until 3).map { addPhoto(resolver, "b$it.jpg", noon + 86_400 + it) }
        addPhoto(resolver, "tiny.jpg", noon + 2 * 86_400, width = 8, height = 8) // under 10240 bytes
        // tiny.jpg is the newest photo yet appears nowhere below: undersized files are left out.
        val album = open()
        val items = album.viewModel.images.value!!
        // header B, 3 of day B, header A, 57 of day A: the first page holds 60 images.
        assertEquals(listOf(0, 4), items.indices.filter { items[it].type == ImageAdapter.TYPE_TITLE })
        assertEquals(dayB.reversed() + dayA.reversed().take(57), items.filter { it.type == ImageAdapter.TYPE_IMAGE }.map { it.info.uri })
        // Header 0 is day B's date in the default zone. The pattern has only digits and dots.
        assertEquals(SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format((noon + 86_400) * 1000), (album.cell(0) as TextView).text.toString())

        // At the end of the list the next page comes, going on with day A under no new header;
        // a second request while it loads (as repeated scroll events make) adds nothing.
        album.binding.recyclerView.scrollToPosition(items.size - 1)
        // The second call arrives while the first is still loading.
        repeat(2) { album.viewModel.loadImages(album) }
        album.settle()
        // items is checked again after the load, so the page is appended to the same list. The 5
        // skipped entries are header B, 3 of day B and header A; all 62 of day A follow under that
        // one header.
        assertEquals(dayA.reversed(), items.drop(5).map { it.info.uri })

        // Two clicks in a row count as a double tap on the title.
        album.binding.tvTitle.performClick()
        album.binding.tvTitle.performClick()
        // Leaves time for the scroll to reach the top.
        idle(3000)
        assertEquals(0, (album.binding.recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun browsingTapOpensTheViewerWhichShowsTheImage() {
        val uri = addPhoto(resolver, "p.jpg", noon)
        val album = open()
        assertEquals(View.GONE, album.binding.hintView.visibility)
        assertEquals(View.GONE, album.emptyHint())
        // Position 0 is the day header, so the only photo sits at 1.
        album.cell(1).findViewById<View>(R.id.iv).performClick()
        val intent = shadowOf(album).nextStartedActivity
        assertEquals(uri, intent.getParcelableExtra<ImageInfo>(ActivityNavigator.EXTRA_IMAGE_INFO)!!.uri)

        val viewer = Robolectric.buildActivity(ViewImageActivity::class.java, intent).setup().get()
        waitFor(10_000, "photo") { viewer.binding.photoView.drawable != null }
        // Without an image-info extra the viewer closes.
        assertTrue(Robolectric.buildActivity(ViewImageActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun pickingSelectsOneImageAndProceedsToTheFilterScreen() {
        val older = addPhoto(resolver, "1.jpg", noon)
        addPhoto(resolver, "2.jpg", noon + 100)
        val album = open(FilterActivity::class.java.name)
        // When picking for the filter screen, the camera button is hidden.
        assertEquals(View.GONE, album.binding.ivTakePhoto.visibility)
        // hintView is the proceed button; with nothing selected it starts nothing.
        album.binding.hintView.performClick()
        assertNull(shadowOf(album).nextStartedActivity)

        // Cell 1 is the newer photo, cell 2 the older one. Picking keeps only the last tap.
        for (i in 1..2) album.cell(i).findViewById<View>(R.id.iv).performClick()
        idle(100)
        // The first tap's mark is cleared: only one image is selected at a time.
        assertEquals(listOf(View.GONE, View.VISIBLE), (1..2).map { album.cell(it).findViewById<View>(R.id.ivSelected).visibility })
        album.binding.hintView.performClick()
        assertEquals(FilterActivity::class.java.name to older, album.next())
    }

    @Test
    fun animePickingTakesAPhotoAndOpensTheAnimeScreenWithIt() {
        val controller = album(AnimGenerateActivity::class.java.name)
        val album = controller.get().apply { settle() }
        assertEquals(View.VISIBLE, album.emptyHint())

        // The screen is recreated while the camera is up; the photo comes back to the new one.
        album.binding.ivTakePhoto.performClick()
        // The request code is kept so the result can be delivered to the recreated screen.
        val request = shadowOf(album).nextStartedActivityForResult
        val photo = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The EXTRA_OUTPUT URI must survive recreation, or the result cannot find the photo.
        val recreated = controller.recreate().get()
        shadowOf(recreated).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        assertEquals(AnimGenerateActivity::class.java.name to photo, recreated.next())
    }

    @Test
    fun cameraShowsThePhotoAndOpensFilterOrAnimeWithItAndCancelCloses() {
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val photo = shoot(controller.get())
        // Turned after the photo is taken: the screen keeps it and opens no second camera.
        val camera = controller.recreate().get()
        // The recreated screen must not start the camera again.
        assertNull(shadowOf(camera).nextStartedActivityForResult)
        waitFor(10_000, "photo") { camera.binding.image.drawable != null }
        camera.binding.addFilterButton.performClick()
        assertEquals(FilterActivity::class.java.name to photo, camera.next())
        camera.binding.generateButton.performClick()
        assertEquals(AnimGenerateActivity::class.java.name to photo, camera.next())

        val cancelled = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // A cancelled capture closes the camera screen.
        shoot(cancelled, Activity.RESULT_CANCELED)
        assertTrue(cancelled.isFinishing)
    }
}
