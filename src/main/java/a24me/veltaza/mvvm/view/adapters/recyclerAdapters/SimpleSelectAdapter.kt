/*
 * Shows a list of strings that the user can check, with either single or multiple choice. Checked
 * state is kept per adapter position in a SparseBooleanArray, so it follows positions rather than
 * the strings themselves. Clicks update that array and rebind rows, and getSelectedItem and
 * getSelectedItems read the array back into strings.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.databinding.ItemSimpleSelectBinding

class SimpleSelectAdapter(private val singleChoice: Boolean) : BaseRecyclerViewAdapter<String?>() {
    /**
     * Maps adapter position to checked. In multiple-choice mode an unchecked row may stay stored
     * with false.
     */
    private val selectedItems: SparseBooleanArray = SparseBooleanArray()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SimpleSelectHolder) {
            holder.itemSimpleSelectBinding.simpleItem = getItem(position)
            holder.itemSimpleSelectBinding.single = singleChoice
            holder.itemSimpleSelectBinding.checked = selectedItems[position, false]
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemSimpleSelectBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_simple_select, parent, false)
        val simpleSelectHolder: SimpleSelectHolder = SimpleSelectHolder(binding)
        simpleSelectHolder.itemSimpleSelectBinding.clickArea.setOnClickListener { view ->
            if (singleChoice) {
                selectedItems.clear()
            }
            selectedItems.put(simpleSelectHolder.bindingAdapterPosition, !selectedItems[simpleSelectHolder.bindingAdapterPosition, false])
            if (singleChoice) {
                // The other rows may have lost their check, so the whole list is refreshed after a
                // 200 ms delay on the main thread. In multiple-choice mode only the clicked row
                // changes.
                Handler(Looper.getMainLooper()).postDelayed({ this@SimpleSelectAdapter.refreshAll() }, 200)
            } else {
                notifyItemChanged(simpleSelectHolder.bindingAdapterPosition)
            }
        }
        return simpleSelectHolder
    }

    private fun refreshAll() {
        notifyDataSetChanged()
    }

    /**
     * Returns the item at the first selected position, or "" when nothing is selected.
     */
    fun getSelectedItem(): String {
        if (selectedItems.size() == 0) {
            return ""
        }
        // Keys are kept in ascending order, so this finds the lowest checked position.
        val index: Int = selectedItems.indexOfValue(true)
        if (index < 0) {
            return ""
        }
        return getItem(selectedItems.keyAt(index)) ?: ""
    }

    fun getSelectedItems(): ArrayList<String> {
        val selItems: ArrayList<String> = ArrayList()
        if (selectedItems.size() == 0) {
            return selItems
        }
        for (i in 0 until selectedItems.size()) {
            val key: Int = selectedItems.keyAt(i)
            // Entries stored as false are skipped. Results come in ascending position order, and a
            // null item becomes "".
            if (selectedItems.valueAt(i)) {
                selItems.add(getItem(key) ?: "")
            }
        }
        return selItems
    }
}
