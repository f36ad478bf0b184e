/*
 * Holds the rows of a RecyclerView adapter in a mutable working list, dataList, which getItemCount
 * and getItem read from. It also keeps a second list, original, that is filled only while it is
 * empty. When a comparator has been set, the add and replace methods re-sort after each change.
 * Most mutators refresh the whole view with notifyDataSetChanged, while deleteItem, moveItem,
 * refreshItem and updateItem send item-level notifications instead. Subclasses supply the view
 * holders and can override the add, replace, remove and filter hooks.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.utils.AppLogger
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.Comparator

abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private val TAG: String = this.javaClass.name
    /**
     * The rows currently shown; getItemCount and getItem both read from this list.
     */
    protected var dataList = ArrayList<T>()
    /**
     * Snapshot of the first list loaded; later replace calls leave it alone until clear or
     * clearOriginal empties it.
     */
    protected val original = ArrayList<T>()
    private var comparator: Comparator<T>? = null

    open fun addItem(data: T) {
        // Duplicates are found through equals, and an item already in the list is ignored with no
        // notification.
        if (!dataList.contains(data)) {
            dataList.add(data)
            comparator?.let {
                Collections.sort(dataList, it)
            }
            notifyDataSetChanged()
        }
    }
    fun addItemAt(data: T,position:Int) {
        if (!dataList.contains(data)) {
            // When a comparator is set, the sort that follows moves the item away from the
            // requested position.
            dataList.add(position,data)
            comparator?.let {
                Collections.sort(dataList, it)
            }
            notifyDataSetChanged()
        }
    }
    fun clear() {
        dataList.clear()
        original.clear()
        notifyDataSetChanged()
    }

    open fun replaceItems(dataList: ArrayList<out T>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // Only the first loaded set is kept as the original list
        if (original.size == 0) {
            original.clear()
            original.addAll(dataList)
        }

        comparator?.let {
            Collections.sort(this.dataList, it)
        }
        notifyDataSetChanged()
    }

    open fun replaceItemList(dataList: List<out T>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        if (original.size == 0) {
            original.clear()
            original.addAll(dataList)
        }
        comparator?.let {
            Collections.sort(this.dataList, it)
        }
        notifyDataSetChanged()
    }

    fun resetDataList(dataList: List<out T>) {
        // Swaps in a new list without sorting, without touching original and without notifying;
        // the caller has to refresh the view.
        this.dataList = ArrayList(dataList)
    }
    open fun filterItems(dataList: List<out T>, string: String) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        if (original.size == 0) {
            original.clear()
            original.addAll(dataList)
        }
        comparator?.let {
            Collections.sort(this.dataList, it)
        }
        // The base getFilter returns null, so here this just refreshes the view; a subclass filter
        // is run with the query and no notification is sent from this method.
        filter?.let {
            it.filter(string)
        } ?: notifyDataSetChanged()
    }

    override fun getFilter(): Filter? {
        // Null means there is no filtering unless a subclass overrides this.
        return null
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    open fun removeItemAt(pos: Int) {
        // A position outside 0 until size throws from ArrayList.removeAt.
        dataList.removeAt(pos)
        notifyDataSetChanged()
    }

    open fun removeItem(item: T) {
        val index = dataList.indexOf(item)
        AppLogger.instance.logMessage(TAG, "deleteItem: $dataList")
        AppLogger.instance.logMessage(TAG, "deleteItem: index $index")

        if (index >= 0) {
            removeItemAt(index)
        }
    }

    fun deleteItem(item : T) {
        val index = dataList.indexOf(item)
        AppLogger.instance.logMessage(TAG, "deleteItem: $dataList")
        AppLogger.instance.logMessage(TAG, "deleteItem: index $index")

        if (index >= 0) {
            dataList.removeAt(index);
            // Removing the last remaining row triggers a full refresh; otherwise only the removed
            // position is animated.
            return if (dataList.size == 0) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(index)
            }
        }
    }


    open fun removeItemByValue(item: T?) {
        // Notifies even when the item was not present, or was null, and nothing was removed.
        dataList.remove(item)
        notifyDataSetChanged()
    }

    fun removeItems(itemsList: List<T>) {
        dataList.removeAll(itemsList)
        notifyDataSetChanged()
    }

    fun clearOriginal() {
        original.clear()
    }

    fun getOriginal(): List<T> {
        // Returns the live list rather than a copy, so changes to original show through it.
        return original
    }

    fun refreshItem(item: T?) {
        val indexOf = dataList.indexOf(item)
        if (indexOf >= 0) {
            notifyItemChanged(indexOf)
        }
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        try {
            // For example, moving 0 to 2 in [a, b, c] gives [b, c, a]; an out-of-range index is
            // recorded and the list is left as it was.
            val toMove = dataList.removeAt(fromPosition)
            dataList.add(toPosition, toMove)
            notifyItemMoved(fromPosition, toPosition)
        } catch (e: Exception) {
            AppLogger.instance.recordException(e, TAG)
        }
    }

    open fun getItem(pos: Int): T? {
        try {
            // A negative position returns null; a position past the end throws inside the try, is
            // recorded and also returns null.
            if (pos >= 0) {
                return dataList[pos]
            }
        } catch (e: Exception) {
            AppLogger.instance.recordException(e, TAG)
        }
        return null
    }

    open fun getDataList(): List<T> {
        return this.dataList
    }

    open fun sortItems(){
        comparator?.let {
            Collections.sort(this.dataList, it)
        }
        notifyDataSetChanged()
    }
    fun setComparator(comparator: Comparator<T>) {
        this.comparator = comparator
    }

    open fun updateItem(data: T) {
        // The old entry is found through equals and then replaced with the new instance, so the
        // new data shows after notifyItemChanged.
        var index = dataList.indexOf(data);
        if(index>=0){
            dataList.set(index,data)
            notifyItemChanged(index)
        }
    }
}
