/*
 * Shows the events the view model reports as removed, grouped under sticky day headers, and lets
 * the user restore or permanently delete them singly, by selection, or all at once. onCreate must
 * inflate the binding before setupToolbar and setupRecyclerView, because both read it. The adapter
 * calls back through RemovedItemsInterface. Its selection state decides which toolbar and which
 * options menu are shown, and refreshToolbar swaps between them. Most change paths end in
 * updateEmptyState, so the empty view and the clear-all button follow the adapter's item count.
 */
package a24me.veltaza.mvvm.view.activities

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.RemovedItemsAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.ActivityRemovedItemsBinding
import app.sydabex.StickyHeaderDecoration

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.DateFormat
import java.util.Date
import java.util.Locale

class RemovedItemsActivity : BaseActivity(), RemovedItemsInterface {

    lateinit var binding: ActivityRemovedItemsBinding
    val TAG: String = javaClass.simpleName
    val eventViewModel: EventViewModel by viewModels()

    /**
     * Built at field initialisation with this activity as its callback; it gets its rows only from
     * the removed-events observer.
     */
    val adapter: RemovedItemsAdapter = RemovedItemsAdapter(this)

    /**
     * An empty adapter shows the empty view and disables clear-all, so the confirmation dialog
     * cannot be opened with nothing to delete.
     */
    private fun updateEmptyState() {
        binding.emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        binding.clearAllButton.isEnabled = adapter.itemCount != 0
    }

