/*
 * Turns a list of calendar events into positioned rectangles for a week view and tracks the cells
 * taken by all-day event bars. addEvents fills eventsToShow. preprocessArray then wraps each event
 * in an EventRect, groups the rects by day and splits them into groups of events that overlap in
 * time. It gives each rect a fractional left and width plus a top and bottom in minutes since
 * midnight, and stores the results back into mEventRects. provideEventsForDay reads mEventRects to
 * pick the all-day rects for one date and registers a DrawingMask for each pick, which
 * setMaskParams and checkForAvailablePlace later use to record and test occupied column and row
 * cells. The remaining methods change drag, save and resize state on eventsToShow or drop pending
 * rects and cached drawing data.
 */
package a24me.veltaza.customComponents.weekview.managers

import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekViewUtil
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.models.EventRect
import a24me.veltaza.interfaces.MainScreenInterface
import a24me.veltaza.mvvm.model.DrawingMask
import a24me.veltaza.mvvm.model.Event24Me

import android.content.Context
import android.util.Log

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.TimeUnit

import org.apache.commons.lang.builder.CompareToBuilder

class EventArrayManager(val context: Context, val weekviewInterface: WeekviewInterface) {

    val TAG: String = javaClass.simpleName
    /**
     * Supplies the groupId that picks the comparator in provideEventsForDay; when this is null or
     * its groupId is null or empty, eventRectComparatorAll is used.
     */
    var mainScreenInterface: MainScreenInterface? = null
    /**
     * Laid-out rects, rebuilt by preprocessArray and read by provideEventsForDay, findFirstOccur
     * and clearPending.
     */
    val mEventRects: ArrayList<EventRect> = ArrayList()
    /**
     * Masks registered by provideEventsForDay; they persist across dates until clearMasks, and
     * they decide which cells checkForAvailablePlace reports as taken.
     */
    private var drawingMasks: ArrayList<DrawingMask> = ArrayList()

    /**
     * Source events for layout; replaced by addEvents, and it holds the drag, save and resize
     * state that the state helpers read and change.
     */
    var eventsToShow: ArrayList<Event24Me> = arrayListOf()

    /**
     * Minutes added to the end time of very short events so their rect keeps a visible height.
     */
    private val minMinutesHeight = 25
    /**
     * Duration in minutes at or below which a late-evening event is pinned; also the height of
     * that pinned rect.
     */
    private val maxMinDiff = 20
    private val minutesInDay = 1440

    /**
     * Orders rects by multi-day start ascending, then longer events first, then by id;
     * CompareToBuilder sorts null values before non-null ones.
     */
    private var eventRectComparatorAll = object : Comparator<EventRect> {
        override fun compare(o1: EventRect, o2: EventRect): Int {
            return CompareToBuilder()
                    .append(o1.event?.multiDayStartMillis, o2.event?.multiDayStartMillis)
                    .append(o2.event?.eventLen, o1.event?.eventLen)
                    .append(o1.event?.id, o2.event?.id)
                    .toComparison()
        }
    }

    /**
     * Orders rects by multi-day start, then puts events of the current group first; the inner
     * comparator receives the arguments swapped, so its +1 for a group event makes that event sort
     * earlier.
     */
    private var eventRectComparator = object : Comparator<EventRect> {
        override fun compare(o1: EventRect, o2: EventRect): Int {
            return CompareToBuilder().append(o1.event?.multiDayStartMillis, o2.event?.multiDayStartMillis)
                    .append(o2, o1, object : Comparator<EventRect> {
                        // Yields +1 when only rec1 is in mainScreenInterface's group, -1 when only
                        // rec2 is, and 0 when both or neither are.
                        override fun compare(rec1: EventRect, rec2: EventRect): Int {

                            var o1 = -1

                            if (rec1.event?.veltazaEvent != null && mainScreenInterface != null)
                                o1 = if (rec1.event?.veltazaEvent?.groupID == mainScreenInterface?.groupId) +1 else -1

                            if (rec1.event?.veltazaEvent != null &&
                                    mainScreenInterface != null &&
                                    rec2.event?.veltazaEvent != null &&
                                    rec1.event?.veltazaEvent?.groupID == mainScreenInterface!!.groupId &&
                                    rec2.event?.veltazaEvent?.groupID == mainScreenInterface!!.groupId &&
                                    rec1.event?.veltazaEvent?.groupID == rec2.event?.veltazaEvent?.groupID)
                                o1 = 0
                            val rec2InGroup = rec2.event?.veltazaEvent != null && mainScreenInterface != null &&
                                    rec2.event?.veltazaEvent?.groupID == mainScreenInterface?.groupId
                            if (o1 == -1 && !rec2InGroup)
                                o1 = 0
                            return o1
                        }
                    }).toComparison()
        }
    }

