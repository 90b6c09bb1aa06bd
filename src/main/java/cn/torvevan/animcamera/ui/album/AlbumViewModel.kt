/*
 * Loads the device's images from MediaStore in pages of 60 on a background executor and keeps
 * them, with day headers, in a LiveData list that the album grid reads. The loading flag allows
 * only one page at a time. currentPage and lastAddedTime carry over between calls, so each page
 * continues both the offset and the day grouping of the one before. Results are appended on the UI
 * thread of the activity passed in, and the selection is read back from the items' selected flags.
 */
package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.entity.ImageInfo
import com.github.commons.util.DateUtils
import com.github.commons.util.FileUtils
import com.github.commons.util.Logger
import galbedex.lib.ui.BaseViewModel
import java.io.File
import java.util.Calendar

class AlbumViewModel : BaseViewModel() {
    /**
     * Flat list of header and image rows that is appended to and set again as the same object, so
     * positions stay stable for the span lookup.
     */
    val images = MutableLiveData<ArrayList<ImageAdapter.ImageItem>>()
    val loading = MutableLiveData<Boolean>()
    val targetClassName = MutableLiveData<String>()
    private var pageSize = 60
    private var currentPage = 0
    private var lastAddedTime = 0L
    /**
     * MediaStore gives DATE_ADDED and DATE_MODIFIED in seconds; they are scaled to ms below.
     */
    private val projection = arrayOf(
        MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.SIZE)

    init {
        images.value = arrayListOf()
        loading.value = false
    }

    /**
     * Returns the info of the first selected item in list order, or null when nothing is selected
     * or the list is empty.
     */
    fun getSelectedImage(): ImageInfo? {
        images.value?.apply {
            forEach {
                if (it.selected) {
                    return it.info
                }
            }
        }
        return null
    }

    fun loadImages(activity: Activity) {
        // One page at a time: a request while a page loads would read the same offset.
        if (loading.value == true) return
        // Set on the caller's thread before the work is queued, so a second call right after is
        // already turned away.
        loading.value = true

        MyApplication.getInstance().executor.execute {
            // Only images of at least 10240 bytes are queried, newest first. From Android 8 paging
            // goes in the query arguments, since Android 11 refuses LIMIT and OFFSET in the sort
            // clause; before that it is put there.
            val selection = "${MediaStore.Images.Media.SIZE}>=?"
            val selectionArgs = arrayOf("10240")
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, Bundle().apply {
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                    // The offset counts rows, e.g. currentPage 2 with pageSize 60 starts at row
                    // 120.
                    putInt(ContentResolver.QUERY_ARG_OFFSET, pageSize * currentPage)
                }, null)
            } else activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs,
                "$sortOrder limit $pageSize offset ${pageSize * currentPage}"
            )
            val imageArray = arrayListOf<ImageAdapter.ImageItem>()

            cursor?.run {
                // The page counter moves on as soon as a cursor comes back, even if it holds no
                // rows.
                currentPage++

                while (cursor.moveToNext()) {
                    try {
                        val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                        val image = ImageInfo()
                        image.uri =
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                        // Rows whose file is not on disk are skipped; if the existence check
                        // throws, the row is kept.
                        val filePath = FileUtils.getFileRealPath(activity, image.uri!!)

                        var isFileExists = true
                        try {
                            isFileExists = File(filePath).exists()
                        }catch (ignored: Exception) { }
                        if (!isFileExists) continue

                        image.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                        // Converted to ms so the day comparison and later users work in
                        // milliseconds.
                        image.addedTime =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000
                        image.modifiedTime =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000
                        image.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                        image.name = FileUtils.getFileName(filePath)

                        // Insert a date header whenever the day changes
                        if (lastAddedTime == 0L || !DateUtils.isSame(Calendar.DATE, lastAddedTime, image.addedTime!!)) {
                            // lastAddedTime starts at 0, so the first image ever loaded gets a
                            // header; the header row carries that image's info.
                            imageArray.add(ImageAdapter.ImageItem(type = ImageAdapter.TYPE_TITLE, info = image))
                        }
                        lastAddedTime = image.addedTime!!

                        imageArray.add(ImageAdapter.ImageItem(type = ImageAdapter.TYPE_IMAGE, info = image))
                    }catch (e: Exception) {
                        Logger.e("AlbumViewModel", "图库图片解析失败：${e.message}")
                    }
                }

                cursor.close()
            }

            // Setting the same list again notifies observers and the binding adapter; loading is
            // cleared only after the rows are in.
            activity.runOnUiThread {
                images.value!!.apply {
                    addAll(imageArray)
                    images.value = this
                }
                loading.value = false
            }
        }
    }
}
