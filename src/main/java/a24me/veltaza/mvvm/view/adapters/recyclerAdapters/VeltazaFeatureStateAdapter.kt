/*
 * Shows plan tiers as cards, each with its own nested feature list, and keeps every nested list at
 * the same vertical offset. onCreateViewHolder gives each nested list a layout, spacing, a
 * VeltazaFeatureStateImageAdapter and the shared globalScroll listener. onBindViewHolder fills in
 * the title, the feature items and the current/selected badge. markAsCurrent and markItemSelected
 * change flags on items and rebind all rows, and the scroll target is read from
 * makePurchaseInterface.purchaseTier.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.mvvm.model.VeltazaProItem
import a24me.veltaza.mvvm.view.activities.MakePurchaseInterface
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.R
import app.databinding.VeltazaFeatureStateBinding
import app.sydabex.VerticalSpaceDecoration

class VeltazaFeatureStateAdapter(
    val items: MutableList<VeltazaProItem>,
    private val globalScroll: RecyclerView.OnScrollListener,
    private val makePurchaseInterface: MakePurchaseInterface,
) : RecyclerView.Adapter<VeltazaFeatureStateHolder>() {
    private val TAG = javaClass.simpleName

    fun markAsCurrent(sku: String) {
        // map is used only for its side effect: the item whose sku matches gets isCurrentPlan
        // true, and every other item gets false.
        items.map { it.isCurrentPlan = it.sku == sku }
        Log.d(TAG, "markAsCurrent: $sku; in $items")
        notifyDataSetChanged()
    }

    fun markItemSelected(position: Int) {
        // Only sets this flag. The isNeededPlan of the other items stays as it was.
        items[position].isNeededPlan = true
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VeltazaFeatureStateHolder, position: Int) {
        // Tags such as "0proStateVeltaza" and "CurrentPlan0" identify each row's views by
        // position.
        holder.binding.featureList.tag = position.toString() + "proStateVeltaza"
        holder.binding.titleText.text = items[position].title
        (holder.binding.featureList.adapter as VeltazaFeatureStateImageAdapter).updateItem(items[position])
        // INVISIBLE rather than GONE keeps the badge's layout space when it is hidden.
        holder.binding.badgeText.visibility =
            if (items[position].isCurrentPlan || items[position].isNeededPlan)
                View.VISIBLE
            else View.INVISIBLE

        // When both flags are set, "current" wins over "selected".
        holder.binding.badgeText.text = if (items[position].isCurrentPlan)
            holder.binding.root.context.getString(R.string.current)
        else holder.binding.root.context.getString(R.string.selected)
        holder.binding.badgeText.tag = "CurrentPlan$position"
        // scrollBy is relative, so this adds purchaseTier to whatever offset a reused nested list
        // already has.
        holder.binding.featureList.scrollBy(0, makePurchaseInterface.purchaseTier)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VeltazaFeatureStateHolder {
        val b =
            VeltazaFeatureStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val list = b.featureList
        val width =
            if (ViewUtils.isFoldable(parent.context))
                16f
            else 12f
        // Added here, once per holder, because adding it on bind would stack another decoration on
        // every rebind. The spacing is 16dp on foldables and 12dp otherwise.
        list.addItemDecoration(
            VerticalSpaceDecoration(
                WidgetDimensionUtils.dpToPx(width, parent.context).toInt()
            )
        )
        list.layoutManager = LinearLayoutManager(parent.context)
        list.adapter = VeltazaFeatureStateImageAdapter(globalScroll)
        // The same listener is attached to every nested list.
        list.addOnScrollListener(globalScroll)
        return VeltazaFeatureStateHolder(b)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewAttachedToWindow(holder: VeltazaFeatureStateHolder) {
        super.onViewAttachedToWindow(holder)
        // scroll to specified position
        holder.binding.featureList.postDelayed({
            holder.binding.featureList.scrollBy(
                0,
                makePurchaseInterface.purchaseTier - holder.binding.featureList.computeVerticalScrollOffset()
            )
        }, 1)
    }
}