    /**
     * Collects the all-day rects that start on date, at most one per mask, and sorts them. For a
     * non-late event the rect returned is its first segment from findFirstOccur, even when the
     * iterated rect is a later segment, while the mask id still comes from the iterated rect.
     * Example: id 7 with multiDayStartMillis 1000 gives mask id "71000"; once an equal mask is in
     * drawingMasks, the event is not added again until clearMasks.
     */
    fun provideEventsForDay(date: Calendar) : ArrayList<EventRect> {
        val eventsForTheDay: ArrayList<EventRect> = ArrayList()
        for (eventRect: EventRect in mEventRects) {
            if (eventRect.event != null &&
                    WeekViewUtil.isSameDay(eventRect.event!!.startTime, date) &&
                    eventRect.event!!.isAllDay) {

                val originalEvent = eventRect.originalEvent
                val gcl = eventRect.originalEvent?.veltazaEvent
                // A late special veltaza event uses its own rect. Any other event uses its first
                // segment, which may be missing; then nothing is added.
                val checkedEvent = if (originalEvent != null && originalEvent.isSpecialEvent && gcl != null && gcl.isLate) {
                    eventRect
                } else {
                    findFirstOccur(eventRect.event?.id)
                }

                checkedEvent?.run {
                    val maskId = provideDrawingMaskId(eventRect)
                    val drawingMask =  DrawingMask(maskId)
                    if (!drawingMasks.contains(drawingMask)) {
                        eventsForTheDay.add(checkedEvent)
                        drawingMasks.add(drawingMask)
                    }
                }
            }
        }
        // Without a group to favour, order is by start, length and id; otherwise group events come
        // first within the same multi-day start. Rects that compare equal keep their mEventRects
        // order, since Collections.sort is stable.
        Collections.sort(eventsForTheDay,
                if (mainScreenInterface == null ||
                        mainScreenInterface?.groupId.isNullOrEmpty())
                    eventRectComparatorAll else eventRectComparator
        )

        return eventsForTheDay
    }

    /**
     * Finds a rect of the same original event whose own start equals its multi-day start, skipping
     * late originals; returns null when none matches.
     */
    private fun findFirstOccur(id: Long?):EventRect? = mEventRects.find { it.originalEvent?.id == id && it.event?.startTimeMillis == it.event?.multiDayStartMillis && (it.originalEvent != null && !it.originalEvent!!.isLate) }

    /**
     * Stores the bar placement on every mask whose id matches eventRect, with row taking
     * daysStack; a rect with no registered mask changes nothing.
     */
    fun setMaskParams(eventRect: EventRect, col: Int, daysStack: Int, size: Int) {
        val maskId = provideDrawingMaskId(eventRect)
        drawingMasks.forEach {

            if (it.id == maskId) {
                it.col = col
                it.row = daysStack
                it.size = size
            }

        }
    }

    /**
     * Returns false when cell (col,row) lies inside any mask wider than one column; masks of size
     * 1 are skipped. In LTR a mask covers col through col+size-1, so col 2, size 3, row 0 blocks
     * columns 2, 3 and 4. In RTL the walk runs leftward from the mask's col while the counter
     * stays non-negative.
     */
    fun checkForAvailablePlace(col: Int, row: Int) : Boolean {

        for (mask: DrawingMask in drawingMasks) {
            var currentMaskCol = mask.col
            val currentMaskRow = mask.row
            var currentMaskSize = mask.size

            if (currentMaskSize == 1) continue

            if (weekviewInterface.isLTR())
                repeat(currentMaskSize, {
                    if (currentMaskRow == row && currentMaskCol == col)
                        return false
                    currentMaskCol++
                })
            else {
                while (currentMaskSize >= 0) {
                    if (currentMaskRow == row && currentMaskCol == col)
                        return false
                    currentMaskCol--
                    currentMaskSize--
                }

            }
        }
        return true
    }

    /**
     * Joins the event id and the multi-day start as text; a null event gives "nullnull".
     */
    private fun provideDrawingMaskId(first: EventRect) : String = "${first.event?.id}" + "${first.event?.multiDayStartMillis}"

