/*
 * Offers a single-choice list of time units: minutes, hours, days and weeks, built once from the
 * allDay flag. When allDay is true, only days and weeks appear and the first flag is set on days;
 * otherwise it is set on minutes. A row click clears every variant's selection, selects the
 * clicked one, reports it through TypeSelectedInterface and rebinds all rows. selectedVariant then
 * reflects the last click.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.mvvm.model.TypeVariant
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.R
import app.databinding.ItemTypeBinding

class TypesAdapter(
    context: Context,
    allDay: Boolean,
    private val typeSelectedInterface: TypeSelectedInterface,
) : BaseRecyclerViewAdapter<TypeVariant>() {
    private val typeVariants = ArrayList<TypeVariant>()

    /**
     * Order fixes the positions. Without allDay, minutes is 0, hours 1, days 2 and weeks 3. With
     * allDay, days moves to position 0 and weeks to 1, but their trailing ints stay 2 and 3.
     */
    init {
        if (!allDay) {
            typeVariants.add(TypeVariant(true, context.getString(R.string.minutes), 0))
        }
        if (!allDay) {
            typeVariants.add(TypeVariant(false, context.getString(R.string.hours), 1))
        }
        typeVariants.add(TypeVariant(allDay, context.getString(R.string.days), 2))
        typeVariants.add(TypeVariant(false, context.getString(R.string.weeks), 3))
        replaceItems(typeVariants)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TypeHolder) {
            val context = holder.itemView.context
            val typeHolder = holder
            val titleText = typeHolder.binding.titleText
            titleText.text = context.getString(
                R.string.string_in_parenthesis,
                getItem(position)!!.title
            )

            val checkIcon = typeHolder.binding.checkIcon
            // A selected row shows the check icon and the on-primary text color; other rows hide
            // the icon with GONE and use the light primary color.
            checkIcon.visibility = if (getItem(position)?.isSelected == true) View.VISIBLE else View.GONE

            titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (getItem(position)?.isSelected == true) R.color.color_on_primary else R.color.color_light_primary
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = TypeHolder(binding)
        // The listener reads the holder's position at click time rather than at creation, so it
        // follows the holder when rows are recycled.
        holder.itemView.setOnClickListener { v: View? ->
            onTypeClicked(
                this,
                holder,
                v
            )
        }
        return holder
    }

    private fun onTypeClicked(adapter: TypesAdapter, typeHolder: TypeHolder, view: View?) {
        // Clearing every variant first keeps at most one variant selected.
        for (variant in adapter.dataList) variant.isSelected = false
        adapter.getItem(typeHolder.bindingAdapterPosition)?.isSelected = true

        adapter.typeSelectedInterface.onTypeSelected(adapter.getItem(typeHolder.bindingAdapterPosition))
        // A full rebind is needed because the previously selected row, at an unknown position,
        // must also lose its check icon.
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the first selected variant in list order, or null when none is selected.
     */
    val selectedVariant: TypeVariant?
        get() {
            for (variant in dataList) {
                if (variant.isSelected) return variant
            }
            return null
        }

    inner class TypeHolder(val binding: ItemTypeBinding) : RecyclerView.ViewHolder(binding.root)
    interface TypeSelectedInterface {
        fun onTypeSelected(typeVariant: TypeVariant?)
    }
}
