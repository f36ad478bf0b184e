/*
 * Lists purchase variants as price buttons. Position 0 is always drawn as the basic plan, and the
 * other rows show each variant's amountName and subName. setItems replaces the list, and selectSku
 * marks the variant whose sku matches; a selected row is drawn at half opacity. A click on the
 * basic row asks the host to refresh, a click on an unselected paid row starts a purchase for that
 * variant, and every click redraws the whole list.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.PurchaseVariant
import a24me.veltaza.mvvm.view.activities.MakePurchaseInterface
import a24me.veltaza.mvvm.viewmodel.VELTAZA_SUB_TYPE
import a24me.veltaza.utils.AppUiUtils

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemGroupcalPriceBinding

class VeltazaPricesAdapter(private val makePurchaseInterface: MakePurchaseInterface) : RecyclerView.Adapter<VeltazaProFeatureHolder>()
{
    private val TAG = VeltazaPricesAdapter::class.java.simpleName
    private var items: MutableList<PurchaseVariant> = mutableListOf()
    private var states: List<Boolean> = listOf(false, false, false, false)

    private fun onPurchaseClick(holder: VeltazaProFeatureHolder, view: View)
    {
        holder?.let {
            // Position 0 is checked before the selection, so the basic row always refreshes and
            // never starts a purchase.
            val isSelected = items[it.bindingAdapterPosition].isSelected
            if (it.bindingAdapterPosition == 0)
            {
                makePurchaseInterface.refreshPurchaseUi()
            }
            else if (it.bindingAdapterPosition > 0 && !isSelected)
            {
                makePurchaseInterface.startPurchase(
                    items[it.bindingAdapterPosition], getDiscountIndex(it.bindingAdapterPosition)
                )
            }

            notifyDataSetChanged()
        }
    }

    /**
     * Returns null for every position, so startPurchase always receives null as the discount
     * index.
     */
    private fun getDiscountIndex(position: Int): Int?
    {
        return null
    }

    fun setItems(list: List<PurchaseVariant>)
    {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun selectSku(sku: String)
    {
        // Sets isSelected on the existing objects in place, and newList holds those same objects.
        // A sku that matches no variant clears every selection. items.first() throws
        // NoSuchElementException while the list is empty.
        val newList: List<PurchaseVariant> =
            items.map { variant ->
                variant.isSelected = (variant.skuDetails.sku == sku)
                variant
            }
        items.first().isSelected =
            false // The first item is the basic plan and is never shown as selected
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VeltazaProFeatureHolder, position: Int)
    {
        val isSelected = items[position].isSelected
        // For paid rows the branch below sets isEnabled again. For those rows, only the 0.5 alpha
        // and the !isSelected check in onPurchaseClick mark a selected variant.
        holder.binding.root.isEnabled = !isSelected
        holder.binding.root.alpha = if (isSelected) 0.5f else 1f

        if (position == 0)
        {
            holder.binding.title.text =
                holder.itemView.context.getString(R.string.veltaza_plan_basic)
            holder.binding.subtitle.visibility = View.GONE
            holder.binding.title.gravity = Gravity.CENTER
        }
        else
        {
            val variant = items[position]
            val isVisible = AppUiUtils.isNonEmptyString(items[position].subName)
            holder.binding.title.text = variant.amountName
            holder.binding.subtitle.visibility = if (isVisible) View.VISIBLE else View.GONE
            // Title gravity follows the subtitle: bottom-centre when a non-empty subName is shown,
            // and plain centre otherwise.
            holder.binding.title.gravity = if (isVisible) Gravity.BOTTOM or Gravity.CENTER else Gravity.CENTER
            holder.binding.subtitle.text = items[position].subName

            // The last option is hidden and disabled while the subscription is yearly
            if ((position == itemCount - 1) && makePurchaseInterface.subscriptionType == VELTAZA_SUB_TYPE.YEARLY)
            {
                holder.binding.root.isEnabled = false
                holder.binding.root.visibility = View.INVISIBLE
            }
            else
            {
                holder.binding.root.isEnabled = true
                holder.binding.root.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VeltazaProFeatureHolder
    {
        val binding = ItemGroupcalPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = VeltazaProFeatureHolder(binding).apply {
            // The listener captures the holder rather than a position, so onPurchaseClick reads
            // the current bindingAdapterPosition.
            binding.button.setOnClickListener {
                onPurchaseClick(
                    this@apply, it
                )
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int
    {
        return items.size
    }
}
