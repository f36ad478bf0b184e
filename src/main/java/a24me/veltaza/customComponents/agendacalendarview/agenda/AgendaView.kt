/*
 * An Android frame view that hosts the agenda event list, a RecyclerView driven by a
 * SmoothScroller layout manager, and keeps its scroll position in step with calendar dates.
 * onFinishInflate configures the list and subscribes to the app-wide event bus. Bus events such as
 * day clicks, date selections, refresh, enable and disable pass through handleEvent, which mostly
 * ends in scrollToDate. pendingScrollDate, pointScrollDate and lastItemMillis hold the fallback
 * scroll target, a one-shot target for the next refresh, and the day of the last reported first
 * item. The host must set calendarPickerController and the CalendarScreen before
 * ensureAgendaAdapter can build the adapter, and scrollToDate returns early until that adapter
 * exists.
 */
package a24me.veltaza.customComponents.agendacalendarview.agenda

import a24me.veltaza.R
import a24me.veltaza.customComponents.PendingFrame
import a24me.veltaza.customComponents.recyclerViewComponents.SmoothScroller
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.animateDimmedAndSmallViews
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished
import a24me.veltaza.utils.scaleUpDown
import a24me.veltaza.customComponents.agendacalendarview.AgendaCalendarInterface
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import app.veltaza.managers.WeatherManager
import app.sydabex.VerticalSpaceDecoration
import navigation.CalendarScreen
import calendar.CalendarEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.CalendarTouchEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.DateSelectEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.DayClickEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.DisableEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.EnableEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.RefreshEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.ScrollStateEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.ScrollToDateEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

