/*
 * Shows a vertically scrolling month calendar made of week rows. The week list is computed off the
 * main thread, and the rows are filled with events that a view model groups by month. onCreateView
 * inflates the layout once and keeps it, postponing the enter transition until initDaysRecycler
 * has set up the list; when the weeks load, populateMonthView runs and the list may scroll to the
 * opening date. Scroll callbacks refresh the header title, the visible date reported to the host
 * and the today-visible flag. Host callbacks are attached in onAttach and cleared in onDetach, and
 * a sticky ReloadMonth event on EventBus rebuilds the events.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.customComponents.DayNamesHeader
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.recyclerViewComponents.CustomLayoutManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MonthViewWeek
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.MonthViewWeeksAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.MonthViewWeeksAdapter.MonthViewDayHolder
import a24me.veltaza.mvvm.view.fragments.dialogs.AgendaDialogFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel
import a24me.veltaza.mvvm.viewmodel.MonthViewViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.retrofit.RetryWhenHandler
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.animateDimmedAndSmallViews
import a24me.veltaza.utils.animateScale
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.google.common.collect.ArrayListMultimap
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import a24me.veltaza.databinding.MonthViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import a24me.veltaza.eventbus.EventAction
import a24me.veltaza.eventbus.ReloadMonth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.TypeCastException
import navigation.CalendarScreen
import navigation.HeaderTitleListener
import navigation.TimeSelectionCallback
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Day taps and date selections come back through the MonthViewInterface overrides, and the week
 * adapter receives this fragment as its last constructor argument.
 */
class MonthViewFragment : Hilt_MonthViewFragment(), MonthViewInterface {

    private var _binding: MonthViewBinding? = null
    /**
     * Throws if read before onCreateView has bound the layout, so every method that touches the
     * list depends on the view existing.
     */
    val binding: MonthViewBinding get() = _binding!!

    /**
     * Kept across view recreation, so onCreateView hands back the same hierarchy instead of
     * inflating and rebuilding the list again.
     */
    private var rootView: View? = null

    /**
     * Host callbacks set in onAttach only when the context implements each one. populateMonthView
     * and initDaysRecycler dereference mainScreenInterface with !!, so they need a host that is a
     * CalendarScreen.
     */
    private var mainScreenInterface: CalendarScreen? = null
    private var titleInteractionInterface: HeaderTitleListener? = null
    private var dateInteractionInterface: TimeSelectionCallback? = null
    private var eventObs: Disposable? = null

    private var groupId: String? = null
    /**
     * Opening date in millis from the arguments, copied into openScrollCalendar in onCreate. A
     * missing argument reads as 0.
     */
    private var openDate = 0L
    private var gridHeight = 0
    private var scrollToOpen = false
    /**
     * Scrolled to only when initDaysRecycler has just created the adapter, which is what
     * scrollToOpen records.
     */
    private var openScrollCalendar = DateTime.now()

    private var todayVisible = true

    /**
     * While non-null, pendingEventDate is returned by currentDate before anything is read from the
     * list.
     */
    private var pendingEventDt: DateTime? = null
    private var pendingEventDate: DateTime? = null

    /**
     * Last first-completely-visible position seen when scrolling went idle; -1 means no row was
     * fully visible.
     */
    private var firstVisibleInListview = 0

    /**
     * The LiveData observed last, kept so populateMonthView can remove its observers before it
     * subscribes again.
     */
    private var allEventsLiveData: LiveData<*>? = null

    /**
     * Activity-scoped, so these instances are shared with other fragments of the same activity.
     */
    private val settingsViewModel by activityViewModels<SettingsViewModel>()
    private val eventViewModel by activityViewModels<EventViewModel>()
    private val monthViewViewModel by activityViewModels<MonthViewViewModel>()
    private val mainScreenViewModel by activityViewModels<MainScreenViewModel>()

