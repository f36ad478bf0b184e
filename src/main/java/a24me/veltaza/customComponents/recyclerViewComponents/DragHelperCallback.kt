/*
 * Handles long-press dragging of rows in a categorized task list. When a drag ends with the order
 * changed, it rewrites the dragged event's labels or dates to fit where the row landed. onMove
 * moves the row in the adapter on each step and records the held row and the last row it passed
 * over; onSelectedChanged reads those records when the state turns idle and does its work in a
 * posted runnable. In adapter mode 1 the event takes the target row's label, and possibly the
 * dates of the task it was dropped on. In mode 0 it takes the target task's dates, or new times
 * derived from the target group's title matching the today, tomorrow or later string; the changed
 * event is then passed to mainScreenInterface.updateLocally.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.R
import a24me.veltaza.interfaces.MainScreenInterface
import a24me.veltaza.interfaces.TaskInterface
import a24me.veltaza.mvvm.model.SectionTaskModel
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TaskCategorizedAdapter
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.SPInteractor

import android.os.Handler
import android.text.TextUtils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.sign

/**
 * @Description : This class Implements Custom Drag of RecyclerView Items
 */
class DragHelperCallback(
    private val labelsAdapter: TaskCategorizedAdapter,
    private val mainScreenInterface: MainScreenInterface,
    private val recyclerView: RecyclerView,
    private val taskInterface: TaskInterface,
    private val spInteractor: SPInteractor,
    private val docType: String
) : ItemTouchHelper.Callback() {
    private val TAG = this.javaClass.name
    /**
     * Row the held item was last moved over; every onMove call overwrites it, so when the drag
     * ends it is the final row the item was swapped with.
     */
    private var dragOn: TaskCategorizedAdapter.CategorizedTaskHolder? = null
    /**
     * Row being dragged, set in onMove; it is kept between drags and only read when mOrderChanged
     * is true.
     */
    private var draggable: TaskCategorizedAdapter.CategorizedTaskHolder? = null
    /**
     * Set by each successful onMove and cleared on the next idle state, so picking an item up and
     * dropping it without moving it changes no data.
     */
    private var mOrderChanged: Boolean = false
    /**
     * Taken from the list so the today, tomorrow and later titles and the snack messages can be
     * resolved.
     */
    private val context = recyclerView.context

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Any other holder type makes this cast throw.
        val itemViewHolder = viewHolder as TaskCategorizedAdapter.CategorizedTaskHolder
        // Only up/down drag, and only for items that can be dragged
        val model = itemViewHolder.sectionTaskModel
        // A holder whose model is null still gets drag flags; the swipe flags are 0, so rows can
        // never be swiped away.
        return if (model == null || !isDragNotPossible(model)) {
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            )
        } else 0
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val draggable = viewHolder as TaskCategorizedAdapter.CategorizedTaskHolder
        // Returning false leaves the adapter order as it was and sets no state, so mOrderChanged
        // stays unchanged for this step.
        if (isDragNotPossible(draggable.sectionTaskModel!!)) return false
        dragOn = target as TaskCategorizedAdapter.CategorizedTaskHolder
        this.draggable = draggable

        val adapter = recyclerView.adapter as TaskCategorizedAdapter
        // Moves the row by one swap; ItemTouchHelper calls onMove again each time the held row
        // crosses another, so adapter positions keep changing during the drag.
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        LoggingUtils.logDebug(TAG, "onMove: dragon pos ${dragOn!!.adapterPosition}")
        LoggingUtils.logDebug(TAG, "onMove: draggable pos ${draggable.adapterPosition}")
        mOrderChanged = true

        return true
    }

    // Only task items (type 2) without recurrence can be dragged
    private fun isDragNotPossible(model: SectionTaskModel) =
        if (model.type == 2) {
            model.type == 2 && (model.task?.recurrence != null)
        } else true

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Ignores the elapsed time and how far the row is out of bounds: it returns 10 px per call
        // in the overflow direction, so -35 gives -10 and 0 gives 0, and auto-scroll runs at a
        // fixed speed.
        val direction = sign(viewSizeOutOfBounds.toFloat())
        return (direction * 10).toInt()
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // Any non-idle state highlights the held row; clearView removes the highlight.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as TaskCategorizedAdapter.CategorizedTaskHolder).setSelected(true)
        }
        // The drop logic runs only on the idle transition after at least one move; the flag is
        // reset first so a later idle call cannot repeat it.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOrderChanged) {
            mOrderChanged = false

            // Needs both ends of the last swap; if the last target row has no model, nothing is
            // updated.
            if (draggable != null && dragOn?.sectionTaskModel != null) {

                LoggingUtils.logDebug(TAG, "onSelectedChanged: draggable $draggable")
                LoggingUtils.logDebug(TAG, "onSelectedChanged: dragon $dragOn")

                // Posted to the list's message queue, so it runs after this call returns and
                // ItemTouchHelper has finished ending the drag.
                recyclerView.post {
                    // dragon is the element on which draggable is dragged
                    if (dragOn!!.sectionTaskModel!!.type == 1) {
                        // if draggable's index is greater than dragon's index,
                        // move it once more onto dragon's position
                        if (draggable!!.adapterPosition > dragOn!!.adapterPosition)
                            (recyclerView.adapter as TaskCategorizedAdapter).onItemMove(
                                draggable!!.adapterPosition,
                                dragOn!!.adapterPosition
                            )
                    }


                    // For a target of type 0 the held row is moved onto the target only when it
                    // sits above it, the mirror of the type 1 case: held at 3 and target at 4
                    // gives onItemMove(3, 4).
                    if (dragOn!!.sectionTaskModel!!.type == 0) {
                        if (draggable!!.adapterPosition < dragOn!!.adapterPosition) {
                            (recyclerView.adapter as TaskCategorizedAdapter).onItemMove(
                                draggable!!.adapterPosition,
                                dragOn!!.adapterPosition
                            )
                        }
                    }

                    // mode 1: grouped by label, mode 0: grouped by time
                    if (labelsAdapter.mode == 1 || labelsAdapter.mode == 0) {
                        // The held row must carry a task; the row it was dropped on may not, and
                        // droppedOnEvent is then null.
                        val transferEvent = (draggable?.sectionTaskModel as SectionTaskModel).task!!
                        val droppedOnEvent = (dragOn?.sectionTaskModel as SectionTaskModel).task
                        LoggingUtils.logDebug(TAG, "onDrag: transfer event $transferEvent")

                        if (labelsAdapter.mode == 1) {
                            LoggingUtils.logDebug(
                                TAG,
                                "onSelectedChanged: labeled dragon ${dragOn!!.sectionTaskModel!!}"
                            )
                            // A target without a label leaves the event's labels, dates and sync
                            // state untouched.
                            if ((dragOn!!.sectionTaskModel!!.label) != null) {
                                // Labels are replaced, not merged: the event ends up with either
                                // the target's single label or none.
                                transferEvent.labels = ArrayList()
                                // A label with id "0" or with no color is not added, so dropping
                                // onto such a row leaves the event with an empty label list.
                                if (!transferEvent.hasLabel((dragOn!!.sectionTaskModel!!.label)?.id) && (dragOn!!.sectionTaskModel!!.label)?.color != null && (dragOn!!.sectionTaskModel!!.label)?.id != "0") {
                                    transferEvent.labels?.add(
                                        SimpleLabel(
                                            (dragOn!!.sectionTaskModel!!.label)?.id
                                        )
                                    )
                                }
                                // Dates are taken from the dropped-on task only when the two rows
                                // now carry equal labels, compared with equals, and that row has a
                                // task.
                                if ((labelsAdapter.getItem(draggable!!.adapterPosition) as SectionTaskModel).label == (labelsAdapter.getItem(
                                        dragOn!!.adapterPosition
                                    ) as SectionTaskModel).label
                                    && droppedOnEvent != null
                                ) {
                                    if (labelsAdapter.mode == 1)
                                        swapDateBasedOnNearTask(transferEvent, droppedOnEvent)
                                }
                                // Marked for sync whenever the target has a label.
                                transferEvent.syncState = Const.STATES.NEED_TO_SYNC.ordinal
                            }
                        }  //labeled drop

                        else {
                            LoggingUtils.logDebug(
                                TAG,
                                "onSelectedChanged: timed dragon ${dragOn!!.sectionTaskModel!!}"
                            )
                            // Stays -1 unless the target has a date group that is resolved below;
                            // a negative value suppresses the snack.
                            var daysDifference = -1
                            if ((dragOn!!.sectionTaskModel!!.dateModel) != null) {

                                var start: String? = null


                                var end: String? = null


                                // Dropped on a task: its dates are copied, and daysDifference only
                                // needs to be non-negative here, 0 for the today group and 1 for
                                // any other, so the snack shows.
                                if (droppedOnEvent != null) {
                                    swapDateBasedOnNearTask(transferEvent, droppedOnEvent)
                                    daysDifference =
                                        if (dragOn!!.sectionTaskModel!!.dateModel!!.title != context.getString(
                                                R.string.today
                                            )
                                        ) 1 else 0
                                } else {
                                    // calendar becomes the next full hour from now (14:37 becomes
                                    // 15:00) and is the start for timed events; dayCalendar keeps
                                    // the current date for all-day events.
                                    val calendar: Calendar = Calendar.getInstance()
                                    val dayCalendar: Calendar = Calendar.getInstance()
                                    calendar.set(Calendar.MINUTE, 0)
                                    calendar.set(Calendar.SECOND, 0)
                                    calendar.set(Calendar.MILLISECOND, 0)
                                    calendar.add(Calendar.HOUR, 1)
                                    val tender =
                                        DataConverterUtils.toRegularEvent(
                                            transferEvent,
                                            spInteractor.userId
                                        )
                                    // Length in calendar days, for example day 100 to day
                                    // 102 gives 2. A same-day event counts as 1.
                                    var daysEvent: Int =
                                        daysBetween(tender.startTime, tender.endTime)
                                    if (daysEvent == 0) daysEvent = 1

                                    // All-day bounds are stored as UTC midnights of the local
                                    // calendar date, set through the three-argument set after
                                    // clear, so no time of day or local offset remains.
                                    val calendarClear =
                                        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                    calendarClear.clear()


                                    if (dragOn!!.sectionTaskModel!!.dateModel!!.title == context.getString(
                                            R.string.today
                                        )
                                    ) {
                                        // All-day: today's UTC midnight to daysEvent days later,
                                        // so a 2-day event ends two midnights after it starts.
                                        // Timed: the next full hour for 30 minutes, such as 15:00
                                        // to 15:30.
                                        if (transferEvent.allDay == "1") {
                                            calendarClear[dayCalendar[Calendar.YEAR], dayCalendar[Calendar.MONTH]] =
                                                dayCalendar[Calendar.DAY_OF_MONTH]
                                            // tender only serves as scratch space here to produce
                                            // the millisecond strings written to transferEvent.
                                            tender.startTimeMillis = calendarClear.timeInMillis
                                            calendarClear.add(Calendar.DAY_OF_MONTH, daysEvent)
                                            tender.endTimeMillis = calendarClear.timeInMillis
                                            start = tender.startTimeMillis.toString()
                                            end = tender.endTimeMillis.toString()


                                        } else {
                                            start = calendar.timeInMillis.toString()
                                            end = (calendar.timeInMillis + TimeUnit.MINUTES.toMillis(30)).toString()
                                        }
                                        daysDifference = TODAY
                                    } else if (dragOn!!.sectionTaskModel!!.dateModel?.title == context.getString(
                                            R.string.tomorrow
                                        )
                                    ) {
                                        daysDifference = TOMORROW
                                        if (!TextUtils.isEmpty(transferEvent.allDay) && transferEvent.allDay == "1") {


                                            dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                                            calendarClear[dayCalendar[Calendar.YEAR], dayCalendar[Calendar.MONTH]] =
                                                dayCalendar[Calendar.DAY_OF_MONTH]
                                            tender.startTimeMillis = calendarClear.timeInMillis
                                            calendarClear.add(Calendar.DAY_OF_MONTH, daysEvent)
                                            tender.endTimeMillis = calendarClear.timeInMillis
                                            start = tender.startTimeMillis.toString()
                                            end = tender.endTimeMillis.toString()


                                        } else {
                                            // Timed events start at the next full hour tomorrow
                                            // and last 30 minutes, so 15:00 to 15:30 on the
                                            // following day.
                                            calendar.add(Calendar.DATE, 1)
                                            start = (calendar.timeInMillis.toString())
                                            calendar.add(Calendar.MINUTE, 30)
                                            end = (calendar.timeInMillis.toString())
                                        }
                                    } else if (dragOn!!.sectionTaskModel!!.dateModel?.title == context.getString(
                                            R.string.later
                                        )
                                    ) {
                                        // LATER is 2 and also serves as the day offset, so Later
                                        // places the event two days from today, for example at
                                        // 15:00 two days ahead for a timed event.
                                        daysDifference = LATER
                                        if (transferEvent.allDay == "1") {




                                            dayCalendar.add(Calendar.DATE, daysDifference)
                                            calendarClear[dayCalendar[Calendar.YEAR], dayCalendar[Calendar.MONTH]] =
                                                dayCalendar[Calendar.DAY_OF_MONTH]
                                            tender.startTimeMillis = calendarClear.timeInMillis
                                            calendarClear.add(Calendar.DAY_OF_MONTH, daysEvent)
                                            tender.endTimeMillis = calendarClear.timeInMillis
                                            start = tender.startTimeMillis.toString()
                                            end = (tender.endTimeMillis.toString())


                                        } else {
                                            calendar.add(Calendar.DATE, daysDifference)
                                            start = (calendar.timeInMillis.toString())
                                            calendar.add(Calendar.MINUTE, 30)
                                            end = (calendar.timeInMillis.toString())
                                        }
                                    }
                                    // If the title matches none of today, tomorrow or later, start
                                    // and end are still null and are stored as null, and
                                    // daysDifference stays -1.
                                    transferEvent.startDate = start
                                    transferEvent.endDate = end
                                    transferEvent.syncState = Const.STATES.NEED_TO_SYNC.ordinal
                                }

                                // The snack shows only when a date came from a matched group or a
                                // dropped-on task and the event is not a someday event; the
                                // message is worded for tasks when docType is "Task" and for notes
                                // otherwise.
                                if (daysDifference >= 0)
                                    if (!transferEvent.isSomeday()) {
                                        // Handler() binds to the current thread's looper, and a
                                        // zero delay shows the snack after this runnable finishes.
                                        Handler().postDelayed({
                                            // startDate holds epoch milliseconds as a string; a
                                            // null start skips the snack.
                                            transferEvent.startDate?.let {
                                                mainScreenInterface.showSnack(context.getString(
                                                    if (docType == "Task") R.string.moved_task_to else R.string.moved_note_to_time,
                                                    DateTimeUtils.getFormattedDateForUndo(
                                                        Date(it.toLong()), context
                                                    )
                                                ))
                                            }
                                        }, 0)
                                    }
                            }

                            // Copies the new dates to the adapter's item at the held row's
                            // position. Any exception is ignored, which leaves that item's dates
                            // as they were while the rest of the drop continues.
                            try {
                                (labelsAdapter.getItem(draggable!!.adapterPosition) as SectionTaskModel).task?.startDate =
                                    transferEvent.startDate
                                (labelsAdapter.getItem(draggable!!.adapterPosition) as SectionTaskModel).task?.endDate =
                                    transferEvent.endDate
                            } catch (e: Exception) {
                            }

                            // Someday events also record their new range in spInteractor.
                            if (transferEvent.isSomeday()) {
                                spInteractor.somedayStart = transferEvent.startDate
                                spInteractor.somedayEnd = transferEvent.endDate
                                LoggingUtils.logDebug(TAG, "onSelectedChanged: ${spInteractor.somedayStart!!}")

                            }

                            // Rebinds the held row so it shows its new dates.
                            labelsAdapter.notifyItemChanged(draggable!!.adapterPosition)
                        }
                        //timed drop

                        mainScreenInterface.updateLocally(transferEvent)
                        taskInterface.checkNotLabeled()
                    }
                }
            }
        }
        // Logged on every selection change, not only on drops.
        LoggingUtils.logDebug(TAG, "onSelectedChanged: dropped")
    }

    /**
     * Gives the moved event the dates of the event it was dropped next to, keeping its own length
     * for all-day events.
     */
    private fun swapDateBasedOnNearTask(transferEvent: VeltazaEvent, droppedOnEvent: VeltazaEvent) {
        if (transferEvent.allDay == "1") {
            val tender = DataConverterUtils.toRegularEvent(transferEvent, spInteractor.userId)
            val dropEvent = DataConverterUtils.toRegularEvent(droppedOnEvent, spInteractor.userId)

            // Unlike the group drop above, a same-day all-day event keeps length 0 here, so its
            // end equals its start.
            val daysEvent: Int =
                daysBetween(tender.startTime, tender.endTime)
            val calendarClear = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendarClear.clear()
            // Start is the UTC midnight of the drop event's start date and end is that plus the
            // moved event's length: a 2-day event dropped near one starting on day 10 runs from
            // day 10 to day 12.
            calendarClear[dropEvent.startTime.get(Calendar.YEAR), dropEvent.startTime.get(Calendar.MONTH)] =
                dropEvent.startTime.get(Calendar.DAY_OF_MONTH)
            transferEvent.startDate = (calendarClear.timeInMillis.toString())
            calendarClear.add(Calendar.DAY_OF_MONTH, daysEvent)
            transferEvent.endDate = (calendarClear.timeInMillis.toString())
            LoggingUtils.logDebug(TAG, "onSelectedChanged: after swap $tender")
            transferEvent.syncState = Const.STATES.NEED_TO_SYNC.ordinal

        } else {
            // Timed events copy both strings as they are, so the moved event takes the dropped-on
            // event's exact times and length.
            transferEvent.startDate = droppedOnEvent.startDate
            transferEvent.endDate = droppedOnEvent.endDate
            transferEvent.syncState = Const.STATES.NEED_TO_SYNC.ordinal
        }
    }

    /**
     * Counts calendar-day boundaries between two calendars, ignoring time of day: day 100 at 23:00
     * to day 101 at 01:00 gives 1, and an end before the start gives a negative count.
     */
    private fun daysBetween(start: Calendar, end: Calendar): Int {
        // Both dates are rebuilt as UTC midnights so every day is exactly 24 hours; in a local
        // zone a 23-hour daylight-saving day would truncate to 0 days in toDays.
        val from = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        from.clear()
        from.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        val to = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        to.clear()
        to.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
        return TimeUnit.MILLISECONDS.toDays(to.timeInMillis - from.timeInMillis).toInt()
    }

    /**
     * Called when the interaction ends, after any drop, to remove the highlight set in
     * onSelectedChanged.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        (viewHolder as TaskCategorizedAdapter.CategorizedTaskHolder).setSelected(false)
    }

    /**
     * Swipe is off and the swipe flags are 0, so onSwiped has nothing to do.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * A long press on a row starts the drag, and getMovementFlags still decides whether that row
     * may move.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Values stored in daysDifference for the three date groups; LATER also gives the number of
     * days ahead at which Later places an event.
     */
    companion object {
        private const val TODAY = 0
        private const val TOMORROW = 1
        private const val LATER = 2
    }
}
