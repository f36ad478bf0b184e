/*
 * Lists removed Event24Me items with struck-through names and supports multi-select: a tap on a
 * row's overlay restores the item, and its action view removes it for good. Click handlers read
 * the item at the holder's bindingAdapterPosition, drop it from dataList and then pass it to
 * RemovedItemsInterface. Selection is held in two places that toggleSelection keeps in step: the
 * localId list and each item's isSelected flag, which hasSelection, getSelectedItems and bind
 * read. A long press starts a selection; once any item is selected, a plain tap on a row toggles
 * it too.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.RemovedItemsInterface
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppUiUtils
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.databinding.ItemRemovedBinding

class RemovedItemsAdapter(private val removedItemsInterface: RemovedItemsInterface) :
    BaseRecyclerViewAdapter<Event24Me>() {

    private val TAG = javaClass.simpleName
    /**
     * Local ids of the selected items; its size before and after a toggle decides what is passed
     * to refreshToolbar.
     */
    private val selected = mutableListOf<Long>()

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from localId, so they follow the item rather than its position; a null
        // item yields 0.
        return getItem(position)?.localId ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RemovedItemViewHolder) {
            holder.bind(getItem(position), removedItemsInterface)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ItemRemovedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Listeners are set once per holder and look up the item when clicked, so they stay
        // correct after the holder is recycled.
        return RemovedItemViewHolder(itemBinding).also { holder ->
            holder.containerView.selectOverlay.setOnClickListener(
                DebouncedClickListener { view ->
                    handleItemClick(holder, view)
                }
            )

            holder.containerView.actionView.setOnClickListener(
                DebouncedClickListener { view ->
                    handleActionClick(holder, view)
                }
            )

            holder.containerView.root.setOnClickListener { view ->
                onSelectionClick(holder, view)
            }

            holder.containerView.root.setOnLongClickListener { view ->
                onSelectionLongClick(holder, view)
            }
        }
    }

    private fun handleItemClick(holder: RemovedItemViewHolder, view: View) {
        // The item is read before removal because removeAt shifts every later item down one place.
        val item = getItem(holder.bindingAdapterPosition)
        removeItem(holder.bindingAdapterPosition)
        item?.let { removedItemsInterface.restoreEvent(it) }
    }

    private fun handleActionClick(holder: RemovedItemViewHolder, view: View) {
        val item = getItem(holder.bindingAdapterPosition)
        removeItem(holder.bindingAdapterPosition)
        item?.let { removedItemsInterface.removeEvent(it) }
    }

    private fun onSelectionClick(holder: RemovedItemViewHolder, view: View) {
        if (hasSelection()) {
            // A plain tap only toggles while a selection exists; otherwise it does nothing, and a
            // long press is needed to start one.
            toggleSelection(holder.bindingAdapterPosition)
        }
    }

    private fun onSelectionLongClick(holder: RemovedItemViewHolder, view: View): Boolean {
        getItem(holder.bindingAdapterPosition)?.let { toggleSelection(holder.bindingAdapterPosition) }
        return true
    }

    private fun removeItem(adapterPosition: Int) {
        dataList.removeAt(adapterPosition)
        notifyDataSetChanged()
    }

    fun hasSelection(): Boolean {
        return dataList.any { it.isSelected }
    }

    fun getSelectedItems(): List<Event24Me>? {
        val items: MutableList<Event24Me> = mutableListOf()
        for (item in dataList) {
            if (item.isSelected) items.add(item)
        }
        return items
    }

    private fun toggleSelection(adapterPosition: Int) {
        // Size is captured before the toggle: going from 0 to 1 or from 1 to 0 passes true to
        // refreshToolbar, while going from 1 to 2 or from 2 to 1 passes false.
        val size = selected.size
        getItem(adapterPosition)?.let {
            if (selected.contains(it.localId)) selected.remove(it.localId)
            else selected.add(it.localId)

            it.isSelected = !getItem(adapterPosition)!!.isSelected

            notifyItemChanged(adapterPosition)
        }

        // Reports when the selection starts or becomes empty
        removedItemsInterface.refreshToolbar(size == 0 && selected.size > 0 || selected.size == 0)
    }

    fun deselectAll() {
        selected.clear()
        // Clears the id list and every flag, so both selection records stay in step.
        dataList.map { it.isSelected = false }
        notifyItemRangeChanged(0, itemCount)
    }

    class RemovedItemViewHolder(val containerView: ItemRemovedBinding) :
        RecyclerView.ViewHolder(containerView.root) {

        val TAG = javaClass.simpleName

        private var labelDisposable: Disposable? = null

        @SuppressLint("CheckResult")
        fun bind(item: Event24Me?, removedItemsInterface: RemovedItemsInterface) {
            // A recycled holder may still hold a label subscription for its previous item;
            // disposing it stops a late color from landing on this row.
            labelDisposable?.dispose()
            labelDisposable = null
            // The color starts transparent and changes only when the last label's color arrives.
            containerView.colorView.setBackgroundColor(Color.TRANSPARENT)
            item?.let {
                containerView.nameView.paintFlags =
                    containerView.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                containerView.nameView.text = it.text

                containerView.root.setBackgroundResource(if (it.isSelected) R.drawable.manual_setup_back_1 else R.drawable.manual_setup_back)
                // When an item is selected its overlay is invisible and receives no touches, so a
                // tap reaches the root and toggles selection instead of restoring the item.
                containerView.selectOverlay.visibility =
                    if (it.isSelected) View.INVISIBLE else View.VISIBLE

                if (!it.getLabels().isNullOrEmpty() && AppUiUtils.isNonEmptyString(it.getLabels()!!.last().labelText)) {
                    // Only the last label's text drives the color; results are applied on the main
                    // thread, and errors are logged rather than shown.
                    labelDisposable = removedItemsInterface.observeLabelColor(it.getLabels()!!.last().labelText!!)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ color ->
                            containerView.colorView.setBackgroundColor(color)
                        }) { throwable ->
                            AppLogger.instance.recordException(throwable, TAG)
                        }
                }
            }
        }

    }
}
