/*
 * Lists the filters held in FilterViewModel.items, binding each row's label, icon and opacity from
 * the item at its position. A click on a row's image stores that item as selectedFilter, re-marks
 * isSelected across the list and reassigns items so its observers run again. The adapter makes no
 * notify call of its own.
 */
package cn.torvevan.animcamera.ui.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.databinding.FilterItemBinding

class FilterAdapter(private val viewModel: FilterViewModel) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    class FilterViewHolder(
        val viewModel: FilterViewModel,
        val binding: FilterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Reset on every bind, so the listener created once in init always acts on the item the
         * row shows now.
         */
        var selectedItem: FilterItem? = null

        init {
            binding.image.setOnClickListener {
                selectedItem?.let { item ->
                    viewModel.selectedFilter.value = item
                    // Mark only the clicked filter as selected
                    viewModel.items.value?.let { list ->
                        list.forEach { it.isSelected = it.name == item.name }
                        // The same list instance, changed in place, is set again only to trigger
                        // observers.
                        viewModel.items.value = list
                    }
                }
            }
        }
    }

    class FilterItem(
        val index: Int,
        val imageRes: Int,
        val name: String,
        var isSelected: Boolean = false
    )

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        /**
         * items must be non-null whenever a row is bound; getItemCount reports 0 rows when it is
         * null.
         */
        val item = viewModel.items.value!![position]
        holder.binding.item = item
        /**
         * Position 0 gets a fixed label, and any other position gets a prefix plus its number,
         * e.g. position 3 becomes "滤3".
         */
        val text = when (position) {
            0 -> "原图"
            else -> "滤$position"
        }
        holder.binding.text = text
        holder.selectedItem = item
        holder.binding.image.setImageResource(item.imageRes)
        /**
         * Unselected filters are drawn at half opacity.
         */
        holder.binding.image.alpha = if (item.isSelected) 1f else 0.5f
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = FilterItemBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return FilterViewHolder(viewModel, binding)
    }

    override fun getItemCount(): Int {
        return viewModel.items.value?.size ?: 0
    }
}
