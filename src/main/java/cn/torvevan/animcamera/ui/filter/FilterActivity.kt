/*
 * Shows an image picked by URI, lets the user choose a filter from a horizontal list, renders that
 * filter off-screen with OpenGL ES and saves the result as a JPEG under the shared Pictures
 * folder. onCreate decodes and rotates the source bitmap on the app executor. After that, every
 * change to the view model's selectedFilter runs applyFilter, whose callback keeps the rendered
 * bitmap in filteredBitmap and displays it. Saving always writes filteredBitmap and is gated by
 * the pay and VIP checks, either directly or after a reward video ad. When a cancelled-pay
 * EventBus event arrives, an interstitial ad is shown on the next resume, and it blocks back
 * navigation until it reports any state.
 */
package cn.torvevan.animcamera.ui.filter

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.MediaColumns
import android.util.Log
import android.util.TypedValue

import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.FilterActivityBinding
import cn.torvevan.animcamera.filter.FilterFactory
import cn.torvevan.animcamera.gl.EglHelper
import cn.torvevan.animcamera.gl.FilterRenderer
import cn.torvevan.animcamera.gl.GLUtil
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.ui.dialog.LoadingDialog
import cn.torvevan.animcamera.ui.dialog.LoadingDialogAdapter
import cn.torvevan.animcamera.ui.dialog.MyAlertDialog

import com.github.commons.util.ImageUtils
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import com.github.router.ad.RewardVideoAd

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.sqrt