    /**
     * After clearing, provideEventsForDay can return events again and checkForAvailablePlace finds
     * every cell free.
     */
    fun clearMasks() {
        drawingMasks.clear()
    }

    private fun clearRectanglesArray() = mEventRects.clear()

    /**
     * Drops the rects of pending events and releases their text layout; event!! throws if any rect
     * has no event.
     */
    fun clearPending() {
        val iterEvents = mEventRects.iterator()
        while (iterEvents.hasNext()) {
            val eventRectToRemove = iterEvents.next()
            if (eventRectToRemove.event!!.isPending) {
                eventRectToRemove.textLayout = null
                iterEvents.remove()
            }
        }
    }

    fun clearResizeEvents() {
        // Resets the flag that hasActiveResize looks for.
        eventsToShow.forEach {
            it.markedForResize = false
        }
    }

    /**
     * Matches on id plus start time, so only the instance with that start is marked SAVED.
     */
    fun markEventAsSaved(event24Me: Event24Me) {
        eventsToShow.forEach {
            if (it.id == event24Me.id && it.startTime.timeInMillis == event24Me.startTime.timeInMillis)
                it.currentState = Event24Me.DRAGGING_STATES.SAVED
        }
    }

    fun addEvents(events: List<Event24Me>) {
        eventsToShow.clear()

        val iterEvents = eventsToShow.iterator()
        while (iterEvents.hasNext()) {
            val eventToClenUp = iterEvents.next()
            if (eventToClenUp.currentState == Event24Me.DRAGGING_STATES.SAVED ||
                    eventToClenUp.currentState == Event24Me.DRAGGING_STATES.ABORTED ) {

                iterEvents.remove()
            }

        }

        // Events with eventLen of 1 or less are always added; longer ones only when no entry added
        // earlier has the same id and an originalInstanceTime equal to their start.
        events.forEach { eve ->
            if (!(seekForExistingInstance(eve) && eve.eventLen > 1))
                eventsToShow.add(eve)
        }

    }

    /**
     * True when any entry in eventsToShow has eve's id and an originalInstanceTime equal to eve's
     * start.
     */
    private fun seekForExistingInstance(eve: Event24Me): Boolean = eventsToShow.filter { it.originalInstanceTime == eve.startTimeMillis && it.id == eve.id }.count() > 0

    /**
     * Rebuilds the layout: wraps eventsToShow in rects (sorted first when withSort), reorders them
     * so each day's rects sit together, then places them. Every rect in mEventRects at call time,
     * not only the new ones, goes into the working copy.
     */
    fun preprocessArray(withSort: Boolean) {

        if (withSort) sortAndCacheEvents(eventsToShow)
        else cacheEvents(eventsToShow)

        val eventsForProcess = ArrayList<EventRect>(mEventRects)

        clearRectanglesArray()
        val newList = ArrayList<EventRect>(eventsForProcess.size)
        // Takes the first remaining rect and pulls every later rect on the same day right behind
        // it, keeping their relative order; days A, B, A, C, B become A, A, B, B, C.
        while (eventsForProcess.isNotEmpty()) {
            val eventRect1 = eventsForProcess.removeAt(0)
            newList.add(eventRect1)
            var i = 0
            while (i < eventsForProcess.size) {
                val eventRect2 = eventsForProcess[i]
                if (WeekViewUtil.isSameDay(eventRect1.event!!.startTime, eventRect2.event!!.startTime)) {
                    eventsForProcess.removeAt(i)
                    newList.add(eventRect2)
                } else {
                    i++
                }
            }
        }

        computePositionOfEvents(newList)

    }

    /**
     * Puts each rect into the first collision group that holds a member overlapping it in time
     * with the same all-day flag, or into a new group. A rect overlapping members of two groups
     * joins only the first, and groups are never merged.
     */
    private fun computePositionOfEvents(eventRects: List<EventRect>) {
        // Make "collision groups" for all events that collide with others.
        val collisionGroups = java.util.ArrayList<java.util.ArrayList<EventRect>>()
        for (eventRect in eventRects) {

            // While a move is in progress, the rect built from the moving event is handed to the
            // view; with several matches the last setMovingEventRect call wins, and
            // originalEvent!! throws on a rect without an original.
            if (weekviewInterface.provideOriginalMovingEvent() != null) {
                val originalInstanceId = eventRect.originalEvent!!.id

                val originalMovingEventId = weekviewInterface.provideOriginalMovingEvent()?.id

                if (originalMovingEventId != null && originalInstanceId == originalMovingEventId)
                    weekviewInterface.setMovingEventRect(eventRect)

            }

            var hasCollision = false
            for (group in collisionGroups) {
                for (event in group) {
                    if (isEventsCollide(event.event, eventRect.event) &&
                            event.event!!.isAllDay == eventRect.event!!.isAllDay) {

                        group.add(eventRect)
                        hasCollision = true
                        break
                    }
                }
                if (hasCollision) {
                    break
                }
            }
            if (!hasCollision) {
                val group = ArrayList<EventRect>()
                group.add(eventRect)
                collisionGroups.add(group)
            }
        }

        for (group in collisionGroups) {
            expandEventsToMaxWidth(group)
        }

    }

