package a24me.veltaza.mvvm.view.activities

import H5.h_2

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.RemovedItemsAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils2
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

import databinding.ActivityRemovedItemsBinding
import app.sydabex.StickyHeaderDecoration

import b5.k_2

import d5.AndroidSchedulers

import java.text.DateFormat
import java.util.Date
import java.util.Locale

class RemovedItemsActivity : BaseActivity(), RemovedItemsInterface {

    lateinit var binding: ActivityRemovedItemsBinding
    val TAG: String = javaClass.simpleName
    val eventViewModel: EventViewModel by viewModels()

    val adapter: RemovedItemsAdapter = RemovedItemsAdapter(this)

    private fun updateEmptyState() {
        binding.emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        binding.clearAllButton.isEnabled = adapter.itemCount != 0
    }

    private fun setupRecyclerView() {
        // getDimensionPixelSize returns pixels, not dp, despite the variable name.
        val heightDp = resources.getDimensionPixelSize(R.dimen.taskheaderview_height_2)
        val decoration = StickyHeaderDecoration(
            heightDp, true,
            object : StickyHeaderDecoration.SectionCallback {

                override fun isSectionStart(position: Int): Boolean {
                    if (position < 0) return false
                    if (position == 0) return true

                    val item = adapter.getItem(position)
                    val prev = adapter.getItem(position - 1)

                    // A missing item on either side never starts a section, so only position 0 is
                    // guaranteed a header.
                    val sectionStart =
                        if (item != null && prev != null) {
                            !DateUtils2.isSameEpochDay(
                                item.sortCriteria?.toLong(),
                                prev.sortCriteria?.toLong()
                            )
                        } else false

                    AppLogger.logMessage(TAG, "section check $sectionStart")
                    return sectionStart
                }

                override fun getSectionTitle(position: Int): CharSequence {
                    val item = adapter.getItem(position)
                    return if (position >= 0 && item != null) {
                        // Someday is checked first, so a dateless item that also recurs is titled
                        // as dateless.
                        when {
                            item.isSomeday -> getString(R.string.dateless_tasks)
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
            // Replace the list before updating the empty state, since that check reads the
            // adapter's item count.
            adapter.replaceItemList(list)
            updateEmptyState()
        }

        h_2.c(binding.removedItemsRecycler, 0)
    }

    private fun setupToolbar() {
        binding.removedItemsToolbar.setNavigationOnClickListener { finish() }
    }

    override fun removeEvent(veltazaEvent: Event24Me) {
        AppLogger.logMessage(TAG, "removing $veltazaEvent")
        eventViewModel.deleteVeltazaEvent(veltazaEvent)
        updateEmptyState()
    }

    override fun restoreEvent(gro: Event24Me) {
        // Status "1" is the same value the restore menu action sets.
        eventViewModel.updateEventStatus(gro, this, gro.effectiveStartDate, "1")
        // Receivers must register for this exact action string.
        applicationContext.sendBroadcast(Intent("refreshTHis"))
        updateEmptyState()
    }

    fun clearAllClick(view: View) {
        val warning = getString(R.string.clear_all_removed_tasks)
        // The data list is copied before adapter.clear() so the deletions still see every item.
        ReminderDialogs.showDialog(
            this,
            warning,
            { _, _ -> deleteEvents(ArrayList(adapter.dataList)); adapter.clear();updateEmptyState() },
            getString(R.string.delete),
            getString(R.string.permanently),
            null,
            getString(R.string.button_cancel),
            null,
            ObservableBoolean(true),
            true
        )
    }

    override fun observeLabelCount(labelId: String): k_2<Int> {
        return userDataViewModel.getLabelCount(labelId)
    }

    override fun refreshToolbar(updateToolbar: Boolean) {
        val currentToolbar = if(adapter.isInEditMode) binding.editToolbar else binding.removedItemsToolbar
        if (updateToolbar) {
            setSupportActionBar(currentToolbar)
            invalidateOptionsMenu()
            // showNext cycles the switcher, so every call with true flips between the two
            // toolbars.
            binding.toolbarSwitcher.showNext()
        }
        // The listener is reset on each call because the active toolbar may have changed. In edit
        // mode, back leaves selection instead of finishing.
        currentToolbar.setNavigationOnClickListener{
            if (adapter.isInEditMode){
                adapter.deselectAll()
                refreshToolbar(true)
            }else
                finish()
        }
        if (adapter.isInEditMode) {
            // The title shows the selected count, or is blank when nothing is selected.
            supportActionBar?.v(if (adapter.selectedItems.isNotEmpty()) adapter.selectedItems.size.toString() + "" else "")
        } else
            supportActionBar?.v(getString(R.string.removed_items))
    }

    private fun deleteEvents(arrayList: java.util.ArrayList<Event24Me>) {
        for (provideItem in arrayList) {
            eventViewModel.markVeltazaEventDeleted(provideItem, false)
        }
        // The sound plays once after the loop, even for an empty list.
        eventViewModel.soundPlayer.play(R.raw.deleted)
        updateEmptyState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before the setup calls, because both read the lateinit
        // binding and would throw otherwise.
        binding = ActivityRemovedItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // invalidateOptionsMenu in refreshToolbar re-runs this to match the edit mode.
        if(adapter.isInEditMode){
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
                val uneditedDeleted = adapter.selectedItems
                // Mark the selected items as restored and pending sync
                val allSync = uneditedDeleted.map {
                    it.status = "1"
                    it.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
                    it
                }
                val relay = eventViewModel.syncItems(ArrayList<Event24Me>(uneditedDeleted))
                // If syncItems returns null, nothing runs and the selection stays. On failure the
                // error is only logged.
                relay
                    ?.S(AndroidSchedulers.mainThread())
                    ?.b0({
                        adapter.deselectAll()
                        eventViewModel.initRemoved()
                        refreshToolbar(true)
                    }, { t ->
                        AppLogger.logException(t, TAG)
                    })
            }
            // Copy the selection before removeItems and deselectAll change it.
            R.id.action_remove -> { deleteEvents(ArrayList(adapter.selectedItems))
                adapter.removeItems(adapter.selectedItems)
                adapter.deselectAll()
                refreshToolbar(true)
                }
        }
        return super.onOptionsItemSelected(item)
    }
}