    /**
     * Read by the 500 ms timer set up in onCreate: DOWN scrolls the list 30 px per tick, UP
     * scrolls it back 30 px, and IDLE does nothing.
     */
    private var currentState = SCROLL_STATE.IDLE
    /**
     * Holds the timer subscription, which is disposed in onDestroy.
     */
    private val scrollDisposable = CompositeDisposable()
    private var temp = DateTime()

    /**
     * Last date that currentDate took from the first completely visible row.
     */
    private var selectedDate = DateTime()

    /**
     * Resolves in this order: the pending selected date, then, if today's week is not on screen
     * and a row is fully visible, that row's date, and otherwise the current time. For example,
     * with today's week visible the result is now, even when an earlier row is at the top.
     */
    val currentDate: DateTime
        get() {
            pendingEventDate?.let { return it }

            val layoutManager = binding.daysRecycler.layoutManager as LinearLayoutManager?
            val adapter = binding.daysRecycler.adapter as MonthViewWeeksAdapter?

            if (!hasVisibleDate(CalendarManager.getInstance(requireContext()).today)) {
                // findFirstCompletelyVisibleItemPosition returns -1 when no row fits fully on
                // screen; the code then falls through to the current time.
                if (layoutManager!!.findFirstCompletelyVisibleItemPosition() != -1) {
                    selectedDate = DateTime(adapter!!.getItem(layoutManager.findFirstCompletelyVisibleItemPosition())!!.date)
                    return selectedDate
                }
            }

            return DateTime()
        }

