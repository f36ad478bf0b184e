/*
 * Draws a grid of days by hours and turns touches into scrolls, taps and event moves. The scroll
 * position lives in origin: origin.x counts pixels from today's column, going negative as later
 * days come into view, and origin.y counts from midnight. onDraw derives the first visible day
 * from origin.x, and that update reports day and month changes and asks for events once per month.
 * Sizes, paints and callbacks reach the helper parts through WeekViewInterface. A drag moves a
 * copy of the event while the rect keeps the original, and the move is reported only on release.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.DateTimeHelper.DragDirection
import a24me.veltaza.customComponents.weekview.DateTimeHelper.EdgeSide
import a24me.veltaza.customComponents.weekview.interfaces.CurrentMonthListener
import a24me.veltaza.customComponents.weekview.interfaces.EmptyViewClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventLongPressListener
import a24me.veltaza.customComponents.weekview.interfaces.FetchEventsListener
import a24me.veltaza.customComponents.weekview.interfaces.OnEventPositionChanged
import a24me.veltaza.customComponents.weekview.interfaces.ScrollListener
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.managers.HeaderAnimator
import a24me.veltaza.customComponents.weekview.managers.WeekEventManager
import a24me.veltaza.customComponents.weekview.managers.WeekViewHeightManager
import a24me.veltaza.customComponents.weekview.models.EventRect
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import app.weekview.draw.DayRenderer
import app.weekview.draw.EventRectDrawer
import app.weekview.draw.EventRenderer
import app.weekview.draw.ForecastRenderer
import app.weekview.draw.HoursBackgroundDrawer
import app.weekview.draw.TimeLinesDrawer
import navigation.CalendarScreen
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The day, 3-day and week view: a time column, one column per visible day with its header (date,
 * forecast, all-day rows) and the timed events over the hour lines. Scrolls sideways by days and
 * vertically by hours, reports taps on events and empty slots, and moves an event by long-press and
 * drag. Drawing is done by the renderers in app.weekview.draw; layout of events by WeekEventManager.
 */
class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), WeekViewInterface {

    /**
     * These values live in the companion, so one change affects every WeekView instance at once.
     */
    companion object {
        const val TAG = "WeekView"

        /** Alpha of dimmed events; animated by HeaderAnimator. */
        @JvmStatic
        var alphaValue: Int = 255

        /** Alpha of the text of dimmed events. */
        @JvmStatic
        var dimmedAlpha: Int = 100
    }

