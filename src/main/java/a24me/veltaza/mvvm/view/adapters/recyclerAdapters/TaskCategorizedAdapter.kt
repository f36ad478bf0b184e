/*
 * Drives a RecyclerView list of tasks or notes grouped into sections, either by date (MODE_TIME)
 * or by label (MODE_LABELED). Each SectionTaskModel row is a section header (type 0), an add-item
 * row (type 1) or an item (type 2), and CategorizedTaskHolder.bind picks which layout parts to
 * show from that type, the mode and the label's collapse state in TaskViewModel. Listeners are set
 * once per holder in onCreateViewHolder and hand off to companion helpers, which read the row at
 * the holder's current position and call CalendarScreen, UserDataViewModel or EventViewModel.
 * Status changes go through changeStateIfNeeded, whose callback edits or removes rows in place,
 * while whole-list updates come through updateEvents, which diffs against the old list. One extra
 * invisible row is always counted after the data.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.DateModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.SectionTaskModel
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.TaskViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.databinding.CategorizedTaskBinding
import app.sydabex.TaskDiffCallback
import gesture.SwipeGestureListener
import navigation.CalendarScreen
import navigation.ChangeStateCallback
import navigation.ItemActionListener
import navigation.NoteTextListener

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.joda.time.DateTime
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * currentMode is the starting grouping, MODE_TIME or MODE_LABELED. docType is compared with "Task"
 * and "Note" to choose task or note binding, WebView setup and the add button text. taskInterface
 * may be null and is used only to open the someday screen.
 */
class TaskCategorizedAdapter(private val mainScreenInterface: CalendarScreen, currentMode: Int, private val taskInterface: ItemActionListener?, val docType: String, private val userDataViewModel: UserDataViewModel, private val eventViewModel: EventViewModel, private val taskViewModel: TaskViewModel) : BaseRecyclerViewAdapter<SectionTaskModel>() {
    /**
     * When true, someday styling applies to every task row: the time icon and checkbox are hidden,
     * the spacer is not shifted and the row is never marked overdue; each task's own isSomeday()
     * is checked alongside it.
     */
    var isSomeday = false
    /**
     * Changed only through setMode, which also clears the list, so rows built for one grouping are
     * not bound under the other.
     */
    var currentMode: Int
        private set
    /**
     * Tag passed to every CrashReporter log message and recorded error from this adapter.
     */
    private val TAG: String = TaskCategorizedAdapter::class.java.getName()

    init {
        this.currentMode = currentMode
    }

    /**
     * Asks CalendarScreen to set an item's status and applies the outcome to the list when the
     * callback fires. A null status toggles: "1" becomes "2" and any other value becomes "1";
     * onItemClick passes "3" to delete. pos is the row the request came from and is what the
     * single-row branches redraw.
     */
    private fun changeStateIfNeeded(sectionTaskModel: SectionTaskModel, status: String?, pos: Int, context: Context) {
        val veltazaEvent: Event24Me? = sectionTaskModel.task
        // Rows whose task local id equals AppConfig.offsetMillis are left untouched.
        if (veltazaEvent != null && veltazaEvent.getLocalId() == AppConfig.offsetMillis) {
            return
        }
        if (veltazaEvent != null) {
            var statusString = status
            if (statusString == null) {
                statusString = if (veltazaEvent.status == "1") "2" else "1" // reverse current status
            }
            var modTime: String? = null
            // The time sent with the change is the late original time when it is nonzero,
            // otherwise effectiveStartDate; it is parsed with toLong, so it must be a numeric
            // string. E.g. lateOriginalTime 0 and effectiveStartDate "12345" sends 12345, while
            // lateOriginalTime 500 sends 500.
            if (veltazaEvent.getLateOriginalTime() != 0L) modTime = veltazaEvent.getLateOriginalTime().toString() else modTime = veltazaEvent.effectiveStartDate
            if (modTime != null) {
                // The callback may fire later, so pos is the position captured when the request
                // was made, not looked up again.
                mainScreenInterface.changeTaskStatus(veltazaEvent, modTime.toLong(), statusString, object : ChangeStateCallback {
                    override fun onSuccess(fallback: String?, updateAll: Boolean?) {
                        // A non-empty fallback means the requested status was not applied: the row
                        // takes the fallback status instead and only pos is redrawn.
                        if (CommonUtils.isNonEmptyString(fallback)) {
                            sectionTaskModel.task!!.status = fallback
                            notifyItemChanged(pos)
                        } else { // success
                            if (statusString == "3") { // delete
                                if (updateAll == true) { // delete all items tied to this eventId
                                    val positionsForEventId: List<Int> = getPositionsForEventId(veltazaEvent.getLocalId())
                                    // Positions shift after each removal, so the loop uses only
                                    // the number of matches and finds the first remaining match
                                    // again on each pass; e.g. rows with this id at 4, 7 and 9
                                    // take three passes, each removing whatever match is first at
                                    // that moment.
                                    var i: Int = positionsForEventId.size
                                    while (i > 0) {
                                        val item: SectionTaskModel? = getItem(findPositionForEventId(veltazaEvent.getLocalId()))
                                        if (item != null) removeItem(item)
                                        i--
                                    }
                                } else removeItem(sectionTaskModel) // only delete the current instance
                            } else {
                                sectionTaskModel.task!!.status = statusString
                                // Every row sharing the local id, such as instances of a repeating
                                // task, gets the same status and is redrawn individually.
                                if (updateAll == true) { // mark all items tied to this eventId with new status
                                    val positionsForEventId: List<Int> = getPositionsForEventId(veltazaEvent.getLocalId())
                                    for (position in positionsForEventId) {
                                        val item: SectionTaskModel? = getItem(position)
                                        val task: Event24Me? = item?.task
                                        if (task != null) {
                                            task.status = statusString
                                        }
                                        notifyItemChanged(position)
                                    }
                                } else notifyItemChanged(pos) // only change current instance
                            }
                        }
                    }
                })
            }
            // This runs as soon as changeTaskStatus returns, whether or not the callback has fired
            // yet.
            removeNoLabelSection(context)
        }
    }