public class AgendaView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val tag = AgendaView::class.java.simpleName
    /**
     * Cleared on the first refresh layout pass with a non-zero size, so the overscroll decoration
     * is installed only once even across many RefreshEvents.
     */
    private var initialScrollPending = true
    /**
     * True from the moment scrollToDateOnLayout starts a scroll until the list's animations have
     * all finished.
     */
    private var scrollingToDate: Boolean = false
    /**
     * Fallback target used when scrollToDate finds no row for a date; user drags move it to the
     * first fully visible event, and setPending overwrites it.
     */
    internal var pendingScrollDate: DateTime? = DateTime.now()
    /**
     * One-shot target: if it is set when a RefreshEvent arrives, the list scrolls there and the
     * field is reset to null.
     */
    var pointScrollDate: DateTime? = null
    var mode : CALENDAR_MODE = CALENDAR_MODE.ALL
    private val disposables = CompositeDisposable()
    lateinit var weatherManager: WeatherManager
    /**
     * Start millis of the last first-fully-visible event seen while scrolling; used to detect day
     * changes and as the refresh target, and it stays 0 until the first report.
     */
    private var lastItemMillis =  0L
    /**
     * Previous scroll state, kept so a settle that follows a drag can be told apart from a settle
     * started by code.
     */
    private var scrollState = 0
    private var userScrolling = false
    /**
     * Cached result of the last checkDateVisible run, read through isDateVisible.
     */
    private var dateVisible = false

    /**
     * Notified only when a user-driven scroll brings an event from a different day to the top of
     * the list.
     */
    interface FirstItemChangeListener{
        fun onFirstItemChanged(calendarEvent: CalendarEvent?)
    }
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates the layout into this frame with attachToRoot set, so onFinishInflate can find
        // the list child by id.
        inflater.inflate(2131624363, this, true)
    }

    private var agendaCalendarInterface: AgendaCalendarInterface? = null
    var agendaListView: RecyclerView? = null
        /**
         * Assigned only in onFinishInflate; the many non-null assertions below rely on the layout
         * containing the list.
         */
        private set
    var calendarPickerController: CalendarPickerController? = null
    private var mainScreenInterface: CalendarScreen? = null
    /**
     * Built lazily by ensureAgendaAdapter; while it is null, scrollToDate stops any scrolling and
     * returns.
     */
    var agendaEventAdapter: AgendaEventAdapter? = null
    /**
     * While true, the next touch-down anywhere in this view closes the calendar, as handled in
     * dispatchTouchEvent.
     */
    private var calendarOpened = false
    private var firstItemChangeListener : FirstItemChangeListener? = null

    fun setAgendaCalendarInterface(agendaCalendarInterface: AgendaCalendarInterface) {
        this.agendaCalendarInterface = agendaCalendarInterface
    }

    fun setMainScreenInterface(mainScreenInterface: CalendarScreen) {
        this.mainScreenInterface = mainScreenInterface
    }

    fun setCalendarOpened(calendarOpened: Boolean) {
        this.calendarOpened = calendarOpened
    }

    fun setFirstItemChangeListener(firstItemChangeListener: FirstItemChangeListener) {
        this.firstItemChangeListener = firstItemChangeListener
    }

    // Jumps of two weeks or more skip the smooth animation
    private fun scrollToPositionByDays(timeInMillis: Long, startTimeMillis: Long, pos: Int) {
        // toDays truncates, and the sign is dropped next, so 13 days 23 hours in either direction
        // counts as 13 and scrolls smoothly, while exactly 14 days jumps.
        var diff = TimeUnit.MILLISECONDS.toDays(timeInMillis - startTimeMillis)

        if (diff < 0) {
            diff *= -1
        }

        if (diff < 14) {
            agendaListView!!.smoothScrollToPosition(pos)
        } else {
            (agendaListView!!.layoutManager as SmoothScroller).scrollToPositionWithOffset(pos, 0)
        }
    }

    /**
     * Scrolls to the exact time and posts ScrollToDateEvent so other bus listeners follow;
     * handleEvent here has no branch for that event, so this view ignores its own post.
     */
    private fun scrollToDateOnLayout(cal: DateTime) {
        scrollingToDate = true
        scrollToDate(cal, true)
        AppEventBus.getBus().post(ScrollToDateEvent(cal))
        agendaListView?.executeAfterAllAnimationsAreFinished({ scrollingToDate = false })
    }

    /**
     * Returns null on any failure, such as no row being fully visible (index -1) or a missing
     * adapter or layout manager.
     */
    private fun firstCompletelyVisibleEvent(): CalendarEvent? {
        try {
            val firstVisibleIndex =
                (agendaListView?.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            return (agendaListView?.adapter as AgendaEventAdapter).getDataList()
                .get(firstVisibleIndex)
        } catch (e: Exception) {

        }
        return null;
    }

    /**
     * Dispatches bus events by type; unknown types are ignored, and ScrollStateEvent is accepted
     * but does nothing.
     */
    private fun handleEvent(event: Any?)
    {

        if (event is DayClickEvent) {
            AppLogger.logMessage(tag, "event $event")
            // Only days that have events trigger a scroll, and the lookup matches by day, not
            // exact time.
            if (event.getDayItem().events.size > 0)
                scrollToDate(event.date, false)

        } else if (event is DateSelectEvent)
        {
            // Converts the selected day's java.util.Date millis into a DateTime and scrolls to the
            // exact time.
            val cal = DateTime.now().withMillis(event.day.date.time)
            scrollToDate(cal, true)

        } else if (event is ScrollStateEvent) {


        } else if (event is RefreshEvent) {
            AppLogger.logMessage(tag, "pending = $pendingScrollDate")
            AppLogger.logMessage(tag, "point = $pointScrollDate")
            AppLogger.logMessage(tag, "onFinishInflate: last " + lastItemMillis)
            AppLogger.logMessage(tag, "calendar picker " + calendarPickerController)
            AppLogger.logMessage(tag, "agenda event adapter " + agendaEventAdapter)

            // onFinishInflate leaves the list fully transparent, so the first refresh is what
            // makes it visible.
            agendaListView?.alpha = 1f

            // A pending point target wins over the host's last visible date and is consumed here.
            if (pointScrollDate != null) {
                pointScrollDate?.let { scrollToDateOnLayout(it) }
                pointScrollDate = null
            } else {
                DateTime(mainScreenInterface?.getLastVisibleDate())
                DateTime(lastItemMillis)

                // Uses the host's last visible date when the host is set and returns a value,
                // otherwise lastItemMillis, which is 0 until a first item has been reported.
                val date = DateTime(mainScreenInterface?.getLastVisibleDate() ?: lastItemMillis)

                scrollToDateOnLayout(date)
            }

            // Registered on every refresh, and each listener removes itself after its first pass
            // with a non-zero size.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Ignore invalid layout pass
                    if (width == 0 || height == 0) {
                        return
                    }

                    // First valid layout pass: move the list to the top once
                    if (initialScrollPending) {
                        // Adds vertical overscroll bounce to the list; initialScrollPending keeps
                        // this to a single install.
                        OverScrollDecoratorHelper.setUpOverScroll(agendaListView!!, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
                        initialScrollPending = false
                    }

                    // Unregister the listener after the first valid layout pass
                    viewTreeObserver?.removeGlobalOnLayoutListener(this)
                }
            })



        } else if (event is EnableEvent) {
            AppLogger.logMessage(tag, "onFinishInflate: got enable")
            // Enable and disable events only toggle the list's enabled flag; scrolling by code
            // still works.
            agendaListView!!.isEnabled = true
        } else if (event is DisableEvent) {
            AppLogger.logMessage(tag, "onFinishInflate: got disable")
            agendaListView!!.isEnabled = false
        }
    }

    @SuppressLint("CheckResult")
    fun highlightEvent(event: Event24Me) {
        // Waits for running animations, finds the row whose tag equals the event's serverId, and
        // pulses it to 1.1 scale; nothing happens if that row is not on screen.
        agendaListView?.executeAfterAllAnimationsAreFinished({
            val pendingFrame = agendaListView!!.findViewWithTag<PendingFrame>(event.serverId)
            pendingFrame?.let { it.scaleUpDown(1.1f) }
        })

    }

    /**
     * exactTime picks a lookup by exact millis; otherwise the adapter looks up by day.
     */
    fun scrollToDate(calendar: DateTime, exactTime: Boolean) {
        // Stops any fling or nested scroll first, so momentum does not carry the list past the new
        // target.
        agendaListView?.stopScroll()
        agendaListView?.stopNestedScroll()
        agendaListView?.postInvalidateOnAnimation()

        if (agendaEventAdapter == null) return
        val position: Int
        position = if (exactTime) {
            (agendaListView!!.adapter as AgendaEventAdapter).findPosForMillis(calendar)
        } else {
            (agendaListView!!.adapter as AgendaEventAdapter).findPosForDate(calendar)
        }

        // -1 means no row matched; the date is kept so the fallback branch below can still aim at
        // it.
        if (position == -1) {
            pendingScrollDate = calendar
        }
        // The first visible row is captured now, before the deferred scroll, and serves as the
        // reference for the two-week distance check.
        val firstVisibleIndex =
            (agendaListView!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val firstEvent = (agendaListView!!.adapter as AgendaEventAdapter).getItem(firstVisibleIndex)


        // Deferred until running item animations end, so positions are not shifted by changes
        // still in progress.
        agendaListView!!.executeAfterAllAnimationsAreFinished({
            if (position >= 0) {
                try {
                    if (firstEvent != null) {
                        // For example, a target 20 days after the first visible event jumps
                        // without animation, while one 3 days away scrolls smoothly.
                        scrollToPositionByDays(
                            calendar.millis,
                            firstEvent.startMillis,
                            position
                        )
                    } else {
                        (agendaListView!!.layoutManager as SmoothScroller).scrollToPositionWithOffset(
                            position,
                            0
                        )
                    }
                } catch (e: Exception) {
                    Log.e(
                        tag,
                        "scrollRecyclerToDate: error while check " + Log.getStackTraceString(e)
                    )
                }
            } else {
                // Because pendingScrollDate was just set to the target, this normally retries by
                // day instead of exact time; today is used only if it is null by the time this
                // runs, and smooth scrolling is skipped while the list is animating.
                if (firstEvent != null && agendaListView?.isAnimating != true) {
                    scrollToPositionByDays(
                        calendar.millis,
                        firstEvent.startMillis,
                        (agendaListView!!.adapter as AgendaEventAdapter).findPosForDate(
                            pendingScrollDate ?: CalendarManager.getInstance(context).getToday()
                        )
                    )
                } else {
                    (agendaListView!!.layoutManager as SmoothScroller).scrollToPositionWithOffset(
                        (agendaListView!!.adapter as AgendaEventAdapter).findPosForDate(
                            pendingScrollDate ?: CalendarManager.getInstance(context).getToday()

                        ), 0
                    )
                }
            }
        })
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.getAction()

        // Only ACTION_DOWN closes the calendar and posts CalendarTouchEvent; the event is still
        // passed on, so the same touch also reaches the list.
        if (calendarOpened && action == MotionEvent.ACTION_DOWN) {
            agendaCalendarInterface?.setCalendarOpened(false)
            AppEventBus.getBus().post(CalendarTouchEvent())

        }

        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("CheckResult")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast is nullable, but the non-null assertions that follow fail if the layout lacks
        // this id.
        agendaListView = findViewById<View>(R.id.agenda_events_list) as RecyclerView?
        agendaListView?.alpha = 0f

        // Lets rows draw outside their bounds, which leaves room for effects such as the scale
        // pulse in highlightEvent.
        agendaListView!!.clipChildren = false
        agendaListView!!.isNestedScrollingEnabled=false
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // relayout of itself.
        agendaListView!!.setHasFixedSize(true)

        val eventSpaceSize = context.resources.getDimensionPixelSize(2131165286)
        agendaListView!!.addItemDecoration(VerticalSpaceDecoration(eventSpaceSize))
        // Other methods cast this manager to both SmoothScroller and LinearLayoutManager, so those
        // casts depend on keeping this exact manager.
        agendaListView!!.layoutManager = SmoothScroller(this.context)
        agendaListView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // True while dragging and during the fling right after a drag; for example,
                // DRAGGING to SETTLING gives true, while IDLE to SETTLING from a code scroll gives
                // false.
                userScrolling =
                    newState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_DRAGGING && newState == RecyclerView.SCROLL_STATE_SETTLING
                // Updated only after the check above, so that check compares against the previous
                // state.
                scrollState = newState



                if (newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    // Each time scrolling stops, records whether a row for today is on screen.
                    checkDateVisible(CalendarManager.getInstance(context).getToday())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Look up the first visible event on the main thread, report day changes on it
                Maybe.fromCallable<CalendarEvent> {
                        val event = firstCompletelyVisibleEvent()
                        // Only user drags move pendingScrollDate, so scrolls started by code do
                        // not overwrite their own target; withMillis keeps the existing DateTime's
                        // zone.
                        if (userScrolling && event != null && pendingScrollDate != null) {
                            pendingScrollDate = pendingScrollDate!!.withMillis(event.getStartMillis())
                        }
                        // A null return completes the Maybe empty, so the success callback runs
                        // only when an event was found.
                        event
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ event ->
                            if (event != null && !DateUtils.isSameDayMillis(
                                    event.startMillis,
                                    lastItemMillis
                                )
                            ) {
                                // lastItemMillis follows every day change, but the listener hears
                                // only user-driven ones and must be set before the user scrolls.
                                lastItemMillis = event.startMillis
                                if (userScrolling) {
                                    firstItemChangeListener!!.onFirstItemChanged(event)

                                }
                            }

                        },
                        { throwable ->
                            AppLogger.recordException(throwable, tag)
                        })
            }
        })

        subscribeToBus()
    }

    /**
     * Every call adds a new subscription to disposables; events are handled on whatever thread the
     * bus emits on.
     */
    private fun subscribeToBus() {
        val eventBus = AppEventBus.getBus().observable()
        disposables.add(eventBus.subscribe({ this.handleEvent(it) }, { throwable -> Log.e(tag, "error " + Log.getStackTraceString(throwable)) }))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onFinishInflate has already subscribed, so the first attach adds nothing; after a
        // detach, clear() leaves the set empty, so reattaching subscribes again.
        if (disposables.size() == 0) subscribeToBus()
    }

    override fun onDetachedFromWindow() {
        // clear(), unlike dispose(), keeps the composite reusable for the next attach.
        disposables.clear()
        super.onDetachedFromWindow()
    }


    /**
     * Does nothing unless the host has a pending point and the row at that position is laid out.
     */
    private fun pointTaskAt(position: Int) {
        if (mainScreenInterface!!.getPendingPoint() != null) {
            val llm = agendaListView!!.layoutManager!!
            val rowView = llm.findViewByPosition(position)
            if (rowView != null) mainScreenInterface!!.pointTaskTo(rowView)
        }
    }


    private fun notifyAdapterChanged(animationEnded: Boolean) {
            // Rebinds every row once the dim animation reports back.
            agendaListView?.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDimmedViews() {
        val listView = agendaListView
        if (listView != null) {
            // Without a host screen the list animates to full opacity.
            var offset = 1f
            if (mainScreenInterface != null)
                offset = mainScreenInterface!!.getAgendaDimmedAlpha()

            listView.animateDimmedAndSmallViews(
                offset)
            { notifyAdapterChanged(it) }
        }
    }

    /**
     * Scans the visible positions inclusively and stops at the first item on the same day as date;
     * any exception, such as a missing item, counts as not visible.
     */
    fun checkDateVisible(date: DateTime): Boolean {
        dateVisible = false
        try{
            for (index in (agendaListView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() .. (agendaListView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()){
                val event = (agendaListView?.adapter as AgendaEventAdapter)
                    .getItem(index)
                if (DateUtils.isSameDayMillis(date.millis, event!!.startMillis)){
                    dateVisible = true
                    break
                }
            }
        }catch (e:Exception){
            Log.e(tag, "error check date " + Log.getStackTraceString(e))
            dateVisible = false
        }
        AppLogger.logMessage(tag, "checkDateVisible: result $dateVisible")
        return dateVisible
    }

    /**
     * Builds the adapter only once and only with a picker controller; mainScreenInterface must
     * also be set, since the day icon result is asserted non-null.
     */
    fun ensureAgendaAdapter() {
        if (agendaEventAdapter == null && calendarPickerController != null) {
            agendaEventAdapter = AgendaEventAdapter(
                mode,
                context,
                calendarPickerController!!,
                mainScreenInterface?.renderDayIcon(DateTime())!!,
                mainScreenInterface
            )

            agendaListView!!.adapter = agendaEventAdapter
        }
    }

    fun isDateVisible() = dateVisible

    /**
     * Creates a DateTime when none is pending, then replaces its instant while keeping its zone.
     */
    fun setPending(go: DateTime) {
        if(pendingScrollDate == null)
            pendingScrollDate = DateTime()

        pendingScrollDate = pendingScrollDate!!.withMillis(go.millis)

        AppLogger.logMessage(tag, "setPending: " + pendingScrollDate?.millis)


    }

    /**
     * Reloads the collected events into the adapter by diff, then, for a pending Someday point,
     * scrolls to that task and points at it.
     */
    fun restoreAgendaPosition() {
        if (agendaEventAdapter != null) {
            val calendarManager: CalendarManager = CalendarManager.getInstance()!!
            val collectedEvents = calendarManager.getEvents()

            if (collectedEvents != null) {
                agendaEventAdapter!!.setWithDiff(collectedEvents)
            }
            val mainScreen = mainScreenInterface

            // Applies only with an item to point to, on tab 0, in the agenda view mode.
            if (mainScreen!!.getPendingPoint() != null && mainScreen.getCurrentTab() == 0 && mainScreen.getEventSource() == AppConfig.ViewMode.AGENDA) {
                val pos = agendaEventAdapter!!.findPosForSomedayTaskId()
                // Position 0 is excluded, so a match in the first row is not scrolled to or
                // pointed at.
                if (pos > 0) {
                    if (mainScreenInterface?.getPendingPoint()?.isSomeday!!) {
                        agendaListView!!.layoutManager!!.scrollToPosition(pos);
                        // The 400 ms delay gives the list time to lay out after scrollToPosition,
                        // so findViewByPosition in pointTaskAt can find the row.
                        Handler(Looper.getMainLooper()).postDelayed({
                            pointTaskAt(pos)
                        }, 400)
                    }
                }
            }
        }
    }

}