    /**
     * Scans the visible positions and returns true for the first row in the same calendar year
     * whose week-of-weekyear equals checkDate's or is one less. For example, with checkDate in
     * week 10, a row in week 9 or week 10 matches.
     */
    fun hasVisibleDate(checkDate: DateTime): Boolean {
        val layoutManager = binding.daysRecycler.layoutManager as LinearLayoutManager?
        val adapter = binding.daysRecycler.adapter as MonthViewWeeksAdapter?
        for (i in layoutManager!!.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            // A row that throws while it is read, for example a null item, is skipped and counts
            // as no match.
            try {
                temp = DateTime(adapter!!.getItem(i)!!.date)
                if (temp.year == checkDate.year) {
                    if (temp.weekOfWeekyear != checkDate.weekOfWeekyear - 1 && temp.weekOfWeekyear != checkDate.weekOfWeekyear) {
                        continue
                    }
                    return true
                }
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    /**
     * Copies the millis into a new DateTime. Null clears the pending date, so currentDate goes
     * back to reading the list.
     */
    override fun onDateSelected(cal: DateTime?) {
        pendingEventDate = if (cal == null) null else DateTime(cal.millis)
    }

    fun applyScale() {
        // Uses the host's dimmed alpha, or 1f when there is no host, and forwards the scrolling
        // flag to handleScrollFlag.
        binding.daysRecycler.animateDimmedAndSmallViews(mainScreenInterface?.getDimmedAlpha() ?: 1f) { scrolling: Boolean -> this.handleScrollFlag(scrolling) }

    }
    private fun handleScrollFlag(scrolling: Boolean) {
    }


    @SuppressLint("CheckResult")
    private fun buildTitle(titleStart: DateTime) {
        // Formats on the io scheduler and sets the header on the main thread. It runs on every
        // scroll frame, so each call is a separate short subscription. A missing title listener
        // simply drops the result.
        Flowable.fromCallable {
            formatTitle(titleStart)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s: String ->
            if (titleInteractionInterface != null) {
                titleInteractionInterface!!.setHeaderTitle(s)
            }
        }) { e: Throwable? -> CrashReporter.instance.recordException(e!!, TAG) }
    }

    private fun formatTitle(titleStart: DateTime): String {
        // Both calls are forced with !!, so a null format or a null capitalized string throws
        // inside the callable, and buildTitle's error handler then records it.
        return ViewUtils.capitalize(DateUtils.getShortMonthYearFormat()!!.format(titleStart.toDate()))!!
    }

    /**
     * Sets todayVisible if any visible row's date passes DateUtils.isAdjacentHour against the
     * current time. Any exception, such as a missing layout manager or item, leaves it false. The
     * result is pushed to the main screen view model on every call.
     */
    private fun updateTodayVisibility() {
        todayVisible = false
        try {
            for (i in (binding.daysRecycler.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()..(binding.daysRecycler.layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()) {
                if (DateUtils.isAdjacentHour(
                        System.currentTimeMillis(),
                        (binding.daysRecycler.adapter as MonthViewWeeksAdapter?)!!.getItem(i)!!.date
                    )
                ) {
                    todayVisible = true
                    break
                }
            }
        } catch (e: Exception) {
            todayVisible = false
        }
        mainScreenViewModel.setTodayVisible(todayVisible)
    }

    override fun onDayClick(date: Long, view: View) {


        try {
            // Clears the stored snapshots first and then captures monthRoot's drawing cache.
            // Failures here are only logged, and the dialog still opens.
            monthViewViewModel.clearSnapshots()
            binding.monthRoot.isDrawingCacheEnabled = true
            binding.monthRoot.buildDrawingCache(true)
            val bitmap = Bitmap.createBitmap(binding.monthRoot.drawingCache)
            binding.monthRoot.isDrawingCacheEnabled = false


        } catch (e: Exception) {
            CrashReporter.instance.logError(TAG, e, TAG)
        }
        val agendaDialog = AgendaDialogFragment.newInstance(date, null)
        // Drops the observer left by an earlier tap. The new one sets this day view's background
        // from the snapshot map entry keyed by the tapped date's millis; when there is no entry
        // for that date, the background becomes null.
        monthViewViewModel.snapshotLD.removeObservers(this)
        monthViewViewModel.snapshotLD.observe(this) {
            view.background = it[date]
        }
        CrashReporter.instance.logMessage(TAG, "agenda dialog view " + view.tag)
        // The tag check stops a second agenda dialog being stacked by a quick second tap.
        // Replacing content_layout and adding to the back stack lets Back return to the month. The
        // shared element needs a transition name, and a view without one throws at the !!.
        if (parentFragmentManager.findFragmentByTag("AgendaDialog") == null) {
            parentFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(view, ViewCompat.getTransitionName(view)!!)
                .replace(R.id.content_layout, agendaDialog, "AgendaDialog")
                .addToBackStack("AgendaDialog")
                .commit()
        }
    }

    /**
     * Rebinds the two items starting at today's position, then scrolls to today without forcing
     * it, so a target within DAY_THRESHOLD days scrolls smoothly. Every exception is swallowed.
     */
    fun refreshDays() {
        try {
            if (binding.daysRecycler.adapter != null) {
                binding.daysRecycler.adapter!!.notifyItemRangeChanged(
                    (binding.daysRecycler.adapter as MonthViewWeeksAdapter?)!!.findTodayPosition(),
                    2
                )
                if (activity != null) scrollRecyclerToDate(
                    CalendarManager.getInstance(
                        requireActivity()
                    ).today, false
                )
            }
        } catch (ignored: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    fun pointEvent(event: Event24Me) {
        // Events with a blank or null start date are ignored. The start date is parsed as epoch
        // millis, so a non-numeric value throws here, before the stream starts.
        if (CommonUtils.isBlankOrNullString(event.effectiveStartDate)) return
        val time = DateTime(event.effectiveStartDate!!.toLong())
        // Looks up the bound holder for the event's date. If the row is not attached yet, the cast
        // fails with a NullPointerException or TypeCastException, and retryOnError retries it
        // after 300 ms. On success, the first grid child whose attachment tag equals the event's
        // serverId is scaled by 1.8.
        io.reactivex.Observable.fromCallable {
            (binding.daysRecycler.findViewHolderForAdapterPosition((binding.daysRecycler.adapter as MonthViewWeeksAdapter?)!!.findPositionForDate(time)) as MonthViewDayHolder).containerView.eventsGrid
        }.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .retryWhen(RetryWhenHandler(5) { error: Throwable, tryCount: Int ->
                retryOnError(
                    5,
                    error,
                    tryCount
                )
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ dayEventsGrid: GridLayout ->
            for (i in 0 until dayEventsGrid.childCount) {
                val childAt = dayEventsGrid.getChildAt(i)
                if (childAt.getTag(R.id.imageViewAttachment) != null &&
                    childAt.getTag(R.id.imageViewAttachment) == event.serverId
                ) {
                    childAt.animateScale(1.8f)
                    break
                }
            }
        }) { e: Throwable? -> CrashReporter.instance.recordException(e!!, TAG) }
    }

    /**
     * Records every error. It emits a 300 ms timer, which resubscribes, only for
     * NullPointerException or TypeCastException while tryCount is below n; any other case ends the
     * stream with the error. With n = 5, tryCount 5 fails.
     */
    private fun retryOnError(n: Int, error: Throwable, tryCount: Int): io.reactivex.Observable<*> {
        CrashReporter.instance.recordException(error, TAG)
        if (error is NullPointerException || error is TypeCastException) {
            if (tryCount < n) {
                return io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS)
            }
        }
        return io.reactivex.Observable.error<Any>(error)
    }

    @SuppressLint("CheckResult")
    private fun populateMonthView() {
        // Removing the previous observer first keeps repeated calls from the states LiveData,
        // ReloadMonth and week loading down to a single events observer.
        allEventsLiveData?.removeObservers(viewLifecycleOwner)
        eventViewModel.subscribeOnAllEvents(mainScreenInterface?.getGroupId()).also { allEventsLiveData = it }.observe(
            viewLifecycleOwner
        ) { eventsAll: List<Event24Me> ->

            binding.daysRecycler.post {
                Single.fromCallable<ArrayListMultimap<String, Event24Me>> { eventViewModel.groupEventsByMonth(eventsAll) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ititem: ArrayListMultimap<String, Event24Me> ->
                        if (binding.daysRecycler.adapter != null) {
                            (binding.daysRecycler.adapter as MonthViewWeeksAdapter?)!!.setEvents(
                                ititem
                            )
                        }
                        // ArrayListMultimap.size() counts all key-event pairs, not distinct
                        // months, so three events in one month log 3.
                        CrashReporter.instance.logMessage(
                            TAG,
                            "events set " + ititem.size()
                        )
                    }, {})
            }

            // The pointer to a "Someday" item appears only on tab 0 in month mode. The 400
            // ms delay gives rows time to bind. The scan stops at the first matching child across
            // all attached rows.
            if (mainScreenInterface!!.getPendingPoint() != null && mainScreenInterface!!.getCurrentTab() == 0 && mainScreenInterface!!.getEventSource() === AppConfig.ViewMode.MONTH) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // The found flag carries the inner break out to the loop over rows.
                    var found = false
                    for (i in 0 until binding.daysRecycler.childCount) {
                        val holder = binding.daysRecycler.getChildViewHolder(
                            binding.daysRecycler.getChildAt(
                                i
                            )
                        ) as MonthViewDayHolder
                        if (holder.containerView.eventsGrid.childCount > 0) {
                            for (j in 0 until holder.containerView.eventsGrid.childCount) {
                                val childAt =
                                    holder.containerView.eventsGrid.getChildAt(j)
                                if (childAt != null && childAt.getTag(R.id.calendarView) != null && childAt.getTag(
                                        R.id.calendarView
                                    ) === "Someday"
                                ) {
                                    CrashReporter.instance.logMessage(
                                        TAG,
                                        "populateMonthView: found"
                                    )
                                    mainScreenInterface!!.pointTaskTo(childAt)
                                    found = true
                                    break
                                }
                            }
                        }
                        if (found) break
                    }
                }, 400L)
            }
        }
    }


    /**
     * Measures the distance in days between the target and currentDate, taken as an absolute
     * value. Forced calls, or distances of DAY_THRESHOLD (180) days or more, jump straight there;
     * shorter ones scroll smoothly. For example, from Jan 1 a Mar 1 target is 59 days away and
     * scrolls smoothly, while Sep 1 is 243 days away and jumps.
     */
    fun scrollRecyclerToDate(scrollToDate: DateTime, force: Boolean) {
        CrashReporter.instance.logMessage(
            TAG,
            "scrollRecyclerToDate: scroll month to $scrollToDate"
        )
        var monthDistance = 0L
        // If currentDate throws, the distance stays 0, so an unforced call scrolls smoothly.
        try {
            monthDistance =
                TimeUnit.MILLISECONDS.toDays(scrollToDate.millis - currentDate.millis)
            if (monthDistance < 0) monthDistance *= -1
        } catch (e: Exception) {
            Log.e(
                TAG,
                "scrollRecyclerToDate: error while check " + Log.getStackTraceString(e)
            )
        }
        if (binding.daysRecycler.adapter != null) {
            val positionAndOffset =
                (binding.daysRecycler.adapter as MonthViewWeeksAdapter?)!!.getScrollPositionForDate(
                    scrollToDate
                )
            // The adapter's second value is negated, so the target row's top is placed that many
            // pixels above the list's top.
            if (force || monthDistance >= DAY_THRESHOLD) {
                (binding.daysRecycler.layoutManager as CustomLayoutManager).scrollToPositionWithOffset(
                    positionAndOffset.first!!,
                    -positionAndOffset.second!!
                )
            } else if (positionAndOffset.first!! >= 0) {
                binding.daysRecycler.smoothScrollToPosition(positionAndOffset.first!!)
            }
        }
    }

    private fun setupDayNamesHeader() {
        try {
            val header = rootView?.findViewById<DayNamesHeader>(R.id.dayNamesHeader)
            // on the stored first day of the week, as the rows (initDaysRecycler) and the agenda's set-up read it
            header?.setDayNames(CalendarManager.getInstance(requireContext()).apply { setFirstDayOfWeek(settingsViewModel.getWeekStartDay()) }, 0x11)
        } catch (e: Exception) {
            // Ignore
        }
    }

    @SuppressLint("CheckResult")
    private fun initDaysRecycler() {

        // These locals are captured by the listener and updated in place with withMillis.
        var scrollTemp = DateTime()
        var titleStart = DateTime()
        var titleEnd = DateTime()

        binding.daysRecycler.layoutManager =
            CustomLayoutManager(requireActivity(), settingsViewModel.getWeekStartDay())



        binding.daysRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only when scrolling stops, and only if the first fully visible row changed, is
                // that row's date recorded in scrollTemp.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisible =
                        (binding.daysRecycler.layoutManager as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition()
                    if (firstVisible != firstVisibleInListview) {
                        firstVisibleInListview = firstVisible
                        if (firstVisibleInListview != -1) {
                            scrollTemp = scrollTemp.withMillis(
                                (binding.daysRecycler.adapter as MonthViewWeeksAdapter?)!!.getItem(
                                    firstVisibleInListview
                                )!!.date
                            )
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, horizontal: Int, vertical: Int) {
                super.onScrolled(recyclerView, horizontal, vertical)

                // Runs on every scroll frame. Any exception here, for example a null item, is
                // recorded and skips the title, date and today updates for that frame.
                try {
                    with(binding.daysRecycler) {
                        val startTime =
                            (adapter as MonthViewWeeksAdapter?)!!.getItem(
                                (layoutManager as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition()
                            )!!.date
                        val endTime =
                            (adapter as MonthViewWeeksAdapter?)!!.getItem(
                                (layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()
                            )!!.date

                        titleStart = titleStart.withMillis(startTime)
                        titleEnd = titleEnd.withMillis(endTime)
                    }

                    // The title follows the first completely visible row, not the last visible
                    // one.
                    buildTitle(titleStart)


                    if (dateInteractionInterface != null) {
                        // The visible date is reported only after item animations finish, so
                        // currentDate reads settled positions.
                        binding.daysRecycler.executeAfterAllAnimationsAreFinished {
                            dateInteractionInterface?.onVisibleDateChanged(
                                currentDate.millis
                            )
                        }
                    }
                    updateTodayVisibility()
                } catch (e: Exception) {
                    CrashReporter.instance.recordException(e, TAG)
                }

            }
        })



        CrashReporter.instance.logMessage(TAG, "recycler $binding.daysRecycler")

        // scrollToOpen is true only when this call created the adapter, which gates the forced
        // scroll to openScrollCalendar after the weeks load. The default calendar id is required,
        // because it is forced with !!.
        if (binding.daysRecycler.adapter == null) {

            binding.daysRecycler.adapter = MonthViewWeeksAdapter(
                settingsViewModel.getWeekStartDay(),
                mainScreenInterface!!,
                gridHeight,
                requireContext(),
                settingsViewModel.getDefaultCalendarId()!!,
                settingsViewModel.getWeatherManager(), groupId, this
            )
            scrollToOpen = true
        } else {
            scrollToOpen = false
        }

        (binding.daysRecycler.layoutManager as CustomLayoutManager?)?.setHeaderOffset(gridHeight)

        // Releases the transition postponed in onCreateView now that the list has its layout
        // manager and adapter; the weeks still arrive asynchronously.
        startPostponedEnterTransition()

        Flowable.fromCallable {
            CalendarUtils.provideMonthWeeks(
                settingsViewModel.getWeekStartDay(),
                false
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ weeks: List<MonthViewWeek> ->

                CrashReporter.instance.logMessage(TAG, "$binding.daysRecycler")
                // The adapter and the layout manager both receive the same week list. The events
                // are populated and the scroll runs after replaceItemList, so the adapter holds
                // the weeks when the scroll position is looked up.
                if (binding.daysRecycler.adapter != null) {
                    (binding.daysRecycler.adapter as MonthViewWeeksAdapter?)?.replaceItemList(weeks)
                }
                (binding.daysRecycler.layoutManager as CustomLayoutManager?)?.setWeeks(weeks)
                try {
                    populateMonthView()
                    if (scrollToOpen) scrollRecyclerToDate(openScrollCalendar, true)
                } catch (e: Exception) {
                    CrashReporter.instance.recordException(e, TAG)
                }
            }) { e: Throwable? -> CrashReporter.instance.recordException(e!!, TAG) }
    }


    /**
     * FAILED shows an error dialog; every other loading state repopulates the events.
     */
    private fun initViewModels() {
        val statesLiveData = eventViewModel.getStatesLiveData()
        statesLiveData.observe(viewLifecycleOwner) { pair ->
            when (pair.first) {
                EventViewModel.LOADING_STATES.FAILED -> {
                    ReminderDialogs.showMessageDialog(
                        activity,
                        getString(R.string.error_failed_update_event_try_again)
                    )
                }
                else -> populateMonthView()
            }
        }
    }

    /**
     * Runs after onCreateView, so initViewModels can observe with viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        CrashReporter.instance.logMessage(TAG, "onActivityCreated: ")
        initViewModels()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CalendarScreen) mainScreenInterface = context
        if (context is HeaderTitleListener) {
            titleInteractionInterface = context
        }
        if (context is TimeSelectionCallback) {
            dateInteractionInterface = context
        }
    }

    /**
     * requireArguments throws when the fragment is not built through newInstance. The keys read
     * here must match the ones newInstance writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = requireArguments().getString("87386deff94764c4aa2c339721026785")
        openDate = requireArguments().getLong("OpenDate")
        gridHeight = requireArguments().getInt(GRID_HEIGHT)

        openScrollCalendar = openScrollCalendar.withMillis(openDate)
        // Ticks every 500 ms until onDestroy disposes it. A tick touches binding only in the UP or
        // DOWN state, so IDLE ticks before the view exists do nothing.
        Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                scrollDisposable.add(
                    it.subscribe({
                        when (currentState) {
                            SCROLL_STATE.DOWN -> binding.daysRecycler.smoothScrollBy(0, 30)
                            SCROLL_STATE.UP -> binding.daysRecycler.smoothScrollBy(0, -30)
                            else -> {
                            }
                        }
                    } ) { e: Throwable? -> CrashReporter.instance.recordException(e!!, TAG) }
                )
            }


        CrashReporter.instance.logMessage(TAG, "created ")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls detach the cached root from its old parent before returning it, because a
        // view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.month_view, container, false)
            _binding = MonthViewBinding.bind(rootView!!)
            val transition = TransitionInflater.from(requireContext()).inflateTransition(  R.transition.month_view)

            transition?.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {

                }

                override fun onTransitionEnd(transition: Transition) {

                    Log.d(TAG, "onTransitionEnd: ended on monthview")
                }

                override fun onTransitionCancel(transition: Transition) {


                }

                override fun onTransitionPause(transition: Transition) {


                }

                override fun onTransitionResume(transition: Transition) {


                }
            })


            exitTransition = transition
            // Postponed here and started at the end of initDaysRecycler.
            postponeEnterTransition()
            setupDayNamesHeader()
            initDaysRecycler()
        } else {
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if an object registers twice, and the view can be created again while
        // registration lasts until onDestroy, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        // This ends the EventBus registration made in onViewCreated.
        EventBus.getDefault().unregister(this)
        // Disposal errors are ignored, so the timer and the superclass call still run.
        try {
            eventObs?.dispose()
        } catch (ignored: Exception) {
        }
        scrollDisposable.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that no callback keeps the detached activity reachable; later calls use ?. or
        // null checks, except where !! is used.
        mainScreenInterface = null
        titleInteractionInterface = null
        dateInteractionInterface = null
    }

    @Subscribe
    fun onEventActionReceived(eventAction: EventAction) {
        CrashReporter.instance.logMessage(TAG, "onEventActionReceived: received $eventAction")
        // Actions are ignored while the fragment is not visible.
        if (!isVisible) return
        when (eventAction.actionType) {
            EventAction.ACTION_TYPE.DELETED -> {
            }
            EventAction.ACTION_TYPE.ADDED -> {
            }
            EventAction.ACTION_TYPE.EDITED -> {
            }
            else -> {
            }
        }
    }

    /**
     * Sticky, so an event posted before registration is delivered when the fragment registers. The
     * events are repopulated and reloaded for the host's group, and the sticky event is removed so
     * a later registration does not receive it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReloadMonth(event: ReloadMonth) {
        populateMonthView()
        eventViewModel.getEventManager().reloadEvents(
            mainScreenInterface?.getGroupId(),
            this
        )
        EventBus.getDefault().removeStickyEvent(event)
    }

    companion object {
        val TAG: String = MonthViewFragment::class.java.name
        private const val GRID_HEIGHT = "GridHeight"
        /**
         * Distance in days at or above which scrollRecyclerToDate jumps instead of scrolling
         * smoothly.
         */
        private const val DAY_THRESHOLD = 180L

        /**
         * The argument keys must match those read in onCreate. gridH becomes the adapter's row
         * grid height and the layout manager's header offset.
         */
        fun newInstance(
            currentGroup: String?,
            timeInMillis: Long,
            gridH: Int
        ): MonthViewFragment {
            val monthViewFragment = MonthViewFragment()
            val args = Bundle()
            args.putString("87386deff94764c4aa2c339721026785", currentGroup)
            args.putLong("OpenDate", timeInMillis)
            args.putInt(GRID_HEIGHT, gridH)
            monthViewFragment.arguments = args
            return monthViewFragment
        }
    }

    /**
     * UP and DOWN drive the timer's 30 px steps; IDLE stops them.
     */
    enum class SCROLL_STATE {
        UP, DOWN, IDLE
    }
}
