/*
 * Shows FeatureModel entries either as a finite list of rows when type is 0, or as fixed-size
 * squares in an endless scroll for any other type, null included. getItemCount, onCreateViewHolder
 * and onBindViewHolder all use the same type test, so the item count, the layout and the index
 * mapping stay in step. In endless mode the huge adapter positions are folded back onto the real
 * list by modulo.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.FeatureModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.databinding.ItemProFeatureRowBinding
import a24me.veltaza.databinding.ItemProFeatureSquareBinding

class FeaturesAdapter(
    provideFeaturesArray: List<FeatureModel>,
    private val type: Int?,
    private val height: Int
) :
    BaseRecyclerViewAdapter<FeatureModel?>() {
    init {
            // Loads the given features into the base adapter's list once, at construction.
            replaceItemList(provideFeaturesArray)
    }

    // Any type other than 0 scrolls endlessly; positions wrap around in onBindViewHolder
    override fun getItemCount(): Int =
        if (type == null || type != 0) {
            Int.MAX_VALUE
        } else {
            super.getItemCount()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val indexModel = if (type == null || type != 0) {
            // Example: with 5 features, position 12 maps to 12 % 5 = 2, the third feature.
            position % original.size
        } else {
            position
        }
        if (holder is FeatureRowHolder) {
            holder.binding.setFeature(getItem(indexModel))
            // The !! requires every feature to be non-null.
            holder.binding.featureIcon.setImageResource(getItem(indexModel)!!.imgRes)
            // Row holders exist only when type is 0, where itemCount is the real list size. For 4
            // features lastPos is 3, so only that last row gets shake_drawer_padding at its
            // bottom.
            val lastPos= itemCount - 1
            val blank = holder.binding.root.resources.getDimensionPixelSize(R.dimen.type_dialog_padding_lr)
            holder.binding.root.setPadding(
                0,
                holder.binding.root.resources.getDimensionPixelSize(R.dimen.type_dialog_padding_lr),
                0,
                if (indexModel != lastPos)blank else
                    holder.binding.root.resources.getDimensionPixelSize(R.dimen.shake_drawer_padding)
            )
        } else if (holder is FeatureSquareHolder) {
            holder.binding.setFeature(getItem(indexModel))
            // Loads bigPic with rounded corners, using 0 as the error resource.
            holder.binding.featureIcon.loadImage(getItem(indexModel)!!.bigPic, 0)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (type == null || type != 0) {
            val binding = DataBindingUtil.inflate<ItemProFeatureSquareBinding>(
                LayoutInflater.from(parent.context), R.layout.item_pro_feature_square, parent, false
            )
            // Every square is given the same width and height, both taken from the constructor's
            // height in pixels.
            binding.root.layoutParams.height = height
            binding.root.layoutParams.width = height
            holder = FeatureSquareHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemProFeatureRowBinding>(
                LayoutInflater.from(parent.context), R.layout.item_pro_feature_row, parent, false
            )
            holder = FeatureRowHolder(binding)
        }
        return holder
    }

    class FeatureRowHolder(val binding: ItemProFeatureRowBinding) : RecyclerView.ViewHolder(binding.root)

    class FeatureSquareHolder(val binding: ItemProFeatureSquareBinding) : RecyclerView.ViewHolder(binding.root)
}
