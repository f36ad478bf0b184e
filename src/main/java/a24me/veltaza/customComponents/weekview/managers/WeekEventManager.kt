/*
 * Turns calendar events into positioned rectangles for a week view and tracks which all-day or
 * late rectangles have been handed out for drawing. setEventsToShow fills the source list.
 * computeEventRects then wraps each event in an EventRect, orders the rects by start day, splits
 * them into overlap groups and packs each group into columns with start and end minutes,
 * rebuilding eventRects. getEventRectsForDate returns a day's all-day or late rects and records a
 * DrawingMask per key, which updateMask positions and isSpaceAvailable reads. The remaining
 * methods flip drag, save and resize flags on the shown events.
 */
package a24me.veltaza.customComponents.weekview.managers

import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.mvvm.model.DrawingMask
import a24me.veltaza.mvvm.model.Event24Me
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.apache.commons.lang.builder.CompareToBuilder
import a24me.veltaza.utils.DateUtils
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import a24me.veltaza.customComponents.weekview.models.EventRect
import navigation.CalendarScreen
import org.joda.time.DateTime
import java.util.Collections
import java.util.concurrent.TimeUnit

class WeekEventManager(private val context: Context,
                       private val weekviewInterface: WeekViewInterface){
    private val tag = javaClass.simpleName

    /**
     * Holds the laid-out rectangles. computeEventRects appends new ones, then empties this list
     * and refills it from layoutCollisionGroup, so it holds positioned rects only once that call
     * finishes.
     */
    val eventRects: ArrayList<EventRect> = ArrayList()
    /**
     * Holds one mask per key already returned by getEventRectsForDate, with a grid cell set by
     * updateMask. The masks are kept until clearMasks, so a key is returned at most once between
     * clears.
     */
    private val drawingMasks: ArrayList<DrawingMask> = ArrayList()
    /**
     * Source events for the layout. getEventsToShow hands out this same list, so outside changes
     * affect the next computeEventRects.
     */
    private val eventsToShow: ArrayList<Event24Me> = ArrayList()


    /**
     * When its group id is non-empty, getEventRectsForDate sorts with groupComparator instead of
     * defaultComparator.
     */
    private var groupInfo: CalendarScreen? = null

    /**
     * Sorts ascending by multi-day start, then by event length, then by localId, so among equal
     * starts the shorter event comes first.
     */
    private val defaultComparator = object : Comparator<EventRect> {
        override fun compare(o1: EventRect, o2: EventRect): Int {
            return CompareToBuilder().append(o1.event?.getMultiDayStartMillis(), o2.event?.getMultiDayStartMillis()).append(o1.event?.getEventLen(), o2.event?.getEventLen()).append(o1.event?.localId, o2.event?.localId).toComparison()
        }
    }

    /**
     * The arguments are swapped, giving a descending multi-day start with no tie-breaker.
     */
    private val groupComparator = object : Comparator<EventRect> {
        override fun compare(o1: EventRect, o2: EventRect): Int {
            return CompareToBuilder().append(o2.event?.getMultiDayStartMillis(), o1.event?.getMultiDayStartMillis()).toComparison()
        }
    }

    /**
     * Duration threshold in minutes; events this short or shorter are drawn taller than their real
     * end in layoutCollisionGroup.
     */
    private val minimumGapMinutes = 20

    /**
     * For example, localId 12 and multi-day start 1000 give "121000". This key names the
     * DrawingMask of a rect.
     */
    private fun eventKey(first: EventRect): String {
        return "${first.event?.localId}${first.event?.getMultiDayStartMillis()}"
    }

    /**
     * True when a listed event has the same localId and its original instance time equals this
     * event's startMillis. An empty list gives false.
     */
    private fun containsEvent(eve: Event24Me): Boolean {
        for (e in eventsToShow) {
            if ((e.getOriginalInstanceTime() == eve.startMillis) && e.localId == eve.localId) {
                return true
            }
        }
        return false
    }

    private fun sortAndAddEvents(events: List<Event24Me>) {
        sortEvents(events)
        addEvents(events)
    }

    private fun sortEvents(events: List<Event24Me>) {
        // Sorts the passed list in place, so when computeEventRects passes eventsToShow, that
        // list's own order changes.
        Collections.sort(events) { event1, event2 -> compareEvents(event1, event2) }
    }

    /**
     * State ordinals are passed with event2 first, reversing their order relative to the start and
     * end fields.
     */
    private fun compareEvents(event1: Event24Me, event2: Event24Me): Int {
        return CompareToBuilder()
                .append(event2.getCurrentState().ordinal, event1.getCurrentState().ordinal)
                .append(event1.startMillis, event2.startMillis)
                .append(event1.endMillis, event2.endMillis)
                .toComparison()
    }

    /**
     * Appends one EventRect per event, using the event as both event and originalEvent; existing
     * rects stay in the list.
     */
    private fun addEvents(events: List<Event24Me>) {
        for (e in events) {
            eventRects.add(EventRect(e, e, null))
        }
    }

    private fun clearEventRects() {
        eventRects.clear()
    }


    /**
     * Each rect joins the first group that holds a rect it overlaps, or else starts a new group.
     * All-day rects never overlap, so each gets its own group. Groups are not merged, so a rect
     * overlapping two groups joins only the earlier one.
     */
    private fun groupOverlappingRects(rects: List<EventRect>) {
        val groups = mutableListOf<MutableList<EventRect>>()
        var alreadyAdded: Boolean

        rects@ for (currRect in rects) {
            alreadyAdded = false

            // Any rect of the last touched event is handed to the view as the moving rect; with
            // several matches, the last one set stays.
            if (weekviewInterface.lastTouchedEvent != null) {
                weekviewInterface.lastTouchedEvent?.let {
                    if (currRect.originalEvent!!.localId == it.localId) {
                        weekviewInterface.setMovingEventRect(currRect)
                    }
                }
            }

            // check that event does not intersect with
            // any other event already in a group
            groups@ for (group in groups) {
                for (rect in group) {
                    if (overlaps(rect.event, currRect.event)) {
                        if (rect.event!!.isAllDay() == currRect.event!!.isAllDay()) {
                            group.add(currRect)
                            alreadyAdded = true
                            // break out of group check as
                            // rect to add has already been added
                            break@groups
                        }
                    }
                }
            }

            if (!alreadyAdded) {
                val newGroup = mutableListOf<EventRect>()
                newGroup.add(currRect)
                groups.add(newGroup)
            }
        }

        for (group in groups) {
            layoutCollisionGroup(group)
        }
    }

    /**
     * Packs greedily: a rect goes into the first column whose last rect it does not overlap, or
     * else into a new column. Example: A 9-10, B 9:30-11 and C 10:30-12 give columns [A, C] and
     * [B], so each width is 0.5; A and C sit at left 0 and B at left 0.5.
     */
    private fun layoutCollisionGroup(collisionGroup: List<EventRect>) {
        // create a list of column lists
        val cols = mutableListOf<MutableList<EventRect>>()
        cols.add(mutableListOf())

        // loop through each rect and add to column
        for (rect in collisionGroup) {
            var rectAdded = false

            columns@ for (col in cols) {
                // Only the first column can be empty, and only while placing the first rect.
                if (col.size == 0) {
                    rectAdded = true
                    col.add(rect)
                } else if (!overlaps(rect.event, col[col.size - 1].event)) {
                    rectAdded = true
                    col.add(rect)
                    break@columns
                }
            }

            if (!rectAdded) {
                val itemsArray = mutableListOf<EventRect>()
                itemsArray.add(rect)
                cols.add(itemsArray)
            }
        }

        // loop through cols and set position of each event rect
        var maxRowCount = 0
        for (col in cols) {
            maxRowCount = maxRowCount.coerceAtLeast(col.size)
        }
        // Walks row by row across the columns, so rects are re-added to eventRects in row-major
        // order. j is the column index, which makes left that column's fraction of the day width.
        for (i in 0 until maxRowCount) {
            var j = 0f
            for (col in cols) {
                if (col.size >= i + 1) {
                    val rect = col[i]
                    rect.width = 1f / cols.size
                    rect.left = j / cols.size
                    if (!rect.event!!.isAllDay()) {
                        val startM = rect.event!!.startDateTime.minuteOfHour
                        val startH = rect.event!!.startDateTime.hourOfDay
                        var endM = rect.event!!.endDateTime.minuteOfHour
                        var endH = rect.event!!.endDateTime.hourOfDay

                        // An end at exactly midnight, or one on a later day than the start, is
                        // treated as running to 23:59 (1439) of the start day.
                        if (endH == 0 && endM == 0) {
                            endH = 23
                            endM = 59
                        } else if (rect.event!!.endDateTime.toLocalDate() > rect.event!!.startDateTime.toLocalDate()) {
                            endH = 23
                            endM = 59
                        }

                        // Example: a 9:30 start gives startMinute 570.
                        rect.startMinute = (startH * 60 + startM).toFloat()
                        // Despite its name, this holds the duration in whole minutes, taken from
                        // the real start and end, not the clamped values.
                        val eventMillis = TimeUnit.MILLISECONDS.toMinutes(rect.event!!.endDateTime
                                .millis - rect.event!!.startDateTime.millis).toInt()
                        // A short event (20 minutes or less) that starts at 23:40 or later is
                        // pinned to the last 20 minutes, 1420 to 1439, so it keeps its height
                        // without passing midnight.
                        if(eventMillis <= minimumGapMinutes && startH == 23 && startM >= 40){
                            rect.startMinute =  1420f
                            rect.endMinute =  1439f
                        }else{
                            // The real end minute is used only when start and end are not the same
                            // time of day and the event is longer than 20 minutes.
                            if(!DateUtils.isSameTimeOfDay(rect.event!!.startDateTime,
                                            rect.event!!.endDateTime)
                                    && eventMillis > minimumGapMinutes){
                                rect.endMinute = (endH * 60 + endM).toFloat()
                            }else{
                                // Short or same-time events get 25 minutes added to the end,
                                // carrying into the hour: 10:40-10:50 ends at 11:15, which is
                                // endMinute 675.
                                endM += 25
                                if (endM > 59) {
                                    endM %= 60
                                    endH += 1
                                }
                                rect.endMinute = (endH * 60 + endM).toFloat()
                            }

                        }

                    } else {
                        // All-day rects use a band from 0 to dayTextSize instead of minutes.
                        rect.startMinute = 0f
                        rect.endMinute =
                                weekviewInterface.dayTextSize
                    }
                    eventRects.add(rect)
                }
                j++
            }
        }
    }


    /**
     * An event that is null or all-day never counts as overlapping.
     */
    private fun overlaps(event1: Event24Me?, event2: Event24Me?): Boolean {
        return event1 != null
                && event2 != null
                && !event1.isAllDay()
                && !event2.isAllDay()
                && overlapsWithOutExceptions(event1.startMillis, event1.endMillis, event2.startMillis, event2.endMillis)
    }

    private fun overlapsWithOutExceptions(start1: Long, end1: Long, start2: Long, end2: Long): Boolean {
        // If either range has zero length, the test is a closed-interval one, so 11:00-11:00
        // overlaps 10:00-11:00. Otherwise ranges that only touch end to start, such as 10:00-11:00
        // and 11:00-12:00, do not overlap, and equal starts always do.
        return if (start1 == end1 || start2 == end2) {
            (start1 <= end2 && start2 <= end1)
        } else {
            when {
                start2 == end1 -> false
                start1 == end2 -> false
                start1 == start2 -> true
                else -> start1 <= end2 && start2 <= end1
            }
        }
    }

    /**
     * Returns the first rect with the given original id that is not late and either starts on
     * date, or is longer than one day with date strictly between its multi-day start and end.
     */
    private fun findEventRect(id: Long?, date: DateTime): EventRect? {
        for (eventRect in eventRects) {
            if (eventRect.originalEvent?.localId == id
                    && (DateUtils.isSameDate(date, eventRect.event!!.startDateTime)
                            || date.isAfter(eventRect.event!!.getMultiDayStartMillis())
                            && date.isBefore(eventRect.event!!.getMultiDayEndMillis())
                            && (eventRect.event?.getEventLen() ?: 0) > 1)
                    && eventRect.originalEvent?.isLate() == false) {
                return eventRect
            }
        }
        return null
    }

    /**
     * Collects the rects starting on date that are all-day or late. A late original is used as is;
     * any other rect is replaced by findEventRect's match for the same id and dropped if there is
     * none. A mask keyed on the scanned rect is stored, so that key is skipped on later calls
     * until clearMasks.
     */
    fun getEventRectsForDate(date: DateTime): ArrayList<EventRect> {
        val list = ArrayList<EventRect>()
        for (eventRect in eventRects) {
            if (eventRect.event != null
                    && DateUtils.isSameDate(eventRect.event!!.startDateTime, date)
                    && (eventRect.event!!.isAllDay() || eventRect.event!!.isLate())) {
                var rectToDraw: EventRect? = null
                rectToDraw = if (eventRect.originalEvent?.isLate() == true) {
                    eventRect
                } else {
                    findEventRect(eventRect.event?.localId, date)
                }
                rectToDraw?.let {
                    val key = eventKey(eventRect)
                    val mask = DrawingMask(key)
                    if (!drawingMasks.contains(mask)) {
                        list.add(it)
                        drawingMasks.add(mask)
                    }
                }
            }
        }
        Collections.sort(list, if (!groupInfo?.getGroupId().isNullOrEmpty()) groupComparator else defaultComparator)

        return list
    }


    fun setGroupInfo(groupInfo: CalendarScreen?) {
        this.groupInfo = groupInfo
    }


    /**
     * Every mask carrying this rect's key gets column col and row from the daysStack argument,
     * while both its daysStack and size take size.
     */
    fun updateMask(eventRect: EventRect, col: Int, daysStack: Int, size: Int) {
        val key = eventKey(eventRect)
        for (mask in drawingMasks) {
            if (mask.key == key) {
                mask.column = col
                mask.row = daysStack
                mask.daysStack = size
                mask.size = size
            }
        }
    }

    @SuppressLint("CheckResult")
    fun updateServerIdAndRev(id: Long, serverId: String?, rev: String?) {
        // Works on a shallow copy of eventsToShow, but the matched Event24Me objects are shared
        // and changed in place. The work runs on the io scheduler, so the fields are set after
        // this method returns; errors are only logged.
        Observable.fromIterable(ArrayList(eventsToShow))
                .filter { it.localId == id }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { item ->
                            item.serverId = serverId
                            item.rev = rev
                        },
                        { e -> Log.e(WeekView.TAG, "error while update item " + Log.getStackTraceString(e)) }
                )
    }

    fun setEventsToShow(events: List<Event24Me>) {
        eventsToShow.clear()
        val iterator = eventsToShow.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (event.getCurrentState() == Event24Me.DRAGGING_STATES.SAVED ||
                    event.getCurrentState() == Event24Me.DRAGGING_STATES.ABORTED) {
                iterator.remove()
            }
        }

        // An event counts as already listed by localId plus an existing entry's original instance
        // time equal to its startMillis. One-day events are added even when repeated.
        for (event in events) {
            // skip multi-day events that are already in the list
            if (containsEvent(event) && event.getEventLen() > 1) continue
            else
                eventsToShow.add(event)
        }
    }

    /**
     * Returns false when any mask spanning more than one day covers cell (col, row). With the time
     * column visible, a mask covers daysStack cells rightward from its column; otherwise it covers
     * daysStack+1 cells leftward. Example: column 5 and daysStack 3 cover 5-7, or 5 down to 2.
     */
    fun isSpaceAvailable(col: Int, row: Int): Boolean {
        for (mask in drawingMasks) {
            var maskCol = mask.column
            // Masks with daysStack 1 never block a cell.
            if (mask.daysStack == 1) continue
            val maskRow = mask.row
            val daysStack = mask.daysStack
            if (weekviewInterface.isTimeColumnVisible) {
                for (i in 0 until daysStack) {
                    if (maskRow == row && maskCol == col) {
                        return false
                    }
                    maskCol++
                }
            } else {
                for (i in daysStack downTo 0) {
                    if (maskRow == row && maskCol == col) {
                        return false
                    }
                    maskCol--
                }
            }
        }
        return true
    }

    /**
     * True when no event is DRAGGING or SAVING; an empty list also gives true.
     */
    fun isNotDragging(): Boolean {
        return eventsToShow.firstOrNull{
            it.getCurrentState() == Event24Me.DRAGGING_STATES.DRAGGING
                    || it.getCurrentState() == Event24Me.DRAGGING_STATES.SAVING
        } == null
    }

    fun clearMasks() {
        drawingMasks.clear()
    }

    /**
     * Drops every rect whose event is pending, clearing its layoutGroup first; each rect must have
     * a non-null event.
     */
    fun removeDeletedEvents() {
        val iterator = eventRects.iterator()
        while (iterator.hasNext()) {
            val rect = iterator.next()
            if (rect.event!!.isPending()) {
                rect.layoutGroup = null
                iterator.remove()
            }
        }
    }


    /**
     * Keeps the rects but drops each one's cached rectangle.
     */
    fun clearRectCache() {
        val rectsIterator = eventRects.iterator()
        while (rectsIterator.hasNext()) {
            val eventRect = rectsIterator.next()
            eventRect.cachedRect = null
        }
    }

    fun resetEventsDragging() {
        for (event in eventsToShow) {
            event.setMarkedForResize(false)
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getEventsToShow(): java.util.ArrayList<Event24Me> {
        return eventsToShow
    }


    /**
     * True when any shown event is still marked for resize; resetEventsDragging clears those
     * marks.
     */
    fun hasSavingEvents(): Boolean {
        return eventsToShow.firstOrNull { it.isMarkedForResize() } != null
    }

    /**
     * Matches on both localId and startMillis, so entries with the same id but a different start
     * are left untouched.
     */
    fun markSavedEvent(event24Me: Event24Me) {
        for (event in eventsToShow) {
            if (event.localId == event24Me.localId && event.startMillis == event24Me.startMillis) {
                event.setCurrentState(Event24Me.DRAGGING_STATES.SAVED)
            }
        }
    }

    /**
     * Builds the layout from eventsToShow; with withSort set, it first reorders eventsToShow in
     * place by state, start and end.
     */
    fun computeEventRects(withSort: Boolean) {
        if (withSort) {
            sortAndAddEvents(eventsToShow)
        } else {
            addEvents(eventsToShow)
        }
        // Copies and then clears eventRects, so that layoutCollisionGroup can refill it with
        // positioned rects.
        val eventsList = ArrayList(eventRects)
        clearEventRects()
        val eventsSorted = ArrayList<EventRect>(eventsList.size)

        // go through each event and find events for
        // each day of event
        while (eventsList.isNotEmpty()) {
            // get first event in list and add to sorted list
            val event1 = eventsList.removeAt(0)
            eventsSorted.add(event1)

            // remove all events from list that take place on
            // the same day

            var k = 0
            // Pulls every later rect starting on the same date right after event1 and keeps their
            // relative order: A (Mon), B (Tue), C (Mon) becomes A, C, B.
            while (k < eventsList.size) {
                val event2 = eventsList[k]
                if (DateUtils.isSameDate(event1.event!!.startDateTime, event2.event!!.startDateTime)) {
                    eventsList.removeAt(k)
                    eventsSorted.add(event2)
                } else {
                    k++
                }
            }
        }

        // Store the created EventRects
        // objects into a single list
        groupOverlappingRects(eventsSorted)
    }
}