    /**
     * Converts dp using the current display metrics. The sizes below are fixed once, at
     * construction.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    // ---- sizes and paints ----
    override var hourHeight: Int = dp(56f).roundToInt()
        private set
    private val padding: Int = dp(4f).roundToInt()
    override val timeTextSize: Float = sp(11f)
    override val timeTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.RIGHT
        textSize = timeTextSize
        color = Color.parseColor("#767676")
    }
    override val timeTextWidth: Float = timeTextPaint.measureText("00 PM")
    override val timeTextHeight: Float = run {
        val bounds = android.graphics.Rect()
        timeTextPaint.getTextBounds("00 PM", 0, 5, bounds)
        bounds.height().toFloat()
    }
    /**
     * The column fits the measured sample label plus three paddings; with 4dp padding that is the
     * label width plus 12dp.
     */
    override val headerColumnWidth: Int = (timeTextWidth + padding * 3).roundToInt()
    override val headerTextSize: Float = sp(13f)
    override val headerTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = headerTextSize
    }
    override val dayTextSize: Float = sp(12f)
    // WeekViewHeightManager measures the header's date and weekday rows with these; DayRenderer draws them at 20sp and 13sp
    override val dayTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = sp(20f) }
    override val allDayTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = sp(13f) }
    override val eventTextSize: Float = sp(12f)
    override val textSize: Float = eventTextSize
    override val eventTextColor: Int = Color.BLACK
    override val eventTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = eventTextSize
        color = eventTextColor
    }
    /**
     * This is the same object as timeTextPaint, so changing one changes the other.
     */
    override val todayPaint: Paint = timeTextPaint
    override val headerBackgroundPaint: Paint = Paint().apply { color = Color.WHITE }
    override val hourLinePaint: Paint = Paint().apply { style = Paint.Style.FILL }
    override val nowLinePaint: Paint = Paint().apply {
        strokeWidth = dp(2f)
        color = ContextCompat.getColor(context, R.color.weekViewHeaderTextColor)
    }
    private val hourSeparatorPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.rgb(230, 230, 230)
    }
    /**
     * One paint is shared by all events. getEventPaint sets its colour and alpha on every call, so
     * a returned paint holds only until the next call.
     */
    private val eventPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    override val eventHeight: Int = Color.parseColor("#767676")
    override val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("EEE").withLocale(Locale.getDefault())

    /**
     * The all-day strip below the header is one padding tall. hoursTop adds it to the header
     * height to find where the hours start.
     */
    override val allDayEventsHeight: Int = padding
    override val headerOffsetY: Float = padding.toFloat()
    override val timeColumnMargin: Int = padding / 2
    override val allDayEventCount: Int = 0
    override val allDayHeight: Float = padding.toFloat()
    override val newEventHeight: Float = dp(4f)
    override val hourHeightScale: Float = dp(2f)
    override val minScrollDistance: Float = dp(40f)
    override val headerMargin: Float = 0f
    override val minHour: Int = ContextCompat.getColor(context, R.color.base_color)
    override val topInsets: Float = 0f
    override val timeColumnOffset: Float get() = headerColumnWidth.toFloat()

    // ---- state ----
    override var calendarMode: CALENDAR_MODE = CALENDAR_MODE.ALL
        private set
    var numberOfVisibleDays: Int = 3
        set(value) {
            // Values below 1 would leave measureColumns dividing by zero or a negative count.
            // Setting the same value again does nothing.
            if (value < 1 || value == field) return
            // keep the first visible day when the column count changes
            val first = firstVisibleDay
            field = value
            // The column width is remeasured first because goToDate turns days into pixels with
            // it.
            measureColumns()
            if (first != null) goToDate(first, false) else invalidate()
        }
    override val visibleDayCount: Int get() = numberOfVisibleDays
    override val weekViewType: Int get() = numberOfVisibleDays
    /**
     * Stored in Joda's numbering, where MONDAY is 1 and SUNDAY is 7.
     */
    override var firstDayOfWeekIndex: Int = DateTimeConstants.MONDAY
        private set
    /**
     * origin.x is 0 when today's column is the first column and goes negative as later days scroll
     * in. origin.y is 0 with midnight at the top of the hours area and goes negative as the view
     * scrolls down.
     */
    private var origin = android.graphics.PointF(0f, 0f)
    override val currentOriginX: Float get() = origin.x
    override val currentOriginY: Float get() = origin.y
    override var widthPerDay: Int = 0
        private set
    /**
     * columnWidth keeps the fraction. Drawing advances by it, while widthPerDay and dayWidth are
     * truncated copies.
     */
    private var columnWidth: Float = 0f
    override val dayWidth: Int get() = columnWidth.toInt()
    override val nowLinePosition: Float get() = columnWidth
    override val dayOffset: Int get() = hourHeight
    override val headerRowWidth: Int get() = width
    override val weekViewWidth: Int get() = width
    override val headerOffset: Int get() = height
    override val headerColumnOffset: Float get() = headerColumnWidth.toFloat()
    override val headerHeightValue: Float get() = headerColumnWidth - padding.toFloat()
    override val headerTopY: Float get() = sizesManager.headerHeight
    override val headerRowHeight: Int get() = (sizesManager.headerHeight).toInt()
    override val contentBottom: Int get() = (sizesManager.headerHeight + allDayEventsHeight).toInt()
    override val allDayEventsHeightFloat: Float get() = allDayEventsHeight.toFloat()
    /**
     * In a right-to-left layout the time column is reported as hidden, and timeAt then counts x
     * from 0.
     */
    override val isTimeColumnVisible: Boolean get() = layoutDirection != LAYOUT_DIRECTION_RTL
    override val isDrawingHeaderEnabled: Boolean get() = expandedHeader
    override val isShowingWeekNumbers: Boolean = false
    override var expandCollapseMargin: Float = 0f
        private set
    override var scaleFactor: Float = 1f
        private set

    override val scroller: OverScroller = OverScroller(context)
    /** The same scroller under the name the calendar screen reads. */
    val mScroller: OverScroller get() = scroller
    override var scrollDirection: DragDirection = DragDirection.NONE
        private set
    override var flingDirection: DragDirection = DragDirection.NONE
        private set
    /** The direction of the running fling. */
    val mCurrentFlingDirection: DragDirection get() = flingDirection
    override val edgeSide: EdgeSide = EdgeSide.NONE
    /**
     * Scrolling stays locked for as long as an event rect is being moved.
     */
    override val isScrollLocked: Boolean get() = movingEventRect != null
    override val isHorizontalScrollEnabled: Boolean = true
    override val isVerticalScrollEnabled: Boolean = true
    override val isScrolling: Boolean get() = !scroller.isFinished

    /** While true a long-press on an event starts moving it. */
    var canDragEvent: Boolean = true
    /**
     * Reports whether dragging is allowed. Whether a move is running is what isInMoveState tells.
     */
    override val isEventDragging: Boolean get() = canDragEvent
    override val isInMoveState: Boolean get() = movingEventRect != null
    private var movingEventRect: EventRect? = null
    private var pressedRect: EventRect? = null
    private var dragStartY = 0f
    private var dragStartX = 0f
    private var dragInitialStart = 0L
    private var dragInitialEnd = 0L
    override var lastTouchedEvent: Event24Me? = null
        private set
    override val pendingEvent: Event24Me? = null
    override val isPendingEventMode: Boolean = false
    override val isEventPending: Boolean = false
    override val isShowingNewEvent: Boolean = false
    override val newEventBottom: Int = 0
    override val visibleDayIndex: Int get() = 0
    private var expandedHeader = false
    private var canAddEvents = true
    /**
     * goToDateOnLayout and hourOnLayout hold targets asked for before the view had a size.
     * onSizeChanged applies and clears them, and an hour of -1 means none is pending.
     */
    private var goToDateOnLayout: DateTime? = null
    private var hourOnLayout: Int = -1
    /**
     * While the finger is down, computeScroll does not snap to a day.
     */
    private var fingerDown = false

    override var firstVisibleDay: DateTime? = null
        private set
    /** The last visible day of the columns in view. */
    var lastVisibleDay: DateTime? = null
        private set
    val currentVisibleDay: DateTime? get() = firstVisibleDay
    /** True when today is one of the columns in view. */
    val todayVisible: Boolean
        get() {
            val first = firstVisibleDay ?: return false
            val today = DateTime.now().withTimeAtStartOfDay()
            // The range is half-open. With three days starting Monday, Monday to Wednesday count
            // as visible and Thursday does not.
            return !today.isBefore(first) && today.isBefore(first.plusDays(numberOfVisibleDays))
        }
    val currentMonth: Int get() = (firstVisibleDay ?: DateTime.now()).monthOfYear
    /** The day a new event is created on: the first visible day at the current hour. */
    val dayForEvent: DateTime
        get() = (firstVisibleDay ?: DateTime.now().withTimeAtStartOfDay()).withHourOfDay(DateTime.now().hourOfDay)
    val timeColumnWidth: Int get() = headerColumnWidth
    /** Bottom of the header (day labels, forecast and all-day rows). */
    val headerHeightWithWeather: Int get() = (sizesManager.headerHeight + allDayEventsHeight).toInt()

    // ---- listeners ----
    private var eventClickListener: EventClickListener? = null
    private var emptyViewClickListener: EmptyViewClickListener? = null
    private var eventLongPressListener: EventLongPressListener? = null
    private var currentMonthListener: CurrentMonthListener? = null
    private var fetchEventsListener: FetchEventsListener? = null
    private var scrollListener: ScrollListener? = null
    private var onEventPositionChanged: OnEventPositionChanged? = null
    private var veltazaInterface: VeltaZaEventsInterface? = null
    private var mainScreenInterface: CalendarScreen? = null
    /**
     * Holds the last month asked of fetchEventsListener, keyed as year * 12 + month. -1 makes the
     * next draw ask again.
     */
    private var fetchedMonth = -1

    // ---- parts ----
    private val headerAnimator = HeaderAnimator(this)
    /**
     * The parts are built in dependency order: the size manager needs the animator, event manager
     * and forecast renderer, and the drawers need the size manager. Moving a line above what it
     * uses would pass a still-unset property.
     */
    private val eventManager = WeekEventManager(context, this)
    private val forecastRenderer = ForecastRenderer(context, this)
    private val sizesManager = WeekViewHeightManager(headerAnimator, eventManager, forecastRenderer, this, context)
    private val eventRenderer = EventRenderer(this, context, sizesManager)
    private val timeLinesDrawer = TimeLinesDrawer(sizesManager, this, context)
    private val hoursBackgroundDrawer = HoursBackgroundDrawer(this, context)
    private val eventRectDrawer = EventRectDrawer(eventManager, this, context, sizesManager, eventRenderer)
    private val dayRenderer = DayRenderer(this, timeLinesDrawer, sizesManager, context, forecastRenderer, eventManager, eventRenderer)
    private val gestureListener = WeekViewGestureListener(this, context, eventManager)
    private val gestureDetector = GestureDetector(context, gestureListener)

    /** The laid-out event rectangles (live list). */
    val eventRects: ArrayList<EventRect> get() = eventManager.eventRects

    init {
        // The object passed here reads the eventLongPressListener field on each long-press, so a
        // listener set later needs no re-registration.
        gestureListener.setScrollListener(object : EventLongPressListener {
            override fun onEventLongPress(event: Event24Me?, eventRect: RectF?) {
                eventLongPressListener?.onEventLongPress(event, eventRect)
            }
        })
    }

    // ---- setup called by the calendar screen ----
    fun setMode(mode: CALENDAR_MODE) {
        calendarMode = mode
        invalidate()
    }

    fun setOnEventClickListener(listener: EventClickListener?) {
        eventClickListener = listener
        gestureListener.setEventClickListener(listener)
    }

    fun setEmptyViewClickListener(listener: EmptyViewClickListener?) {
        emptyViewClickListener = listener
        gestureListener.setEmptyViewClickListener(listener)
    }

    fun setEventLongPressListener(listener: EventLongPressListener?) {
        eventLongPressListener = listener
    }

    fun setCurrentMonthListener(listener: CurrentMonthListener?) {
        currentMonthListener = listener
    }

    fun setFetchEventsListener(listener: FetchEventsListener?) {
        fetchEventsListener = listener
        // A new fetch listener is asked for the month on the next draw.
        fetchedMonth = -1
        invalidate()
    }

    fun setScrollListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    fun setOnEventPositionChanged(listener: OnEventPositionChanged?) {
        onEventPositionChanged = listener
    }

    fun setVeltazaInterface(provider: VeltaZaEventsInterface?) {
        veltazaInterface = provider
        // The one provider goes to four parts; passing null clears it from all of them.
        gestureListener.setGroupChecker(provider)
        eventRectDrawer.setColorProvider(provider)
        dayRenderer.weatherProvider = provider
        eventRenderer.eventsInterface = provider
        invalidate()
    }

    fun setMainScreenInterface(calendarView: CalendarScreen?) {
        mainScreenInterface = calendarView
        eventManager.setGroupInfo(calendarView)
        headerAnimator.appearance = calendarView
        eventRenderer.layoutHelper = calendarView
    }

    /** firstDay as java.util.Calendar counts it (SUNDAY = 1, MONDAY = 2). */
    fun setFirstDayOfWeek(firstDay: Int) {
        // Sunday (1) maps to Joda's 7. Any other day shifts down by one: Monday (2) becomes 1 and
        // Saturday (7) becomes 6.
        firstDayOfWeekIndex = if (firstDay == java.util.Calendar.SUNDAY) DateTimeConstants.SUNDAY else firstDay - 1
        invalidate()
    }

    fun setGoToDateNow(now: DateTime) {
        // Before layout both the day and the hour wait for onSizeChanged; after layout they apply
        // at once.
        if (width == 0) {
            goToDateOnLayout = now
            hourOnLayout = now.hourOfDay
        } else {
            goToDate(now, false)
            goToHour(now.hourOfDay)
        }
    }

    fun setCanAddEvents(canAdd: Boolean) {
        canAddEvents = canAdd
    }

    fun setExpandedCalendar(expanded: Boolean) {
        // Returns early when nothing changes, so the margin animation starts only on a real
        // change.
        if (expandedHeader == expanded) return
        expandedHeader = expanded
        if (expanded) headerAnimator.expandMargin() else headerAnimator.collapseMargin()
        invalidate()
    }

    // ---- navigation ----
    private fun today(): DateTime = DateTime.now().withTimeAtStartOfDay()

    /** Shows the given day as the first column (or centred when centre is true and several days show). */
    fun goToDate(date: DateTime, centre: Boolean) {
        // Any running fling is stopped first, so computeScroll doesn't overwrite the new origin.
        scroller.forceFinished(true)
        flingDirection = DragDirection.NONE
        scrollDirection = DragDirection.NONE
        // Before layout columnWidth is unknown, so the date waits for onSizeChanged.
        if (width == 0) {
            goToDateOnLayout = date
            return
        }
        // Whole local dates are counted, so the time of day in date doesn't change the count.
        var days = org.joda.time.Days.daysBetween(today().toLocalDate(), date.toLocalDate()).days
        // With 7 visible days the date moves back 3 and lands in the fourth column. With 3 days it
        // moves back 1, into the middle column.
        if (centre && numberOfVisibleDays > 1) days -= numberOfVisibleDays / 2
        // With 100-pixel columns, a date two days after today gives origin.x -200.
        origin.x = -days * columnWidth
        invalidate()
    }

    /** Scrolls vertically so the given hour is at the top of the hours area. */
    fun goToHour(hour: Int) {
        // A height of 0 means there is no layout yet, so the hour is applied in onSizeChanged.
        if (height == 0) {
            hourOnLayout = hour
            return
        }
        // Hour 8 scrolls up by eight hour rows; clampOriginY then stops the scroll where the end
        // of the day meets the bottom.
        origin.y = -(hour * hourHeight).toFloat()
        clampOriginY()
        invalidate()
    }

    /**
     * Whether the view can go to this day (CalendarItemsFragment.canScrollToDate asks before scrolling to a date): it has
     * no first or last day, so it can go to any.
     */
    fun isInRange(date: DateTime): Boolean = true

    private fun isShowing(date: DateTime): Boolean {
        val first = firstVisibleDay ?: return false
        val day = date.withTimeAtStartOfDay()
        return !day.isBefore(first) && day.isBefore(first.plusDays(numberOfVisibleDays))
    }

    fun scrollToEvent(event: Event24Me) {
        val start = DateTime(event.getStartMillis())
        // The view moves sideways only when the start day is out of view. The vertical move to the
        // start hour happens in every case.
        if (!isShowing(start)) goToDate(start, false)
        goToHour(start.hourOfDay)
    }

    /** The rectangle an event is drawn in, or null when it is not in view. */
    fun getEventRect(event: Event24Me): RectF? =
        eventManager.eventRects.firstOrNull {
            // Matches by local id. When several rects share the id, the first one that has a
            // rectangle wins.
            it.originalEvent?.getLocalId() == event.getLocalId() && it.rect != null
        }?.rect

    // ---- events ----
    /** Reloads the events the agenda holds for the calendar's range and lays them out again. */
    fun refreshAfterScroll() {
        // Placeholders are dropped. Among entries with the same id, start and end, only the first
        // is kept.
        val events = CalendarManager.getInstance(context).getEvents()
            .filter { !it.isPlaceholder() }
            .filterIsInstance<Event24Me>()
            .distinctBy { Triple(it.getLocalId(), it.getStartMillis(), it.getEndMillis()) }
        eventManager.setEventsToShow(events)
        sortAndRefresh(true)
    }

    fun sortAndRefresh(withSort: Boolean) {
        // The rect list is emptied before computeEventRects rebuilds it from the events to show.
        eventManager.eventRects.clear()
        eventManager.computeEventRects(withSort)
        invalidate()
    }

    /** The move of this event was stored: it stays where it was dropped. */
    fun saveEvent(event: Event24Me?) {
        if (event == null) return
        eventManager.markSavedEvent(event)
        for (rect in eventManager.eventRects) {
            if (rect.originalEvent?.getLocalId() == event.getLocalId()) {
                // The rect's original becomes the moved event, so its new time is the one the rect
                // keeps from now on.
                rect.originalEvent = rect.event
            }
        }
        invalidate()
    }

    /** Undoes the move of this event: it goes back to its time before the drag. */
    fun abortDrag(event: Event24Me?) {
        if (event == null) return
        for (rect in eventManager.eventRects) {
            val original = rect.originalEvent ?: continue
            // Only rects whose shown event is not the original object were moved. Those get the
            // original back, marked ABORTED.
            if (original.getLocalId() == event.getLocalId() && rect.event !== original) {
                original.setCurrentState(Event24Me.DRAGGING_STATES.ABORTED)
                rect.event = original
            }
        }
        // Other objects in the show list with the same id are marked ABORTED too.
        for (shown in eventManager.getEventsToShow()) {
            if (shown.getLocalId() == event.getLocalId() && shown !== event) {
                shown.setCurrentState(Event24Me.DRAGGING_STATES.ABORTED)
            }
        }
        // The rects' events, now the originals again, become the events to show. Every rect must
        // hold an event here, or the non-null assertion throws.
        val restored = eventManager.eventRects.map { it.event!! }
        eventManager.setEventsToShow(restored)
        sortAndRefresh(true)
    }

    fun redrawIfPendingDay() {
        invalidate()
    }

    fun resetLongPress() {
        movingEventRect = null
        lastTouchedEvent = null
        eventManager.resetEventsDragging()
        invalidate()
    }

    fun resume() {
        // Reloads the events CalendarManager holds and lays them out again.
        refreshAfterScroll()
    }

    fun refreshAnimationManager() {
        headerAnimator.startAlphaCycle()
    }

    fun updateEventIds(id: Long, serverId: String?, rev: String?) {
        eventManager.updateServerIdAndRev(id, serverId, rev)
    }

    // ---- WeekViewInterface ----
    override fun getEventPaint(event: Event24Me?): Paint {
        if (event == null) {
            // A null event gets the minHour colour, and the paint keeps whatever alpha the
            // previous call left.
            eventPaint.color = minHour
            return eventPaint
        }
        // A zero colour from the provider counts as none and falls back to the event's mapped
        // colour.
        val color = veltazaInterface?.getEventColor(event)?.takeIf { it != 0 }
            ?: event.getMappedColor()
        eventPaint.color = color
        // getEventColumnIndex yields an alpha: alphaValue for dimmed events and 255 for all
        // others.
        eventPaint.alpha = getEventColumnIndex(event)
        return eventPaint
    }

    override fun getEventColor(originalEvent: Event24Me): Int =
        veltazaInterface?.getEventColor(originalEvent)?.takeIf { it != 0 } ?: originalEvent.getMappedColor()

    override fun getEventColumnIndex(event: Event24Me?): Int =
        if (event?.isDimmed() == true) alphaValue else 255

    override fun measureTextWidth(textPaint: TextPaint, text: String): Int = textPaint.measureText(text).toInt()

    override fun refreshContent() {
        // postInvalidateOnAnimation may be called from any thread; the redraw waits for the next
        // frame.
        postInvalidateOnAnimation()
    }

    override fun clearPendingAction() {}

    override fun selectPendingEvent() {}

    override fun setHavePending(isEventPending: Boolean) {}

    override fun onTouchDown() {
        // A touch stops any fling where it is.
        scroller.forceFinished(true)
    }

    override fun notifyScrollChanged() {
        // Passes the same day as both new and old, so listeners are told to refresh without a day
        // change.
        scrollListener?.onFirstVisibleDayChanged(firstVisibleDay, firstVisibleDay)
    }

    override fun onExpandCollapseTapped() {
        setExpandedCalendar(!expandedHeader)
    }

    override fun onAllDayTapped() {}

    override fun openEventDetails() {
        // Uses the event from the last long-press; a drop or cancel clears it, and then nothing
        // opens.
        lastTouchedEvent?.let { eventClickListener?.onEventClick(it, getEventRect(it)) }
    }

    /** Opens the pressed event when it can't be moved. */
    override fun showEventEditor(veltaza: Boolean) {
        // Opens the rect found under the finger at the last ACTION_DOWN. The veltaza argument is
        // not read.
        pressedRect?.let { eventClickListener?.onEventClick(it.event, it.rect) }
    }

    /** A tap on an empty slot: reports the tapped day and hour (rounded down to the half hour). */
    override fun onDayTapped(event: MotionEvent) {
        if (!canAddEvents) return
        // Touches outside the hours area, or made before layout, give no time and no callback.
        timeAt(event.x, event.y)?.let { emptyViewClickListener?.onEmptyViewClicked(it) }
    }

    /** A long-press on an event starts moving it. */
    override fun onEventLongPressed(moveEvent: EventRect, event: MotionEvent) {
        // The rect's original comes first, so a rect that already shows a moved copy still drags
        // from the stored event.
        val original = moveEvent.originalEvent ?: moveEvent.event ?: return
        // The copy moves on screen while the original keeps its times, for comparing on drop and
        // for undo.
        val moving = original.copy() as Event24Me
        moving.setCurrentState(Event24Me.DRAGGING_STATES.DRAGGING)
        original.setCurrentState(Event24Me.DRAGGING_STATES.DRAGGING)
        moveEvent.event = moving
        movingEventRect = moveEvent
        lastTouchedEvent = original
        dragStartX = event.x
        dragStartY = event.y
        // These are the times at press. Each move applies the whole finger shift to them rather
        // than to the last position, so rounding does not add up over many moves.
        dragInitialStart = original.getStartMillis()
        dragInitialEnd = original.getEndMillis()
        eventLongPressListener?.onEventLongPress(original, moveEvent.rect)
        // Listeners hear of the drag before the first move arrives.
        onEventPositionChanged?.onEventMoveStarted(original)
        invalidate()
    }

    override fun playSoundEffect(soundEffectConstant: Int) {
        super.playSoundEffect(soundEffectConstant)
    }

    override fun setCurrentFlingDirection(direction: DragDirection?) {
        flingDirection = direction ?: DragDirection.NONE
    }

    override fun setCurrentScrollDirection(direction: DragDirection?) {
        scrollDirection = direction ?: DragDirection.NONE
        // A scroll direction also becomes the fling direction, so a plain drag without a fling
        // still snaps on ACTION_UP or in computeScroll.
        flingDirection = scrollDirection
    }

    override fun setCurrentOriginX(x: Float) {
        origin.x = x
    }

    override fun setCurrentOriginY(y: Float) {
        origin.y = y
        // Only y is clamped; x has no bound, since any day can be shown.
        clampOriginY()
    }

    override fun setExpandCollapseMargin(f: Float) {
        expandCollapseMargin = f
    }

    override fun setHeaderHeight(height: Float) {
        sizesManager.headerHeight = height
    }

    override fun setMovingEventRect(rect: EventRect?) {
        movingEventRect = rect
    }

    override fun setShouldAnimateAllDay(value: Boolean) {}

    // ---- geometry ----
    private fun measureColumns() {
        // Without a width there is nothing to divide, so onSizeChanged measures again later.
        if (width == 0) return
        // With width 1080, a time column of 80 and 7 days, each column is 1000 / 7, about 142.86
        // pixels.
        columnWidth = (width - headerColumnWidth).toFloat() / numberOfVisibleDays
        widthPerDay = columnWidth.toInt()
    }

    private fun hoursTop(): Float = sizesManager.headerHeight + allDayEventsHeight

    private fun clampOriginY() {
        if (height == 0) return
        // Take 24 hours of 56 pixels (1344), an hours top of 100 and a height of 1000: minY is
        // -444, and origin.y stays in [-444, 0]. When the day is shorter than the view, minY is
        // positive and origin.y ends at 0.
        val minY = -(hourHeight * 24 + hoursTop() - height)
        origin.y = min(0f, max(minY, origin.y))
    }

    /** The time at a point of the hours area, rounded down to the half hour; null outside it. */
    private fun timeAt(x: Float, y: Float): DateTime? {
        val left = if (isTimeColumnVisible) headerColumnWidth.toFloat() else 0f
        if (x < left || y < hoursTop() || columnWidth <= 0f) return null
        // Take origin.x -200, 100-pixel columns and a left edge of 80: a tap at x 130 gives
        // floor(250 / 100) = 2, two days after today.
        val dayIndex = floor((x - left - origin.x) / columnWidth).toInt()
        // A tap at 10:45 gives 645 minutes. coerceIn keeps a tap below the last hour inside the
        // day.
        val minutes = ((y - hoursTop() - origin.y) / hourHeight * 60).toInt().coerceIn(0, 24 * 60 - 1)
        // 645 minutes rounds down to 630, which is 10:30.
        return today().plusDays(dayIndex).plusMinutes(minutes / 30 * 30)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        measureColumns()
        // Targets asked for before layout are applied now that columnWidth and height are known,
        // and cleared so they run only once.
        goToDateOnLayout?.let {
            goToDateOnLayout = null
            goToDate(it, false)
        }
        if (hourOnLayout >= 0) {
            val hour = hourOnLayout
            hourOnLayout = -1
            goToHour(hour)
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // A vertical fling moves only origin.y; any other direction moves origin.x.
        if (scroller.computeScrollOffset()) {
            if (flingDirection == DragDirection.VERTICAL) {
                origin.y = scroller.currY.toFloat()
                clampOriginY()
            } else {
                origin.x = scroller.currX.toFloat()
            }
            postInvalidateOnAnimation()
        } else if (!fingerDown && flingDirection != DragDirection.NONE && flingDirection != DragDirection.VERTICAL) {
            // When a sideways scroller has finished and the finger is up, the position snaps to a
            // column.
            snapToDay()
        }
    }

    /** Ends a sideways scroll or fling on a day boundary. */
    private fun snapToDay() {
        flingDirection = DragDirection.NONE
        scrollDirection = DragDirection.NONE
        if (columnWidth <= 0f) return
        // With 100-pixel columns, origin.x -260 is -2.6 columns, which rounds to -3, giving -300.
        origin.x = (origin.x / columnWidth).roundToInt() * columnWidth
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every action except UP and CANCEL counts as the finger being down, MOVE included.
        fingerDown = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The last rect in the list that contains the point is kept for showEventEditor.
            pressedRect = eventManager.eventRects.lastOrNull { it.rect?.contains(event.x, event.y) == true }
        }
        val moving = movingEventRect
        // While an event is moving, MOVE, UP and CANCEL go to the drag logic and never reach the
        // gesture detector.
        if (moving != null) {
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    moveDraggedEvent(moving, event.x, event.y)
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    dropDraggedEvent(moving)
                    return true
                }

                MotionEvent.ACTION_CANCEL -> {
                    movingEventRect = null
                    lastTouchedEvent = null
                    abortDrag(moving.originalEvent)
                    return true
                }
            }
        }
        val handled = gestureDetector.onTouchEvent(event)
        // A sideways drag that ends without a fling has an already-finished scroller and snaps
        // here. A fling snaps in computeScroll once it ends.
        if (event.actionMasked == MotionEvent.ACTION_UP && scroller.isFinished &&
            (flingDirection == DragDirection.LEFT || flingDirection == DragDirection.RIGHT)
        ) {
            snapToDay()
        }
        if (event.actionMasked == MotionEvent.ACTION_UP && scroller.isFinished && flingDirection == DragDirection.VERTICAL) {
            flingDirection = DragDirection.NONE
            scrollDirection = DragDirection.NONE
        }
        return handled || super.onTouchEvent(event)
    }

    /** Shifts the moved copy by the finger's way, in whole days sideways and quarter hours vertically. */
    private fun moveDraggedEvent(rect: EventRect, x: Float, y: Float) {
        val event = rect.event ?: return
        // With 100-pixel columns, a finger 160 pixels to the right rounds to 2 days.
        val dayShift = if (columnWidth > 0f) ((x - dragStartX) / columnWidth).roundToInt() else 0
        // With 56-pixel hours, 35 pixels down is 37.5 minutes, or 2.5 quarters. That rounds to 3,
        // so the move is 45 minutes. All-day events move only by days.
        val minuteShift = if (event.isAllDay()) 0 else (((y - dragStartY) / hourHeight * 60) / 15).roundToInt() * 15
        val shift = dayShift * DateTimeConstants.MILLIS_PER_DAY.toLong() + minuteShift * DateTimeConstants.MILLIS_PER_MINUTE.toLong()
        event.setStartMillis(dragInitialStart + shift)
        event.setEndMillis(dragInitialEnd + shift)
        // The moved copy takes the place of its own rect and the originals stand for all other
        // rects. distinct drops repeats where one event has several rects, and every other rect
        // must have an original.
        val shown = eventManager.eventRects.map { if (it === rect) event else it.originalEvent!! }
        eventManager.setEventsToShow(shown.distinct().toMutableList())
        eventManager.eventRects.clear()
        eventManager.computeEventRects(true)
        // the rect of the moved copy is the moving one from now on
        movingEventRect = eventManager.eventRects.firstOrNull { it.event === event }?.also {
            it.originalEvent = rect.originalEvent
        } ?: rect
        invalidate()
    }

    /** Ends a move: an event that changed time is reported with its time before the move. */
    private fun dropDraggedEvent(rect: EventRect) {
        movingEventRect = null
        lastTouchedEvent = null
        val event = rect.event
        val original = rect.originalEvent
        // An unchanged start time counts as no move: the original goes back into the rect, marked
        // SAVED, and nothing is reported.
        if (event == null || original == null || event.getStartMillis() == dragInitialStart) {
            original?.setCurrentState(Event24Me.DRAGGING_STATES.SAVED)
            rect.event = original
            invalidate()
            return
        }
        event.setCurrentState(Event24Me.DRAGGING_STATES.SAVING)
        original.setCurrentState(Event24Me.DRAGGING_STATES.SAVING)
        // The listener gets the moved copy together with the start time from before the move.
        onEventPositionChanged?.updateEvent(event, dragInitialStart)
        invalidate()
    }

    // ---- drawing ----
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        // Columns are measured here when no size change has measured them yet.
        if (columnWidth == 0f) measureColumns()
        // ceil keeps a partly hidden column counted as visible. Take origin.x -250 and 100-pixel
        // columns: leftDays is 2, and that day's column starts at 30, partly under the time
        // column.
        val leftDays = -ceil(origin.x / columnWidth).toInt()
        updateFirstVisibleDay(today().plusDays(leftDays)) // the header height reads the first visible day
        // The header height is computed on every frame, before clampOriginY and hoursTop read it.
        sizesManager.calculateHeaderHeight()
        clampOriginY()

        val startFromPixel = origin.x + columnWidth * leftDays + headerColumnWidth

        eventManager.clearMasks()
        // hours area: lines, timed events and the now line, clipped below the header
        canvas.save()
        canvas.clipRect(headerColumnWidth.toFloat(), hoursTop(), width.toFloat(), height.toFloat())
        var startPixel = startFromPixel
        // numberOfVisibleDays + 1 columns are drawn, so the partly shown column at the right edge
        // is filled while scrolling.
        for (dayNumber in leftDays + 1..leftDays + numberOfVisibleDays + 1) {
            val day = today().plusDays(dayNumber - 1)
            timeLinesDrawer.drawHourLines(canvas, startPixel, hourSeparatorPaint)
            eventRectDrawer.drawEvents(day, startPixel, canvas)
            if (day == today()) {
                timeLinesDrawer.drawNowLine(canvas, startPixel, nowLinePaint, isTimeColumnVisible, 1)
            }
            startPixel += columnWidth
        }
        canvas.restore()

        // header: day labels, forecast and all-day rows
        canvas.drawRect(0f, 0f, width.toFloat(), hoursTop(), headerBackgroundPaint)
        canvas.save()
        canvas.clipRect(headerColumnWidth.toFloat(), 0f, width.toFloat(), hoursTop())
        startPixel = startFromPixel
        for (dayNumber in leftDays + 1..leftDays + numberOfVisibleDays + 1) {
            // The last argument is the column's left edge, pushed right of the time column when
            // the column starts under it.
            dayRenderer.drawDay(dayNumber, canvas, startPixel, max(startPixel, headerColumnWidth.toFloat()))
            startPixel += columnWidth
        }
        // After restore, the time column is drawn without a clip, over any columns that reach
        // under it.
        canvas.restore()

        // time column with the hour labels
        hoursBackgroundDrawer.drawBackground(canvas, isTimeColumnVisible)
    }

    private fun updateFirstVisibleDay(first: DateTime) {
        val old = firstVisibleDay
        lastVisibleDay = first.plusDays(numberOfVisibleDays - 1)
        // The key changes only when the month or the year changes, so events are asked for once,
        // on the first draw in a new month.
        val month = first.year * 12 + first.monthOfYear
        if (month != fetchedMonth) {
            fetchedMonth = month
            fetchEventsListener?.fetchEvents(first.year, first.monthOfYear)
        }
        // The fetch check above runs on every draw, before this return. The day and month
        // callbacks fire only when the first day changes.
        if (old == first) return
        firstVisibleDay = first
        scrollListener?.onFirstVisibleDayChanged(first, old)
        if (old == null || old.monthOfYear != first.monthOfYear || old.year != first.year) {
            currentMonthListener?.onMonthChanged(first.monthOfYear)
        }
        // The title is sent on every change of the first day, even within the same month.
        currentMonthListener?.onMonthTitleChanged(DateTimeFormat.forPattern("MMMM yyyy").withLocale(Locale.getDefault()).print(first))
    }
}
