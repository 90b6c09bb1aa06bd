/*
 * Backs the album grid with a two-type RecyclerView adapter that reads every row straight from the
 * view model's images LiveData, so that list must be set before the adapter is queried. Each
 * ImageItem carries its own view type, which picks either a date title row or a square thumbnail
 * row. Tapping a thumbnail opens the image viewer when no target class is set. Otherwise it marks
 * that one item as selected and posts the same list back so observers refresh.
 */
package cn.torvevan.animcamera.ui.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import cn.draratra.ccamera.R
import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.helper.ActivityNavigator

import com.bumptech.glide.Glide
import com.github.commons.util.UiUtils

import java.text.SimpleDateFormat
import java.util.Locale

class ImageAdapter(private val viewModel: AlbumViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_IMAGE = 2
    }

    /**
     * Count, view types and binding all index the same list; the !! throws if images has no value
     * yet.
     */
    override fun getItemCount() = viewModel.images.value!!.size

    override fun getItemViewType(position: Int): Int {
        return viewModel.images.value!![position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = viewModel.images.value!![position]
        if (holder is TitleViewHolder) {
            // Title rows show the item's added time as year.month.day with dots, taken from the
            // first image of that group.
            val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            holder.textView.text = format.format(image.info.addedTime)
        } else if (holder is ImageViewHolder) {
            // Kept on the holder so the click listener set once in init knows which image this
            // recycled view currently shows.
            holder.imageInfo = image.info
            Glide.with(holder.itemView)
                .load(image.info.uri)
                .into(holder.imageView)
            holder.selectedView.isVisible = image.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TYPE_TITLE gets an image holder.
        return if (viewType == TYPE_TITLE) {
            TitleViewHolder(inflater.inflate(R.layout.album_item_title, null))
        } else {
            ImageViewHolder(inflater.inflate(R.layout.album_item_image, null))
        }
    }

    private class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv)
    }

    private inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv)
        val selectedView: ImageView = itemView.findViewById(R.id.ivSelected)
        var imageInfo: ImageInfo? = null

        init {
            // Three squares per row: a 1080px-wide screen at density 3 loses 36px for 12dp, giving
            // (1080 - 36) / 3 = 348px per side.
            val size = (UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(12f)) / 3
            imageView.layoutParams = ConstraintLayout.LayoutParams(size, size)
            imageView.setOnClickListener {
                if (viewModel.targetClassName.value == null) {
                    imageInfo?.uri?.run {
                        ActivityNavigator.openViewImage(it.context, imageInfo!!)
                    }
                } else {
                    // Single selection: each flag is true only when its info equals the tapped
                    // one, which clears any earlier pick.
                    viewModel.images.value?.forEach { item ->
                        item.selected = item.info == imageInfo
                    }
                    // Setting the same list again makes LiveData notify observers, since changing
                    // the items' flags alone does not.
                    viewModel.images.value = viewModel.images.value
                }
            }
        }
    }

    class ImageItem(val type: Int, val info: ImageInfo) {
        var selected = false
    }

}
