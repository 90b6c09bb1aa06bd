/*
 * Turns one picked image, passed in as a URI, into a generated image and lets the user save the
 * result to the gallery. Generation starts on the app executor right away for VIP users or when
 * paying is disabled. Otherwise it starts only after the pay screen returns RESULT_OK for request
 * 100. A cancel-pay EventBus event makes the next onResume show an interstitial ad, and back
 * presses stay blocked until an ad callback fires. The view model holds the result file, which is
 * shown on success and deleted when the activity is destroyed.
 */
package cn.torvevan.animcamera.ui.anim

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore

import androidx.documentfile.provider.DocumentFile

import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.AnimGenerateActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator

import com.bumptech.glide.Glide
import com.github.commons.util.FileUtils
import com.github.commons.util.ImageUtils
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Locale

import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnimGenerateActivity : BaseBindingActivity<AnimGenerateViewModel, AnimGenerateActivityBinding>() {

    /**
     * Set once in onCreate and kept so a successful pay result can start generation later.
     */
    private var uri: Uri? = null
    private var documentFile: DocumentFile? = null
    /**
     * Shown at most once after a cancelled payment, then destroyed and nulled on dismiss, so no
     * second show can happen.
     */
    private var interstitialAd: InstlAd? = null
    /**
     * Set by the cancel-pay event and cleared by the next onResume that shows the ad.
     */
    private var canceledPay = false
    /**
     * False only from showing the ad until its first callback; onBackPressed ignores presses while
     * it is false.
     */
    private var backEnabled = true

    override fun getViewModelClass() = AnimGenerateViewModel::class.java

    override fun getLayoutId() = R.layout.anim_generate_activity

    override fun useLightMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        uri = intent.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI) ?: return finish()
        // Either a missing extra or a URI that yields no DocumentFile finishes the activity before
        // any listener or ad is set up.
        documentFile = DocumentFile.fromSingleUri(this, uri!!) ?: return finish()

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Users who need not pay start at once; the others wait for onActivityResult.
        if (AppUtils.isVip() || !AppUtils.isPayEnabled()) {
            loadImageInBackground(documentFile!!, uri!!)
        }

        binding.closeButton.setOnClickListener { onBackPressed() }
        Glide.with(this).load(uri).into(binding.image)
        viewModel.errorEvent.observe(this, EventObserver {
            ToastUtils.showShort("生成失败")
        })
        viewModel.successEvent.observe(this, EventObserver {
            Glide.with(this).load(viewModel.resultFile).into(binding.image)
        })
        binding.btnSave.setOnClickListener { saveImageToGallery() }
        binding.btnGenerate.setOnClickListener {
            ActivityNavigator.openPay(this, 100)
        }
        loadInterstitialAd()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshGenerateEnabled()
        // canceledPay is cleared before showing, so one cancellation leads to at most one ad.
        if (!AppUtils.isVip() && canceledPay && interstitialAd != null) {
            canceledPay = false
            backEnabled = false
            interstitialAd?.show(true, true)
        }
    }

    private fun loadInterstitialAd() {
        interstitialAd = AdHelper.createInstlAd(this, false)
        interstitialAd?.setAdStateListener(object : AdStateListener {
            override fun onClicked() {
                backEnabled = true
            }

            override fun onDismiss() {
                interstitialAd?.destroy()
                interstitialAd = null
                backEnabled = true
            }

            override fun onLoadFail() {
                backEnabled = true
            }

            override fun onShow() {
                backEnabled = true
            }

        })
    }

    /**
     * From Q on, the file's bytes are copied into a new MediaStore row under a relative Pictures
     * path. Older versions move the file into the public Pictures folder and ask the media scanner
     * to index it. Both name the file with a timestamp that includes milliseconds.
     */
    private fun saveImageToGallery() {
        val resultFile = viewModel.resultFile
        val path = if (resultFile != null && resultFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    val imageName = "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${AppUtils.getAppName()}/动漫")
                    }
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
                    // A null insert result or a null output stream returns silently, with no
                    // toast.
                    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
                    contentResolver.openOutputStream(uri).use { output ->
                        if (output == null) {
                            return
                        }
                        FileInputStream(viewModel.resultFile!!).use { input ->
                            val buf = ByteArray(1024)
                            // Copies 1024-byte chunks until read returns -1 at the end of the
                            // stream, writing only the n bytes each read filled.
                            while (true) {
                                val n = input.read(buf)
                                if (n == -1) {
                                    break
                                }
                                output.write(buf, 0, n)
                            }
                        }
                    }
                    ToastUtils.showShort("图片已保存至：内部存储/Pictures/${AppUtils.getAppName()}/动漫/$imageName.jpg")
                } catch (e: Exception) {
                    ToastUtils.showShort("保存失败")
                }
                // Returns here because this branch already showed its own toast, so the final
                // toast is skipped.
                return
            } else {
                val imageName = "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()) + ".jpg"
                val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val target = File(pictures, "${AppUtils.getAppName()}/动漫/$imageName")
                if (!target.parentFile!!.exists()) {
                    target.parentFile!!.mkdirs()
                }
                val originFile = viewModel.resultFile!!
                // A failed move returns after its own failure toast, skipping the final one.
                if (!FileUtils.move(originFile, target)) {
                    return ToastUtils.showShort("保存失败")
                }
                // Lets the media store index the new file so gallery apps can list it.
                MediaScannerConnection.scanFile(this, arrayOf(target.absolutePath), arrayOf("image/jpg"), null)
                "图片已保存至：内部存储/Pictures/${AppUtils.getAppName()}/动漫/$imageName"
            }
        } else {
            "保存失败，图片不存在"
        }
        // Shows either the saved-path message from the pre-Q branch or the missing-file message.
        ToastUtils.showShort(path)
    }

    private fun loadImageInBackground(f: DocumentFile, uri: Uri) {
        // Reading and decoding run on the executor thread, and the view model's generate methods
        // are called from it too; results come back through errorEvent and successEvent.
        MyApplication.getInstance().executor.execute {
            if (f.length() >= 4000000) { // 大于4M时读取为位图再自动缩小
                // Length is in bytes, so a 5,000,000-byte file is decoded to at most the real
                // screen size and re-encoded as quality-100 JPEG. A 3,999,999-byte file is
                // streamed as is.
                val resolution = UiUtils.getRealScreenResolution(this)
                val bitmap = ImageUtils.getBitmap(contentResolver, uri, resolution[0], resolution[1])
                val output = ByteArrayOutputStream()
                if (bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, output) == true) {
                    viewModel.generateFromBytes(output.toByteArray())
                    return@execute
                }
            } else {
                val inputStream = contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    viewModel.generateFromStream(inputStream)
                    return@execute
                }

            }
            // Reached when decoding or compressing fails or no input stream opens; the toast call
            // runs on the executor thread.
            ToastUtils.showShort("生成失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            // Only a successful result for the request code sent in onCreate starts generation,
            // and only if the URI was resolved.
            if (requestCode == 100) {
                if (documentFile != null && uri != null) {
                    loadImageInBackground(documentFile!!, uri!!)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, the same thread on which onResume reads canceledPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY") {
            canceledPay = true
        }
    }

    /**
     * Back presses are dropped while an interstitial is up, until an ad callback sets backEnabled
     * again.
     */
    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        // The generated file goes away with the activity; only a copy saved to the gallery
        // remains.
        viewModel.resultFile?.delete()
        super.onDestroy()
    }
}