    private fun setupRecyclerView() {
        // This is a pixel size despite the name, and the decoration uses it as the header height.
        val heightDp = resources.getDimensionPixelSize(R.dimen.taskheaderview_height_2)
        val decoration = StickyHeaderDecoration(
            heightDp, true,
            object : StickyHeaderDecoration.SectionCallback {

                // A header starts at position 0 and wherever an item's sortDate is on a different
                // epoch day from the previous item's. For example, items on Monday, Monday and
                // Tuesday give headers at positions 0 and 2. Negative positions, or a null item on
                // either side, give no header.
                override fun isSectionStart(position: Int): Boolean {
                    if (position < 0) return false
                    if (position == 0) return true

                    val item = adapter.getItem(position)
                    val prev = adapter.getItem(position - 1)

                    val sectionStart =
                        if (item != null && prev != null) {
                            !DateUtils.isSameEpochDay(
                                item.sortDate?.toLong(),
                                prev.sortDate?.toLong()
                            )
                        } else false

                    AppLogger.logMessage(TAG, "section check $sectionStart")
                    return sectionStart
                }

                // Someday items get the dateless title and recurring items the recurring title.
                // Other items get a long locale date of effectiveStartDate, or of the current time
                // when that is null. Grouping uses sortDate, but this title uses
                // effectiveStartDate.
                override fun getSectionTitle(position: Int): CharSequence {
                    val item = adapter.getItem(position)
                    return if (position >= 0 && item != null) {
                        when {
                            item.isSomeday() -> getString(R.string.dateless_tasks)
                            item.recurrence != null -> getString(R.string.recurring_tasks)
                            else -> DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                                .format(Date(item.effectiveStartDate?.toLong() ?: System.currentTimeMillis()))
                        }
                    } else ""
                }
            }
            , R.layout.item_removed_header
        )

        binding.removedItemsRecycler.apply {
            itemAnimator  = null
            layoutManager = LinearLayoutManager(this@RemovedItemsActivity)
            adapter       = this@RemovedItemsActivity.adapter
            addItemDecoration(decoration)
        }

        // Observe the removed events (LiveData)
        eventViewModel.getRemovedEvents().observe(this) { list: List<Event24Me> ->
            AppLogger.logMessage(TAG, "removed ${list.size}")
            // Each emission replaces the whole list, then recomputes the empty state from the new
            // count.
            adapter.replaceItemList(list)
            updateEmptyState()
        }

        OverScrollDecoratorHelper.setUpOverScroll(binding.removedItemsRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    private fun setupToolbar() {
        binding.removedItemsToolbar.setNavigationOnClickListener { finish() }
    }

    override fun removeEvent(veltazaEvent: Event24Me) {
        AppLogger.logMessage(TAG, "removing $veltazaEvent")
        // The adapter is not changed here, so the row stays until the list is replaced.
        eventViewModel.deleteVeltazaEvent(veltazaEvent)
        updateEmptyState()
    }

    override fun restoreEvent(event: Event24Me) {
        // Status "1" is the same value the restore menu action writes. The broadcast action string
        // is sent app-wide for any receiver registered for it.
        eventViewModel.changeTaskStatus(event, this, event.effectiveStartDate, "1")
        applicationContext.sendBroadcast(Intent("refreshTHis"))
        updateEmptyState()
    }

    fun clearAllClick(view: View) {
        val warning = getString(R.string.clear_all_removed_tasks)
        ReminderDialogs.showApprovalDialog(
            this,
            warning,
            { _, _ -> deleteEvents(ArrayList(adapter.getDataList())); adapter.clear();updateEmptyState() },
            getString(R.string.delete),
            getString(R.string.permanently),
            null,
            getString(R.string.button_cancel),
            null,
            ObservableBoolean(true),
            true
        )
    }

    override fun observeLabelColor(labelId: String): Observable<Int> {
        return userDataViewModel.getLabelColor(labelId)
    }

    override fun refreshToolbar(updateToolbar: Boolean) {
        // The edit toolbar is used while anything is selected. With updateToolbar true, it becomes
        // the action bar and the menu is rebuilt, so onCreateOptionsMenu picks the matching menu.
        // The switcher advances one view, so callers pass true only when the selection state has
        // flipped.
        val currentToolbar = if(adapter.hasSelection()) binding.editToolbar else binding.removedItemsToolbar
        if (updateToolbar) {
            setSupportActionBar(currentToolbar)
            invalidateOptionsMenu()
            binding.toolbarSwitcher.showNext()
        }
        // Back first clears a selection and flips the toolbar back; only with no selection does it
        // close the screen.
        currentToolbar.setNavigationOnClickListener{
            if (adapter.hasSelection()){
                adapter.deselectAll()
                refreshToolbar(true)
            }else
                finish()
        }
        if (adapter.hasSelection()) {
            // The title is the selected count, so three selected items give "3".
            supportActionBar?.setTitle(if (adapter.getSelectedItems()!!.isNotEmpty()) adapter.getSelectedItems()!!.size.toString() + "" else "")
        } else
            supportActionBar?.setTitle(getString(R.string.removed_items))
    }

    private fun deleteEvents(arrayList: java.util.ArrayList<Event24Me>) {
        for (provideItem in arrayList) {
            // Each item is marked deleted with false as the second argument. The sound plays once
            // for the whole batch, not once per item.
            eventViewModel.markVeltazaEventDeleted(provideItem, false)
        }
        eventViewModel.getMediaPlayerManager().play(R.raw.deleted)
        updateEmptyState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemovedItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // The menu matches the toolbar that refreshToolbar chose, because invalidateOptionsMenu
        // re-runs this method.
        if(adapter.hasSelection()){
            menuInflater.inflate(R.menu.selected_options, menu)
         }else{
            menuInflater.inflate(R.menu.removed_options, menu)
        }
        return true
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_restore -> {
                // Selected items are changed in place to status "1" and NEED_TO_SYNC. The map
                // returns the same objects, so the list that is saved already carries the changes.
                val uneditedDeleted = adapter.getSelectedItems()!!
                // Mark the selected items as restored and pending sync
                val allSync = uneditedDeleted.map {
                    it.status = "1"
                    it.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
                    it
                }
                val relay = eventViewModel.updateAllEvents(ArrayList<Event24Me>(uneditedDeleted))
                // On success, the selection is cleared, the removed list is reloaded through
                // initRemoved and the toolbar flips back. Errors are only logged. A null result
                // skips all of this, leaving the in-memory changes.
                relay
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        adapter.deselectAll()
                        eventViewModel.initRemoved()
                        refreshToolbar(true)
                    }, { t ->
                        AppLogger.logException(t, TAG)
                    })
            }
            // The selection is copied for deleteEvents, and the rows leave the adapter directly
            // before the selection is cleared.
            R.id.action_remove -> { deleteEvents(ArrayList(adapter.getSelectedItems()!!))
                adapter.removeItems(adapter.getSelectedItems()!!)
                adapter.deselectAll()
                refreshToolbar(true)
                }
        }
        return super.onOptionsItemSelected(item)
    }
}
