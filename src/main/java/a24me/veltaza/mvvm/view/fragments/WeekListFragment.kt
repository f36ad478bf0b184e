/*
 * Shows a vertical list of day rows, sized so seven rows fill a measured holder view, under a
 * collapsible month calendar, and keeps the two in step. Setup waits for the first layout pass,
 * then fills the list from CalendarManager days each time the event data emits, jumping once to
 * the shared view model's last visible date. Scroll callbacks report the top day to the host,
 * refresh the header's date range text, and snap the list to a week start when a plain drag comes
 * to rest. Calendar day taps and external callers come in through scrollToDate. The host supplies
 * the week start day, group id and dim level through CalendarScreen and receives the selected time
 * through TimeSelectionCallback.
 */
package a24me.veltaza.mvvm.view.fragments

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import a24me.veltaza.R
import a24me.veltaza.customComponents.agendacalendarview.AgendaCalendarInterface
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView
import a24me.veltaza.customComponents.recyclerViewComponents.SmoothScroller
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.WeekListAdapter
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.animateDimmedAndSmallViews
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.CalendarHideEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.ScrollStateEvent
import dagger.hilt.android.AndroidEntryPoint
import app.sydabex.DividerDecoration
import app.sydabex.WeekScrollHelper
import org.joda.time.DateTime
import app.databinding.WeekListBinding
import navigation.CalendarScreen
import navigation.TimeSelectionCallback
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class WeekListFragment : Hilt_WeekListFragment(), AgendaCalendarInterface {
    private var _binding: WeekListBinding? = null
    /**
     * Throws if read before onCreateView has bound it. It is assigned only together with rootView,
     * so it stays bound to that same cached view.
     */
    val binding get() = _binding!!
    /**
     * Log tag for every CrashReporter call here; getLogTag returns it too.
     */
    private val simpleTag: String = this.javaClass.simpleName

    companion object {
        @JvmStatic
        fun newInstance(): WeekListFragment {
            return WeekListFragment()
        }

        const val TAG = "WeekListFragment"
    }

    /**
     * Null until setupRecyclerView runs, so every use goes through a null check.
     */
    var dailyEventsList: RecyclerView? = null
        private set
    var calendarView: CalendarView? = null
        private set
    /**
     * Both view models are scoped to the activity, so lastVisibleDate and lineHeightOfWeekListItem
     * outlive this fragment's views. settingsViewModel, below, is per fragment.
     */
    private val eventViewModel: EventViewModel by activityViewModels()
    private val mainScreenViewModel: MainScreenViewModel by activityViewModels()

    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Each is set in onAttach only if the host implements that interface, and otherwise stays
     * null.
     */
    private var dateInteractionInterface: TimeSelectionCallback? = null
    private var mainScreenInterface: CalendarScreen? = null

    /**
     * Caches the inflated view so that inflation and setupViews happen once per fragment instance.
     */
    private var rootView: View? = null

    /**
     * Read only for the week-number preference when the header text is built.
     */
    @Inject
    lateinit var spInteractor: AppPreferences
    /**
     * Assigned in setupRecyclerView. Calling scrollToDate or the scroll helpers before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var weekListAdapter: WeekListAdapter

    /**
     * Latched true when a state change reports dragging. It is cleared on settling or once idle
     * handling is done, so only a drag released without a fling triggers the snap.
     */
    private var wasDrag = false

    /**
     * Makes the initial jump to lastVisibleDate happen on the first event emission only.
     */
    private var initFinished: Boolean = false
    lateinit var scroller: SmoothScroller
    private var sizeHolder: View? = null
    /**
     * First completely visible position when the current drag began, or -1 before any scroll state
     * change. onScrolled compares against it to set the direction.
     */
    private var lastPositionBeforeDrag: Int = -1
    /**
     * Created inside the layout callback after the adapter exists. Until then the helper-based
     * snapping and direction updates are skipped.
     */
    private var helper: WeekScrollHelper? = null
    /**
     * The two interfaces are checked separately, so a host can provide either one, both or
     * neither.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CalendarScreen) {
            mainScreenInterface = context
        }
        if (context is TimeSelectionCallback) {
            dateInteractionInterface = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On later calls the cached view is detached from its old parent before being returned,
        // because a view cannot be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.week_list, container, false)
            _binding = WeekListBinding.bind(rootView!!)
            setupViews()
        } else {
            (rootView?.parent as ViewGroup?)?.removeView(rootView)
        }
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun postDateRangeRefresh() {
        Handler(Looper.getMainLooper()).postDelayed({
            // The run is delayed, so it checks destroyed and isDetached in case the fragment
            // detached in the meantime.
            if (!destroyed && !isDetached) {
                try {
                        dailyEventsList?.let {
                            it.executeAfterAllAnimationsAreFinished {
                                val i =
                                    (dailyEventsList?.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
                                        ?: -1
                                val item = weekListAdapter.getItem(i)
                                if (item != null) {
                                    // The week-number prefix and its " | " separator appear only
                                    // when the preference is on; otherwise the prefix is empty.
                                    val weekNumberText =
                                        if (spInteractor.isWeekNumbers) {
                                            "${getString(R.string.week_short_format, item.category?.weekNumber)} | "
                                        } else ""
                                    val text = "$weekNumberText${DateUtils.getMonthDayShortFormat()!!.format(item.date)} - ${
                                        DateUtils.getMonthDayShortFormat()!!.format(
                                            Date(item.date.time + TimeUnit.DAYS.toMillis(6))
                                        )
                                    }"

                                    binding.dateRangeText.text = text
                                }
                                // The arrow is made visible even when no row is found.
                                binding.calendarToggleArrow.visibility = View.VISIBLE
                            }
                        }
                } catch (e: Exception) {
                }
            }
        }, 50)
    }


    /**
     * Reads the open state from the menuTrigger view: a rotation of exactly 180 means open. It
     * then rotates the arrow the other way, posts CalendarHideEvent when closing or
     * ScrollStateEvent when opening, and scrolls the calendar to the last visible date before
     * showing or hiding the container.
     */
    private fun toggleCalendar() {
        var calendarOpen = false
        rootView?.findViewById<ImageView>(R.id.menuTrigger)?.rotation?.let {
            calendarOpen = it == 180f
        }

        binding.calendarToggleArrow.animate().rotation(if (calendarOpen) 0f else 180f).start()
        val containerVisibility = if (calendarOpen) View.GONE else View.VISIBLE
        if (calendarOpen) {
            AppEventBus.getInstance().post(CalendarHideEvent())
        } else {
            AppEventBus.getInstance().post(ScrollStateEvent())
        }
        val time = DateTime(mainScreenViewModel.lastVisibleDate)
        calendarView?.scrollToday(time)
        rootView?.findViewById<View>(R.id.veltaZaContainer)?.visibility = containerVisibility
    }

    /**
     * Compares the week-of-year of the current top row, or of today if there is none, with the
     * week of the target row. Nearby weeks get an animated scroll; anything farther gets an
     * immediate jump.
     */
    private fun scrollListTo(position: Int) {
        dailyEventsList?.let { dailyEventsList ->
            val intRuncurr =
                DateTime(
                    (weekListAdapter.getItem((dailyEventsList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())?.date
                        ?: Date()).time
                ).weekOfWeekyear

            weekListAdapter.getItem(position)?.let {
                // Reduces the week modulo (last week of the year − 1). In a 52-week year the
                // divisor is 51, so week 10 stays 10, week 51 becomes 0 and week 52 becomes 1.
                val intStart = DateTime(it.date.time).let { it ->
                    it.weekOfWeekyear % (it.weekOfWeekyear().withMaximumValue().weekOfWeekyear - 1)
                }
                val dif = abs(intStart - intRuncurr)
                // Example: current week 20 and target week 22 give dif 2, so the list scrolls
                // smoothly, while target week 30 jumps. The second test also scrolls smoothly when
                // the current row is in one of the year's last two weeks and the target maps to 1.
                if ((dif in 0..2)
                    ||
                    (intRuncurr >= DateTime(it.date.time).weekOfWeekyear().withMaximumValue().weekOfWeekyear - 1 && intStart == 1)
                ) {
                    dailyEventsList.smoothScrollToPosition(position)
                } else {
                    CrashReporter.instance.logMessage(simpleTag, "scroll to position $position")
                    // Negative positions are skipped only on the jump path.
                    // scrollToPositionWithOffset puts the row 7 px below the top edge.
                    if (position >= 0) {
                        (dailyEventsList.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                            position,
                            7
                        )
                        // A jump needs an explicit calendar update. The smooth path gets its
                        // update from the idle state in the scroll listener.
                        dailyEventsList.executeAfterAllAnimationsAreFinished {
                            updateCalendarSelection()
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks which week start to snap to after a drag, based on the Joda day of week of the first
     * visible row (1 = Monday … 7 = Sunday). Example: the week start day is not 2, there is no
     * fling, and the first row is a Saturday (6). Saturday is in the primary set, so the list
     * snaps to the week start closest to the last visible day.
     */
    private fun adoptListPosition(fromFling: Boolean) {
        dailyEventsList?.let { list ->

            val layoutManager = (list.layoutManager as LinearLayoutManager)
            // Missing rows fall back to the current time for both ends.
            val firstDay =
                (weekListAdapter.getItem(layoutManager.findFirstVisibleItemPosition())?.date?.time
                    ?: System.currentTimeMillis())
            val lastDay =
                (weekListAdapter.getItem(layoutManager.findLastVisibleItemPosition())?.date?.time
                    ?: System.currentTimeMillis())
            val joda = DateTime(firstDay)
            CrashReporter.instance.logMessage(simpleTag, "first ${joda.toDate()}")
            val primaryWeekdays = primaryWeekdays(fromFling)
            val secondaryWeekdays = secondaryWeekdays(fromFling)
            CrashReporter.instance.logMessage(
                simpleTag,
                "last weekday $primaryWeekdays"
            )
            if (primaryWeekdays.contains(joda.dayOfWeek)) {
                // Errors from the position lookup are recorded, not thrown, and the list stays
                // where it is.
                weekListAdapter.findPosForClosestFirstDayOfWeek(lastDay).subscribe(
                    {
                        scrollListTo(it)
                    }, {
                        CrashReporter.instance.recordException(it, simpleTag)
                    }
                )

            } else if (secondaryWeekdays.contains(joda.dayOfWeek)) {
                weekListAdapter.findPosForClosestFirstDayOfWeek(firstDay).subscribe(
                    {
                        scrollListTo(it)
                    }, {
                        CrashReporter.instance.recordException(it, simpleTag)
                    }
                )

            } else {
                // Days in neither set are resolved by WeekScrollHelper. If the helper is not
                // created yet, nothing happens.
                helper?.let {
                    scrollListTo(it.findFirstDayPosition(layoutManager))
                }
            }
        }
    }

    /**
     * The sets depend on whether the drag ended in a fling and whether getWeekStartDay() is 2. For a
     * non-fling with a week start day other than 2, secondary is {1, 2} and primary is {7, 6}.
     */
    private fun secondaryWeekdays(fromFling: Boolean): IntArray {
        // A fling narrows the set to a single weekday.
        return if (fromFling) {
            if (mainScreenInterface?.getWeekStartDay() == 2) intArrayOf(2) else intArrayOf(1)
        } else {
            if (mainScreenInterface?.getWeekStartDay() == 2) intArrayOf(3, 2) else intArrayOf(1, 2)
        }
    }

    /**
     * Counterpart of secondaryWeekdays. A fling gives {1} when the week start day is 2 and {7}
     * otherwise; without a fling the neighbouring day is added, giving {1, 7} or {7, 6}.
     */
    private fun primaryWeekdays(fromFling: Boolean): IntArray {
        return if (fromFling) {
            if (mainScreenInterface?.getWeekStartDay() == 2) intArrayOf(1) else intArrayOf(7)
        } else {
            if (mainScreenInterface?.getWeekStartDay() == 2) intArrayOf(1, 7) else intArrayOf(7, 6)
        }
    }

    /**
     * Value passed to WeekListAdapter: 4 in landscape and 5 in portrait when the flag is true, and
     * 3 otherwise. The caller passes ViewUtils.isFoldable as the flag.
     */
    private fun columnCountFor(isTablet: Boolean): Int {
        return if (isTablet) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 5
        } else
            3
    }

    /**
     * After 500 ms, unless the fragment has detached, makes the calendar opaque, sets it up with
     * CalendarManager and the week-number setting, and selects the top row's day. It is called
     * only after the initial jump, so the calendar starts on the list's position.
     */
    private fun scheduleCalendarRefresh() {
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                CrashReporter.instance.logMessage(simpleTag, "destroyed: $destroyed")
                if (!destroyed) {
                    calendarView?.alpha = 1f
                    calendarView?.setup(
                        CalendarManager.getInstance(activity?.applicationContext),
                        this, settingsViewModel.isWeekNumbersEnabled()
                    )
                    updateCalendarSelection()
                }
            }, 500)
        } catch (e: Exception) {
        }
    }


    /**
     * The adapter and scroller are built at once. Everything that needs real sizes waits for
     * sizeHolder's first global layout, and the listener removes itself so that this runs once.
     * The list container stays transparent until event data arrives, which hides the initial jump.
     */
    @SuppressLint("CheckResult")
    private fun setupRecyclerView() {
        dailyEventsList = rootView?.findViewById(R.id.dailyEventsList)
        weekListAdapter =
            WeekListAdapter(dailyEventsList, columnCountFor(ViewUtils.isFoldable(requireContext())))
        sizeHolder = rootView?.findViewById(R.id.sizeHolder)

        scroller = SmoothScroller(requireContext())

        // With no item animator, replaceItemList updates appear without change animations.
        dailyEventsList?.itemAnimator = null
        binding.weekListContainer.alpha = 0f
        dailyEventsList?.let { rv ->
            val sizeHolder = sizeHolder!!
            sizeHolder.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    sizeHolder.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    try {
                        // one row per day of the week
                        val newH = sizeHolder.height / 7

                        CrashReporter.instance.logMessage(simpleTag, "newH $newH")
                        // Example: a 1400 px holder gives 200 px rows. The first measured value is
                        // stored in the shared view model, and a later zero measurement falls back
                        // to it.
                        if (mainScreenViewModel.lineHeightOfWeekListItem == 0) {
                            mainScreenViewModel.lineHeightOfWeekListItem = newH
                        }
                        weekListAdapter.dayHeight = if (newH == 0) mainScreenViewModel.lineHeightOfWeekListItem else newH
                        // The host must implement CalendarScreen here, or the whole setup stops at
                        // this line.
                        weekListAdapter.mainScreenInterface = mainScreenInterface!!
                        rv.addItemDecoration(DividerDecoration(requireContext()))

                        // Later code casts rv.layoutManager to LinearLayoutManager, so the
                        // scroller has to be one.
                        rv.layoutManager = scroller
                        rv.adapter = weekListAdapter
                        helper = WeekScrollHelper(weekListAdapter)
                        // Each emission reloads the days from CalendarManager rather than using
                        // the emitted value itself.
                        val eventsLiveData = eventViewModel.subscribeOnAllEvents(mainScreenInterface?.getGroupId())
                        eventsLiveData.observe(this@WeekListFragment) {
                                val list = CalendarManager.getInstance(context).days

                                CrashReporter.instance.logMessage(
                                    simpleTag,
                                    "adapter $weekListAdapter"
                                )
                                weekListAdapter.replaceItemList(list)
                                if (!initFinished) {
                                    initFinished = true
                                    // The subscription result is not kept, so the lookup cannot be
                                    // cancelled from here.
                                    weekListAdapter.findPosForClosestFirstDayOfWeek(mainScreenViewModel.lastVisibleDate)
                                        .subscribe(
                                            {
                                                CrashReporter.instance.logMessage(
                                                    simpleTag,
                                                    "scroll to position $it"
                                                )
                                                if (it >= 0) {
                                                    (rv.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                                                        it,
                                                        7
                                                    )
                                                    scheduleCalendarRefresh()
                                                }
                                            }, {
                                                CrashReporter.instance.recordException(it, simpleTag)
                                            }
                                        )

                                    postDateRangeRefresh()
                                }
                                // Every emission posts another 200 ms reveal; setting alpha to 1
                                // again has no further effect.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    binding.weekListContainer.alpha = 1f
                                }, 200)
                        }
                        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                CrashReporter.instance.logMessage(
                                    simpleTag,
                                    "current state: $newState"
                                )
                                // Pending adapter work is cleared on every scroll state change.
                                weekListAdapter.pendingDisposable.clear()
                                // While not latched, each state change records the top row, so the
                                // value kept is the one from when dragging began.
                                if (!wasDrag) {
                                    wasDrag = newState == RecyclerView.SCROLL_STATE_DRAGGING
                                    lastPositionBeforeDrag =
                                        (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                                }
                                // A drag followed by settling is a fling. Clearing the latch here
                                // means the idle branch will not snap it.
                                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                    wasDrag = false
                                }
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    CrashReporter.instance.logMessage(
                                        getLogTag(),
                                        "idle now, with direction ${helper?.direction}"
                                    )
                                    // Only a drag released without settling reaches
                                    // adoptListPosition. It then sends the list through
                                    // scrollListTo to a week start.
                                    if (wasDrag) {
                                        adoptListPosition(fromFling = false)
                                    }
                                    postDateRangeRefresh()
                                    updateCalendarSelection()
                                    if (wasDrag) {
                                        wasDrag = false
                                    }
                                }

                            }

                            // RecyclerView also calls this with dx and dy both 0 after a layout
                            // change. The host is told about the time only on real movement, but
                            // the header and today flag refresh either way.
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                val time =
                                    weekListAdapter.getItem((rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())?.date?.time
                                        ?: System.currentTimeMillis()
                                if (dx != 0 || dy != 0) {
                                    dateInteractionInterface?.setSelectedTime(time)
                                }
                                postDateRangeRefresh()
                                val firstVisibleItemPos =
                                    (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                                // Direction is DOWN when the first visible row moved above the row at
                                // drag start (scrolling back toward earlier rows), otherwise UP.
                                helper?.direction = if (firstVisibleItemPos < lastPositionBeforeDrag) WeekScrollHelper.DOWN else WeekScrollHelper.UP
                                // Feeds the today flag from the seven-row check in
                                // hasEventsInWeek.
                                mainScreenViewModel.setTodayVisible(hasEventsInWeek())
                            }
                        })
                        rv.onFlingListener = object : RecyclerView.OnFlingListener() {
                            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                                CrashReporter.instance.logMessage(
                                    simpleTag,
                                    "onFling velocityX $velocityX -- velocityY $velocityY"
                                )
                                // Returning false leaves fling handling to RecyclerView; this
                                // listener only logs.
                                return false
                            }
                        }
                        // Adds the overscroll bounce effect to the vertical list.
                        OverScrollDecoratorHelper.setUpOverScroll(rv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }
    /**
     * The recycler setup runs first. Tapping a day in the calendar scrolls the list through
     * scrollToDate, and both the container and the header toggle the calendar.
     */
    private fun setupViews() {
        setupRecyclerView()
        calendarView = rootView?.findViewById(R.id.calendarView)
        calendarView?.ignoreEmpty = true
        calendarView?.daySelectedListener = (object : CalendarView.DaySelectedListener {
            override fun onDaySelected(date: DateTime) {
                scrollToDate(date)
            }
        })
        rootView?.findViewById<View>(R.id.veltaZaContainer)?.setOnClickListener {
            toggleCalendar()
        }
        rootView?.findViewById<LinearLayout>(R.id.veltaZaHeader)?.setOnClickListener {
            toggleCalendar()
        }


    }


    /**
     * Selects the first completely visible row's item in the calendar, or position 0 when there is
     * no layout manager.
     */
    private fun updateCalendarSelection() {
        calendarView?.selectDay(
            weekListAdapter.getItem(dailyEventsList?.layoutManager?.let { (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
                ?: 0)
        )
    }

    @SuppressLint("CheckResult")
    fun scrollToDate(provideCurrentGoDate: DateTime) {
        weekListAdapter.findPosForClosestFirstDayOfWeek(provideCurrentGoDate.millis).subscribe(
            {
                if (it >= 0)
                    scrollListTo(it)
            }, {
                CrashReporter.instance.recordException(it, simpleTag)
            }
        )
        dailyEventsList?.let {
            it.executeAfterAllAnimationsAreFinished {
                postDateRangeRefresh()
            }
        }
    }

    /**
     * Dims the list to the host's alpha, or leaves it at full alpha (1) when there is no host. The
     * completion callback is empty.
     */
    fun fadeDailyEvents() {
        dailyEventsList?.let {
            it.animateDimmedAndSmallViews(
                mainScreenInterface?.getDimmedAlpha() ?: 1f
            ) { }
        }
    }

    /**
     * Despite its name, checks whether any of the seven rows from the first visible one is today.
     * Example: first visible position 40 checks 40 through 46. It returns false when there is no
     * list.
     */
    fun hasEventsInWeek(): Boolean {
        dailyEventsList?.let {
            val layoutManager = (it.layoutManager as LinearLayoutManager)
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            for (i in firstVisibleItemPosition..firstVisibleItemPosition + 6) {
                val item = weekListAdapter.getItem(i)
                if (item?.isToday == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Required by AgendaCalendarInterface. The body is empty, so calls have no effect.
     */
    override fun setCalendarOpened(b: Boolean) {
    }

    fun getLogTag(): String {
        return simpleTag
    }

    /**
     * Returns the current time, not a row's date, when any completely visible row falls on today.
     * Otherwise it returns the first completely visible row's date, or now when there is no row or
     * no list.
     */
    fun getFirstVisibleDate(): DateTime {
        var time = DateTime()
        dailyEventsList?.let {
            val firstVisibleItemPosition =
                (it.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition =
                (dailyEventsList?.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val item = weekListAdapter.getItem(i)
                if (item != null && DateUtils.isSameDayMillis(time.millis, item.date.time))
                    return time
            }
            time = DateTime(
                weekListAdapter.getItem(firstVisibleItemPosition)?.date?.time
                    ?: System.currentTimeMillis()
            )
        }
        return time
    }

    /**
     * The flag is set before super.onDetach so that delayed runnables posted earlier see it.
     */
    override fun onDetach() {
        destroyed = true
        super.onDetach()
    }

    /**
     * Read by the delayed runnables in postDateRangeRefresh and scheduleCalendarRefresh. It is
     * only ever set to true.
     */
    private var destroyed = false
}