    /**
     * In labeled mode, drops the no-label section once it holds no tasks. If any row under the
     * no_label_header label text still has a task it returns early; otherwise every row carrying
     * that label text, such as its header and add row, is removed. Matching is by the displayed
     * text, so any label whose text equals that string is treated as that section. Does nothing in
     * MODE_TIME.
     */
    fun removeNoLabelSection(context: Context) {
        if (currentMode == MODE_LABELED) {
            val hasLabeledItems: Boolean = dataList
                    .any { sectionTaskModel -> sectionTaskModel.label != null && sectionTaskModel.label!!.text == context.getString(R.string.no_label_header) && sectionTaskModel.task != null }
            if (hasLabeledItems) return
            var changed: Boolean = false
            val it: MutableIterator<SectionTaskModel> = dataList.iterator()
            while (it.hasNext()) {
                val sectionTaskModel: SectionTaskModel = it.next()
                if (sectionTaskModel.label?.text == context.getString(R.string.no_label_header)) {
                    it.remove()
                    changed = true
                }
            }
            if (changed) {
                // A full redraw is used because rows may have been removed from several positions.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Gets all positions for a given event ID (repeating events)
     */
    fun getPositionsForEventId(pointToLocalId: Long): List<Int> {
        // Scans every counted position in order and collects type-2 rows whose task has this local
        // id; positions with no model or no task are skipped, and no match gives an empty list.
        val ret: MutableList<Int> = ArrayList()
        for (i in 0 until getItemCount()) {
            val item: SectionTaskModel? = getItem(i)
            if (item != null && item.type == 2) {
                val task: Event24Me? = item.task
                if (task != null && task.getLocalId() == pointToLocalId) {
                    ret.add(i)
                }
            }
        }
        return ret
    }

    /**
     * Returns the first matching task row, or -1. In MODE_LABELED the task must have the given
     * local id; in any other mode the id is not compared and the first type-2 row whose task is
     * someday is returned. Any exception thrown during the scan also ends in -1.
     */
    fun getFirstPositionForEventId(pointToLocalId: Long): Int {
        try {
            for (i in 0 until getItemCount()) {
                val item: SectionTaskModel? = getItem(i)
                if (currentMode == MODE_LABELED) {
                    if (item!!.type == 2) {
                        val task: Event24Me? = item.task
                        if (task != null && task.getLocalId() == pointToLocalId) {
                            return i
                        }
                    }
                } else {
                    // Time mode match: the first item row whose task reports isSomeday().
                    if (item!!.type == 2 && item.task?.isSomeday()!!) {
                        return i
                    }
                }
            }
        } catch (e: Exception) {
        }
        return -1
    }

    /**
     * Same scan as getPositionsForEventId but stops at the first match and returns -1 when there
     * is none; changeStateIfNeeded calls it again after each removal.
     */
    fun findPositionForEventId(pointToId: Long): Int {
        for (i in 0 until getItemCount()) {
            val item: SectionTaskModel? = getItem(i)
            if (item != null && item.type == 2) {
                val task: Event24Me? = item.task
                if (task != null && task.getLocalId() == pointToId) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * The argument is the new mode value, MODE_TIME or MODE_LABELED. The list is cleared first, so
     * callers must supply rows for the new grouping, e.g. through updateEvents.
     */
    fun setMode(position: Int) {
        clear()
        currentMode = position
    }

    /**
     * One more than the data size: the last position is a placeholder that onBindViewHolder binds
     * with bindEmpty, so data rows occupy positions 0 to itemCount minus 2. With 5 rows, itemCount
     * is 6 and position 5 is the placeholder.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    fun updateEvents(events: List<SectionTaskModel>) {
        // The diff must be computed before resetDataList replaces the old list, because
        // TaskDiffCallback compares old rows with new ones using the current mode; it runs on the
        // calling thread. Dispatching after the reset sends item-level notifications instead of a
        // full reload.
        val eDiff: DiffUtil.DiffResult = DiffUtil.calculateDiff(TaskDiffCallback(dataList, events, currentMode, mainScreenInterface))
        resetDataList(events)
        eDiff.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NO_POSITION is skipped; the trailing placeholder is bound empty and every other position
        // with its model.
        if (holder is CategorizedTaskHolder && position != RecyclerView.NO_POSITION) {
            if (position == getItemCount() - 1) {
                holder.bindEmpty()
            } else {
                holder.bind(getItem(position))
            }
        }
    }

    /**
     * Holds one row's binding and the model it was last bound to. The same holder type serves
     * headers, add rows, tasks and notes, so bind resets every optional part before showing the
     * ones the row type needs.
     */
    inner class CategorizedTaskHolder(val containerView: CategorizedTaskBinding) : RecyclerView.ViewHolder(containerView.getRoot()) {
        /**
         * Set at each bind; the async label lookup compares against it so that results arriving
         * after the holder was rebound are dropped.
         */
        internal var sectionTaskModel: SectionTaskModel? = null
        fun getSectionTaskModel(): SectionTaskModel? {
            return sectionTaskModel
        }

        @SuppressLint("CheckResult")
        fun bind(sectionTaskModel: SectionTaskModel?) {
            // Requires a model; the trailing placeholder never reaches here because
            // onBindViewHolder sends it to bindEmpty.
            sectionTaskModel!!
            this.sectionTaskModel = sectionTaskModel
            val veltazaEvent: Event24Me? = sectionTaskModel.task
            // Root visibility is restored here because bindEmpty makes it invisible and the holder
            // may be reused for a real row.
            containerView.getRoot().setVisibility(View.VISIBLE)
            containerView.swipeLayout.setVisibility(View.GONE)
            containerView.noteLayout.setVisibility(View.GONE)
            containerView.headerText.setVisibility(View.GONE)
            containerView.headerLayout.setVisibility(View.GONE)
            // The click area is hidden only for items that are not done, have taskType "1" and are
            // not someday; e.g. status "1" with taskType "1" hides it, while status "2" or
            // taskType "6" shows it. With no task the taskType test fails first and the area stays
            // visible.
            containerView.clickArea.setVisibility(if (veltazaEvent?.status != "2" && veltazaEvent?.taskType == "1" && !veltazaEvent!!.isSomeday()) View.GONE else View.VISIBLE)
            when (sectionTaskModel.type) {
                0 -> showHeaderLayouts()
                // For add rows and items, isLabelExpanded is true only in labeled mode when
                // TaskViewModel reports the label collapsed, and then the content is hidden.
                1 -> if (isLabelExpanded(sectionTaskModel.label)) containerView.contentLayout.setVisibility(View.GONE) else {
                    containerView.contentLayout.setVisibility(View.VISIBLE)
                    containerView.headerText.setVisibility(View.VISIBLE)
                }
                2 -> {
                    if (isLabelExpanded(sectionTaskModel.label)) containerView.contentLayout.setVisibility(View.GONE) else {
                        containerView.contentLayout.setVisibility(View.VISIBLE)
                        // docType "Task" binds the swipeable task layout; any other docType binds
                        // the note layout.
                        if (docType == "Task") bindTask(veltazaEvent!!, sectionTaskModel) else bindNote(veltazaEvent)
                        bindTaskBackground(sectionTaskModel.label, veltazaEvent!!, containerView)
                        updateCheckbox(containerView, veltazaEvent)
                    }
                    // The label text starts hidden before the lookup: INVISIBLE keeps its space
                    // for non-someday items, GONE removes it for someday items.
                    if (!veltazaEvent!!.isSomeday()) {
                        containerView.labelText.setVisibility(View.INVISIBLE)
                    } else {
                        containerView.labelText.setVisibility(View.GONE)
                    }
                    // The label is looked up on an io thread and applied on the main thread only
                    // if the holder still holds the same model, the adapter is in MODE_TIME and
                    // the label has text. A null label completes the Maybe without a value; errors
                    // are sent to CrashReporter.
                    Maybe.fromCallable<Label> { loadLabel(veltazaEvent) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { result -> if (this@CategorizedTaskHolder.sectionTaskModel === sectionTaskModel && currentMode == MODE_TIME && result != null && !result.text.isNullOrEmpty()) {
                                        containerView.labelText.setText(result.text)
                                        containerView.labelText.setVisibility(View.VISIBLE)
                                    } },
                                    { error -> CrashReporter.recordException(error, TAG) }
                            )
                }
            }
        }

        /**
         * Binds a section header. In MODE_TIME it shows the DateModel and hides the label
         * controls; in labeled mode it shows the label name, the expand arrow turned 180 degrees
         * when collapsed, and the label menu except for the no-label section, where INVISIBLE
         * keeps the layout width.
         */
        private fun showHeaderLayouts() {
            containerView.headerLayout.setVisibility(View.VISIBLE)
            CrashReporter.logMessage(TAG, "showHeaderLayouts: section " + sectionTaskModel)
            if (currentMode == MODE_TIME) {
                containerView.expandArrow.setVisibility(View.GONE)
                containerView.labelMenuButton.setVisibility(View.GONE)
                if (sectionTaskModel!!.dateModel != null) bindDateHeader(sectionTaskModel!!.dateModel!!)
            } else {
                // labels
                sectionTaskModel?.label?.let { label -> containerView.expandArrow.setRotation(if (taskViewModel.isLabelCollapsed(label)) 180f else 0f) }
                if (sectionTaskModel?.label?.text != containerView.getRoot().getContext().getString(R.string.no_label_header)) containerView.labelMenuButton.setVisibility(View.VISIBLE) else containerView.labelMenuButton.setVisibility(View.INVISIBLE)
                containerView.expandArrow.setVisibility(View.VISIBLE)
                containerView.dateSubtitle.setVisibility(View.GONE)
                containerView.dateIcon.setVisibility(View.GONE)
                containerView.dateDetail.setVisibility(View.GONE)
                if (sectionTaskModel!!.label != null) containerView.dateTitle.setText(sectionTaskModel!!.label?.text)
                // A color equal to this literal string gets windowsDark directly. Any other color
                // except the text "null" is resolved through loadLabelColor on the main thread,
                // where a result of 0 also falls back to windowsDark; with "null" the title keeps
                // its current color.
                if (sectionTaskModel!!.label != null && !TextUtils.isEmpty(sectionTaskModel!!.label?.color) && sectionTaskModel!!.label?.color == "{0.000, 0.000, 0.000, 0.000}") {
                    containerView.dateTitle.setTextColor(ContextCompat.getColor(containerView.rootTask.getContext(), R.color.windowsDark))
                } else if (sectionTaskModel!!.label != null && sectionTaskModel?.label?.color != "null") {
                    val labelId = sectionTaskModel!!.label?.getLabelId()
                    if (labelId != null) {
                        mainScreenInterface.loadLabelColor(labelId).observeOn(AndroidSchedulers.mainThread()).subscribe { result -> containerView.dateTitle.setTextColor(if (result != 0) result!! else ContextCompat.getColor(containerView.rootTask.getContext(), R.color.windowsDark)) }
                    }
                }
            }
        }

        /**
         * Called on the io thread from bind; the task must be non-null.
         */
        private fun loadLabel(veltazaEvent: Event24Me?): Label? {
            return userDataViewModel.getLabelForEvent(veltazaEvent!!)
        }

        /**
         * Fills the task layout: title, date and time line, overdue mark, colors, indicator icons,
         * strikethrough and type icon. The date shown is the original time when the task is late,
         * otherwise its end time.
         */
        private fun bindTask(veltazaEvent: Event24Me, sectionTaskModel: SectionTaskModel?) {
            containerView.swipeLayout.setVisibility(View.VISIBLE)
            val context: Context = containerView.getRoot().getContext()
            val showDate = if (veltazaEvent.isLate()) DateTime(veltazaEvent.getLateOriginalTime()) else veltazaEvent.getEndDateTime()
            val dateString: String
            // TODAY needs the end time to be today and the task not late; TOMORROW only needs the
            // end time to be tomorrow; anything else is formatted from showDate. E.g. a late task
            // ending tomorrow still reads TOMORROW, while a late task ending today shows the month
            // and day of its original time.
            if (DateUtils.isToday(veltazaEvent.getEndDateTime().getMillis()) && !veltazaEvent.isLate()) dateString = context.getString(R.string.today).uppercase(Locale.ROOT) else if (DateUtils.isTomorrow(veltazaEvent.getEndDateTime())) dateString = context.getString(R.string.tomorrow).uppercase(Locale.ROOT) else dateString = DateUtils.getMonthDayShortFormat()!!.format(showDate.toDate())
            // All-day tasks show the all_day string; others show start and end in the context's
            // time format, joined by " - ".
            val timeString: String = if (veltazaEvent.isAllDay()) context.getString(R.string.all_day) else DateUtils.getTimeFormat(context).format(veltazaEvent.getStartDateTime().toDate()) + " - " + DateUtils.getTimeFormat(context).format(veltazaEvent.getEndDateTime().toDate())
            // An empty title falls back to the no_title string.
            containerView.taskTitle.setText(if (TextUtils.isEmpty(veltazaEvent.text)) containerView.getRoot().getResources().getString(R.string.no_title) else veltazaEvent.text)
            containerView.timeText.setText(dateString + ", " + timeString)
            containerView.timeIcon.setVisibility(if (isSomeday || veltazaEvent.isSomeday()) View.GONE else View.VISIBLE)
            containerView.checkBox.setVisibility(if (isSomeday || veltazaEvent.isSomeday()) View.GONE else View.VISIBLE)
            // With the checkbox shown the spacer is shifted 16 dp to the left; when it is hidden
            // for someday rows it stays unshifted.
            containerView.checkSpacer.setTranslationX(if (isSomeday || veltazaEvent.isSomeday()) 0f else 0f - WidgetDimensionUtils.dpToPx(16f, context))
            if (currentMode == MODE_LABELED && !isSomeday) {
                containerView.overdueIcon.setVisibility(View.GONE)
            }
            // Overdue is judged from showDate and the adapter flag alone, so in either mode a past
            // showDate gives the red time text and the overdue icon.
            if (showDate.isBeforeNow() && !isSomeday) {
                containerView.overdueIcon.setVisibility(View.VISIBLE)
                containerView.timeText.setTextColor(ContextCompat.getColor(context, R.color.red))
            } else {
                containerView.overdueIcon.setVisibility(View.GONE)
                containerView.timeText.setTextColor(ContextCompat.getColor(context, R.color.lightGray6))
            }
            // applyStrikeThrough runs later and sets the title color again, so it decides the
            // final color.
            if (veltazaEvent.status == "2") containerView.taskTitle.setTextColor(ContextCompat.getColor(containerView.rootTask.getContext(), R.color.darkGray1)) else containerView.taskTitle.setTextColor(ContextCompat.getColor(containerView.rootTask.getContext(), if (TextUtils.isEmpty(veltazaEvent.status) || veltazaEvent.priority != "2") R.color.windowsDark else R.color.red))
            if (currentMode == MODE_LABELED && !isSomeday && !veltazaEvent.isSomeday()) {
                containerView.priorityText.setVisibility(View.GONE)
            } else if (currentMode == MODE_LABELED && veltazaEvent.isSomeday()) {
                containerView.priorityText.setVisibility(View.GONE)
            } else {
                containerView.priorityText.setVisibility(View.GONE)
                containerView.priorityText.setText("")
            }
            applyStatusColor(veltazaEvent)
            bindIndicators(veltazaEvent)
            applyStrikeThrough(veltazaEvent, containerView.taskTitle)
            bindIcon(veltazaEvent)
        }

        /**
         * Done items (status "2") get the strikethrough flag and darkGray1; otherwise the flag is
         * cleared, which a reused view needs, and the text is red for priority "2" or windowsDark
         * for any other priority. Other paint flags are kept by the bitwise or and and.
         */
        private fun applyStrikeThrough(veltazaEvent: Event24Me, itemToStrikethrough: TextView) {
            if (!TextUtils.isEmpty(veltazaEvent.status) && veltazaEvent.status == "2") {
                itemToStrikethrough.setPaintFlags(itemToStrikethrough.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                itemToStrikethrough.setTextColor(ContextCompat.getColor(itemToStrikethrough.getContext(), R.color.darkGray1))
            } else {
                itemToStrikethrough.setPaintFlags(itemToStrikethrough.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                if (veltazaEvent.priority == "2") itemToStrikethrough.setTextColor(Color.RED) else itemToStrikethrough.setTextColor(ContextCompat.getColor(containerView.getRoot().getContext(), R.color.windowsDark))
            }
        }

        /**
         * Shared, repeat and note icons each follow one property of the task; a repeat shows for
         * any non-null recurrence.
         */
        private fun bindIndicators(veltazaEvent: Event24Me) {
            containerView.sharedIcon.setVisibility(if (veltazaEvent.isShared()) View.VISIBLE else View.GONE)
            containerView.repeatIcon.setVisibility(if (veltazaEvent.recurrence != null) View.VISIBLE else View.GONE)
            containerView.noteIcon.setVisibility(if (veltazaEvent.hasNotes()) View.VISIBLE else View.GONE)
        }

        @SuppressLint("CheckResult")
        fun bindTaskBackground(label: Label?, veltazaEvent: Event24Me, containerView: CategorizedTaskBinding) {
            containerView.taskBackground.event = veltazaEvent
            containerView.taskBackground.setTaskBackground(eventViewModel.getEventManager().colorManager.getEventColor(veltazaEvent))
        }

        /**
         * Picks the status icon: someday tasks in MODE_TIME get the inbox icon; not-done tasks
         * whose taskType is not "1" get the icon for types "6", "7", "10", "8" or "13"; done tasks
         * get a check. Anything else, including an empty taskType, leaves resource 0, which clears
         * the image. E.g. taskType "8" with status "1" gives the location icon; taskType "1" with
         * status "1" gives none.
         */
        private fun bindIcon(veltazaEvent: Event24Me) {
            val context: Context = containerView.rootTask.getContext()
            val iconPadding = WidgetDimensionUtils.dpToPx(6f, context).toInt()
            var statusIcon: Int = 0
            if (!TextUtils.isEmpty(veltazaEvent.taskType)) {
                if (veltazaEvent.isSomeday() && currentMode == MODE_TIME) {
                    statusIcon = R.drawable.inbox_menu_id
                } else if (veltazaEvent.taskType != "1" && veltazaEvent.status != "2") {
                    when (veltazaEvent.taskType) {
                        "6" -> statusIcon = R.drawable.call_icon
                        "7" -> statusIcon = R.drawable.busy_icon_alt
                        "10" -> statusIcon = R.drawable.mail_icon_alt
                        "8" -> statusIcon = R.drawable.location_icon
                        "13" -> statusIcon = R.drawable.taskcustom_icon
                    }
                } else if (veltazaEvent.status == "2") {
                    statusIcon = R.drawable.ic_check_white
                }
            }
            // Done tasks get 6 dp padding on every side of the icon; all other icons are drawn
            // without padding.
            if (veltazaEvent.status == "2") {
                containerView.statusIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            } else containerView.statusIcon.setPadding(0, 0, 0, 0)
            containerView.statusIcon.setImageResource(statusIcon)
        }

        /**
         * Fills the note layout: title, done icon, day label and a WebView preview. The preview
         * loads only when the first note's text is non-empty and then shows the HTML that
         * concatNoteBodies builds from all notes, with image width styling added; otherwise the
         * WebView is blanked, and with no notes it also gets the lightGrey6 background.
         */
        private fun bindNote(veltazaEvent: Event24Me?) {
            if (veltazaEvent != null) {
                containerView.noteLayout.setVisibility(View.VISIBLE)
                val padding: Int = containerView.getRoot().getResources().getDimensionPixelSize(R.dimen.dp_6)
                containerView.noteTitle.setText(if (TextUtils.isEmpty(veltazaEvent.text)) containerView.getRoot().getResources().getString(R.string.no_title) else veltazaEvent.text)
                containerView.noteWebView.setBackgroundColor(Color.TRANSPARENT)
                containerView.noteDoneIcon.setVisibility(if (veltazaEvent.status == "2") View.VISIBLE else View.GONE)
                // the note's day as Event24Me reads it (an all-day note's is its UTC day), at local midnight for the local format
                containerView.noteDateLabel.setText(DateUtils.getMonthDayShortFormat()!!.format(veltazaEvent.getStartDateTime().toLocalDate().toDate()))
                if (veltazaEvent.notes != null && !veltazaEvent.notes!!.isEmpty()) {
                    containerView.noteWebView.setBackgroundColor(Color.TRANSPARENT)
                    if (veltazaEvent.notes!![0].note.length > 0) {
                        // An empty base URL and history URL are passed, with the content declared
                        // as utf-8 HTML.
                        containerView.noteWebView.loadDataWithBaseURL("", ViewUtils.addImageWidthStyle(taskViewModel.concatNoteBodies(veltazaEvent.notes!!)), "text/html", "utf-8", "")
                    } else {
                        containerView.noteWebView.loadData("", null, null)
                    }
                } else {
                    containerView.noteWebView.loadData("", null, null)
                    containerView.noteWebView.setBackgroundColor(ContextCompat.getColor(containerView.rootTask.getContext(), R.color.lightGrey6))
                }
                // In dark mode, API 29 and up force the WebView content dark; older versions only
                // change its background to light gray.
                if (mainScreenInterface.isDarkModeEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        containerView.noteWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON)
                    } else {
                        containerView.noteWebView.setBackgroundColor(Color.LTGRAY)
                    }
                }
                // Both the title and the date label are struck through and recolored for done
                // notes.
                applyStrikeThrough(veltazaEvent, containerView.noteTitle)
                applyStrikeThrough(veltazaEvent, containerView.noteDateLabel)
                if (veltazaEvent.status == "2") {
                    containerView.noteDoneIcon.setPadding(padding, padding, padding, padding)
                } else containerView.noteDoneIcon.setPadding(0, 0, 0, 0)
            }
        }

        /**
         * Indicator icons are tinted darkGray1 for done tasks and windowsDark otherwise.
         */
        private fun applyStatusColor(veltazaEvent: Event24Me) {
            val iconColor: Int
            if (veltazaEvent.status == "2") {
                iconColor = ContextCompat.getColor(containerView.rootTask.getContext(), R.color.darkGray1)
            } else {
                iconColor = ContextCompat.getColor(containerView.rootTask.getContext(), R.color.windowsDark)
            }
            containerView.sharedIcon.setColorFilter(iconColor)
            containerView.repeatIcon.setColorFilter(iconColor)
            containerView.noteIcon.setColorFilter(iconColor)
        }

        /**
         * Binds the trailing placeholder: INVISIBLE keeps the row's height in the list without
         * showing it, and bind makes the root visible again when the holder is reused.
         */
        fun bindEmpty() {
            containerView.headerLayout.setVisibility(View.VISIBLE)
            containerView.getRoot().setVisibility(View.INVISIBLE)
        }

        /**
         * Only item rows react; selecting sets the pressed background on the swipe layout, and
         * clearing removes the background resource.
         */
        fun setSelectedState(selected: Boolean) {
            if (sectionTaskModel != null && sectionTaskModel!!.type == 2) {
                if (selected) {
                    containerView.rootTask.setSelected(true)
                    containerView.swipeLayout.setBackgroundResource(R.drawable.uncompleted_bg_pressed)
                } else {
                    containerView.rootTask.setSelected(false)
                    containerView.swipeLayout.setBackgroundResource(0)
                }
                containerView.swipeLayout.setPressed(selected)
            }
        }

        /**
         * The subtitle shows only when non-null; the icon and detail show together only when
         * iconRes is nonzero.
         */
        private fun bindDateHeader(dateModel: DateModel) {
            containerView.dateTitle.setText(dateModel.title)
            containerView.dateTitle.setTextColor(ContextCompat.getColor(containerView.rootTask.getContext(), R.color.windowsDark))
            if (dateModel.subtitle != null) {
                containerView.dateSubtitle.setVisibility(View.VISIBLE)
                containerView.dateSubtitle.setText(dateModel.subtitle)
            } else containerView.dateSubtitle.setVisibility(View.GONE)
            if (dateModel.iconRes != 0) {
                containerView.dateIcon.setVisibility(View.VISIBLE)
                containerView.dateDetail.setVisibility(View.VISIBLE)
                containerView.dateIcon.setImageResource(dateModel.iconRes)
                containerView.dateDetail.setText(dateModel.detail)
            } else {
                containerView.dateIcon.setVisibility(View.GONE)
                containerView.dateDetail.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Checked exactly when the status is "2"; any other value, including null, unchecks.
     */
    private fun updateCheckbox(containerView: CategorizedTaskBinding, veltazaEvent: Event24Me) {
        containerView.checkBox.setChecked(veltazaEvent.status == "2")
    }

    /**
     * True only in MODE_LABELED for a non-null label that TaskViewModel reports as collapsed; bind
     * hides the row's content whenever it is true.
     */
    private fun isLabelExpanded(label: Label?): Boolean {
        return label != null && currentMode == MODE_LABELED && taskViewModel.isLabelCollapsed(label)
    }

    /**
     * Inflates one row and wires every listener once. Listeners find their row at event time
     * through getBindingAdapterPosition, so they follow the item after inserts and moves rather
     * than the position it was created for.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val adapter = this
        val csiBinding: CategorizedTaskBinding = CategorizedTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        val holder: CategorizedTaskHolder = adapter.CategorizedTaskHolder(csiBinding)
        // The add-item text and the click area use DebouncedClickListener wrappers; the checkbox
        // uses a plain listener.
        val headerClick: DebouncedClickListener = DebouncedClickListener { v -> onAddTimeClick(adapter, holder, parent, v) }
        holder.containerView.headerText.setOnClickListener(headerClick)
        val itemClick: DebouncedClickListener = DebouncedClickListener { v -> onItemClick(adapter, holder, parent, v) }
        // One gesture listener serves both the task swipe layout and the note layout: a single tap
        // opens the item, and the start of a swipe toggles its status.
        val swipeListener: SwipeGestureListener = object : SwipeGestureListener(parent.getContext()) {
            override fun onSingleTap() {
                // Someday tasks in MODE_TIME open by their text. Other tasks get a transition name
                // of the local id plus "true" before showEvent receives the root view.
                val veltazaEvent: Event24Me? = adapter.getItem(holder.getBindingAdapterPosition())?.task
                if (veltazaEvent != null) {
                    CrashReporter.logMessage(adapter.TAG, "item " + adapter.getItem(holder.getBindingAdapterPosition()))
                    CrashReporter.logMessage(adapter.TAG, "clicked " + veltazaEvent)
                    CrashReporter.logMessage(adapter.TAG, "current mode " + adapter.currentMode)
                    if (veltazaEvent.isSomeday() && adapter.currentMode == MODE_TIME) {
                        adapter.taskInterface!!.showSomedayScreen(veltazaEvent.text ?: "")
                    } else {
                        holder.containerView.rootTask.setTransitionName(veltazaEvent.getLocalId().toString() + "true")
                        adapter.mainScreenInterface.showEvent(veltazaEvent, 0, holder.containerView.rootTask, true)
                    }
                }
            }

            override fun onSwipeStarted() {
                super.onSwipeStarted()
                // Passes a null status, so a swipe toggles between "1" and "2" exactly like the
                // checkbox.
                adapter.changeStateIfNeeded(adapter.getItem(holder.getBindingAdapterPosition())!!, null, holder.getBindingAdapterPosition(), parent.getContext())
            }
        }
        holder.containerView.checkBox.setOnClickListener { v -> onCheckClick(adapter, holder, parent, v) }
        holder.containerView.clickArea.setOnClickListener(itemClick)
        holder.containerView.noteDoneIcon.setOnClickListener(itemClick)
        holder.containerView.swipeLayout.setOnTouchListener(swipeListener)
        holder.containerView.noteLayout.setOnTouchListener(swipeListener)
        if (adapter.docType == "Note") {
            // Note previews are shown at 50 percent scale and kept inert: move events are consumed
            // so the WebView does not scroll, long clicks are consumed and disabled, and
            // JavaScript is off while file access, image loading and DOM storage are on.
            holder.containerView.noteWebView.setInitialScale(50)
            holder.containerView.noteWebView.setOnTouchListener { _: View?, motionEvent: MotionEvent? ->
                // disable drag
                (motionEvent?.action == MotionEvent.ACTION_MOVE)
            }
            holder.containerView.noteWebView.setOnLongClickListener { _: View? ->
                //disable long click
                true
            }
            holder.containerView.noteWebView.setLongClickable(false)
            holder.containerView.noteWebView.setHapticFeedbackEnabled(false)
            holder.containerView.noteWebView.getSettings().setAllowFileAccess(true)
            holder.containerView.noteWebView.getSettings().setJavaScriptEnabled(false)
            holder.containerView.noteWebView.getSettings().setLoadsImagesAutomatically(true)
            holder.containerView.noteWebView.getSettings().setDomStorageEnabled(true)
        }
        // The add row's text is the add-task string for "Task" and the add-note string for any
        // other docType.
        holder.containerView.headerText.setText(if (adapter.docType == "Task") parent.getContext().getString(R.string.add_task_button) else parent.getContext().getString(R.string.add_note_button))
        // setup label menu
        holder.containerView.labelMenuButton.setOnClickListener { v: View? -> onLabelMenuClick(adapter, holder, parent, v) }
        // The header tap that collapses a label is registered only if the adapter is in
        // MODE_LABELED when this holder is created.
        if (adapter.currentMode == MODE_LABELED) {
            holder.containerView.headerLayout.setOnClickListener { v: View? -> onLabelClick(adapter, holder, v) }
        }
        return holder
    }

    /**
     * Listener bodies kept outside the holder; each receives the adapter and holder and reads the
     * current row through them.
     */
    companion object {
        // mode is either show tasks grouped by date or by label
        const val MODE_TIME: Int = 0
        const val MODE_LABELED: Int = 1

        private fun onAddTimeClick(adapter: TaskCategorizedAdapter, holder: CategorizedTaskHolder, parent: ViewGroup, view: View?) {
            // Labeled mode passes the section's label, except for the no-label section. Time mode
            // passes now plus one day for the tomorrow section, now plus two days for the week days
            // section, and otherwise the current time. Sections are matched by their localized titles.
            val item: SectionTaskModel = adapter.getItem(holder.getBindingAdapterPosition()) ?: return
            var customTime: DateTime = DateTime.now()
            var labelToSet: Label? = null
            if (adapter.currentMode == MODE_LABELED) {
                if (item.label?.text != parent.getContext().getString(R.string.no_label_header)) {
                    labelToSet = adapter.getItem(holder.getBindingAdapterPosition())!!.label
                }
            } else if (item.dateModel?.title == parent.getContext().getString(R.string.tomorrow)) {
                customTime = customTime.plusDays(1)
            } else if (item.dateModel?.title == parent.getContext().getString(R.string.week_days)) {
                customTime = customTime.plusDays(2)
            }
            // The host receives the chosen time, the label (null outside labeled sections) and
            // docType.
            adapter.mainScreenInterface.addSpecialItem(customTime, labelToSet, adapter.docType)
        }

        /**
         * Handles the item click area and the note done icon: done items are deleted by passing
         * status "3"; taskType "1" items open the someday screen only when someday in MODE_TIME
         * and otherwise do nothing; every other type runs executeTaskAction on the host.
         */
        private fun onItemClick(adapter: TaskCategorizedAdapter, holder: CategorizedTaskHolder, parent: ViewGroup, v: View?) {
            val veltazaEvent: Event24Me? = adapter.getItem(holder.getBindingAdapterPosition())?.task
            CrashReporter.logMessage(adapter.TAG, "onCreateViewHolder: event before delete " + veltazaEvent)
            if (veltazaEvent != null) {
                if (veltazaEvent.status == "2") {
                    adapter.changeStateIfNeeded(adapter.getItem(holder.getBindingAdapterPosition())!!, "3", holder.getBindingAdapterPosition(), parent.getContext())
                } else if (veltazaEvent.taskType == "1") {
                    if (veltazaEvent.isSomeday() && adapter.currentMode == MODE_TIME) adapter.taskInterface?.showSomedayScreen(veltazaEvent.text ?: "")
                } else adapter.mainScreenInterface.executeTaskAction(veltazaEvent)
            }
        }

        /**
         * Toggles the status by passing null, the same path as a swipe.
         */
        private fun onCheckClick(adapter: TaskCategorizedAdapter, holder: CategorizedTaskHolder, parent: ViewGroup, v: View?) {
            adapter.changeStateIfNeeded(adapter.getItem(holder.getBindingAdapterPosition())!!, null, holder.getBindingAdapterPosition(), parent.getContext())
        }

        /**
         * Shows the label menu for the row's label, or nothing when the row has no label. The
         * color entry's title is rewritten through formatHint after the popup is shown.
         */
        private fun onLabelMenuClick(adapter: TaskCategorizedAdapter, holder: CategorizedTaskHolder, parent: ViewGroup, v: View?) {
            val labelToEdit: Label? = adapter.getItem(holder.getBindingAdapterPosition())?.label
            if (labelToEdit != null) {
                val popup: PopupMenu = PopupMenu(parent.getContext(), holder.containerView.labelMenuButton)
                popup.inflate(R.menu.label_menu)
                popup.setOnMenuItemClickListener { item -> onLabelMenuItemClick(adapter, labelToEdit, item) }
                popup.show()
                popup.getMenu().findItem(R.id.menu_color).setTitle(adapter.mainScreenInterface.formatHint(popup.getMenu().findItem(R.id.menu_color).getTitle().toString(), false, -0.1f))
            }
        }

        /**
         * Handles rename, color and delete and returns true for them to mark the click handled;
         * any other id returns false. Rename needs a label id, color is offered only when
         * isValidGroupId allows it, and a cancelled picker does nothing.
         */
        private fun onLabelMenuItemClick(adapter: TaskCategorizedAdapter, labelToEdit: Label, item: MenuItem): Boolean {
            val id: Int = item.getItemId()
            if (id == R.id.menu_rename) {
                ReminderDialogs.showTextInputDialog(adapter.mainScreenInterface.getHostActivity(), labelToEdit.text ?: "", object : NoteTextListener {
                    override fun onNoteTextEntered(newText: String) {
                        val labelId = labelToEdit.getLabelId()
                        if (labelId != null) {
                            adapter.userDataViewModel.renameLabel(newText, labelId)
                        }
                    }
                })
                return true
            } else if (id == R.id.menu_color) {
                if (adapter.mainScreenInterface.isValidGroupId("Label color button")) {
                    adapter.eventViewModel.showColorPicker(adapter.mainScreenInterface.getHostContext()!!, object : ColorManager.ColorPickListener {
                        override fun onColorSelected(calendarColor: CalendarColor?) {
                            adapter.userDataViewModel.updateLabelColor(calendarColor!!.color, labelToEdit)
                        }
                    }, object : DialogInterface.OnCancelListener {
                        override fun onCancel(dialog: DialogInterface) {}
                    })
                }
                return true
            } else if (id == R.id.menu_delete) {
                adapter.userDataViewModel.deleteLabel(labelToEdit)
                return true
            }
            return false
        }

        /**
         * Toggles the label's collapse state in TaskViewModel and redraws from the header's
         * position for as many rows as carry the same label, so bind re-evaluates isLabelExpanded
         * for each; the arrow turns to 180 degrees when collapsed, over 250 ms. Labels without an
         * id are ignored. E.g. a header at position 3 whose label has 4 rows redraws positions 3
         * to 6.
         */
        private fun onLabelClick(adapter: TaskCategorizedAdapter, holder: CategorizedTaskHolder, v: View?) {
            val clickedLabel: Label? = adapter.getItem(holder.getBindingAdapterPosition())?.label
            CrashReporter.logMessage(adapter.TAG, "clicked label: " + clickedLabel)
            if (clickedLabel != null && clickedLabel.id != null) {
                val isCollapsed: Boolean = adapter.taskViewModel.updateCollapseState(clickedLabel)
                val pos: Int = holder.getBindingAdapterPosition()
                // Rows are matched by Label equality with the label of the model this holder last
                // bound.
                val updatedTasks: List<SectionTaskModel> = adapter.dataList.filter { sectionModel -> sectionModel.label == holder.getSectionTaskModel()?.label }
                adapter.notifyItemRangeChanged(pos, updatedTasks.size)
                holder.containerView.expandArrow.animate()
                        .rotation(if (isCollapsed) 180f else 0f)
                        .setDuration(250)
                        .start()
            }
        }
    }
}
