/*
 * Feeds a RecyclerView with a list of groups framed by a filter-chip header at position 0 and an
 * invisible footer at the last position, so every data index is the adapter position minus one.
 * Rows show a group's photo, last-change time and a last-update line parsed from JSON. A click
 * opens, joins or syncs a group, or toggles it once a selection has begun. Selection is held in
 * two places that the adapter keeps in step: the selected id list seeded from initialSelection,
 * and each Group's isSelected flag, which replaceItemList and filterItems reapply to new data.
 * Text search runs through getFilter, and a chip change resets selection, clears the list and asks
 * GroupsViewModel for the new filter.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import app.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.GroupMessage
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.checkInternetOrShowDialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GroupsHeaderBinding
import app.databinding.ItemListGroupBinding
import app.view.setBackgroundTint
import com.google.gson.Gson
import java.util.Date
import java.util.Locale
import navigation.GroupSelectionListener
import navigation.SearchResultListener
import org.joda.time.DateTime
import org.joda.time.LocalDate
import minolix.loadImage
import retrofit2.HttpException

class GroupsAdapter(
    private val groupSelectionInterface: GroupSelectionListener,
    private val groupsViewModel: GroupsViewModel,
    private val activity: android.app.Activity,
    private val mode: String,
    /** When false, long-press does not enter selection mode. */
    private val longClickEnabled: Boolean = true,
    private val initialSelection: List<String?> = ArrayList(),
    private val withHeader: Boolean = false
) : BaseRecyclerViewAdapter<Group?>() {

    /**
     * Records whether the first group picked in a selection session was archived; it is set on the
     * first added id and returns to NONE only when the selected list becomes empty.
     */
    enum class FirstSelection {
        NONE,
        ARCHIVED,
        NON_ARCHIVED
    }

    private val logTag: String = GroupsAdapter::class.java.name
    /**
     * Ids of currently selected groups, starting as a copy of initialSelection. The JvmName keeps
     * this property's getter from clashing on the JVM with the explicit getSelected() below;
     * firstSelected does the same for getFirstSelected().
     */
    @get:JvmName("selectedList") val selected: MutableList<String?> = ArrayList()
    @get:JvmName("firstSelectedValue") var firstSelected: FirstSelection = FirstSelection.NONE
        private set
    private var searchableInterface: SearchResultListener? = null
    /**
     * Set by setClickActionType, with null falling back to 2. A value of 1 turns on limited
     * selection: every tap toggles, leftSelection caps additions, and the time and trailing views
     * are hidden.
     */
    private var clickActionType = 2
    /**
     * Remaining selections allowed when clickActionType is 1: adding an id decrements it and
     * removing one increments it.
     */
    private var leftSelection = 0
    private var changed = false
    private var ITEM_HEADER = 0
    private val ITEM_GROUP = 1

    /**
     * Stable ids must be turned on before the adapter is attached to a RecyclerView; seeding
     * selected from initialSelection makes hasSelectionChanged start out false.
     */
    init {
        setHasStableIds(true)
        selected.addAll(initialSelection)
    }

    inner class GroupsHeaderViewHolder(private val headerGroups: GroupsHeaderBinding) : RecyclerView.ViewHolder(headerGroups.root) {
        private var currentChipId: Int? = null

        /**
         * Maps the filter read through getSpInteractor() to its chip, falling back to the
         * all-groups chip for any other value, including null.
         */
        @get:IdRes
        private val filterChipId: Int
            get() {
                val filter = groupsViewModel.getSpInteractor().groupFilter

                @IdRes var id = R.id.chip_all_groups
                when (filter) {
                    "ARCHIVED" -> id = R.id.chip_archived
                    "NEXT_EVENT" -> id = R.id.chip_next_event
                    "UNREAD" -> id = R.id.chip_unread
                    else -> {
                    }
                }

                return id
            }

        /**
         * Checks the chip for the stored filter before the listener is attached, so this initial
         * check does not reset selection or reload data.
         */
        private fun setupChips() {
            currentChipId = filterChipId
            headerGroups.filterChips.check(filterChipId)

            headerGroups.filterChips.setOnCheckedChangeListener { group, checkedId ->
                val checkedIds = if (checkedId == View.NO_ID) emptyList() else listOf(checkedId)
                if (checkedIds.isNotEmpty()) {
                    val id = checkedIds[0]

                    // Re-checking the chip already in effect, as the else branch does, re-enters
                    // this listener; returning here keeps that from resetting selection or
                    // clearing data.
                    if (currentChipId == id) return@setOnCheckedChangeListener
                    currentChipId = id

                    // Selection is reset and the shown list cleared before the new filter is
                    // requested, so rows from the old filter and their selection do not carry over
                    // into the new list.
                    resetSelection()
                    this@GroupsAdapter.clear()

                    when (id) {
                        R.id.chip_all_groups -> groupsViewModel.setGroupsFilter(
                            GroupsViewModel.GROUP_FILTER.ALL
                        )

                        R.id.chip_archived -> groupsViewModel.setGroupsFilter(
                            GroupsViewModel.GROUP_FILTER.ARCHIVED
                        )

                        R.id.chip_unread -> groupsViewModel.setGroupsFilter(
                            GroupsViewModel.GROUP_FILTER.UNREAD
                        )

                        R.id.chip_next_event -> groupsViewModel.setGroupsFilter(
                            GroupsViewModel.GROUP_FILTER.NEXT_EVENT
                        )

                        else -> groupsViewModel.setGroupsFilter(GroupsViewModel.GROUP_FILTER.ALL)
                    }
                } else {
                    group.check(filterChipId)
                }
            }
        }

        /**
         * Without a header the row still takes position 0 but is hidden with GONE.
         */
        fun bind() {
            if (hasHeader()) {
                setupChips()
            } else {
                headerGroups.root.visibility = View.GONE
            }
        }
    }

    inner class GroupViewHolder(val itemListGroupBinding: ItemListGroupBinding) : RecyclerView.ViewHolder(
        itemListGroupBinding.root
    ) {

        /**
         * Compares calendar dates rather than instants, so any time on today's date counts.
         */
        fun isToday(timeStamp: DateTime): Boolean {
            return LocalDate.now().compareTo(LocalDate(timeStamp)) == 0
        }

        /**
         * Mode "3" shows the archive and membership indicators from the group's flags; other modes
         * hide the membership indicator and leave the archive indicator untouched.
         */
        private fun applyModeVisibility(group: Group, mode: String) {
            val managerMode = mode == "3"
            if (managerMode) {
                itemListGroupBinding.archiveIndicator.visibility = if (group.archived) View.VISIBLE else View.GONE
                itemListGroupBinding.memberIndicator.visibility = if (group.partOfGroup) View.VISIBLE else View.GONE
            } else {
                itemListGroupBinding.memberIndicator.visibility = View.GONE
            }
        }

        /**
         * Fills the four last-update text views from lastUpdateMessage parsed as a GroupMessage
         * JSON object. A parse failure, or a null result, selects the fallback branch: blocked
         * groups show the raw message text, and other groups show a tap hint chosen by isSelected,
         * colored by lastUpdateMessageColor or else purple_500.
         */
        private fun bindTitle(
            itemListGroupBinding: ItemListGroupBinding,
            group: Group
        ) {
            val context = itemListGroupBinding.root.context

            AppUiUtils.isBlankOrNullString(group.lastUpdateMessage)
            val groupMessage = try {
                val data: GroupMessage? = Gson().fromJson(group.lastUpdateMessage, GroupMessage::class.java)
                data
            } catch (e: Exception) {
                null
            }
            if (groupMessage != null) {
                // Each text view is shown only when its field is non-empty. A message carrying
                // only whatChanged and time collapses the other two lines.
                itemListGroupBinding.whatChangedText.visibility =
                    if (AppUiUtils.isNonEmptyString(groupMessage.whatChanged)) View.VISIBLE else View.GONE
                itemListGroupBinding.subtitleText.visibility =
                    if (AppUiUtils.isNonEmptyString(groupMessage.subtitle)) View.VISIBLE else View.GONE
                itemListGroupBinding.timeText.visibility =
                    if (AppUiUtils.isNonEmptyString(groupMessage.time)) View.VISIBLE else View.GONE
                itemListGroupBinding.whoChangedText.visibility =
                    if (AppUiUtils.isNonEmptyString(groupMessage.whoChanged)) View.VISIBLE else View.GONE

                itemListGroupBinding.whatChangedText.setText(groupMessage.whatChanged)
                itemListGroupBinding.subtitleText.setText(groupMessage.subtitle)
                itemListGroupBinding.timeText.setText(groupMessage.time)
                itemListGroupBinding.whoChangedText.setText(groupMessage.whoChanged)

                // Sync state 3 replaces the parsed what-changed text with the uploading label.
                if (group.syncState == 3) {
                    itemListGroupBinding.whatChangedText.text = itemListGroupBinding.root.context.getString(
                        R.string.uploading_events
                    )
                }


                // In a right-to-left layout each line is prefixed with U+200E, the left-to-right
                // mark, which sets a left-to-right starting direction for the text. This runs
                // after the sync-state override, so the uploading label gets the prefix too.
                if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    itemListGroupBinding.whatChangedText.text = "\u200E" + itemListGroupBinding.whatChangedText.text
                    itemListGroupBinding.subtitleText.text = "\u200E" + itemListGroupBinding.subtitleText.text
                    itemListGroupBinding.timeText.text = "\u200E" + itemListGroupBinding.timeText.text
                    itemListGroupBinding.whoChangedText.text = "\u200E" + itemListGroupBinding.whoChangedText.text
                }

            } else {
                if (group.isBlocked) {
                    itemListGroupBinding.whatChangedText.text = group.lastUpdateMessage
                } else {
                    itemListGroupBinding.whatChangedText.text =
                        context.getString(if (group.isSelected) R.string.tap_to_select_more else R.string.tap_to_add)
                }
                if (group.lastUpdateMessageColor != null) {
                    itemListGroupBinding.whatChangedText.setTextColor(group.lastUpdateMessageColor!!)
                } else {
                    itemListGroupBinding.whatChangedText.setTextColor(ContextCompat.getColor(context, R.color.purple_500))
                }
            }
        }

        private fun isYesterday(aDate: DateTime): Boolean {
            return LocalDate.now().minusDays(1).compareTo(LocalDate(aDate)) == 0
        }

        /**
         * Binds one group row. The date line shows the clock time for a change made today, the
         * yesterday label for one made yesterday, and a short month-day date otherwise. Mode "3"
         * instead hides older dates with INVISIBLE, so the row keeps its layout; a change from two
         * days ago reads as a month and day in mode "1" and as an empty slot in mode "3".
         */
        fun bind(group: Group, clickActionType: Int, mode: String) {
            val context = itemListGroupBinding.root.context
            itemListGroupBinding.root.contentDescription = group.name
            itemListGroupBinding.group = group
            // Alpha is reset to 0 first, so a selected row fades its overlay in over 300 ms on
            // every bind.
            itemListGroupBinding.selectionOverlay.alpha = 0f
            itemListGroupBinding.groupPhoto.loadImage(group.displayPhoto, group.getPrivacyIcon())

            // Tints the photo with groupColor parsed as an Android color string, or leaves it
            // transparent when the color is empty or null.
            itemListGroupBinding.groupPhoto.setBackgroundTint(if (AppUiUtils.isNonEmptyString(group.groupColor))
                Color.parseColor(group.groupColor) else Color.TRANSPARENT)

            val toolbar = itemListGroupBinding.toolbar
            toolbar.title = group.name

            // While the group uploads, a progress bar shows and the item container is disabled;
            // both are restored in the other branch because holders are reused.
            if (group.syncState == AppConfig.SyncState.UPLOADING.ordinal) {
                itemListGroupBinding.uploadingProgress.visibility = View.VISIBLE
                itemListGroupBinding.itemContainer.isEnabled = false
            } else {
                itemListGroupBinding.uploadingProgress.visibility = View.GONE
                itemListGroupBinding.itemContainer.isEnabled = true
            }

            val lastChange = DateTime(group.lastChange)

            itemListGroupBinding.lastChangeTime.visibility = View.VISIBLE
            if (isToday(lastChange)) {
                itemListGroupBinding.lastChangeTime.text =
                        DateUtils.getTimeFormat(context).format(Date(lastChange.millis))
            } else if (isYesterday(lastChange)) {
                itemListGroupBinding.lastChangeTime.setText(R.string.yesterday)
            } else {
                if (mode == "3") {
                    itemListGroupBinding.lastChangeTime.visibility = View.INVISIBLE
                } else {
                        itemListGroupBinding.lastChangeTime.text =
                            DateUtils.getMonthDayShortFormat()!!.format(Date(lastChange.millis))
                }
            }

            bindTitle(itemListGroupBinding, group)

            if (group.isSelected && itemListGroupBinding.selectionOverlay.alpha != 1.0f) {
                itemListGroupBinding.selectionOverlay.animate().alpha(1.0f).setDuration(300).start()
            } else if (!group.isSelected && itemListGroupBinding.selectionOverlay.alpha != 0.0f) {
                itemListGroupBinding.selectionOverlay.animate().alpha(0.0f).setDuration(200).start()
            }

            itemListGroupBinding.invisibleIndicator.visibility = if (group.isInvisible) View.VISIBLE else View.GONE
            itemListGroupBinding.mutedIndicator.visibility = if (group.isMuted) View.VISIBLE else View.GONE
            // Marks the group whose id matches the visibleGroup value read through
            // getSpInteractor().
            itemListGroupBinding.currentGroupIndicator.visibility = if (groupsViewModel.getSpInteractor().visibleGroup == group.id) View.VISIBLE else View.GONE

            // Limited selection hides the time and trailing views.
            if (clickActionType == 1) {
                itemListGroupBinding.lastChangeTime.visibility = View.GONE
                itemListGroupBinding.trailingView.visibility = View.GONE
            }
            // Blocked groups get a half-transparent photo and the blocked title color.
            if (group.isBlocked) {
                itemListGroupBinding.groupPhoto.alpha = 0.5f
                toolbar.titleText.setTextColor(
                    ContextCompat.getColor(context, R.color.groups_list_blocked_text)
                )
            } else {
                itemListGroupBinding.groupPhoto.alpha = 1f
                toolbar.titleText.setTextColor(
                    ContextCompat.getColor(context, R.color.groups_list_title)
                )
            }
            applyModeVisibility(group, mode)
        }
    }

    /**
     * Toggles the group at data index position, updating both the id list and the item's
     * isSelected flag. When clickActionType is 1, additions stop at the leftSelection quota. For
     * example, with leftSelection set to 2, selecting A and B leaves 0, a third tap only shows the
     * limit toast, and deselecting A frees a slot again. Groups without an id are left alone, but
     * the firstSelected reset and the toolbar update still run.
     */
    private fun toggleSelection(position: Int) {
        val group = getItem(position)
        val groupId = group?.id
        if (group != null && groupId != null && groupId.isNotEmpty()) {
            if (selected.contains(groupId)) {
                selected.remove(groupId)
                leftSelection++
            } else {
                if (clickActionType == 1 && leftSelection == 0) {
                    Toast.makeText(
                        activity,
                        R.string.selection_limit,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                } else {
                    selected.add(groupId)
                    leftSelection--
                }
            }
            group.isSelected = !getItem(position)!!.isSelected

            // Only the first selection of a session sets firstSelected, taken from that group's
            // archived flag.
            if (firstSelected == FirstSelection.NONE) {
                firstSelected = if (getItem(position)?.archived!!) FirstSelection.ARCHIVED
                else FirstSelection.NON_ARCHIVED
            }

            // The row is redrawn at position + 1 to skip the header, and the redraw is posted to
            // the main looper so it runs after the current click handling returns.
            Handler(Looper.getMainLooper()).postDelayed({
                notifyItemChanged(position + 1)
            }, 1)
        }

        if (selected.size == 0) {
            firstSelected = FirstSelection.NONE
        }
        // The edit toolbar shows whenever selected differs from initialSelection as lists, so
        // order counts: starting from [A, B], deselecting and reselecting A gives [B, A], which
        // still shows it.
        groupSelectionInterface.setEditToolbarVisible(initialSelection != selected)
    }

    /**
     * Clears only the isSelected flag on each loaded group and redraws all rows; the selected id
     * list and firstSelected keep their values.
     */
    fun deselectAll() {
        for (g in dataList) {
            g?.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun getFirstSelected(): FirstSelection {
        return firstSelected
    }

    /**
     * Built from the isSelected flags of the loaded list rather than from the id list.
     */
    val selectedGroups: List<Group>
        get() = dataList.filter { it?.isSelected ?: false }.map { it!! }

    fun hasHeader(): Boolean {
        return withHeader
    }

    /**
     * True once selected no longer equals initialSelection; the click handler treats this as being
     * in selection mode.
     */
    fun hasSelectionChanged(): Boolean {
        return initialSelection != selected
    }

    fun getSelected(): MutableList<String?> = selected

    fun setLeftSelection(leftSelection: Int) {
        this.leftSelection = leftSelection
    }

    fun setClickActionType(requestActionCode: Int?) {
        clickActionType = requestActionCode ?: 2
    }

    fun setSearchableInterface(searchableInterface: SearchResultListener) {
        this.searchableInterface = searchableInterface
    }

    /**
     * Restores the selection the adapter was created with: flags match initialSelection, the id
     * list becomes a copy of it, firstSelected returns to NONE and the toolbar hides. The redraw
     * range spans the full itemCount, so it includes the header and footer.
     */
    fun resetSelection() {
        selected.clear()
        dataList.forEach {
            it?.let { group ->
                group.isSelected = initialSelection.contains(group.id)
            }
        }
        selected.addAll(initialSelection)
        firstSelected = FirstSelection.NONE
        notifyItemRangeChanged(0, itemCount)
        groupSelectionInterface.setEditToolbarVisible(false)
    }


    // Re-applies the current selection to the incoming items.
    override fun replaceItemList(items: List<Group?>) {
        // Only matches are marked: items whose id is not in selected keep whatever isSelected
        // value they arrive with. Each item is checked against every selected id.
        items.forEach {
            selected.forEach { s ->
                if (it != null && it.id == s) {
                    it.isSelected = true
                }
            }
        }
        super.replaceItemList(items)
    }

    /**
     * Marks incoming items whose ids are selected before the base class filters them, so matching
     * rows keep their selected look.
     */
    override fun filterItems(items: List<Group?>, filter: String) {
        items.forEach {
            selected.forEach { s ->
                if (it != null && it.id == s) {
                    it.isSelected = true
                }
            }
        }

        super.filterItems(items, filter)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query returns the full original list. Otherwise names are matched as
             * case-insensitive substrings under Locale.ROOT, so "te" matches both "Team" and
             * "Hotel". Groups with a null name never match.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val filteredList = if (charString.isEmpty()) {
                    original
                } else {
                    val matches = ArrayList<Group?>()
                    for (group in original) {
                        if (group?.name?.lowercase(Locale.ROOT)?.contains(charString.lowercase(Locale.ROOT)) == true) {
                            matches.add(group)
                        }
                    }
                    matches
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            /**
             * Reports the result count to the search listener when one is set, then swaps in the
             * matches and redraws every row.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                val filteredList = filterResults.values as ArrayList<Group?>?
                if (searchableInterface != null && filteredList != null) {
                    searchableInterface!!.onSearchResultCountChanged(filteredList.size)
                }
                if (filteredList != null) {
                    replaceItems(filteredList)
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Two extra positions hold the header at 0 and the footer at the end. With three groups
     * itemCount is 5: positions 1 to 3 show groups 0 to 2 and position 4 is the footer.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 2 //header and footer positions
    }

    /**
     * Stable ids: the header and footer take the two ends of the Long range, and groups use
     * localId, with 0 when getItem returns null.
     */
    override fun getItemId(position: Int): Long {
        return when (position) {
            0 -> Long.MIN_VALUE //header
            itemCount - 1 -> Long.MAX_VALUE //footer
            else -> getItem(position - 1)?.localId ?: 0L
        }
    }

    /**
     * The footer shares the group view type, so it gets a GroupViewHolder that onBindViewHolder
     * hides.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_HEADER
        } else ITEM_GROUP
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is GroupViewHolder) {
            // The last position is the footer and has no group; it is made INVISIBLE rather than
            // GONE, so it still takes up a row's height.
            if (position != itemCount - 1) {
                val group = getItem(position - 1)
                holder.bind(group!!, clickActionType, mode)
                holder.itemListGroupBinding.root.visibility = View.VISIBLE
            } else { //make last item invisible
                holder.itemListGroupBinding.root.visibility = View.INVISIBLE
            }

        } else if (holder is GroupsHeaderViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return if (viewType == ITEM_HEADER) {
            val headerBinding = GroupsHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GroupsHeaderViewHolder(headerBinding)
        } else {
            val groupBinding = ItemListGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val groupViewHolder = GroupViewHolder(groupBinding)
            if (groupViewHolder.bindingAdapterPosition != itemCount - 1) {
                groupViewHolder.itemListGroupBinding.root.setOnClickListener {
                    // Position is read at click time because the holder is reused; subtracting one
                    // turns the adapter position into a data index.
                    val position = groupViewHolder.bindingAdapterPosition - 1  //header has a single position
                    val group = getItem(position)

                    // Out-of-tier groups cannot be picked in limited selection or while a
                    // selection is in progress.
                    if (clickActionType == 1 && group?.outOfTier == true) {
                        return@setOnClickListener
                    } else if (group?.outOfTier == true && hasSelectionChanged()) {
                        return@setOnClickListener
                    } else if (group != null) {
                            if (!group.isBlocked) {
                                // Once a selection exists, or in limited mode, a tap toggles
                                // instead of opening. The mode check reads as mode "1", or mode
                                // "3" with membership, because && binds tighter than ||.
                                if (hasSelectionChanged() || clickActionType == 1) {
                                    if (mode == "1" || mode == "3" && group.partOfGroup) {
                                        toggleSelection(position)
                                    }
                                } else {
                                    // In mode "1", a group with an id is opened with its unseen
                                    // count zeroed and a sync queued. A group without an id only
                                    // queues a sync, and only when online and not already
                                    // uploading.
                                    if (mode == "1") {
                                        if (!TextUtils.isEmpty(group.id)) {
                                            group.unseenEvents = 0
                                            groupSelectionInterface.onGroupSelected(group)
                                            SynchronizationManager.enqueueSync(parent.context)
                                        } else {
                                            if (activity.checkInternetOrShowDialog() && group.syncState != AppConfig.SyncState.UPLOADING.ordinal) {
                                                SynchronizationManager.enqueueSync(parent.context)
                                            }
                                        }
                                        Log.d(
                                            logTag,
                                            "onCreateViewHolder: will initiate send for $group"
                                        )
                                    } else {
                                        // In other modes, a tap on a group the user is not part of
                                        // first loads it through the view model. On success the
                                        // row is marked as joined, the list redrawn and the group
                                        // opened. An HTTP 422 failure shows the join-error alert;
                                        // any other failure shows a general message dialog.
                                        if (!group.partOfGroup && group.id != null) {
                                            val groupRequest = groupsViewModel.loadGroupById(group.id!!, null)
                                            groupRequest.subscribe({
                                                group.partOfGroup = true
                                                notifyDataSetChanged()
                                                CrashReporter.logMessage(logTag, "joined group $it")
                                                groupSelectionInterface.onGroupSelected(group)
                                            }, {
                                                CrashReporter.recordException(it, logTag)
                                                if (it is HttpException && it.code() == 422) {
                                                    val msg = activity.getString(R.string.join_group_error_title)
                                                    ReminderDialogs.showMessageAlert(
                                                        activity,
                                                        msg,
                                                        activity.getString(R.string.residential),
                                                        null,
                                                        null
                                                    )
                                                } else ReminderDialogs.showMessageDialog(activity, "")
                                            })
                                        } else {
                                            groupSelectionInterface.onGroupSelected(group)
                                        }
                                    }
                                }
                            } else if (group.blockedToastMessage != null) {
                                Toast.makeText(
                                    activity,
                                    group.blockedToastMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                // A long press toggles selection under the same mode rule as a tap in selection
                // mode, but it requires a non-blank id. Returning true consumes the press, so no
                // click follows.
                if (longClickEnabled) {
                    groupViewHolder.itemListGroupBinding.root.setOnLongClickListener {
                        val position = groupViewHolder.bindingAdapterPosition - 1
                        val group = getItem(position)
                        if (group != null) {
                            CrashReporter.logMessage(logTag, "long clicked $group")
                            if (!AppUiUtils.isBlankOrNullString(group.id)) {
                                if (mode == "1" || mode == "3" && group.partOfGroup) {
                                    toggleSelection(position)
                                }
                            }
                        }
                        true
                    }
                }
            }
            return groupViewHolder
        }
    }
}
