/*
 * Shows the feature values of one VeltazaProItem as a row of cells, one for each entry in its
 * featuresMap. An Int value shows a tick when it is 1 and a cross for any other number. A String
 * value is shown as text. updateItem must run before the list is laid out, since item is lateinit
 * and getItemCount reads it.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.VeltazaProItem
import a24me.veltaza.utils.ViewUtils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemFeatureStateImageBinding

class VeltazaFeatureStateImageAdapter(private val globalScroll: RecyclerView.OnScrollListener) : RecyclerView.Adapter<FeatureStateImageHolder>()
{
    lateinit var item: VeltazaProItem

    fun updateItem(item: VeltazaProItem)
    {
        this.item = item
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FeatureStateImageHolder, position: Int)
    {
        // featuresMap is indexed by the cell's position.
        val value = item.featuresMap[position]

        if (value is Int)
        {
            holder.binding.imageView.visibility = View.VISIBLE
            holder.binding.textView.visibility = View.GONE

            holder.binding?.let {
                it.imageView.setImageResource(
                    if (value == 1) R.drawable.veltaza_tick else R.drawable.veltaza_cross
                )
            }
        }
        else if (value is String)
        {
            holder.binding.imageView.visibility = View.GONE
            holder.binding.textView.visibility = View.VISIBLE
            holder.binding.textView.text = value
        }

        if (ViewUtils.isFoldable(holder.binding.root.context))
        {
            holder.binding.textView.let {
                // On foldable devices the text uses the semibold font. Otherwise the font is not
                // reset, so a recycled view keeps the one it had.
                it.typeface = ResourcesCompat.getFont(holder.binding.root.context, R.font.barlow_semi_condensed_semibold)
            }
        }
    }

    override fun getItemCount(): Int
    {
        return item.featuresMap.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureStateImageHolder
    {
        val binding = ItemFeatureStateImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureStateImageHolder(binding)
    }
}
