/*
 * Lists reminders, labels or notes of one Event24Me, optionally followed by a footer row whose
 * button triggers an add-style action. One adapter shows a single kind of item, chosen by
 * currentItemMode, which serves as the view type of every non-footer row and, for reminders, picks
 * the sort order. Row taps, delete taps, note menu choices and footer taps are all forwarded to
 * the DeletableItemAdapterInterface. The adapter itself only changes a note's status, and it
 * reports that change through PicSelectorListener. The footer is always the last position, so
 * counts, ids and view types all add one extra slot when showFooter is set.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.GeneralHolders.ItemFooter
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.showPopupMenu
import app.databinding.FooterBinding
import app.databinding.ItemRowBinding
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit

/**
 * Despite the inline comments, currentItemMode is the row view type, and textForFooter is shown
 * when the list has no items while textForAnotherFooter is shown once items exist. footerPicRes
 * goes to the footer holder, showFooter adds the trailing footer row, and withEditMode lets a tap
 * on the row content request deletion.
 */
class SimpleItemAdapter(
        private val deletableItemAdapterInterface: DeletableItemAdapterInterface,
        private val event24Me: Event24Me,
        private val currentItemMode: Int,  // footer show text
        private val textForFooter: String,  // footer text once other items are shown

        private val textForAnotherFooter: String,  // footer press icon
        private val footerPicRes: Int,  // need to show footer
        private val showFooter: Boolean, private val withEditMode: Boolean, private val picSelectorListener: PicSelectorListener? = null) : BaseRecyclerViewAdapter<SimpleItemAdapter.SimpleListItem?>() {
    /**
     * Stable id of the footer row, fixed for the adapter's lifetime.
     */
    private val lastId: Long

    init {
        setHasStableIds(true)
        // Reminders sort by the absolute value of minutes: largest first for all-day events,
        // smallest first otherwise. For minutes -60 and -1440, an all-day event lists 1440 first;
        // any other event lists 60 first.
        if (currentItemMode == REMINDER) {
            if (event24Me.isAllDay()) {
                setComparator(Comparator { m1, m2 -> compareReminderDesc(m1, m2) })
            } else {
                setComparator(Comparator { m1, m2 -> compareReminderAsc(m1, m2) })
            }
        }
        lastId = System.currentTimeMillis()
    }

    private fun compareReminderDesc(m1: SimpleListItem?, m2: SimpleListItem?): Int {
        // The cast assumes every item is an EventReminder, which holds only while the adapter is
        // in REMINDER mode.
        val o1: EventReminder = m1 as EventReminder
        val o2: EventReminder = m2 as EventReminder
        return Math.abs(o2.minutes).compareTo(Math.abs(o1.minutes))
    }

    private fun compareReminderAsc(m1: SimpleListItem?, m2: SimpleListItem?): Int {
        val o1: EventReminder = m1 as EventReminder
        val o2: EventReminder = m2 as EventReminder
        return Math.abs(o1.minutes).compareTo(Math.abs(o2.minutes))
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer.
        return super.getItemCount() + (if (showFooter) 1 else 0)
    }

    override fun getItemId(position: Int): Long {
        // The footer sits at the last position, and every other position maps directly to an item
        // in the base list.
        return if (showFooter && itemCount - 1 == position) {
            lastId
        } else {
            getItem(position)!!.id
        }
    } // item view type  footer and item view

    override fun getItemViewType(position: Int): Int {
        return if (showFooter && position == itemCount - 1) {
            FOOTER
        } else currentItemMode
    }

    // Configure the view here according to the view type
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val context: Context = holder.itemView.context
        if (holder is ItemFooter) {
            if (showFooter) {
                // With a footer row, an itemCount of 1 means the footer is the only row, so the
                // empty-list text is shown. Without a footer row, itemCount counts only items, so
                // 0 means empty.
                holder.binding.footerText.text = if (itemCount == 1) textForFooter else textForAnotherFooter
            } else {
                holder.binding.footerText.text = if (itemCount == 0) textForFooter else textForAnotherFooter
            }
            holder.binding.footerText.setTextColor(ContextCompat.getColor(context, R.color.hintColor))
        }
        if (holder is ItemHolder) {
            holder.binding.icon.setImageResource(getItem(position)!!.iconRes)
            if (getItemViewType(position) == REMINDER) {
                val reminder: EventReminder = getItem(position) as EventReminder
                var descText: String = DateUtils.formatReminderText(event24Me, reminder, context)
                // A nagging reminder gets a second coloured "repeat" line. nagSeconds is truncated
                // to whole minutes, so 300 gives 5 minutes and 90 gives 1.
                if (reminder.nagSeconds > 0) {
                    holder.binding.title.text = ViewUtils.appendColoredLine(holder.binding.root.context, descText, context.getString(R.string.repeat_text, DateUtils.formatReminderDuration(TimeUnit.SECONDS.toMinutes(reminder.nagSeconds.toLong()).toInt(), context)))
                } else {
                    holder.binding.title.text = descText
                }


            } else if (getItemViewType(position) == LABEL) {
                val label: Label = getItem(position) as Label
                holder.binding.title.text = getItem(position)!!.title
                // An empty color, or that exact four-value string, leaves the icon untinted.
                // Clearing the filter matters here because a recycled row may still carry an
                // earlier label's tint.
                if (TextUtils.isEmpty(label.color) || label.color.equals("{0.000, 0.000, 0.000, 0.000}")) {
                    holder.binding.icon.clearColorFilter()
                } else {
                    holder.binding.icon.setColorFilter(
                            CalendarUtils.getDisplayColor(DataConverterUtils.parseColor(label.color)),
                            PorterDuff.Mode.SRC_ATOP)
                }
            } else if (getItemViewType(position) == NOTE) {
                val note: Note = getItem(position) as Note
                CrashReporter.instance.logMessage(TAG, "onBindViewHolder: $note")
                // A note counts as having an attachment if it has either a file path or file
                // bytes.
                val hasAttachment: Boolean = AppUiUtils.isNonEmptyString(note.filePath)
                        || AppUiUtils.isNonEmptyString(note.fileBytes)
                var showAttachment: Int
                // Icons form a 2×2 choice. For example, a note with an attachment and a status
                // other than 1 (including null) gets the crossed attachment icon.
                if (hasAttachment) {
                    showAttachment = if (note.status == 1) R.drawable.ic_note_with_attachment else R.drawable.ic_note_with_attachment_crossed
                } else {
                    showAttachment = if (note.status == 1) R.drawable.ic_note else R.drawable.ic_note_crossed
                }
                holder.binding.icon.setImageResource(showAttachment)
                holder.binding.title.text = MetaDataUtils.getVisibleNote(note.title)
                // Status 1 removes the strike-through and any other status adds it; both branches
                // are needed because holders are reused. Notes with an attachment keep the primary
                // text colour, while the others use the accent colour for status 1 and the hint
                // colour otherwise.
                if (note.status == 1) {
                    holder.binding.title.setPaintFlags(holder.binding.title.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                    if (hasAttachment) {
                        holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary))
                    } else {
                        holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.accentColor))
                    }
                } else {
                    holder.binding.title.setPaintFlags(holder.binding.title.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                    if (hasAttachment) {
                        holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary))
                    } else {
                        holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.hintColor))
                    }
                }
                // Read-only events hide the note's controls.
                if (event24Me.isReadOnly()) {
                    holder.binding.actionButton.visibility = View.GONE
                    holder.binding.icon.visibility = View.GONE
                    holder.binding.stateToggle.visibility = View.GONE
                }
            }
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        var footer: ItemFooter
        // The footer holder is built up front. It is returned for FOOTER and also for any view
        // type not listed below.
        val binding: FooterBinding = FooterBinding.inflate(layoutInflater, parent, false)
        footer = ItemFooter(binding, footerPicRes)

        when (viewType) {
            FOOTER -> {
                footer.binding.footerButton.setOnClickListener { view->onFooterClick(this@SimpleItemAdapter, view) }

                return footer;
            }

            REMINDER, LABEL, NOTE -> {
                val binding: ItemRowBinding = ItemRowBinding.inflate(layoutInflater, parent, false)

                val itemHolder: ItemHolder = ItemHolder(binding)
                // Note rows use an arrow on the action button, which opens a menu instead of
                // selecting directly.
                if (viewType == NOTE) {
                    itemHolder.binding.actionButton.setImageResource(R.drawable.ic_next_arrow)
                }
                // These listeners are bound once per holder and read the current position when
                // clicked.
                itemHolder.binding.actionButton.setOnClickListener { view->onRowClick(this@SimpleItemAdapter,
                        itemHolder, viewType, view) }
                itemHolder.binding.stateToggle.setOnClickListener { view->toggleNoteState(this@SimpleItemAdapter,
                        itemHolder, view!!) }
                // Tapping the row content asks for deletion only in edit mode on an editable
                // event.
                if (withEditMode && !event24Me.isReadOnly()) {
                    itemHolder.binding.rowContent.setOnClickListener { view->onDeleteClick(this@SimpleItemAdapter,
                            itemHolder, view) }
                }

                return itemHolder
            }
        }
        return footer
    }

    private fun onRowClick(adapter: SimpleItemAdapter,
                           itemHolder: ItemHolder, viewType: Int, view: View) {
        val item: SimpleListItem? = adapter.getItem(itemHolder.bindingAdapterPosition)
        if (item != null) {
            // Notes open the note_selection popup; reminders and labels go straight to
            // onItemSelect.
            if (viewType == NOTE) {
                view.showPopupMenu(R.menu.note_selection) { menuItem->onMenuItemSelected(adapter, itemHolder, item, menuItem) }
            } else {
                adapter.deletableItemAdapterInterface.onItemSelect(item)
            }
        }
    }

    private fun onDeleteClick(adapter: SimpleItemAdapter,
                              itemHolder: ItemHolder, view: View) {
        adapter.deletableItemAdapterInterface.onItemDelete(adapter.getItem(itemHolder.bindingAdapterPosition))
    }

    private fun onMenuItemSelected(adapter: SimpleItemAdapter,
                                   itemHolder: ItemHolder, item: SimpleListItem, menuItem: MenuItem): Boolean {
        val id: Int = menuItem.itemId
        // "Change state" is forwarded as a selection; the status toggle itself is handled only by
        // stateToggle.
        if (id == R.id.change_state) {
            adapter.deletableItemAdapterInterface.onItemSelect(item)
        } else if (id == R.id.delete_note) {
            adapter.deletableItemAdapterInterface.onItemDelete(adapter.getItem(itemHolder.bindingAdapterPosition))
        }
        // Returning true marks every menu click as handled.
        return true
    }

    private fun toggleNoteState(adapter: SimpleItemAdapter,
                                itemHolder: ItemHolder, view: View) {
        adapter.updateNoteState(adapter, itemHolder)
    }

    private fun updateNoteState(adapter: SimpleItemAdapter,
                                itemHolder: ItemHolder) {
        val item: SimpleListItem? = adapter.getItem(itemHolder.bindingAdapterPosition)
        if (item is Note) {
            val note: Note = item
            val state = note.status
            // Status 1 becomes 2, and any other value, including null, becomes 1. Only that row is
            // rebound before the listener is told.
            note.status = if (state != null && state == 1) 2 else 1
            adapter.notifyItemChanged(itemHolder.bindingAdapterPosition)
            if (picSelectorListener != null) {
                picSelectorListener.onStateChanged()
            }
        }
    }

    private fun onFooterClick(adapter: SimpleItemAdapter,
                              view: View) {
        adapter.deletableItemAdapterInterface.onFooterAction()
    }

    /**
     * Receives every user action from the list. The adapter does not remove items itself.
     */
    interface DeletableItemAdapterInterface {
        fun onItemSelect(item: SimpleListItem)
        fun onItemDelete(item: SimpleListItem?)
        fun onFooterAction()
    }

    /**
     * id is the row's stable id, iconRes its default icon, and title the text shown for labels.
     */
    interface SimpleListItem {
        val id: Long
        val iconRes: Int
        val title: String
    }

    // view holder class
    inner class ItemHolder(val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Told after a note's status is flipped by its toggle.
     */
    interface PicSelectorListener {
        fun onStateChanged()
    }

    /**
     * View type values. FOOTER is 0 so it never collides with the item modes 1–3.
     */
    companion object {
        const val TAG: String = "SimpleAdapter"
        const val FOOTER: Int = 0
        const val REMINDER = 1
        const val LABEL = 2
        const val NOTE: Int = 3
    }
}