    /**
     * Lays out one collision group in columns: each rect goes into the first column whose last
     * rect it does not overlap, otherwise into a new column. Only the first rect meets the empty
     * starting column, because new columns are created already holding a rect.
     */
    private fun expandEventsToMaxWidth(collisionGroup: List<EventRect>) {
        // Expand the events to maximum possible width.
        val columns = ArrayList<MutableList<EventRect>>()
        columns.add(ArrayList())
        for (eventRect in collisionGroup) {
            var isPlaced = false
            for (column in columns) {
                if (column.size == 0) {
                    column.add(eventRect)
                    isPlaced = true
                } else if (!isEventsCollide(eventRect.event, column[column.size - 1].event)) {
                    column.add(eventRect)
                    isPlaced = true
                    break
                }
            }
            if (!isPlaced) {
                val newColumn = ArrayList<EventRect>()
                newColumn.add(eventRect)
                columns.add(newColumn)
            }
        }


        // Calculate left and right position for all the events.
        // Get the maxRowCount by looking in all columns.
        var maxRowCount = 0
        for (column in columns) {
            maxRowCount = Math.max(maxRowCount, column.size)
        }
        // Lays out row i of each column in turn. j counts columns, so with 3 columns the rect in
        // the second column gets width 1/3 and left 1/3. Each placed rect is appended to
        // mEventRects.
        for (i in 0 until maxRowCount) {
            // Set the left and right values of the event.
            var j = 0f
            for (column in columns) {
                if (column.size >= i + 1) {
                    val eventRect = column[i]
                    eventRect.width = 1f / columns.size
                    eventRect.left = j / columns.size
                    if (eventRect.event!!.isAllDay) {
                        eventRect.top = 0f
                        eventRect.bottom = weekviewInterface.provideAllDayEventHeight().toFloat()
                    } else {

                        // Get top
                        val startCalendar = Calendar.getInstance()
                        startCalendar.timeInMillis = eventRect.event!!.startTimeMillis

                        val endCalendar = Calendar.getInstance()
                        endCalendar.timeInMillis = eventRect.event!!.endTimeMillis

                        val startMinutes = startCalendar.get(Calendar.MINUTE)
                        val startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
                        var endMinutes = endCalendar.get(Calendar.MINUTE)
                        var endHour = endCalendar.get(Calendar.HOUR_OF_DAY)

                        // Top is minutes since midnight, so 09:30 gives 570.
                        eventRect.top = (startHour * 60 + startMinutes).toFloat()

                        val deltaTime = TimeUnit.MILLISECONDS.toMinutes(eventRect.event!!.endTime.timeInMillis - eventRect.event!!.startTime.timeInMillis).toInt()
                        // An event of at most 20 minutes that starts at 23:40 or later gets top
                        // 1420 and bottom 1439, so it stays inside the day.
                        if (deltaTime <= maxMinDiff && (startHour == 23 && startMinutes >= 40)) {
                            // Short events late in the evening are pinned to the last minutes of the day
                            eventRect.top = minutesInDay - maxMinDiff.toFloat()
                            eventRect.bottom = eventRect.top + maxMinDiff.toFloat() - 1
                        } else {
                            // Get bottom
                            if (!WeekViewUtil.isSameHourAndMinute(eventRect.event!!.startTime, eventRect.event!!.endTime) && deltaTime > 20) {
                                eventRect.bottom = (endHour * 60 + endMinutes).toFloat()
                            } else {
                                // Otherwise the bottom is the end time plus 25 minutes: 10:10
                                // gives 635, 10:50 rolls over to 11:15 and gives 675, and an end
                                // in hour 23 that would pass 59 is clamped to 23:59, giving 1439.
                                val minCalendar = eventRect.event!!.endTime.clone() as Calendar
                                endMinutes += minMinutesHeight
                                if (endMinutes <= 59) {
                                    minCalendar.set(Calendar.MINUTE, endMinutes)
                                } else if (endHour < 23) {
                                    minCalendar.set(Calendar.MINUTE, endMinutes % 60)
                                    endHour++
                                    minCalendar.set(Calendar.HOUR_OF_DAY, endHour)
                                } else {
                                    minCalendar.set(Calendar.MINUTE, 59)
                                }
                                eventRect.bottom = (minCalendar.get(Calendar.HOUR_OF_DAY) * 60 + minCalendar.get(Calendar.MINUTE)).toFloat()
                            }
                        }
                    }

                    // Add the eventRect to the list.
                    mEventRects.add(eventRect)
                }
                j++
            }
        }
    }

