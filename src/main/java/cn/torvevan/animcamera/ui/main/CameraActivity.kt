/*
 * Launches the system camera to take one photo into storage prepared in advance, then shows the
 * photo and lets the user pass its Uri to the filter or animation screens. On Android 10 and above
 * the target is a new MediaStore row under Pictures/<app name>/相片. Below that it is a timestamped
 * JPEG in the public Pictures directory, exposed through FileUtils.toUri. photoUri and photoFile
 * are set in onCreate, saved in onSaveInstanceState and restored on recreation, and read by
 * onActivityResult and the button listeners. Whenever no photo arrives, the MediaStore row is
 * deleted and the screen closes.
 */
package cn.torvevan.animcamera.ui.main

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.databinding.CameraActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import com.bumptech.glide.Glide
import com.github.commons.util.FileUtils
import com.github.commons.util.ToastUtils
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CameraActivity : BaseSimpleBindingActivity<CameraActivityBinding>() {
    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 100
    }

    /**
     * Handed to the camera as EXTRA_OUTPUT: a MediaStore content Uri on Android 10 and above,
     * otherwise the Uri built from photoFile.
     */
    private var photoUri: Uri? = null
    /**
     * Set only on the older path, where it is scanned into the media index and loaded directly by
     * Glide.
     */
    private var photoFile: File? = null

    override fun getLayoutId(): Int {
        return R.layout.camera_activity
    }

    /**
     * 创建相片文件Uri（适用于Android 10以下）
     */
    private fun createPhotoFileUri(): Uri {
        // The single S prints milliseconds without zero padding, so 7 ms and 70 ms give different
        // name lengths.
        photoFile = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
                AppUtils.getAppName() + "/相片/" + "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()) + ".jpg"
        )
        // The parent is the app-name/相片 folder; mkdirs also creates any missing folders above it.
        val photoFileParent = photoFile!!.parentFile!!
        if (!photoFileParent.exists()) {
            photoFileParent.mkdirs()
        }
        return FileUtils.toUri(photoFile!!, this)
    }

    /**
     * 创建相片的MediaStore Uri（适用于Android 10及以上版本）
     */
    private fun createMediaStoreUri(): Uri? {
        val contentValues = ContentValues()
        // The display name has no extension; the MIME type set below tells MediaStore the format.
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()))
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + AppUtils.getAppName() + "/相片")
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        // insert returns null when no row can be made, and onCreate treats that as a failure to
        // open the camera.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.titleView.text = AppUtils.getAppName()
        // A recreated screen keeps the photo it asked the camera for, and asks no second time.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri")
            photoFile = savedInstanceState.getString("photoFile")?.let { File(it) }
            // Only the Uri is reloaded on recreation; the camera result, if any, still arrives
            // through onActivityResult.
            Glide.with(this).load(photoUri).into(binding.image)
        } else {
            photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                createMediaStoreUri()
            else createPhotoFileUri()
            try {
                if(photoUri != null) {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    // Lets the camera app write into the Uri this activity created.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(
                        takePictureIntent,
                        REQUEST_IMAGE_CAPTURE
                    )
                }else{
                    ToastUtils.showShort("打开相机失败")
                    finish()
                }

            }catch (e: Exception) {
                deleteMediaStoreEntry()
                ToastUtils.showShort("打开相机失败")
                finish()
            }
        }

        binding.addFilterButton.setOnClickListener {
            // The Uri is non-null here because creation failure finishes the screen before the
            // user can tap.
            ActivityNavigator.openFilter(this, photoUri!!)
        }

        binding.generateButton.setOnClickListener {
            ActivityNavigator.openAnimGenerate(this, photoUri!!)
        }
    }

    /**
     * Any non-OK result, such as a cancelled capture, closes the screen since there is no photo to
     * show, and drops the empty media store row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Glide.with(this).load(photoUri!!).into(binding.image)
            } else {
                val paths = arrayOf(photoFile!!.absolutePath)
                // The file was written straight to disk, so it is scanned to make it visible in
                // the gallery.
                MediaScannerConnection.scanFile(this, paths, arrayOf("image/jpg"), null)
                Glide.with(this).load(photoFile!!).into(binding.image)
            }
        }else{
            deleteMediaStoreEntry()
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
        outState.putString("photoFile", photoFile?.absolutePath)
    }

    /** The row made for the photo stays empty when no photo comes, so it is removed. */
    private fun deleteMediaStoreEntry() {
        // Only the Android 10+ path creates a row; on older versions nothing is deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) photoUri?.let { contentResolver.delete(it, null, null) }
    }

}