import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterActivity : BaseBindingActivity<FilterViewModel, FilterActivityBinding>() {

    companion object {
        /**
         * Data-binding adapter for the "items" attribute. It ignores the list it receives and only
         * tells the RecyclerView's existing adapter to redraw, so the adapter must read its items
         * from the view model itself.
         */
        @BindingAdapter(
            value = ["items"],
            requireAll = false
        )
        @JvmStatic
        fun updateAdapter(
            recyclerView: RecyclerView,
            data: List<FilterAdapter.FilterItem>
        ) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The decoded, rotation-corrected picture. It is written on the executor thread in onCreate
     * and read on the UI thread. It stays null until decoding finishes.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Latest un-watermarked renderer output from applyFilter. Both save paths write this bitmap,
     * and the next filter result or onDestroy recycles it.
     */
    private var filteredBitmap: Bitmap? = null
    /**
     * Null until a filter is first selected. Each reward callback sets it back to null, so the
     * next filter selection creates a fresh ad.
     */
    private var rewardVideoAd: RewardVideoAd? = null
    /**
     * Set by the cancel-pay event and consumed in onResume, but only once an interstitial ad
     * exists to show.
     */
    private var pendingPayCancel = false
    private var interstitialAd: InstlAd? = null

    private val loadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getViewModelClass(): Class<FilterViewModel> = FilterViewModel::class.java

    override fun getLayoutId(): Int = R.layout.filter_activity

    override fun useLightMode(): Boolean = false

    /**
     * Cleared while the interstitial is being shown. Every state callback of that ad sets it back
     * to true.
     */
    private var allowBack = true

    override fun onBackPressed() {
        if (allowBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        val uri = intent.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI)
        // Without a URI there is nothing to filter, so the activity closes before registering with
        // EventBus or wiring any views.
        if (uri == null) {
            finish()
            return
        }
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // Decoding runs off the main thread. The image view is only updated through runOnUiThread
        // once sourceBitmap is set.
        MyApplication.getInstance().executor.execute {
            val resolution = UiUtils.getRealScreenResolution(this)
            //有些照片根本不需要资源转向
            val rotation = ImageUtils.readPictureDegree(contentResolver.openInputStream(uri))

            // The decode is bounded by the real screen size: resolution[0] and resolution[1] are
            // passed as the target width and height.
            val bitmap = ImageUtils.getBitmap(
                contentResolver, uri, resolution[0], resolution[1]
            )
            // After a rotation the unrotated copy is recycled right away, so only the rotated
            // bitmap stays in memory.
            if (rotation != 0) {
                sourceBitmap = ImageUtils.rotate(bitmap, rotation)
                bitmap.recycle()
            } else {
                sourceBitmap = bitmap
            }
            runOnUiThread {
                binding.image.setImageBitmap(sourceBitmap)
            }
        }
        viewModel.selectedFilter.observe(this, Observer {
            // Selections made before the source has finished decoding are ignored.
            if (null != sourceBitmap) {
                if (null == rewardVideoAd) {
                    loadRewardAd()
                }
                applyFilter(it)
            }
        })
        binding.saveButton.setOnClickListener {
            val config = AppUtils.getAppConfig()
            // Pay disabled: if a reward ad exists, saving waits for its callback. If no ad was
            // ever created, the code falls through and saves directly.
            if (!AppUtils.isPayEnabled()) {
                if (rewardVideoAd != null) {
                    rewardVideoAd?.loadAd(true)
                    return@setOnClickListener
                }
            } else if (!AppUtils.isVip()) {
                if (config?.showTrial == true && rewardVideoAd != null) {
                    MyAlertDialog(this)
                        .setTitleText("温馨提示")
                        .setContentText("推荐开通会员可免广告、去水印保存。\n当然您也可以看广告获取一次保存机会。")
                        .setNegativeButton("看广告") {
                            rewardVideoAd?.loadAd(true)
                        }.setPositiveButton("开通会员") {
                            ActivityNavigator.openPay(this, 100)
                        }.show()
                    return@setOnClickListener
                }
                ActivityNavigator.openPay(this, 100)
                return@setOnClickListener
            }
            saveImage()
        }
        binding.filterList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.filterList.adapter =
            FilterAdapter(viewModel)
        loadInterstitialAd()
    }

    /**
     * 使用OpenGL ES离屏渲染所选滤镜，结果通过回调显示
     */
    private fun applyFilter(item: FilterAdapter.FilterItem) {
        // When the selected name equals the first entry of the filter_title array, the untouched
        // source is shown and no GL work is done.
        if(item.name == resources.getStringArray(R.array.filter_title)[0]){
            binding.image.setImageBitmap(sourceBitmap)
            return
        }
        val bitmap = sourceBitmap ?: return
        // The controller delivers the rendered pixels through onPictureTaken. Its surface is the
        // EGL target below, so initReader must size it to the bitmap before that surface is
        // created.
        val reader = TakeFilterPictureController(object : TakeFilterPictureController.PictureCallback {
            override fun onPictureTaken(bitmap: Bitmap) {
                // Only the displayed copy gets the watermark. filteredBitmap keeps the plain
                // renderer output.
                if (AppUtils.isPayEnabled() && !AppUtils.isVip()) {
                    val withWatermark = addWatermark(bitmap, AppUtils.getAppName(), false)
                    binding.image.setImageBitmap(withWatermark)
                } else {
                    binding.image.setImageBitmap(bitmap)
                }
                // The previous result is recycled before it is replaced, so only one filtered
                // bitmap is held at a time.
                if (null != filteredBitmap && !filteredBitmap!!.isRecycled) {
                    filteredBitmap?.recycle()
                }
                filteredBitmap = bitmap
            }
        })
        reader.initReader(bitmap.width, bitmap.height, 1)

        // A fresh EGL context and surface are built for every filter change, and they are torn
        // down at the end of this method. The GL calls below run against them, so this setup must
        // come first.
        val egl = EglHelper()
        egl.start()
        egl.getGl()

        reader.surface?.run {
            egl.createSurface(this)
        }

        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glEnable(GLES20.GL_CULL_FACE)
        val renderer = FilterRenderer(this)
        renderer.setFilter(FilterFactory.createFilter(item.name))
        // The source is uploaded as a new texture on each call, and the renderer's size matches
        // the bitmap so the output keeps the source dimensions.
        renderer.setInputTexture(GLUtil.createTexture(bitmap), false)

        val mViewMatrix = FloatArray(16)
        // 初始化单位矩阵
        Matrix.setIdentityM(mViewMatrix, 0)
        renderer.setSize(bitmap.width, bitmap.height)

        // The camera sits at z=3 and looks at the origin with +y up. A quad at z=0 is therefore 3
        // units away, which lies inside the near=1 and far=10 range set below, so it is not
        // clipped.
        Matrix.setLookAtM(
            mViewMatrix, 0, 0.0f, 0.0f, 3.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        )

        // Projection transformation
        val mProjMatrix = FloatArray(16)

        /**近平面到远平面的距离， >0 */
        val near = 1f
        val far = 10f
        // The unit orthographic box maps the -1..1 square straight onto the viewport, with no
        // perspective scaling.
        Matrix.orthoM(mProjMatrix, 0, -1f, 1f, -1f, 1f, near, far)

        GLES20.glViewport(0, 0, bitmap.width, bitmap.height)

        val mVPMatrix = FloatArray(16)
        // 计算视图和投影
        Matrix.multiplyMM(mVPMatrix, 0, mProjMatrix, 0, mViewMatrix, 0)
        renderer.setMatrix(mVPMatrix)
        renderer.draw()
        egl.getError()
        // Teardown runs in the reverse order of setup: renderer resources first, then the surface,
        // then the EGL context.
        renderer.release()
        egl.releaseSurface()
        egl.terminate()
    }

    private fun loadRewardAd() {
        rewardVideoAd = AdHelper.createRewardVideoAd(
            this,
            LoadingDialogAdapter(this),
            false, object : RewardVideoAd.Callback {
                override fun onAbort(ad: RewardVideoAd) {
                    MyAlertDialog(this@FilterActivity)
                        .setContentText("需要看完广告才能保存图片")
                        .setPositiveButton("确定", null).show()
                    rewardVideoAd = null
                }

                // A finished ad and an ad that failed to load both lead to a save. Only an aborted
                // ad blocks it.
                override fun onFinish(ad: RewardVideoAd) {
                    saveImage()
                    rewardVideoAd = null
                }

                override fun onLoadFail(ad: RewardVideoAd) {
                    saveImage()
                    rewardVideoAd = null
                }
            })
        // The view model learns whether an ad could be created, so the layout can react to it.
        viewModel.updateShowAd(rewardVideoAd != null)
    }

    private fun loadInterstitialAd() {
        interstitialAd = AdHelper.createInstlAd(this, false)
        interstitialAd?.setAdStateListener(object : AdStateListener {
            override fun onClicked() {
                allowBack = true
            }

            override fun onDismiss() {
                interstitialAd?.destroy()
                interstitialAd = null
                allowBack = true
            }

            override fun onLoadFail() {
                allowBack = true
            }

            override fun onShow() {
                allowBack = true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != sourceBitmap && !sourceBitmap!!.isRecycled) {
            sourceBitmap?.recycle()
            sourceBitmap = null
        }
        if (null != filteredBitmap && !filteredBitmap!!.isRecycled) {
            filteredBitmap?.recycle()
            filteredBitmap = null
        }
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Only this exact action string marks a pending pay cancellation. Any other String event
        // is ignored.
        if ("cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY" == action) {
            pendingPayCancel = true
        }
    }

    private fun saveImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Pattern yyyyMMddHHmmssS, with the milliseconds at the end, gives a distinct
                // display name for each save made in a different millisecond.
                val time = SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA)
                    .format(System.currentTimeMillis())
                val fileName = "AnimCamera_$time"
                val values = ContentValues()
                values.put(MediaColumns.DISPLAY_NAME, fileName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 and later, RELATIVE_PATH places the file under Pictures/<app
                    // name>/滤镜 in shared storage, with no storage permission or direct file path
                    // needed.
                    values.put(
                        MediaColumns.RELATIVE_PATH,
                        "Pictures/" + AppUtils.getAppName() + "/滤镜",
                    )
                }
                values.put(MediaColumns.MIME_TYPE, "image/JPEG")
                val insertUri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)
                if (null != insertUri) {
                    val outputStream = contentResolver.openOutputStream(insertUri)
                    if (null != outputStream) {
                        // The JPEG compression at quality 100 and the stream close run on the
                        // executor. The insert and openOutputStream steps above stay on the
                        // calling thread.
                        MyApplication.getInstance().executor.execute {
                            filteredBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            outputStream.flush()
                            outputStream.close()
                            ToastUtils.showShort(
                                "图片已保存至：内部存储/Pictures/" + AppUtils.getAppName() + "/滤镜/"
                                        + fileName + ".jpg"
                            )
                            runOnUiThread {
                                loadDialog.dismiss()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e("FilterActivity", "保存失败：" + Log.getStackTraceString(e))
                ToastUtils.showShort("保存失败")
            }
        } else {
            // Before Android 10 the file is written directly into the public Pictures directory.
            // The directory tree is created first because the writer needs the parent folder to
            // exist.
            val time = SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA)
                .format(System.currentTimeMillis())
            val fileName = "AnimCamera_$time.jpg"
            val file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ),
                AppUtils.getAppName() + "/滤镜/" + fileName
            )
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            MyApplication.getInstance().executor.execute(
                SaveImageTask(this, file, fileName)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared only inside let, so if no interstitial is loaded, the pending cancel
        // carries over to a later resume.
        if (!AppUtils.isVip() && pendingPayCancel) {
            interstitialAd?.let {
                pendingPayCancel = false
                allowBack = false
                it.show(true, true)
            }
        }
        // The vip LiveData is set to whether pay is enabled, not to the user's VIP status.
        viewModel.vip.value = AppUtils.isPayEnabled()
    }

    /**
     * Runs on the executor. It writes the bitmap to the file, then posts a media scan back to the
     * UI thread so the new picture shows up in gallery apps.
     */
    private class SaveImageTask(
        private val activity: FilterActivity,
        private val file: File,
        private val fileName: String
    ) : Runnable {
        override fun run() {
            ImageUtils.toFile(activity.filteredBitmap!!
                , file, 100, Bitmap.CompressFormat.JPEG)
            activity.runOnUiThread(ScanFileTask(this))
        }

        /**
         * Reaches the activity, file and name through the enclosing task, so no state is copied.
         */
        private class ScanFileTask(private val task: SaveImageTask) : Runnable {
            override fun run() {
                MediaScannerConnection.scanFile(
                    task.activity,
                    arrayOf(task.file.absolutePath),
                    arrayOf("image/jpg"),
                    null
                )
                ToastUtils.showShort(
                    "图片已保存至：内部存储/Pictures/" + AppUtils.getAppName() + "/滤镜/" +
                        task.fileName
                )
            }
        }
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size, then tiles the text
     * diagonally across it. It returns null if that allocation or the drawing runs out of memory.
     * Text at 18sp with a 25dp gap is used for saving, and 54sp with a 75dp gap for the preview.
     */
    fun addWatermark(bitmap: Bitmap, text: String, forSave: Boolean): Bitmap? {
        val fontSize: Float
        val rowMargin: Float
        if (forSave) {
            fontSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics
            )
            rowMargin = 25f
        } else {
            fontSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 54f, resources.displayMetrics
            )
            rowMargin = 75f
        }
        val spacingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rowMargin,
            resources.displayMetrics
        )
        var width = bitmap.width
        var height = bitmap.height
        //获取斜对角线的长度
        val diagonalLength =
            sqrt(((if (width > height) width * width else height * height) * 2).toDouble()).toInt()

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val bounds = Rect()
        textPaint.textSize = fontSize
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val rowWidth = bounds.width()
        val columnHeight = bounds.height()

        var watermarkBitmap: Bitmap? = null
        watermarkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(watermarkBitmap)
            val src = Rect(0, 0, bitmap.width, bitmap.height)
            val dst = Rect(0, 0, width, height)
            val bitmapPaint = Paint()
            bitmapPaint.isDither = true
            bitmapPaint.isFilterBitmap = true
            canvas.drawBitmap(bitmap, src, dst, bitmapPaint)
            canvas.drawColor(0x000000)
            // Setting the color leaves the alpha at 0, so the alpha is set afterwards to 127,
            // about half opacity.
            textPaint.color = 0xf0f0f0
            textPaint.alpha = (255 / 2f).toInt()
            textPaint.isDither = true
            textPaint.isFilterBitmap = true
            var offSet = 0//用于交错
            if (width > height) {
                // The origin is shifted before rotating by -45°. For a 1080x1920 portrait with gap
                // s, the shift is (-795-s, 795+s), which lets the rotated grid reach every corner.
                canvas.translate(
                    (width - diagonalLength - spacingHorizontal),
                    (diagonalLength - width + spacingHorizontal)
                )
            } else {
                canvas.translate(
                    (height - diagonalLength - spacingHorizontal),
                    (diagonalLength - height + spacingHorizontal)
                )
            }
            canvas.rotate(-45f)
            var startX = 0
            // Columns step by the text width plus the gap, and rows step by the text height plus
            // the gap. Both steps are truncated to Int. offSet resets to 0 at each column.
            while (startX <= diagonalLength) {
                var startY = 0
                while (startY <= diagonalLength) {
                    // Every second row in a column is shifted right by half the text width, giving
                    // a brick-like stagger.
                    if (offSet % 2 == 0) {
                        canvas.drawText(text, startX.toFloat(), startY.toFloat(), textPaint)
                    } else {
                        //偶数行多偏移文字长度一半的位置
                        canvas.drawText(
                            text,
                            (startX + rowWidth / 2).toFloat(),
                            startY.toFloat(),
                            textPaint
                        )
                    }
                    startY = (startY + spacingHorizontal + columnHeight).toInt()
                    offSet++
                }
                startX = (startX + rowWidth + spacingHorizontal).toInt()
                offSet = 0
            }
            // The return value is unused and there is no matching restore.
            canvas.save()
        } catch (e: OutOfMemoryError) {
            if (null != watermarkBitmap && !watermarkBitmap.isRecycled) {
                watermarkBitmap.recycle()
                watermarkBitmap = null
            }
        }
        return watermarkBitmap
    }
}
