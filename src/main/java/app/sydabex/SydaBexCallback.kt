/*
 * Handles drag reordering in a categorized task list through ItemTouchHelper, then rewrites the
 * moved event's labels, dates and rank after the drop. During a drag, onMove moves the row in the
 * adapter, records the dragged holder, the target holder and the rows now above and below it, and
 * sets dragPending. When the selection returns to idle, onSelectedChanged posts applyDropChanges.
 * applyDropChanges reads those fields, picks label handling or date handling from the adapter's
 * currentMode, and calls swapEventTimes when the row was dropped onto another event. A drop is
 * processed only after at least one onMove in the same gesture, because only onMove sets
 * dragPending.
 */
package app.sydabex

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.SectionTaskModel
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TaskCategorizedAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.TaskCategorizedAdapter.CategorizedTaskHolder
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppConfig.SyncState
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.SpInteractor
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import navigation.CalendarScreen
import navigation.ItemActionListener
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The adapter is used for item moves, for mode checks and for change notifications. The screen
 * interface shows status messages and receives the moved event. The listener is asked to refresh
 * once a drop is done.
 */
class SydaBexCallback(
    private val taskCategorizedAdapter: TaskCategorizedAdapter,
    private val mainScreenInterface: CalendarScreen,
    private val recyclerView: RecyclerView,
    private val taskInterface: ItemActionListener,
    private val spInteractor: SpInteractor,
    private val docType: String
) : ItemTouchHelper.Callback() {
    /**
     * Taken from the list's context and used to resolve the day-title strings and the status
     * message text.
     */
    private val context: Context = recyclerView.context
    /**
     * The holder being dragged. It is written on each accepted onMove and read later by
     * applyDropChanges.
     */
    private var draggedHolder: CategorizedTaskHolder? = null
    /**
     * The holder passed over in the latest accepted onMove. applyDropChanges uses its model to
     * choose how the drop is interpreted.
     */
    private var targetHolder: CategorizedTaskHolder? = null
    /**
     * Row directly above the dragged row after a move. swapEventTimes uses it for rank. It is null
     * when that row is not laid out or is not a CategorizedTaskHolder.
     */
    private var holderAbove: CategorizedTaskHolder? = null
    /**
     * Row directly below the dragged row after a move, with the same null cases as holderAbove.
     */
    private var holderBelow: CategorizedTaskHolder? = null
    private val tag: String = this.javaClass.name

    /**
     * Set by an accepted onMove and cleared on the idle transition. This way a plain selection
     * with no move never triggers applyDropChanges.
     */
    private var dragPending: Boolean = false

    /**
     * Returns false only for type 2 models that have no task recurrence. Every other type returns
     * true, and so does a type 2 whose task has a recurrence.
     */
    private fun isDraggable(sectionTaskModel: SectionTaskModel): Boolean {
        if (sectionTaskModel.type == 2) {
            if (sectionTaskModel.type == 2) {
                val event = sectionTaskModel.task
                if (event?.recurrence != null) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * A non-zero actionState means a drag or swipe is active, so the holder is marked selected.
     * State 0 (idle) ends the gesture.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState != 0) {
            val categorizedTaskHolder = viewHolder as CategorizedTaskHolder
            categorizedTaskHolder.setSelectedState(true)
        }
        // dragPending is cleared before the post. A second idle callback therefore cannot schedule
        // the same drop twice.
        if (actionState == 0 && dragPending) {
            dragPending = false
            if (draggedHolder != null && targetHolder != null && targetHolder!!.sectionTaskModel != null) {
                AppLogger.logMessage(tag, "onSelectedChanged: draggable $draggedHolder")
                AppLogger.logMessage(tag, "onSelectedChanged: dragon $targetHolder")
                // Posting defers the drop handling until after the current ItemTouchHelper
                // callback has returned.
                recyclerView.post { applyDropChanges(this@SydaBexCallback) }
            }
        }

        AppLogger.logMessage(tag, "onSelectedChanged: dropped")
    }

    /**
     * Swipe directions in getMovementFlags are always 0, so this no-op receives no swipe from that
     * path.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * Reverts the selected look set in onSelectedChanged once the helper releases the view.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val categorizedTaskHolder = viewHolder as CategorizedTaskHolder
        categorizedTaskHolder.setSelectedState(false)
    }

    /**
     * Drag flags 3 are UP (1) and DOWN (2). They are granted only when the model is null or
     * isDraggable returns false, such as a non-recurring type 2 item. All other rows get 0 and
     * cannot move.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val categorizedTaskHolder = viewHolder as CategorizedTaskHolder
        val sectionTaskModel = categorizedTaskHolder.sectionTaskModel
        return if (sectionTaskModel == null || !isDraggable(sectionTaskModel)) {
            ItemTouchHelper.Callback.makeMovementFlags(3, 0)
        } else {
            0
        }

    }

    /**
     * Scrolls a fixed 10 pixels per call toward the overflow, whatever the elapsed time or
     * overflow size.
     */
    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // For example, an overflow of -35 gives a signum of -1, so the return is -10. An overflow
        // of 0 returns 0 and does not scroll.
        val direction = Math.signum(viewSizeOutOfBounds.toFloat()).toInt()
        return direction * 10

    }

    /**
     * With long-press drag off, a drag starts only when something calls startDrag on the
     * ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val categorizedTaskHolder = viewHolder as CategorizedTaskHolder
        val sectionTaskModel = categorizedTaskHolder.sectionTaskModel
        if (sectionTaskModel != null) {
            // Mirrors getMovementFlags: rows for which isDraggable is true refuse the move.
            if (isDraggable(sectionTaskModel)) {
                return false
            }
            targetHolder = target as CategorizedTaskHolder
            draggedHolder = categorizedTaskHolder

            val adapter = recyclerView.adapter as TaskCategorizedAdapter
            // The row moves in the adapter on every step, so by the time of the drop the list
            // already shows the new order.
            adapter.moveItem(categorizedTaskHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            AppLogger.logMessage(tag, "onMove: dragon pos " + targetHolder!!.bindingAdapterPosition)
            AppLogger.logMessage(
                tag,
                "onMove: draggable pos " + draggedHolder!!.bindingAdapterPosition
            )

            // Neighbours are looked up only when the dragged row is not first. At position 0, the
            // values from an earlier move remain.
            if (draggedHolder!!.bindingAdapterPosition > 0) {
                holderAbove = recyclerView.findViewHolderForAdapterPosition(draggedHolder!!.bindingAdapterPosition - 1) as? CategorizedTaskHolder
                holderBelow = recyclerView.findViewHolderForAdapterPosition(draggedHolder!!.bindingAdapterPosition + 1) as? CategorizedTaskHolder
            }

            // Returning true tells the helper the move was applied. The flag hands the drop to the
            // next idle onSelectedChanged.
            dragPending = true

            return true
        }
        return false
    }

    /**
     * Receives this same callback as its argument and reads the holders that onMove recorded.
     * onSelectedChanged has already checked that the target model is non-null, but the dragged
     * model and task are force-unwrapped.
     */
    private fun applyDropChanges(itemActionListener: SydaBexCallback) {
        // For a type 1 target, a dragged row still below the target is moved up onto it. A type 0
        // target, handled next, pulls a row that is above it down.
        if (itemActionListener.targetHolder!!.sectionTaskModel!!.type == 1) {
            if (itemActionListener.draggedHolder!!.bindingAdapterPosition > itemActionListener.targetHolder!!.bindingAdapterPosition) {
                val adapter = itemActionListener.recyclerView.adapter as TaskCategorizedAdapter
                adapter.moveItem(
                    itemActionListener.draggedHolder!!.bindingAdapterPosition,
                    itemActionListener.targetHolder!!.bindingAdapterPosition
                )
            }
        }
        if (itemActionListener.targetHolder!!.sectionTaskModel!!.type == 0) {
            if (itemActionListener.draggedHolder!!.bindingAdapterPosition < itemActionListener.targetHolder!!.bindingAdapterPosition) {
                val adapter = itemActionListener.recyclerView.adapter as TaskCategorizedAdapter
                adapter.moveItem(
                    itemActionListener.draggedHolder!!.bindingAdapterPosition,
                    itemActionListener.targetHolder!!.bindingAdapterPosition
                )
            }
        }

        // Only modes 1 (labels) and 0 (dates) change the event. Other modes do no rewrite, delete
        // or refresh.
        if (itemActionListener.taskCategorizedAdapter.currentMode == 1 || itemActionListener.taskCategorizedAdapter.currentMode == 0) {
            val transferEvent = itemActionListener.draggedHolder!!.sectionTaskModel!!.task!!
            val droppedOnEvent = itemActionListener.targetHolder!!.sectionTaskModel!!.task
            AppLogger.logMessage(itemActionListener.tag, "onDrag: transfer event $transferEvent")
            AppLogger.logMessage(itemActionListener.tag, "onDrag: dropon $droppedOnEvent")



            // A null task means the row was dropped on a model without an event. The rank becomes
            // the target date model's id plus 100, or the current time plus 100; for example, id
            // 5000 gives "5100".
            if (droppedOnEvent == null) {
                val rank = (if (itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel != null)
                    itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel!!.id
                else
                    System.currentTimeMillis()) + 100
                transferEvent.setRank(rank.toString())
            }




            // Mode 1 replaces the labels with the target's label. In mode 1, times change only
            // when the row is dropped onto another event.
            if (itemActionListener.taskCategorizedAdapter.currentMode == 1) {
                AppLogger.logMessage(
                    itemActionListener.tag,
                    "onSelectedChanged: labeled dragon " + itemActionListener.targetHolder!!.sectionTaskModel!!
                )
                // The label list is cleared first. After that, only the target's label id can be
                // added, and only when its color is non-null and its id is not "0".
                if (itemActionListener.targetHolder!!.sectionTaskModel!!.label != null) {
                    transferEvent.setLabels(ArrayList())
                    if (!transferEvent.hasLabel(
                            itemActionListener.targetHolder!!.sectionTaskModel!!.label?.getLabelId()
                        )
                    ) {
                        if (itemActionListener.targetHolder!!.sectionTaskModel!!.label?.color != null && itemActionListener.targetHolder!!.sectionTaskModel!!.label?.getLabelId() != "0") {
                            transferEvent.getLabels()?.add(
                                SimpleLabel(
                                    itemActionListener.targetHolder!!.sectionTaskModel!!.label?.getLabelId()
                                )
                            )
                        }
                    }
                    // Any exception from swapEventTimes is logged here, so the label change and
                    // the sync flag below still apply.
                    try {
                        if (itemActionListener.taskCategorizedAdapter.currentMode == 1) {
                            if (droppedOnEvent != null) {
                                itemActionListener.swapEventTimes(transferEvent, droppedOnEvent)
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.recordException(e, itemActionListener.tag)
                    }
                    transferEvent.syncState = SyncState.NEED_TO_SYNC.ordinal

                }


                // Rebinds the dragged row so it shows its new label.
                itemActionListener.taskCategorizedAdapter.notifyItemChanged(itemActionListener.draggedHolder!!.bindingAdapterPosition)


            } else {
                // Status records the day the event moved to: 0 for today, 1 for tomorrow, 2 for
                // the day after, and -1 for none. A value of 0 or more shows a status message.
                var status = -1
                AppLogger.logMessage(
                    itemActionListener.tag,
                    "onSelectedChanged: timed dragon " + itemActionListener.targetHolder!!.sectionTaskModel!!
                )
                if (itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel != null) {
                    if (droppedOnEvent != null) {
                        itemActionListener.swapEventTimes(transferEvent, droppedOnEvent)
                        // When dropped on another event, the status comes from the section title.
                        // Today gives 0; any other title, including an unrelated one, gives 1.
                        status =
                            if (itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel!!.title == itemActionListener.context.getString(
                                    R.string.today
                                )
                            ) 0 else 1
                    } else {
                        // Next whole hour from now. For example, 14:37:12 becomes 15:00:00.000 and
                        // is used as the start for timed events.
                        val dueDateTime =
                            DateTime().withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).plusHours(1)
                        // Span in calendar days between the start and end dates. A same-day event
                        // counts as 1, so it fills a full day when it becomes all-day.
                        var duration = Days.daysBetween(transferEvent.getStartDateTime().toLocalDate(), transferEvent.getEndDateTime().toLocalDate()).days
                        if (duration == 0) {
                            duration = 1
                        }
                        // All-day ranges spanning more than one day keep their last millisecond
                        var shiftCount = 1L
                        // Sections are matched by comparing their title with localized strings, so
                        // a title that differs from the today, tomorrow and nextDay resources ends
                        // up in the final branch.
                        if (itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel!!.title == itemActionListener.context.getString(
                                R.string.today
                            )
                        ) {
                            status = 0
                            // All-day events start at UTC midnight today. The end is start plus
                            // duration days, minus 1 ms only when duration is 1. So a 1-day event
                            // ends at 23:59:59.999, while a 3-day event ends exactly 3 days later.
                            if (transferEvent.allDay == "1") {

                                val startTime =
                                    LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC)
                                transferEvent.startMillis = startTime.millis

                                if (duration > 1) {
                                    shiftCount = 0L
                                }
                                transferEvent.endMillis = startTime.plusDays(duration)
                                    .minusMillis(shiftCount.toInt()).millis

                                transferEvent.setStartDate(transferEvent.startMillis.toString())
                                transferEvent.endDate = transferEvent.endMillis.toString()
                            } else {


                                // Timed events become a 30-minute slot starting at the next whole
                                // hour.
                                transferEvent.setStartDate(dueDateTime.millis.toString())
                                transferEvent.endDate = (dueDateTime.millis + TimeUnit.MINUTES.toMillis(30)).toString()
                            }
                        } else if (itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel?.title == itemActionListener.context.getString(
                                R.string.tomorrow
                            )
                        ) {
                            status = 1
                            // Same as the today branch, shifted one day later. This branch also
                            // treats an empty allDay as not all-day.
                            if (!TextUtils.isEmpty(transferEvent.allDay) && transferEvent.allDay == "1") {
                                val startTime = LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC).plusDays(1)

                                transferEvent.startMillis = startTime.millis
                                if (duration > 1) {
                                    shiftCount = 0L
                                }
                                transferEvent.endMillis = startTime.plusDays(duration)
                                    .minusMillis(shiftCount.toInt()).millis


                                transferEvent.setStartDate(transferEvent.startMillis.toString())
                                transferEvent.endDate = transferEvent.endMillis.toString()
                            } else {

                                transferEvent.setStartDate(dueDateTime.plusDays(1).millis.toString())
                                transferEvent.endDate =
                                    dueDateTime.plusDays(1).plusMinutes(30).millis.toString()
                            }
                        } else if (itemActionListener.targetHolder!!.sectionTaskModel!!.dateModel?.title == itemActionListener.context.getString(
                                R.string.nextDay
                            )
                        ) {
                            // Same as the today branch, shifted two days later.
                            status = 2
                            if (transferEvent.allDay == "1") {
                                val startTime =
                                    LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC).plusDays(2)
                                transferEvent.startMillis = startTime.millis
                                if (duration > 1) {
                                    shiftCount = 0L
                                }
                                transferEvent.endMillis = startTime.plusDays(duration)
                                    .minusMillis(shiftCount.toInt()).millis

                                transferEvent.setStartDate(transferEvent.startMillis.toString())
                                transferEvent.endDate = transferEvent.endMillis.toString()
                            } else {
                                transferEvent.setStartDate(dueDateTime.plusDays(2).millis.toString())
                                transferEvent.endDate =
                                    dueDateTime.plusDays(2).plusMinutes(30).millis.toString()
                            }
                        } else {
                            // A section with an unmatched title clears both start and end dates,
                            // and no message is shown.
                            status = -1
                            transferEvent.setStartDate(null)
                            transferEvent.endDate = null
                        }

                        transferEvent.syncState = SyncState.NEED_TO_SYNC.ordinal

                    }
                    if (status >= 0) {
                        if (!transferEvent.isSomeday()) {
                            val ar = Runnable {
                                val msgId: Int
                                // A docType of exactly "Task" selects the task wording; any other
                                // value uses the event wording.
                                msgId = if (itemActionListener.docType == "Task") {
                                    R.string.task_moved_to
                                } else {
                                    R.string.event_moved_to
                                }
                                if (transferEvent.effectiveStartDate != null) {
                                    itemActionListener.mainScreenInterface.showStatusMessage(
                                        itemActionListener.context.getString(
                                            msgId,
                                            DateUtils.formatDateTime(Date(transferEvent.effectiveStartDate!!.toLong()))
                                        )
                                    )
                                }

                            }
                            // Posting to the main looper makes sure the message is shown on the UI
                            // thread. The message is skipped when effectiveStartDate is null.
                            Handler(Looper.getMainLooper()).postDelayed(ar, 0);
                        }

                    }

                }


                // Copies the new start and end onto the adapter's item at the dragged position.
                // Any failure, such as a null item, is silently ignored.
                try {
                    val sectionModel = itemActionListener.taskCategorizedAdapter.getItem(itemActionListener.draggedHolder!!.bindingAdapterPosition) as SectionTaskModel?
                    if (sectionModel!!.task != null) {
                        sectionModel.task!!.setStartDate(transferEvent.effectiveStartDate)
                    }

                    val sectionModel2 = itemActionListener.taskCategorizedAdapter.getItem(itemActionListener.draggedHolder!!.bindingAdapterPosition) as SectionTaskModel?
                    if (sectionModel2!!.task != null) {
                        sectionModel2.task!!.endDate = transferEvent.endDate
                    }
                } catch (ignored: Exception) {
                }

                // An event whose localId equals AppConfig.offsetMillis also has its start and end
                // saved through spInteractor.
                if (transferEvent.localId == AppConfig.offsetMillis) {
                    itemActionListener.spInteractor.setSomedayStart(transferEvent.effectiveStartDate)
                    itemActionListener.spInteractor.setSomedayEnd(transferEvent.endDate)
                    AppLogger.logMessage(itemActionListener.tag, "onSelectedChanged: " + itemActionListener.spInteractor.somedayStart!!)
                }

                itemActionListener.taskCategorizedAdapter.notifyItemChanged(itemActionListener.draggedHolder!!.bindingAdapterPosition)

            }
            // In both modes the event ends here: it is handed to the screen's deleteEvent, and
            // then the listener is asked to refresh its data.
            itemActionListener.mainScreenInterface.deleteEvent(transferEvent)
            itemActionListener.taskInterface.onDataRefresh()


        }
    }

    /**
     * Gives the moved event the time of the event it was dropped on, then computes a rank from its
     * neighbours. Someday events keep their times and get only the rank.
     */
    private fun swapEventTimes(transferEvent: Event24Me, droppedOnEvent: Event24Me) {
        val eventAbove = holderAbove?.sectionTaskModel?.task
        val eventBelow = holderBelow?.sectionTaskModel?.task
        if (!transferEvent.isSomeday()) {
            // All-day events, except the one whose localId equals offsetMillis, keep their length
            // in days but move to the dropped-on event's start. For example, a 2-day span ends two
            // days after the new start.
            if (transferEvent.allDay == "1" && transferEvent.localId != AppConfig.offsetMillis) {
                val days =
                    Days.daysBetween(transferEvent.getStartDateTime().toLocalDate(), transferEvent.getEndDateTime().toLocalDate()).days

                val dueDateTime =
                    DateTime(droppedOnEvent.startMillis, DateTimeZone.UTC)


                transferEvent.setStartDate(dueDateTime.millis.toString())
                transferEvent.endDate = dueDateTime.plusDays(days).millis.toString()
                AppLogger.logMessage(tag, "onSelectedChanged: after swap $transferEvent")
                transferEvent.syncState = SyncState.NEED_TO_SYNC.ordinal
            } else {
                // A late dropped-on event gives its original time instead of its effective start.
                transferEvent.setStartDate(if (droppedOnEvent.isLate()) {
                    droppedOnEvent.getLateOriginalTime().toString()
                } else {
                    droppedOnEvent.effectiveStartDate
                })
                // For a late event, the end is its original time plus its own length. For example,
                // an original time of 9:00 and a 10:00–10:45 slot give an end of 9:45.
                transferEvent.endDate = if (droppedOnEvent.isLate()) {
                    (droppedOnEvent.getLateOriginalTime() + (droppedOnEvent.endMillis - droppedOnEvent.startMillis)).toString()
                } else {
                    droppedOnEvent.endDate
                }
                transferEvent.syncState = SyncState.NEED_TO_SYNC.ordinal
            }

        }

        // New rank lies between the neighbours above and below the dropped item
        val rankGap = TimeUnit.SECONDS.toMillis(100)
        var rank = ""
        if (eventAbove != null && eventBelow != null) {
            // With both neighbours, the rank is their midpoint. For example, 1000000 and 3000000
            // give 2000000. When both ranks are equal, 100000 is subtracted, so 500000 and 500000
            // give 400000.
            rank = ((eventAbove!!.rankOrFallback!!.toLong() + eventBelow!!.rankOrFallback!!.toLong()) / 2 - if (eventAbove!!.rankOrFallback == eventBelow!!.rankOrFallback) rankGap else 0).toString()
        } else {
            if (eventAbove != null) {
                // With only a row above, the rank is 100000 below that row's rank. With neither
                // neighbour, rank keeps its initial value.
                rank = (eventAbove!!.rankOrFallback!!.toLong() - rankGap).toString()
            }
            if (eventBelow != null) {
                // With only a row below, the rank is 100000 above that row's rank. The numeric
                // parse throws if rankOrFallback is not a number.
                rank = (eventBelow!!.rankOrFallback!!.toLong() + rankGap).toString()
            }
        }
        // The event whose localId equals offsetMillis also has its rank saved through
        // spInteractor.
        if (transferEvent.localId == AppConfig.offsetMillis) {
            spInteractor.setSomedayRank(rank)
        }
        transferEvent.setRank(rank)
    }


    companion object
}