    /**
     * Sorting happens before wrapping, so mEventRects receives the rects in sorted order.
     */
    private fun sortAndCacheEvents(events: MutableList<Event24Me>) {
        sortEvents(events)
        cacheEvents(events)
    }

    /**
     * Appends one new rect per event, passing the event as both of the first two constructor
     * arguments.
     */
    private fun cacheEvents(events: List<Event24Me>) {
        for (event in events) {
            val eventRectOriginal = EventRect(event, event, null)
            mEventRects.add(eventRectOriginal)
        }
    }

    /**
     * Uses strict overlap, so an event ending at 10:00 and one starting at 10:00 do not collide; a
     * null event never collides.
     */
    private fun isEventsCollide(event1: Event24Me?, event2: Event24Me?): Boolean =
            if (event1 == null || event2 == null) false
            else {
                val start1 = event1.startTime.timeInMillis
                val end1 = event1.endTime.timeInMillis
                val start2 = event2.startTime.timeInMillis
                val end2 = event2.endTime.timeInMillis
                start1 < end2 && end1 > start2
            }


    /**
     * Puts higher currentState ordinals first, then earlier starts, then earlier ends.
     */
    private fun sortEvents(events: MutableList<Event24Me>) {
        Collections.sort(events, object : Comparator<Event24Me> {
            override fun compare(p1: Event24Me, p2: Event24Me): Int {
                val eventsCompare = CompareToBuilder()
                        .append(p2.currentState.ordinal, p1.currentState.ordinal)
                        .append(p1.startTimeMillis, p2.startTimeMillis)
                        .append(p1.endTimeMillis, p2.endTimeMillis)
                return eventsCompare.toComparison()
            }
        })
    }

    /**
     * Sets serverId and rev on each shown event whose veltazaEvent has localId id. It works on a
     * copy of the list taken at call time, runs on the computation scheduler and returns before
     * the updates happen. Errors are only logged, and the subscription handle is not kept.
     */
    fun updateVeltazaEvent(id: Long, serverId: String, rev: String) {
        Observable
                .fromIterable(ArrayList<Event24Me>(eventsToShow))
                .filter(object : Predicate<Event24Me> {
                    override fun test(event24Me: Event24Me): Boolean = if (event24Me.veltazaEvent != null &&
                            event24Me.veltazaEvent?.localId == id) true else false
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(object : Consumer<Event24Me> {
                    override fun accept(event24Me: Event24Me) {
                        event24Me.veltazaEvent?.serverId = serverId
                        event24Me.veltazaEvent?.rev = rev

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        Log.e(WeekView.TAG, "error while update item ${Log.getStackTraceString(e)}")
                    }
                })

    }

    /**
     * Returns true only when no event is in the DRAGGING or SAVING state; an empty list gives
     * true.
     */
    fun checkIsSavingNow(): Boolean = eventsToShow.find { event24Me ->
        event24Me.currentState == Event24Me.DRAGGING_STATES.DRAGGING ||
                event24Me.currentState == Event24Me.DRAGGING_STATES.SAVING
    } == null

    /**
     * True when at least one shown event is marked for resize.
     */
    fun hasActiveResize(): Boolean = eventsToShow.find { it.markedForResize } != null

    /**
     * Drops each rect's cached rectF while keeping the rects themselves in mEventRects.
     */
    fun clearRectangles() {
        val iterEvents = mEventRects.iterator()
        while (iterEvents.hasNext()) {
            val eventRectToRemove = iterEvents.next()
            eventRectToRemove.rectF = null
        }
    }


}
