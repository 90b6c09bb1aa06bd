/*
 * Shows the device's images in a three-column grid with date headers, lets the user pick one or
 * take a new photo, and then opens the filter or animation screen with its Uri. The grid reads
 * AlbumViewModel.images through ImageAdapter and the "images" binding adapter. The first page
 * loads 300 ms after creation, and another is requested whenever the list can scroll no further
 * down. A capture first reserves an output Uri: a MediaStore row from Android 10, or a file under
 * Pictures before that. That Uri and file are saved across recreation so onActivityResult can
 * still use them.
 */
package cn.torvevan.animcamera.ui.album

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.AlbumActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.widget.FastScrollGridLayoutManager
import com.github.commons.util.FileUtils
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class AlbumActivity : BaseBindingActivity<AlbumViewModel, AlbumActivityBinding>() {

    companion object {
        /**
         * Runs when the bound "images" value changes; ImageAdapter holds the view model and reads
         * the list itself, so only a full refresh is signalled here.
         */
        @JvmStatic
        @BindingAdapter(value = ["images"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, data: List<ImageAdapter.ImageItem>) {
            recyclerView.adapter?.notifyDataSetChanged()
        }

        private const val REQUEST_IMAGE_CAPTURE = 100
    }

    /**
     * Set only by createFileUri or when restoring saved state; onActivityResult reads it on
     * devices before Android 10.
     */
    private lateinit var currentFile: File
    private var imageUri: Uri? = null
    /**
     * Time in ms of the previous title tap, used to spot a double tap.
     */
    private var lastClickTime: Long = 0

    override fun getViewModelClass(): Class<AlbumViewModel> {
        return AlbumViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.album_activity
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    private fun createFileUri(): Uri? {
        // The name carries the capture time down to the millisecond and sits in the app's folder
        // under the public Pictures directory.
        currentFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "${AppUtils.getFolderName()}/AnimCamera_${SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())}.jpg")

        // The folder may not exist on the first capture; mkdirs also creates any missing parents.
        if (!currentFile.parentFile!!.exists()) {
            currentFile.parentFile!!.mkdirs()
        }

        // The file is not created here; the camera writes into the Uri returned.
        return FileUtils.toUri(currentFile, this)
    }

    /**
     * Inserts an empty MediaStore image row and returns its Uri, or null if the insert fails, and
     * the camera then writes the photo into that row.
     */
    private fun createMediaStoreUri() = ContentValues().run {
        put(MediaStore.MediaColumns.DISPLAY_NAME, "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()))
        // RELATIVE_PATH exists only from Android 10, the only case in which this method is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + AppUtils.getFolderName())
        }
        put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this)
    }

    /**
     * A successful capture goes straight to the animation screen; any other result for the capture
     * request drops the reserved row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            // Before Android 10 the photo is a plain file, so the media scanner is told about it;
            // from 10 on it is already a MediaStore row.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaScannerConnection.scanFile(this, arrayOf(currentFile.absolutePath), arrayOf("image/jpg"), null)
            }
            // imageUri is the output Uri set before the capture or restored in onCreate.
            ActivityNavigator.openAnimGenerate(this, imageUri!!)
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            deleteMediaStoreEntry()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("imageUri", imageUri)
        // currentFile is lateinit and stays unset for Android 10+ captures, so it is saved only
        // once initialized.
        if (::currentFile.isInitialized) outState.putString("currentFile", currentFile.absolutePath)
    }

    /** The row made for the photo stays empty when no photo comes, so it is removed. */
    private fun deleteMediaStoreEntry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) imageUri?.let { contentResolver.delete(it, null, null) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        // The camera may outlive this screen; the photo it was asked for comes back to the new one.
        imageUri = savedInstanceState?.getParcelable("imageUri")
        savedInstanceState?.getString("currentFile")?.let { currentFile = File(it) }

        // A null target means the album was opened just for browsing; with a target, 50 dp is left
        // below the grid, and the camera button appears only for the animation target.
        viewModel.targetClassName.value = intent.getStringExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME)

        if (viewModel.targetClassName.value == null) {
            binding.tvTitle.text = "相册"
        }else {
            binding.tvTitle.text = "选择图片"
            (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = UiUtils.dp2px(50f)
            if (viewModel.targetClassName.value == AnimGenerateActivity::class.java.name) {
                binding.ivTakePhoto.isVisible = true
            }
        }

        binding.ivClose.setOnClickListener { finish() }

        // Posting on a view runs the first load on the main thread 300 ms later.
        binding.ivClose.postDelayed({ viewModel.loadImages(this@AlbumActivity) }, 300)

        val layoutManager = FastScrollGridLayoutManager(this, 3)
        // Date header rows span the full width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A date header fills all 3 columns; other items take one cell.
                return if (viewModel.images.value!![position].type == ImageAdapter.TYPE_TITLE) 3 else 1
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ImageAdapter(viewModel)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom edge, so every scroll event there
                // asks for a page; loadImages ignores calls while a page is loading.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadImages(this@AlbumActivity)
                }
            }
        })

        binding.ivTakePhoto.setOnClickListener {
            // The output location is reserved first; if that fails or the camera cannot be
            // launched, a toast is shown instead.
            imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) createMediaStoreUri() else createFileUri()

            if (imageUri != null) {
                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    // Lets the camera app write into the reserved Uri.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                    // Returning skips the failure toast below.
                    return@setOnClickListener
                } catch (ignored: Exception) {
                    // The launch failed, so the empty row is removed before the toast.
                    deleteMediaStoreEntry()
                }
            }

            ToastUtils.showShort("打开相机失败")
        }

        // Double tap on the title scrolls back to the top
        binding.tvTitle.setOnClickListener {
            // Two taps within 600 ms count as a double tap; the time is stored after every tap.
            if (System.currentTimeMillis() - lastClickTime < 600) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
            lastClickTime = System.currentTimeMillis()
        }

        binding.hintView.setOnClickListener {
            // Nothing happens when no image is selected; the FilterActivity target opens the
            // filter screen, and any other target, including none, opens the animation screen.
            viewModel.getSelectedImage()?.uri?.let {
                if (viewModel.targetClassName.value == FilterActivity::class.java.name) {
                    ActivityNavigator.openFilter(this, it)
                }else {
                    ActivityNavigator.openAnimGenerate(this, it)
                }
            }
        }
    }
}
