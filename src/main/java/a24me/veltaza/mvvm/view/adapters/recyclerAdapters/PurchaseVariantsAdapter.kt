/*
 * Lists purchase variants and keeps at most one selected across `original`. A tap on either the
 * radio button or the row clears every selection, toggles the tapped variant, and then passes its
 * button title and lifetime-purchase flag to `makePurchaseInterface`. `getSelectedVariant` reads
 * the choice back from `original`.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.databinding.ItemPurchaseVariantBinding
import a24me.veltaza.R
import app.veltaza.managers.IapBillingManager
import a24me.veltaza.mvvm.model.PurchaseVariant
import a24me.veltaza.mvvm.view.activities.MakePurchaseInterface
import kotlin.math.roundToLong

class PurchaseVariantsAdapter : BaseRecyclerViewAdapter<PurchaseVariant> {
    private var iapBillingManager: IapBillingManager
    private val makePurchaseInterface: MakePurchaseInterface
    constructor(iapBillingManager: IapBillingManager, makePurchaseInterface: MakePurchaseInterface) :super(){this.iapBillingManager = iapBillingManager
    this.makePurchaseInterface = makePurchaseInterface
        setHasStableIds(true)
    }


    /**
     * Ids are the price amount rounded to a whole number, for example 4.99 becomes 5. Variants
     * whose amounts round alike share an id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)!!.amount.roundToLong()
    }

    /**
     * Only the model is assigned here. Any selection state shown comes from the layout's binding
     * of `purchaseVariant`.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is PurchaseHolder) {
            viewHolder.binding.purchaseVariant = getItem(i)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
                R.layout.item_purchase_variant, viewGroup, false) as ItemPurchaseVariantBinding
        val holder = PurchaseHolder(binding)
        val variantClickListener = View.OnClickListener { v: View ->
            // Only one variant can be selected at a time
            original.forEach { v: PurchaseVariant ->
                if (v.isSelected) {
                    v.isSelected = false
                }
            }
            // If the tapped variant is in `original`, the loop above has just cleared it, so this
            // toggle leaves it selected even on a repeat tap.
            getItem(holder.bindingAdapterPosition)!!.isSelected = !getItem(holder.bindingAdapterPosition)!!.isSelected
            makePurchaseInterface.setPurchaseTitle(getButtonText(getItem(holder.bindingAdapterPosition)!!, viewGroup.context))
            // The purchased flag is true only when the tapped SKU contains the given lifetime
            // product id.
            makePurchaseInterface.setPurchased(getItem(holder.bindingAdapterPosition)!!.skuDetails.sku.contains("me.twentyfour.www.prolifetime_4"))
        }
        holder.binding.variantRadio.setOnClickListener(variantClickListener)
        holder.binding.purchaseRoot.setOnClickListener(variantClickListener)


        return holder
    }


    /**
     * Returns null when nothing has been tapped yet.
     */
    fun getSelectedVariant(): PurchaseVariant? {
        return original.firstOrNull { it.isSelected }
    }

    private fun getButtonText(variant: PurchaseVariant, context: Context): String {
        val sku = variant.skuDetails.sku
        // Trial SKUs get the "start trial" label, and every other SKU gets "continue".
        val s = if (sku.contains("24me_pro_200_30_freetrial_1week")) {
            context.getString(R.string.start_trial)
        } else {
            context.getString(R.string.title_continue)
        }
        return s
    }

    class PurchaseHolder(val binding: ItemPurchaseVariantBinding) : RecyclerView.ViewHolder(binding.root)
}
