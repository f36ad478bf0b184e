/*
 * Shows a row of overlapping avatars in a RecyclerView and replaces the whole list on each
 * updateItems call. Every cell is an itemSize square. When exactly five items are shown, the last
 * cell becomes a count cell that shows moreAvailableText instead of an image. Image cells are
 * stacked so each one draws above the next. A first cell that has an image is loaded without
 * cropping and with wider padding.
 */
package minolix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.R
import app.databinding.OverlapCellBinding
import android.content.res.Resources
import com.bumptech.glide.Glide
import a24me.veltaza.mvvm.model.OverlapModel

class OverlapAdapter(private val itemSize: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val moreViewType = 1
    private var defaultViewType = 0
    private val items: MutableList<OverlapModel> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    /**
     * Replaces the list wholesale and rebinds every cell; items are not diffed.
     */
    fun updateItems(itemsToShow: List<OverlapModel>) {
        items.clear()
        items.addAll(itemsToShow)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id combines the imageRes hash with the position, so items with equal or both-null
     * imageRes still get different ids.
     */
    override fun getItemId(position: Int): Long = (items[position].imageRes.hashCode().toLong() shl 32) or position.toLong()

    override fun getItemViewType(position: Int): Int {
        // Only a list of exactly five items gets a count cell, and only in its last slot. Lists of
        // four or six items are all image cells.
        return if (itemCount == 5 && position == items.size - 1) {
            moreViewType
        } else {
            defaultViewType

        }
    }

    /**
     * Each holder type sets only its own content. The position is passed along so image cells can
     * set their stacking and padding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ImageViewHolder)?.bind(items[position], position)

        (holder as? CountViewHolder)?.binding?.countText?.text = items[position].moreAvailableText

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Both branches inflate the same layout and force it to an itemSize square. They
            // differ only in holder type.
            moreViewType -> CountViewHolder(
                OverlapCellBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
                        .apply {
                            layoutParams.height = itemSize
                            layoutParams.width = itemSize
                        })
            )
            else -> ImageViewHolder(
                OverlapCellBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
                        .apply {
                            layoutParams.height = itemSize
                            layoutParams.width = itemSize
                        })
            )
        }
    }

    class ImageViewHolder(private val binding: OverlapCellBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val className = javaClass.name
        fun bind(overlapModel: OverlapModel, position: Int) {

            // Position 0 gets Z 2, position 1 gets 1, and position 4 gets -2, so each cell draws
            // over the one after it where SpaceItemDecoration makes them overlap.
            binding.root.translationZ = (2 - position).toFloat()
            val imageAddPadding = binding.root.resources.getDimensionPixelSize(R.dimen.x08mdpi)
            // A first cell with a non-null image is centered uncropped. Every other cell,
            // including a first cell without an image, goes through loadImage's circle crop.
            if (position == 0 && overlapModel.imageRes != null) {
                binding.itemPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                Glide.with(binding.itemPic)
                    .asDrawable()
                    .load(overlapModel.imageRes)
                    .error(overlapModel.errorRes)
                    .override((150 * Resources.getSystem().displayMetrics.density).toInt())
                    .into(binding.itemPic)
            } else {
                binding.itemPic.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.itemPic.loadImage(overlapModel.imageRes, overlapModel.errorRes)
            }
            // Uses the same condition as the image branch, so the uncropped first image gets the
            // x08mdpi padding and every other cell gets 2 px.
            if (position == 0 && overlapModel.imageRes != null) {
                binding.itemPic.setPadding(
                    imageAddPadding, imageAddPadding, imageAddPadding,
                    imageAddPadding
                )
            } else {
                binding.itemPic.setPadding(2, 2, 2, 2)
            }
        }
    }

    /**
     * The binding is public so onBindViewHolder can set countText directly.
     */
    class CountViewHolder(val binding: OverlapCellBinding) :
        RecyclerView.ViewHolder(binding.root)
}
