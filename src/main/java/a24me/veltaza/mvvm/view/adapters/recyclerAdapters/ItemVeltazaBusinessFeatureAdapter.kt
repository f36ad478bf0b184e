/*
 * Binds a fixed list of VeltazaBusinessFeature objects to rows of the business-feature layout,
 * with one row for each list entry. On each bind the adapter puts the feature on the data binding
 * and tags the name text. It gives the medium font only to the row whose index equals the first
 * value of the position pair. It then tints the state icon and the name by the feature's
 * availability. The last row gets extra bottom padding, which is set twice, so the later 60dp
 * value is the one that stays.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaBusiness.VeltazaBusinessFeature
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.WidgetDimensionUtils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemGroupcalBusinessFeatureBinding

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import kotlin.Pair

/**
 * The items list is held as given and is never changed here, so the row count stays fixed for the
 * adapter's life. featureNameAndTierPositions.first picks the one row drawn in the medium font.
 */
class ItemVeltazaBusinessFeatureAdapter(
    private val items: List<VeltazaBusinessFeature>,
    private val featureNameAndTierPositions: Pair<Int, Int>
) : RecyclerView.Adapter<ItemVeltazaBusinessFeatureHolder>()
{
    override fun onBindViewHolder(holder: ItemVeltazaBusinessFeatureHolder, position: Int)
    {
        holder.binding.feature = items[position]
        holder.binding.nameText.tag = AppConfig.featureNameKey

        try
        {
            // If loading the font throws, the exception is swallowed and the view keeps its
            // current typeface. Because holders are recycled, that may be the font set for another
            // position.
            holder.binding.nameText.typeface = ResourcesCompat.getFont(
                holder.itemView.context,
                if (featureNameAndTierPositions.first == position)
                    R.font.barlow_semi_condensed_medium
                else
                    R.font.barlow_semi_condensed
            )

        }
        catch (ignored: Exception)
        {

        }

        // Only position items.size - 1 gets bottom padding, and every other row is reset to 0 so a
        // recycled holder does not keep it. With 5 items, only position 4 is padded.
        holder.binding.root.setPadding(
            0,
            0,
            0,
            if (position == items.size - 1) WidgetDimensionUtils.dpToPx(40f, holder.binding.root.context).toInt() else 0
        )

        holder?.let {
            it.binding.stateImage.visibility = View.VISIBLE
            // Available features draw the icon and name in the full magenta colour and unavailable
            // ones in its 40 variant. The icon is made visible on every bind.
            ImageViewCompat.setImageTintList(
                it.binding.stateImage, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context,
                    if (items[position].available) R.color.primary_magenta_three else R.color.primary_magenta_three_40))
            )
            it.binding.nameText.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.resources,
                    if (items[position].available) R.color.primary_magenta_three else R.color.primary_magenta_three_40,
                    null
                )
            )
        }

        // This replaces the padding set above, so the last row ends with 60dp of bottom padding,
        // converted by WidgetDimensionUtils.dpToPx.
        holder.binding!!.let {
            it.root.setPadding(
                0,
                0,
                0,
                if (position == items.size - 1) WidgetDimensionUtils.dpToPx(60f, it.root.context).toInt() else 0
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemVeltazaBusinessFeatureHolder
    {
        val binding = ItemGroupcalBusinessFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemVeltazaBusinessFeatureHolder(binding)
    }

    override fun getItemCount(): Int
    {
        return items.size
    }
}
