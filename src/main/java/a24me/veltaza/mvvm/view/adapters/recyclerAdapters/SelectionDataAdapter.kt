/*
 * Shows a filterable single-choice list of SearchableDataModel rows, each with a check mark for
 * the checked item. The base adapter's dataList holds every item, and searchableList holds the
 * rows actually shown; filter rebuilds searchableList from dataList, and all position-based
 * lookups read searchableList. A row click reports the item to the SearchResultsView, then moves
 * the selection to that item across the whole dataList and redraws the list. The same
 * SearchResultsView supplies the row icon when holders are created.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.ReminderSoundModel
import a24me.veltaza.mvvm.model.SearchableDataModel
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SelectionItemBinding
import navigation.SearchResultsView
import java.util.Locale

class SelectionDataAdapter(private val selectionInterface: SearchResultsView) : BaseRecyclerViewAdapter<SearchableDataModel>() {
    /**
     * Rows currently shown. replaceItemList and filter refill it, and getItemCount and
     * getSearchableAt index into it rather than into dataList.
     */
    private val searchableList: ArrayList<SearchableDataModel> = ArrayList()
    /**
     * The visible list is replaced with the items as well as handed to the base list, so they show
     * before any filter is applied.
     */
    override fun replaceItemList(items: List<SearchableDataModel>) {
        searchableList.clear()
        searchableList.addAll(items)
        super.replaceItemList(items)
    }

    override fun getItemCount(): Int {
        return searchableList.size
    }

    /**
     * Ids are the positions themselves, so after a filter change the same id can belong to a
     * different item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectionHolder) {
            holder.binding!!.model = getSearchableAt(position)
            holder.binding!!.checkIcon
                    .setVisibility(if (getSearchableAt(position)!!.isChecked()) View.VISIBLE else View.GONE)
            // Only reminder-sound rows get a subtitle, taken from the sound's file name.
            if (getSearchableAt(position) is ReminderSoundModel) {
                val reminderSoundModel = getSearchableAt(position) as ReminderSoundModel
                holder.binding!!.subtitle.setText(reminderSoundModel.fileName)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: SelectionItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.selection_item, parent, false)
        val selectionHolder: SelectionHolder = SelectionHolder(binding)
        // The listener is attached once per holder and reads the holder's position only when
        // clicked, so it stays right after the holder is rebound to another row.
        selectionHolder.itemView.setOnClickListener { view -> handleItemClick(selectionHolder, this@SelectionDataAdapter, view) }
        // The value of getResultCount is used as an image resource id. With -1 there is no icon,
        // and the width is set to 0 so the icon takes no room in the row.
        if (selectionInterface.getResultCount() != -1) {
            selectionHolder.binding!!.icon.setImageResource(selectionInterface.getResultCount())
        } else {
            selectionHolder.binding!!.icon.setImageDrawable(null)
            selectionHolder.binding!!.icon.layoutParams.width = 0
        }
        return selectionHolder
    }

    fun filter(filterText: String) {
        searchableList.clear()
        // An empty filter shows the full list again.
        if (filterText.length == 0) {
            searchableList.addAll(dataList)
        } else {
            // Matching is a case-insensitive substring test on the key, then on offsetText. With
            // filter "Ab", an item keyed "TAB" is kept, and so is one with an empty key whose
            // offsetText contains "ab".
            val text: String = filterText.lowercase(Locale.ROOT)
            for (searchableDataModel in dataList) {
                var add: Boolean = false
                val key: String? = searchableDataModel.key
                if (!TextUtils.isEmpty(key)) {
                    if (key?.lowercase(Locale.ROOT)?.contains(text) == true) {
                        add = true
                    }
                }
                if (!add) {
                    // if key not matching, search its offset text.
                    val offsetText: String? = searchableDataModel.offsetText
                    if (!TextUtils.isEmpty(offsetText)) {
                        if (offsetText?.lowercase(Locale.ROOT)?.contains(text) == true) {
                            add = true
                        }
                    }
                }
                if (add) {
                    searchableList.add(searchableDataModel)
                }
            }
        }
        // Full redraw, because any number of rows may have been added or removed.
        notifyDataSetChanged()
    }

    fun getSearchableAt(pos: Int): SearchableDataModel? {
        return searchableList.get(pos)
    }

    /**
     * Single selection: notify the listener, uncheck every item, then check the clicked
     * one. A negative position means the holder is no longer bound, so the click is ignored.
     */
    private fun handleItemClick(selectionHolder: SelectionHolder?, adapter: SelectionDataAdapter, view: View?) {
        if (selectionHolder!!.bindingAdapterPosition >= 0) {
            val searchableModel: SearchableDataModel? = adapter.getSearchableAt(selectionHolder.bindingAdapterPosition)
            // The listener hears of the item before the checked states change.
            searchableModel?.let { adapter.selectionInterface.onResultSelected(it) }
            // Every item is unchecked, including those hidden by the filter.
            for (searchableDataModel in adapter.dataList) {
                searchableDataModel.setSelected(false)
            }
            // The visible list is unchanged since the lookup above, so this selects the same item
            // that was reported.
            adapter.getSearchableAt(selectionHolder.bindingAdapterPosition)?.setSelected(true)
            // Full refresh, because the previously checked row may be anywhere in the list.
            adapter.notifyDataSetChanged()
        }
    }

    inner class SelectionHolder(var binding: SelectionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
