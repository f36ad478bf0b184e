package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.customComponents.agendacalendarview.AgendaCalendarView
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView
import a24me.veltaza.customComponents.weekview.DateTimeHelper
import app.veltaza.managers.SynchronizationManager
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.mvvm.view.activities.BaseActivity
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.mvvm.view.fragments.dialogs.AgendaDialogFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.checkNotificationPermission
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.AppConstants
import a24me.veltaza.mvvm.view.activities.toRx3
import a24me.veltaza.utils.openAppSettings
import a24me.veltaza.utils.showSnackBar
import a24me.veltaza.workers.CalendarEventsWorker
import android.Manifest
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.activityViewModels
import app.databinding.AgendaCalendarBinding
import calendar.DayItem
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.RefreshEvent
import navigation.CalendarScreen
import navigation.HeaderTitleListener
import navigation.TimeSelectionCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import a24me.veltaza.customComponents.weekview.interfaces.EmptyViewClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventLongPressListener
import a24me.veltaza.customComponents.weekview.interfaces.OnEventPositionChanged
import a24me.veltaza.customComponents.weekview.interfaces.FetchEventsListener
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.interfaces.CurrentMonthListener
import a24me.veltaza.customComponents.weekview.interfaces.ScrollListener
import org.joda.time.DateTime

import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The overrides below answer the agenda calendar (event clicks, day selection, scrolling, task
 * actions, status changes) and the sync observer that syncCalendarAccounts creates with this
 * fragment as its listener.
 */
@AndroidEntryPoint
class CalendarItemsFragment : Hilt_CalendarItemsFragment(), CalendarPickerController, AccountSyncObserver.Listener {
    /**
     * Request code checked in onActivityResult, where a RESULT_OK result runs getAllEvents again.
     */
    private val PERMISSIONS_ACTIVITY = 1337
    /**
     * Request code used by requestLocationPermissions; its grant or permanent denial is handled in
     * onRequestPermissionsResult.
     */
    private val LOCATION_PERMISSION_REQ = 888
    /**
     * Request code handed to checkNotificationPermission; a grant marks the permission handled,
     * and any other result shows the notification snackbar.
     */
    private val NOTIFICATION_PERMISSION_REQ = 889

    @Inject
    lateinit var spInteractor: AppPreferences
    private var titleInteractionInterface: HeaderTitleListener? = null
    /**
     * First visible day of the week view in millis. It is updated only in WEEK mode and passed to
     * the host when today is scrolled out of view.
     */
    private var lastVisibleMillis = 0L
    /**
     * Gate for agenda clicks: set on an accepted click and cleared one second later by
     * debounceViewClick.
     */
    private var isViewClicked = false
    /**
     * Tracks the state that toggleFullscreen last applied, so showAgendaViews and hideAgendaViews
     * toggle only when the state has to change.
     */
    private var isFullscreen = false
    private var mainScreenInterface: CalendarScreen? = null
    private var dateInteractionInterface: TimeSelectionCallback? = null
    /**
     * Group id read from the arguments in onCreate. It is used for the month fragment, for
     * empty-slot event lookups and for group permission checks.
     */
    private var currentGroup: String? = null
    internal val TAG: String = javaClass.name
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    private val groupsViewModel: GroupsViewModel by activityViewModels()
    private val eventViewModel: EventViewModel by activityViewModels()
    private val userDataViewModel: UserDataViewModel by activityViewModels()
    private val mainScreenViewModel: MainScreenViewModel by activityViewModels()
    /**
     * Stays true until the first background result of checkForAddingEventsPosibility replaces it.
     * It decides whether a newly created event may be opened.
     */
    private var canAddEvents = true
    /**
     * Cleared by getAllEvents. Permission results call getAllEvents only while this is still true,
     * so the observers are not registered twice on the first grant.
     */
    private var firstRun = true
    /**
     * Uptime of the previous agenda click. Every click updates it, including the clicks that
     * onEventClick drops.
     */
    private var mLastClickTime: Long = 0
    /**
     * Holds the subscription of the current refresh. performRefresh clears it first, so only the
     * latest sync result refreshes the views.
     */
    private val refresh = CompositeDisposable()
    private var needShowTaskId = -1L
    /**
     * Height of the header layout, captured once by observeWeekViewLayout and used as the lower
     * bound in positionEventRect. It stays 0 until the first layout pass.
     */
    private var calendarHeight = 0
    private var eventObs: Disposable? = null
    /**
     * Set once the calendar permission snackbar has been shown, so onResume shows it again while
     * READ_CALENDAR is still denied.
     */
    private var shouldShowSnack = false
    /**
     * Group set through setLookingGroup. When the mode is not ALL, it alone decides whether events
     * can be added; while it is null, adding is refused.
     */
    private var lookingGroup: Group? = null
    /**
     * Set in onCreateView and cleared in onDestroy. The binding getter throws while it is null,
     * which is why many view calls below are wrapped in try blocks.
     */
    private var _binding: AgendaCalendarBinding? = null

    /**
     * Adds a one-shot layout listener. It removes itself on the first callback, so calendarHeight
     * records the header height only once and does not track later resizes.
     */
    private fun observeWeekViewLayout() {
        binding.headerLayout.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                calendarHeight = binding.headerLayout.height
                binding.headerLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Prepares the week mode controls: the today button becomes visible, a tap on the month layout
     * toggles the mini calendar, and picking a day there scrolls every view to that date with
     * exactExactTime false. resetEventAddingViews undoes each of these steps.
     */
    private fun setupCalendarPicker() {
        binding.todayButton.visibility = View.VISIBLE
        binding.monthLayout.setOnClickListener(datesClick)
        binding.calendarView.daySelectedListener = object : CalendarView.DaySelectedListener {
            override fun onDaySelected(date: DateTime) {
                scrollToDate(date, false)
            }
        }
        binding.calendarView.ignoreEmpty = true
    }

    /**
     * Loads events and connects their state updates to the week view. The initial setup of the
     * agenda and week view is posted with a delay, so by the time it runs the layout and view type
     * are settled.
     */
    private fun getAllEvents() {
        startCalendarEventsWorker()
        // Any change in the accounts list makes the week view reload what it has scrolled to.
        settingsViewModel.getAccounts().observe(viewLifecycleOwner) {
            binding.weekView.refreshAfterScroll()
        }
        // UPDATED, SAVED and COMPLETE_UNSYNCED store the returned event in the week view and
        // re-sort it. FAILED and CANCELED move a dragged event back to where it was, and FAILED
        // also shows a sync error dialog. Other states are ignored.
        eventViewModel.getStatesLiveData().observe(viewLifecycleOwner) { state ->
            when (state.first) {
                EventViewModel.LOADING_STATES.UPDATED, EventViewModel.LOADING_STATES.SAVED -> {
                    binding.weekView.saveEvent(state.second)
                    binding.weekView.sortAndRefresh(true)
                }

                EventViewModel.LOADING_STATES.COMPLETE_UNSYNCED -> {
                    binding.weekView.saveEvent(state.second)
                    binding.weekView.sortAndRefresh(true)
                }

                EventViewModel.LOADING_STATES.FAILED -> {
                    binding.weekView.abortDrag(state.second)
                    binding.weekView.redrawIfPendingDay()
                    ReminderDialogs.showMessageDialog(activity, getString(R.string.sync_error))
                }

                EventViewModel.LOADING_STATES.CANCELED -> {
                    binding.weekView.abortDrag(state.second)
                    binding.weekView.redrawIfPendingDay()
                }

                else -> {

                }
            }
        }
        // MONTH and WEEK_LIST wait 500 ms, because their child fragments are added at the same
        // time; every other mode waits 1 ms. For example, AGENDA gives a 1 ms delay.
        val viewType = settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode())
        val delay =
            if (viewType != AppConfig.ViewMode.MONTH && viewType != AppConfig.ViewMode.WEEK_LIST) 1L else 500L
        // The no-argument Handler posts to the looper of the calling thread. If the view has been
        // destroyed by the time the post runs, the binding getter throws and the exception is
        // swallowed.
        Handler().postDelayed({
            try {
                initAgendaData()
                initWeekView()
            } catch (ignored: Exception) {
            }
        }, delay)
        // Cleared right away, before the delayed initialisation has run.
        firstRun = false
    }

    companion object {
        private const val ARG_GROUP_ID = "GroupId"
        private const val CALENDAR_PERMISSIONS_REQ = 999

        /**
         * Stores the group id, which may be null, in the arguments so that onCreate can read it
         * back after the fragment is recreated.
         */
        fun newInstance(groupId: String?): CalendarItemsFragment {
            val bundle = Bundle()
            bundle.putString(ARG_GROUP_ID, groupId)
            val fragment = CalendarItemsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Non-null view of _binding. It throws when accessed before onCreateView or after onDestroy.
     */
    val binding: AgendaCalendarBinding
        get() = _binding!!

    /**
     * Called when the undo snackbar is dismissed. For veltaza items the initial time is
     * veltazaStartTime, otherwise startTime. An exception stops the loop, so later rects in the
     * list are not saved.
     */
    internal fun commitDraggedEvents() {
        try {
            for (rect in binding.weekView.eventRects) {
                // Only rects that carry both a drawn event and an original event are looked at;
                // rects in any state other than SAVING are left untouched.
                rect.event?.let { _ ->
                    rect.originalEvent?.let {
                        if (it.getCurrentState() == Event24Me.DRAGGING_STATES.SAVING) {
                            CrashReporter.logMessage(TAG, "saving moving: " + rect.originalEvent)
                            rescheduleEvent(
                                rect.event!!,
                                if (it.isVeltazaItem()) it.getStartTimeMillis() else it.getStartMillis()
                            )
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns the controls that setupCalendarPicker prepared to their idle state before agenda,
     * month or week list mode is applied. Any failure is only logged, so the mode switch still
     * goes on.
     */
    private fun resetEventAddingViews() {
        try {
            binding.todayButton.visibility = View.GONE
            binding.todayButton.rotation = 0f
            collapseCalendarPicker()
            binding.monthLayout.setOnClickListener(null)
            binding.calendarView.daySelectedListener = null
        } catch (e: Exception) {
            Log.e(TAG, "performEventAdding: " + Log.getStackTraceString(e))
        }
    }

    /**
     * Debounced so that quick repeated taps on the month layout do not open and close the mini
     * calendar in one gesture.
     */
    private val datesClick = DebouncedClickListener {
        toggleMonthPicker()
    }

    /**
     * Someday veltaza items are not saved through performEventSaving. They only move the view
     * model's day reference and trigger a sync. Everything else is saved with SINGLE as the
     * recurrence scope.
     */
    private fun rescheduleEvent(event24Me: Event24Me, initialEventTime: Long) {
        if (event24Me.isVeltazaItem() && event24Me.isSomeday()) {
            eventViewModel.saveStartTime(event24Me.getStartDateTime())
            syncAndCheckAccounts()
        } else {
            mainScreenInterface?.performEventSaving(
                event24Me,
                event24Me.getRecurrenceRule(),
                initialEventTime,
                EventViewModel.FORCE_RECURRENT.SINGLE
            )
        }
    }

    /**
     * Dismisses the snackbar only while it is shown or queued; a null undo is skipped.
     */
    private fun dismissUndoBar() {
        if (undo?.isShownOrQueued == true) undo?.dismiss()
    }

    private fun startCalendarEventsWorker() {
        CalendarEventsWorker.scheduleCalendarWork(requireActivity())
    }

    /**
     * Looks up the forecast by the ISO date string of the given day in the settings forecast map.
     * With an entry, the header shows the text after a space and the weather icon for that time;
     * with no entry, the header is hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun showForecastForDate(date: Date) {
        settingsViewModel.getForecasts()[DateUtils.getIsoDateFormat()!!.format(date)]?.let {
            binding.forecastLayout.visibility = View.VISIBLE
            binding.forecastText.text = " " + it.forecastString
            binding.forecastIcon.setImageBitmap(WeatherManager.getIconBitmap(it.iconCode!!, date.time))
        } ?: hideForecastHeader()
    }

    /**
     * Falls back to the current time when the week view has no visible day yet.
     */
    private val currentVisibleDate: Date
        get() = Date(binding.weekView.currentVisibleDay?.millis ?: System.currentTimeMillis())

    /**
     * Maps the week view's first visible day to the calendar manager's day item. Any failure
     * returns null, and callers skip their update in that case.
     */
    private fun findFirstVisibleDayItem(): DayItem? = try {
        CalendarManager.getInstance(requireContext()).getDayItemFor(binding.weekView.firstVisibleDay)
    } catch (e: Exception) {
        null
    }

    /**
     * Places the ripple view over the long-pressed rect and presses and releases it to play the
     * ripple. The month layout height is added only in 1-day mode, because applyWeekView shows
     * that layout only for one day; for example, a top of 200 with a 48 px layout gives y = 248.
     */
    private fun positionRippleView(rectF: RectF) {
        try {
            val focusable = binding.eventRipple.background
            if (focusable is RippleDrawable) {
                focusable.setHotspot(10f, 10f)
            }
            binding.eventRipple.isPressed = true
            binding.eventRipple.isPressed = false
            val difference =
                if (binding.weekView.numberOfVisibleDays == 1) binding.monthLayout.height else 0
            binding.eventRipple.y = rectF.top + difference
            binding.eventRipple.x = rectF.left
            binding.eventRipple.layoutParams.width = rectF.width().toInt()
            binding.eventRipple.layoutParams.height = rectF.height().toInt()
        } catch (ignored: Exception) {
        }
    }

    private fun showDateButton() {
        binding.monthLayout.visibility = View.VISIBLE
    }

    /**
     * Adds a fresh month fragment to the week container under its tag. It starts at the host's
     * selected date, and gridHeight sets the height of each row.
     */
    private fun showMonthFragment(gridHeight: Int) {
        parentFragmentManager.beginTransaction()
            .add(
                binding.weekContainer.id,
                MonthViewFragment.newInstance(currentGroup, dateInteractionInterface!!.selectedDate.millis, gridHeight),
                MonthViewFragment.TAG
            )
            .commit()
    }

    /**
     * Waits for the next layout pass so the header height is real. Each row then gets (header
     * height − day label height) / 6, for six week rows; for example, (1000 − 40) / 6 = 160 px. An
     * existing month fragment is removed and a new one added, and then the old instance is asked
     * to scroll to the selected date.
     */
    private fun updateMonthGridHeight() {
        binding.headerLayout.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val fragment =
                    parentFragmentManager.findFragmentByTag(MonthViewFragment.TAG) as MonthViewFragment?
                val newHeight =
                    (binding.headerLayout.height - resources.getDimensionPixelSize(R.dimen.days_label_height)) / 6
                if (fragment == null) showMonthFragment(newHeight)
                else try {
                    removeMonthFragments()
                    showMonthFragment(newHeight)
                    fragment.scrollRecyclerToDate(dateInteractionInterface!!.selectedDate, false)
                } catch (ignored: Exception) {
                }
                // Removed after the first pass, so the grid height is computed once for each call.
                binding.headerLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Adds a new week list fragment under the tag "WeekListFragment" and does not remove an
     * existing one. showWeekList removes the old one before calling this.
     */
    private fun replaceWithWeekList() {
        try {
            parentFragmentManager.beginTransaction()
                .add(binding.weekContainer.id, WeekListFragment.newInstance(), "WeekListFragment")
                .commitAllowingStateLoss()
        } catch (ignored: Exception) {
        }
    }

    private fun hideDateButton() {
        binding.monthLayout.visibility = View.GONE
    }

    /**
     * Removes every fragment that carries the month tag, in one transaction each. Failures are
     * recorded and not thrown.
     */
    private fun removeMonthFragments() {
        try {
            val fragmentList = parentFragmentManager.fragments
            for (frag in fragmentList) {
                if (frag.tag == MonthViewFragment.TAG) {
                    parentFragmentManager
                        .beginTransaction()
                        .remove(frag)
                        .commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }

    /**
     * Switches the screen to the view type for the given number of days. With cache true, the
     * count is saved for the calendar mode and the type is read back from settings; with cache
     * false, the count is mapped to a type without saving. AGENDA and WEEK are applied after
     * delay, while MONTH and WEEK_LIST are applied at once.
     */
    fun switchVisibleDaysAmount(showDaysAmount: Int, cache: Boolean, delay: Long) {
        // Returns before anything else when the fragment has no activity, because the
        // activity-scoped view models and the host are needed.
        if (activity == null) return
        if (cache) {
            settingsViewModel.setWeekVisibleDays(
                showDaysAmount,
                mainScreenInterface!!.getCalendarMode()
            )
        }
        val type =
            if (cache) settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) else settingsViewModel.mapCalendarMode(
                showDaysAmount
            )
        // The selected date is read now, before the delayed post, so the week view goes to the
        // date that was selected when this was called.
        val currentGo = dateInteractionInterface!!.selectedDate
        CrashReporter.logMessage(TAG, "switchVisibleDaysAmount: type to show $type")
        CrashReporter.logMessage(TAG, "switchVisibleDaysAmount: go millis " + currentGo.millis)
        CrashReporter.logMessage(TAG, "switchVisibleDaysAmount: show days $showDaysAmount")
        // An open mini calendar is closed and the today button is turned back before any mode is
        // applied.
        if (binding.calendarLayout.visibility == View.VISIBLE) {
            binding.calendarLayout.visibility = View.GONE
            binding.todayButton.rotation = 0f
        }
        when (type) {
            AppConfig.ViewMode.AGENDA -> Handler().postDelayed(
                { applyAgendaView(cache) }, delay
            )

            AppConfig.ViewMode.WEEK -> Handler().postDelayed(
                { applyWeekView(showDaysAmount, currentGo) }, delay
            )

            // Month mode clears the week controls and the week list, recomputes the grid after the
            // next layout, and hides the forecast and event count.
            AppConfig.ViewMode.MONTH -> {
                resetEventAddingViews()
                removeWeekListFragment()
                updateMonthGridHeight()
                hideForecastHeader()
                binding.eventsCountText.visibility = View.GONE
            }

            AppConfig.ViewMode.WEEK_LIST -> {
                resetEventAddingViews()
                removeMonthFragments()
                showWeekList()
                hideForecastHeader()
                binding.eventsCountText.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Shows the week grid with i visible days after removing the child fragments, and rebuilds the
     * picker controls and the host's date selection.
     */
    private fun applyWeekView(i: Int, currentGo: DateTime) {
        try {
            removeWeekListFragment()
            removeMonthFragments()
            binding.weekView.numberOfVisibleDays = i
            binding.weekView.redrawIfPendingDay()
            binding.weekView.setExpandedCalendar(binding.calendarLayout.visibility == View.VISIBLE)
            binding.contentLayout.visibility = View.GONE
            setupCalendarPicker()
            mainScreenInterface?.updateDatesSelection(findFirstVisibleDayItem())

            if (context != null) {
                // The date button is shown only for one day and hidden for three or seven; any
                // other count leaves its visibility as it was.
                if (i == 1) showDateButton()
                else if (i == 3 || i == 7) {
                    hideDateButton()
                }
            }

            // Jumps to now when today is visible in the week view and the agenda also contains
            // today; otherwise it goes to the captured date with the second argument true.
            if (binding.weekView.todayVisible && binding.agendaCalendarView.containsDate(DateTime.now()))
                binding.weekView.goToDate(DateTime(), false)
            else binding.weekView.goToDate(DateTime(currentGo.millis), true)
            binding.weekView.visibility = View.VISIBLE
            binding.eventsCountText.visibility = View.VISIBLE
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }

    /**
     * Looks the week list up by its tag and removes it when present. Failures are recorded.
     */
    private fun removeWeekListFragment() {
        try {
            if (parentFragmentManager.findFragmentByTag("WeekListFragment") != null)
                parentFragmentManager
                    .beginTransaction()
                    .remove(parentFragmentManager.findFragmentByTag("WeekListFragment")!!)
                    .commitAllowingStateLoss()
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }

    /**
     * Shows the agenda content and the date button. With cache false, the month and week list
     * fragments are left in place.
     */
    private fun applyAgendaView(cache: Boolean) {
        resetEventAddingViews()
        hideForecastHeader()
        binding.eventsCountText.visibility = View.GONE
        if (cache) {
            removeWeekListFragment()
            removeMonthFragments()
        }
        binding.contentLayout.visibility = View.VISIBLE
        showDateButton()
    }

    /**
     * Each emission of the all-events stream for the host's group rebuilds the agenda from the
     * calendar manager's current events, days and categories, not from the emitted value. A null
     * event list becomes an empty one.
     */
    private fun initAgendaData() {
        binding.agendaCalendarView.setMainScreenInterface(mainScreenInterface)
        CrashReporter.logMessage(TAG, "started load agenda $currentGroup")

        eventViewModel.subscribeOnAllEvents(mainScreenInterface?.getGroupId()).observe(
            viewLifecycleOwner
        ) {
            val calendarManager = CalendarManager.getInstance(
                context
            )
            val events = calendarManager.getEvents()
            val dayItems = calendarManager.getDayItems()
            val categories = calendarManager.getCategories()
            binding.agendaCalendarView.setupCalendar(
                categories, dayItems, events ?: CopyOnWriteArrayList(),
                this@CalendarItemsFragment, settingsViewModel.getWeekStartDay(),
                mainScreenInterface!!.getCalendarMode(),
                settingsViewModel.isWeekNumbersEnabled()
            )
            // While an agenda dialog is open, the saved list position is not restored and no
            // refresh is posted. Otherwise a RefreshEvent goes on the event bus 250 ms later.
            if (parentFragmentManager.findFragmentByTag("AgendaDialog") == null) {
                binding.agendaCalendarView.getmAgendaView()?.restoreAgendaPosition()
                binding.agendaCalendarView.getmAgendaView()?.agendaListView?.postDelayed(
                    {
                        AppEventBus.getInstance().post(RefreshEvent())
                    }, 250
                )
            }
            // The mini calendar is set up again on every emission, so it shows the same days as
            // the agenda.
            initMiniCalendar()
        }
        // The last agenda header updates the host's visible millis only while the host is in
        // AGENDA mode.
        binding.agendaCalendarView.setLastHeaderListener(object : AgendaCalendarView.LastHeaderListener {
            override fun onLastHeaderChanged(lastHeader: DateTime) {
                if (mainScreenInterface?.getViewMode() == AppConfig.ViewMode.AGENDA)
                    dateInteractionInterface!!.setVisibleMillis(lastHeader.millis)
            }
        })
    }

    // Returns true when no account sync was requested.
    private fun syncCalendarAccounts(): Boolean {
        // Reading the device accounts is gated on READ_CONTACTS. The observer is registered for
        // pending and active sync status before any sync is requested, so it sees every start.
        // Each account then gets a forced sync on the calendar provider authority; for example,
        // two accounts give two requests and a result of false.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager
                .PERMISSION_GRANTED
        ) {
            val accountManager = AccountManager.get(requireActivity())
            val accounts = accountManager.accounts
            if (accounts.isEmpty()) return true
            CrashReporter.logMessage(TAG, "Refreshing " + accounts.size + " accounts")
            val authority = CalendarContract.Calendars.CONTENT_URI.authority!!
            AccountSyncObserver(accounts, authority, this).also {
                it.register(
                    ContentResolver.addStatusChangeListener(
                        ContentResolver.SYNC_OBSERVER_TYPE_PENDING or ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE,
                        it
                    )
                )
            }
            for (account in accounts) {
                val settingsBundle = Bundle().apply {
                    putBoolean("force", true)
                }
                ContentResolver.requestSync(account, authority, settingsBundle)
            }

        } else return true
        return false
    }

    override fun onSyncsStarted() {
        CrashReporter.logMessage(TAG, "onSyncsStarted: sync started")
    }

    override fun onSyncFinished() {
        // A finished sync reloads events and redraws the week view, the mini calendar and the
        // current mode's calendar.
        refreshCalendarViews()
    }

    private fun initMiniCalendar() {
        binding.calendarView.setup(
            CalendarManager.getInstance(requireContext()),
            null,
            settingsViewModel.isWeekNumbersEnabled()
        )
        binding.calendarView.refresh()
    }

    /**
     * Entering fullscreen hides the navigation and status bars with sticky immersive mode; leaving
     * restores a light navigation bar and clears the fullscreen flag. The host reapplies its
     * system UI theme in both cases, and the flag is flipped last.
     */
    private fun toggleFullscreen() {
        val decorView = activity?.window?.decorView
        if (isFullscreen) {
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        }
        (activity as BaseActivity?)?.applySystemUiTheme()
        isFullscreen = !isFullscreen
    }

    /**
     * Wires the week view listeners. The permission check that leads to getAllEvents is posted one
     * second later and runs only if the fragment is still added.
     */
    @SuppressLint("CheckResult")
    private fun initViews() {
        observeWeekViewLayout()
        binding.swipeRefresh.isEnabled = false
        binding.weekView.setMode(mainScreenInterface!!.getCalendarMode())
        binding.weekView.setOnEventClickListener(object : EventClickListener {
            override fun onEventClick(event: Event24Me?, eventRect: RectF?) {
                // The icon image is moved over the clamped rect first, because showEvent receives
                // that image as the view to open from.
                if (eventRect != null && event != null) {
                    positionEventRect(eventRect)
                }
                handleEventLongTap(event)
            }
        })

        binding.weekView.setEmptyViewClickListener(object : EmptyViewClickListener {
            override fun onEmptyViewClicked(time: DateTime) {
                // A tap on an empty slot asks for the events at that time, including group events
                // when the host allows it, and opens the result as a long tap would. Errors are
                // ignored.
                eventViewModel.getEventsForTime(
                    time, true, mainScreenInterface!!.addsGroupEvents(),
                    currentGroup
                )
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ handleEventLongTap(it) }, { })
            }
        })
        binding.weekView.setEventLongPressListener(object : EventLongPressListener {
            override fun onEventLongPress(event: Event24Me?, eventRect: RectF?) {
                // A long press only plays the ripple; opening the event is left to the click
                // paths.
                eventRect?.let { positionRippleView(it) }
            }
        })
        binding.weekView.setCurrentMonthListener(object : CurrentMonthListener {
            override fun onMonthChanged(currentMonth: Int) {}

            // Runs only in WEEK mode: a non-null title goes to the host header, and the forecast
            // header is refreshed for one day and hidden for more days.
            override fun onMonthTitleChanged(rep: String?) {
                if (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) == AppConfig.ViewMode.WEEK) {
                    if (rep != null) {
                        titleInteractionInterface!!.setHeaderTitle(rep)
                    }
                    try {
                        if (binding.weekView.numberOfVisibleDays == 1) {
                            showDateButtonAndUpdate()
                        } else hideForecastHeader()
                    } catch (ignored: Exception) {
                    }
                }
            }
        })
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (isAdded) {
                try {
                    checkForPermissions()
                } catch (ignored: Exception) {
                }
            }
        }, 1_000)

    }

    /**
     * Refreshes the forecast header for the day the week view is currently showing.
     */
    fun showDateButtonAndUpdate() {
        showForecastForDate(currentVisibleDate)
    }

    /**
     * Connects the week view to settings, the host and the view models, then reloads the views and
     * sets the date to show first.
     */
    private fun initWeekView() {
        binding.weekView.setFirstDayOfWeek(
            settingsViewModel.getWeekStartDay()
        )
        binding.weekView.setMainScreenInterface(mainScreenInterface)
        binding.weekView.setFetchEventsListener(object : FetchEventsListener {
            @SuppressLint("CheckResult")
            override fun fetchEvents(newYear: Int, newMonth: Int) {
                eventViewModel.subscribeOnAllEvents(mainScreenInterface?.getGroupId()).observe(viewLifecycleOwner) {
                    binding.weekView.refreshAfterScroll()
                }
            }
        })
        binding.weekView.setScrollListener(object : ScrollListener {
            // Runs only in WEEK mode. It keeps lastVisibleMillis, the agenda day selection, the
            // events count text, today visibility and the host's first visible day in step with
            // scrolling.
            override fun onFirstVisibleDayChanged(newFirstVisibleDay: DateTime?, oldFirstVisibleDay: DateTime?) {
                if (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) == AppConfig.ViewMode.WEEK) {
                    lastVisibleMillis = newFirstVisibleDay?.millis ?: System.currentTimeMillis()
                    if (isAdded) {
                        findFirstVisibleDayItem()?.let { item ->
                            val weekView = binding.weekView
                            // The agenda's selected day only changes when the scroller is idle or the
                            // fling is horizontal.
                            if (weekView.scroller.isFinished || (weekView.mCurrentFlingDirection
                                        == DateTimeHelper.DragDirection.LEFT
                                        || weekView.mCurrentFlingDirection
                                        == DateTimeHelper.DragDirection.RIGHT)
                            ) {
                                mainScreenInterface?.updateDatesSelection(item)
                            }
                            // The count adds up the events of every day in the visible item's
                            // category; for example, seven days with two events each give 14.
                            val cntTitle = getString(R.string.events, item.category?.days?.sumOf { it.events.size })
                            setMonthTitleSuffix(cntTitle)
                        }
                    }
                    try {
                        mainScreenViewModel.setTodayVisible(binding.weekView.todayVisible)
                        if (mainScreenInterface?.getViewMode() == AppConfig.ViewMode.WEEK && !binding.weekView.todayVisible)
                            dateInteractionInterface!!.setVisibleMillis(lastVisibleMillis)
                        // The host's first visible day is updated only once the scroller has
                        // stopped; a null day becomes now.
                        val mScroller = binding.weekView.mScroller
                        if (mScroller != null && mScroller.isFinished)
                            mainScreenInterface!!.setFirstVisibleDay(newFirstVisibleDay ?: DateTime())
                    } catch (ignored: Exception) {
                    }
                }
            }
        })
        // Dirty recurring events that are not veltaza events are saved at once, with no undo.
        // Every other move shows an undo snackbar.
        binding.weekView.setOnEventPositionChanged(object : OnEventPositionChanged {
            @SuppressLint("ShowToast")
            override fun updateEvent(event24Me: Event24Me?, initialEventTime: Long) {
                // A null event is ignored.
                if (event24Me != null) {
                    if (!event24Me.isVeltazaEvent && eventViewModel.isDirty(event24Me) && !TextUtils.isEmpty(
                            event24Me.getRecurrenceRule()
                        )
                    ) {
                        rescheduleEvent(event24Me, initialEventTime)
                    } else {
                        // The message uses the all-day or the timed string with the new start
                        // date. The snackbar is kept in undo, so dismissUndoBar and getUndo can
                        // reach it.
                        undo = Snackbar.make(
                            binding.weekView,
                            getString(
                                if (event24Me.isAllDay()) R.string.alert_event_dayed_moved else R.string.alert_event_moved,
                                DateUtils.formatDateTime(event24Me.getStartDateTime().toDate())
                            ),
                            BaseTransientBottomBar.LENGTH_LONG
                        ).addCallback(UpdateEventSnackbarCallback(this@CalendarItemsFragment))
                        // Undo moves the event back to where it was and redraws any pending day.
                        undo!!.setAction(R.string.undo) {
                            binding.weekView.abortDrag(event24Me)
                            binding.weekView.redrawIfPendingDay()
                        }
                        undo!!.setActionTextColor(Color.RED)
                        undo!!.show()
                    }
                }
            }

            override fun onEventMoveStarted(event24Me: Event24Me?) {
                // A new drag dismisses the previous undo snackbar, so at most one is on screen.
                dismissUndoBar()
            }
        })
        // The week view draws its events with data it gets through these calls from the host and
        // the view models.
        binding.weekView.setVeltazaInterface(object : VeltaZaEventsInterface {
            override fun getDayIcon(startTime: DateTime?): Bitmap? =
                mainScreenInterface!!.renderDayIcon(startTime)

            override fun getEventColor(event: Event24Me): Int =
                mainScreenInterface!!.getEventColor(event)

            override fun getUserName(): String? =
                userDataViewModel.getUserName()

            override fun getEventPicture(event24Me: Event24Me): Bitmap? =
                eventViewModel.loadEventBitmap(event24Me)

            override fun getOwnerPicture(ownerID: String?): Bitmap? =
                mainScreenInterface!!.loadOwnerAvatar(ownerID)

            // The group permission stream is looked up for currentGroup.
            override fun observeGroupPermissions(): Observable<Boolean>? =
                mainScreenInterface!!.loadGroupPermission(currentGroup!!)

            override fun observeGroupAccess(event: Event24Me?): Observable<Boolean>? =
                groupsViewModel.checkCanUpdateGroup(event?.getGroupID()).toRx3()

            override fun getDateFormat(format: String): String? =
                settingsViewModel.formatWeather(format)

            override fun getGroupPicture(groupID: String?): Bitmap? =
                groupsViewModel.getCachedGroupPhoto(groupID)

            override fun getEventLabel(event: Event24Me): String? =
                userDataViewModel.getLabelForEvent(event.veltazaEvent)?.text

            // Only the event, context, moveLocation and isLowerThanPicture reach the title
            // builder; the size, padding, picture and alpha arguments are not used.
            override fun getEventTitle(
                event: Event24Me, context: Context,
                moveLocation: Boolean,
                isLowerThanPicture: Boolean,
                picSize: Int, mEventPadding: Int, showSubInfoPictures: Boolean,
                alpha: Int
            ): SpannableStringBuilder? =
                eventViewModel.getEventManager().buildEventTitle(
                    event,
                    context,
                    moveLocation,
                    isLowerThanPicture
                )

            override fun getForecasts(): HashMap<String, ForecastResponse>? =
                settingsViewModel.getForecasts()

            override fun getVeltazaEventColor(veltazaEvent: Event24Me): Int =
                groupsViewModel.getEventColor(veltazaEvent)
        })
        refreshCalendarViews()
        // The selected date: now, or the date the screen was opened at (a widget day, an agenda notification).
        binding.weekView.setGoToDateNow(dateInteractionInterface?.selectedDate ?: DateTime.now())
    }

    /**
     * Per mode: MONTH is true when the month fragment exists and does not show the date; WEEK_LIST
     * is true when the list exists and its week has no events; WEEK returns whether the week view
     * has the date in range; AGENDA is true when the agenda lacks the date. Any exception gives
     * false.
     */
    fun canScrollToDate(scrollTo: DateTime): Boolean = try {
        when (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode())) {
            AppConfig.ViewMode.MONTH -> {
                val fragment = showMonthFragmentRef()
                fragment != null && !fragment.hasVisibleDate(scrollTo)
            }

            AppConfig.ViewMode.WEEK_LIST -> {
                val fragment = parentFragmentManager.findFragmentByTag("WeekListFragment") as WeekListFragment?
                fragment != null && !fragment.hasEventsInWeek()
            }

            AppConfig.ViewMode.WEEK -> {
                binding.weekView.isInRange(scrollTo)
            }

            AppConfig.ViewMode.AGENDA -> !binding.agendaCalendarView.containsDate(scrollTo)
        }
    } catch (e: Exception) {
        false
    }

    /**
     * Registered while the fragment is constructed, as the result API requires before the fragment
     * is created. Access counts as granted only when both READ_CALENDAR and WRITE_CALENDAR are
     * true.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.d(TAG, "${it.key} = ${it.value}")
            }
            val granted = permissions[Manifest.permission.READ_CALENDAR] == true &&
                    permissions[Manifest.permission.WRITE_CALENDAR] == true
            if (granted) {
                groupsViewModel.syncLocalCalendar()
                eventViewModel.getEventManager().reloadEvents(mainScreenInterface?.getGroupId(), this)
                if (firstRun) getAllEvents()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CALENDAR)) {
                showCalendarPermissionSnack()
            } else {
                settingsViewModel.setAutoSync(false)
                showCalendarPermissionSnack()
            }
            // The add-events check runs again after every outcome, since the set of calendars the
            // app may write to can change.
            checkForAddingEventsPosibility()
        }

    /**
     * Opens the tapped or found event through the host and then clears the pending state and the
     * long press, whether or not the event was opened.
     */
    private fun handleEventLongTap(event: Event24Me?) {
        if (event != null) {
            // An event that was never saved is the one the tap just created.
            val isNewEvent = event.getLocalId() == AppConstants.getNewEventId()
            if (isNewEvent) eventViewModel.trackAddEventScreen("Long tap on calendar")
            dismissUndoBar()
            // A new event opens only when events may be added; an existing one always opens. The
            // second argument of showEvent is 1 for a new event and 0 otherwise.
            if (isNewEvent && canAddEvents || !isNewEvent) {
                try {
                    mainScreenInterface!!.showEvent(
                        event,
                        if (isNewEvent) 1 else 0, binding.iconImage,
                        true
                    )
                } catch (e: Exception) {
                    CrashReporter.recordException(e, TAG)
                }
            }
            eventViewModel.clearPending()
            try {
                binding.weekView.resetLongPress()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Sends the date to the week view, the agenda and any month fragment, in that order. An
     * exception in one step skips the later ones and is recorded.
     */
    fun scrollToDate(scrollTo: DateTime, exactTime: Boolean) {
        try {
            binding.weekView.goToDate(scrollTo, false)
            binding.agendaCalendarView.setDate(scrollTo, exactTime)
            (parentFragmentManager.findFragmentByTag(MonthViewFragment.TAG) as MonthViewFragment?)?.scrollRecyclerToDate(
                scrollTo,
                true
            )
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }

    fun setUndoSnackbar(undo: Snackbar?) {
        this.undo = undo
    }

    fun getUndo() = undo

    /**
     * The undo snackbar currently known to the fragment, or null.
     */
    private var undo: Snackbar? = null

    private fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideRefreshing() {
        try {
            // Stops the spinner only when it is running; a missing binding is ignored.
            if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = false
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sets the capitalised title only when it differs from the current text.
     */
    fun setTitleText(title: String) {
        try {
            if (binding.titleText.text != ViewUtils.capitalize(title)) binding.titleText.text = ViewUtils.capitalize(title)
        } catch (ignored: Exception) {
        }
    }

    /**
     * computeCanAddEvents blocks, so it runs on the io scheduler. The result is stored in
     * canAddEvents and sent to the host and the week view on the main thread; on error only a log
     * is written and the old value stays.
     */
    @SuppressLint("CheckResult")
    private fun checkForAddingEventsPosibility() {
        groupsViewModel
        Single.fromCallable {
            computeCanAddEvents()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { result ->
                canAddEvents = result
                try {
                    mainScreenInterface?.setCanAddEvents(result)
                    binding.weekView.setCanAddEvents(result)
                } catch (e: Exception) {
                    Log.e(TAG, "checkForAddingEventsPosibility: " + Log.getStackTraceString(e))
                }
            },
            { e ->
                Log.e(TAG, "checkForAddingEventsPosibility: " + Log.getStackTraceString(e))
            }
        )
    }

    /**
     * Blocks the calling thread on its stream lookups. In ALL mode the event manager decides with
     * no group unless the selected calendar id is exactly -1 and the selected group id is valid;
     * then the current group's rule decides. Outside ALL mode lookingGroup decides, and without it
     * the answer is false.
     */
    private fun computeCanAddEvents(): Boolean =
        if (mainScreenInterface!!.getCalendarMode() == CALENDAR_MODE.ALL) {
            val calendarId = spInteractor.selectedCalendarId
            if (calendarId == null || calendarId != -1L || !AppUiUtils.isValid(spInteractor.getSelectedGroupId())) {
                eventViewModel.getEventManager().canAddEvents(null).blockingFirst()
            } else {
                groupsViewModel.groupsManager.checkEventAddPosibility(
                    groupsViewModel.getCurrentGroup(spInteractor.getSelectedGroupId()!!).blockingFirst()
                )
            }
        } else if (lookingGroup != null) {
            groupsViewModel.groupsManager.checkEventAddPosibility(lookingGroup!!)
        } else {
            false
        }

    /**
     * Changing the group being viewed recomputes whether events can be added.
     */
    fun setLookingGroup(group: Group) {
        lookingGroup = group
        checkForAddingEventsPosibility()
    }

    /**
     * Enqueues a download of updates, sends the "refreshTHis" broadcast, then syncs the device
     * calendar accounts. The result is true when no account sync was requested.
     */
    private fun syncAndCheckAccounts(): Boolean {
        SynchronizationManager.enqueueDownloadUpdates(requireActivity(), false)
        requireActivity().sendBroadcast(Intent("refreshTHis"))
        return syncCalendarAccounts()
    }

    /**
     * The spinner is shown at once and hidden after 1.5 s, whatever the sync is doing. The
     * previous refresh subscription is cleared, the sync runs on io, and the views are refreshed
     * on the main thread when it succeeds. Settings data refreshes right away.
     */
    fun performRefresh() {
        binding.swipeRefresh.post { showRefreshing() }
        refresh.clear()
        Handler().postDelayed({ hideRefreshing() }, 1500)
        Observable.fromCallable { syncAndCheckAccounts() }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .apply {
                refresh.add(
                    subscribe(
                        {
                            refreshCalendarViews()
                        },
                        {
                            Log.e(TAG, "error while refresh data " + Log.getStackTraceString(it))
                        }
                    )
                )
            }
        settingsViewModel.refreshData()
    }

    override fun onEventStatusChanged(
        event24Me: Event24Me,
        initialEventStartTime: Long,
        status: String
    ) {
        // Hands the status change to the host with its initial start time; the last argument is
        // null.
        mainScreenInterface!!.changeTaskStatus(event24Me, initialEventStartTime, status, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The header starts with the current month and year before the views are wired.
        titleInteractionInterface!!.setHeaderTitle(
            DateTimeUtils.monthYear.format(Date())
        )
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of the permissions activity reloads events.
        if (requestCode == PERMISSIONS_ACTIVITY && resultCode == Activity.RESULT_OK) {
            getAllEvents()
        }
    }

    override fun onAttach(context: Context) {
        // Exceptions from the superclass are swallowed so that the host interfaces below are still
        // captured.
        try {
            super.onAttach(context)
        } catch (ignored: Exception) {
        }

        // Each interface is set only when the context implements it. Otherwise it stays null, and
        // the !! uses throw.
        if (context is CalendarScreen) mainScreenInterface = context
        if (context is HeaderTitleListener) titleInteractionInterface = context
        if (context is TimeSelectionCallback) dateInteractionInterface = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained across configuration changes, so fields such as firstRun,
        // currentGroup and lookingGroup survive them.
        retainInstance = true
        if (arguments != null) currentGroup = arguments?.getString(ARG_GROUP_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        _binding = AgendaCalendarBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // eventObs is disposed before the binding is cleared.
        eventObs?.dispose()
        super.onDestroy()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked for each request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CrashReporter.logMessage(
            TAG, "onRequestPermissionsResult: $requestCode " +
                    "res ${grantResults.contentToString()}"
        )
        // Calendar: a grant syncs the local calendar, reloads the events and runs the first-time
        // load. A denial shows the snackbar and, when no rationale can be shown, turns auto sync
        // off. An empty result changes only the add-events check.
        if (requestCode == CALENDAR_PERMISSIONS_REQ) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                groupsViewModel.syncLocalCalendar()
                eventViewModel.getEventManager().reloadEvents(mainScreenInterface?.getGroupId(), this)
                if (firstRun) getAllEvents()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CALENDAR)) {
                    showCalendarPermissionSnack()
                } else {
                    settingsViewModel.setAutoSync(false)
                    showCalendarPermissionSnack()
                }
            }
            checkForAddingEventsPosibility()
        }
        // Location: a grant requests a location fix. A denial with no rationale left resets the
        // never-show flag and opens the app settings.
        if (requestCode == LOCATION_PERMISSION_REQ) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settingsViewModel.getWeatherManager().requestLocation(false)

            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                settingsViewModel.setNeverShowAgain(false)
                requireActivity().openAppSettings()
            }
        }
        // Notifications: anything other than a grant, including an empty result, shows the
        // snackbar.
        if (requestCode == NOTIFICATION_PERMISSION_REQ) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settingsViewModel.onNotificationPermissionHandled()
            } else {
                showNotificationPermissionSnackBar()
            }
        }
    }

    /**
     * On each resume the add-events check is refreshed. The notification snackbar appears when the
     * app's flag says the permission is held but the system has notifications turned off, and the
     * calendar snackbar again while READ_CALENDAR is denied. The week view resumes only in WEEK
     * mode.
     */
    override fun onResume() {
        super.onResume()
        checkForAddingEventsPosibility()
        if (settingsViewModel.hasNotificationPermission() && !NotificationManagerCompat.from(requireContext())
                .areNotificationsEnabled()
        ) {
            showNotificationPermissionSnackBar()
        }
        if (shouldShowSnack && ContextCompat.checkSelfPermission(
                requireActivity(), Manifest
                    .permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_DENIED
        ) {
            showCalendarPermissionSnack()
        }
        if (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) == AppConfig.ViewMode.WEEK) {
            binding.weekView.resume()
        }
    }

    /**
     * Clamps the passed rect in place: a left edge below 0 becomes the time column width; a top
     * edge above the header becomes the header height with weather; a right edge past the screen
     * width becomes the width; a bottom edge past calendarHeight becomes calendarHeight. For
     * example, (-20, 30, 1200, 2000) on a 1080 px screen with a 120 px header and a height of 1500
     * becomes (column width, 120, 1080, 1500).
     */
    fun positionEventRect(rectF: RectF) {
        try {
            val height = calendarHeight
            // The system display metrics give the full screen width, not the fragment's width.
            val outMetrics = Resources.getSystem().displayMetrics
            var i = 0
            while (i < 4) {
                val edge = when (i) {
                    0 -> rectF.left
                    1 -> rectF.top
                    2 -> rectF.right
                    else -> rectF.bottom
                }
                when (i) {
                    0 -> if (edge < 0) rectF.left =
                        binding.weekView.timeColumnWidth.toFloat()

                    1 -> if (edge < 0 || edge < binding.weekView.headerHeightWithWeather) rectF.top =
                        binding.weekView.headerHeightWithWeather.toFloat()

                    2 -> if (edge > outMetrics.widthPixels) rectF.right =
                        outMetrics.widthPixels.toFloat()

                    else -> if (edge > height) rectF.bottom = height.toFloat()
                }
                i++
            }
            // As in positionRippleView, the month layout height is added only in 1-day mode, where
            // that layout is visible.
            val difference =
                if (binding.weekView.numberOfVisibleDays == 1) binding.monthLayout.height else 0
            binding.iconImage.y = rectF.top + difference
            binding.iconImage.x = rectF.left
            binding.iconImage.layoutParams.width = rectF.width().toInt()
            binding.iconImage.layoutParams.height = rectF.height().toInt()
            binding.iconImage.setBackgroundColor(Color.TRANSPARENT)
            binding.iconImage.requestLayout()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Highlights the event in agenda mode, scrolls to it in the week view, or points at it in the
     * month fragment; week list mode does nothing.
     */
    fun scrollToEventView(event: Event24Me) {
        when (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode())) {
            AppConfig.ViewMode.AGENDA -> {
                binding.agendaCalendarView.getmAgendaView()?.highlightEvent(event)
            }

            AppConfig.ViewMode.WEEK -> binding.weekView.scrollToEvent(event)

            AppConfig.ViewMode.MONTH -> {
                try {
                    (parentFragmentManager.findFragmentByTag(MonthViewFragment.TAG) as MonthViewFragment?)?.pointEvent(
                        event
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "error while scroll to today " + Log.getStackTraceString(e))
                }
            }

            else -> {

            }
        }
    }

    /**
     * Redraws the week view and mini calendar and reloads events for the host's group, then
     * refreshes the calendar of the agenda or week list mode. Any failure stops the remaining
     * steps silently.
     */
    fun refreshCalendarViews() {
        try {
            binding.weekView.redrawIfPendingDay()
            binding.calendarView.refresh()
            eventViewModel.getEventManager().reloadEvents(mainScreenInterface?.getGroupId(), this)
            when (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode())) {
                AppConfig.ViewMode.AGENDA -> binding.agendaCalendarView.getmCalendarView()?.refresh()

                AppConfig.ViewMode.WEEK_LIST -> {
                    (parentFragmentManager.findFragmentByTag("WeekListFragment") as WeekListFragment?)?.let {
                        it.calendarView?.refresh()
                    }
                }

                else -> {}
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onEventClick(event: Event24Me?, view: View) {
        CrashReporter.logMessage(TAG, String.format("Selected event: %s", event))
        val uptimeMillis = SystemClock.uptimeMillis()
        val frameTime = uptimeMillis - mLastClickTime
        mLastClickTime = uptimeMillis
        // Clicks within 1000 ms of the previous click are dropped, and the time is measured from
        // the last click even if it was dropped. For example, clicks at 0, 800 and 1900 ms: the
        // one at 800 is dropped, and the one at 1900 is 1100 ms after it, so it passes.
        if (frameTime <= 1000L) {
            return
        }
        // A second gate, cleared one second after each accepted click, guards against a click
        // landing while the previous one is still being handled.
        if (!isViewClicked) {
            isViewClicked = true
            debounceViewClick()
            event?.let {
                // A localId of 0 opens nothing, except for someday veltaza items that have text,
                // which show that text instead.
                if (it.localId != 0L)
                    mainScreenInterface!!.showEvent(it, 0, view, true)
                else if (it.isVeltazaItem() && it.isSomeday()) {
                    it.text?.let { text ->
                        mainScreenInterface!!.showStatusMessage(text)
                    }
                }
            }
        }
    }

    /**
     * Only logs the day; selecting a day has no other effect here.
     */
    override fun onDaySelected(dayItem: DayItem) {
        CrashReporter.logMessage(TAG, String.format("Selected day: %s", dayItem))

    }

    @SuppressLint("CheckResult")
    override fun onScrollToDate(calendar: Long, todayVisible: Boolean) {
        // Only AGENDA mode updates the header. The month-year text is formatted on the computation
        // scheduler, the forecast header is hidden, and todayVisible is not used.
        if (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) == AppConfig.ViewMode.AGENDA) {
            Observable.fromCallable { formatMonthYear(calendar) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        titleInteractionInterface!!.setHeaderTitle(it)
                        hideForecastHeader()
                    },
                    {
                        CrashReporter.recordException(it, TAG)
                    }
                )
        }
    }

    @SuppressLint("SetTextI18n")
    fun setMonthTitleSuffix(s: String) {
        // With week numbers disabled the events count text is not changed; otherwise it becomes
        // the text plus ", ".
        if (settingsViewModel.isWeekNumbersEnabled()) binding.eventsCountText.text =
            "$s, "
    }

    private fun formatMonthYear(long: Long) =
        DateTimeUtils.monthYear.format(Date(long))

    /**
     * Opens or closes the mini calendar, keeps its expanded state equal to its visibility, and
     * turns the today button between 0° and 180°.
     */
    fun toggleMonthPicker() {
        binding.calendarLayout.visibility =
            if (binding.calendarLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        binding.calendarView.setExpanded(binding.calendarLayout.visibility == View.VISIBLE)
        binding.todayButton.animate().rotation(if (binding.todayButton.rotation == 180f) 0f else 180f).start()
    }

    fun showNotificationPermissionSnackBar() {
        // Shown only while the stored close date is -1. With a bottom notch, the snackbar is
        // raised by twice the app text size.
        if (spInteractor.notifPermissionCloseDate == -1L) {
            val message = getString(R.string.allow_notification, getString(R.string.app_name))
            val bottomMargin =
                if (mainScreenViewModel.spInteractor.hasBottomNotch) AppConfig.textSize * 2 else 0f
            // The first action opens the app's notification settings through the platform action
            // and package extra; the second marks the permission as handled.
            showSnackBar(
                title = R.string.permissions,
                message = message,
                actionOne = {
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().packageName)
                    startActivity(intent)
                },
                actionTwo = {
                    settingsViewModel.onNotificationPermissionHandled()
                },
                shouldTrackClose = true,
                translationY = bottomMargin
            )
        }
    }

    fun showCalendarPermissionSnack() {
        // Shown only while the stored close date is -1. The snackbar is linked to the calendar
        // request code, and shouldShowSnack makes onResume show it again.
        if (spInteractor.permissionCloseDate == -1L) {
            val bottomMargin =
                if (mainScreenViewModel.spInteractor.hasBottomNotch) AppConfig.textSize * 2 else 0f
            showSnackBar(
                settingsViewModel,
                CALENDAR_PERMISSIONS_REQ,
                translationY = bottomMargin
            )
            shouldShowSnack = true
        }
    }

    /**
     * The explanation dialog is shown only once, as recorded by the preference flag; after that
     * only the snackbar appears. Allow starts the read and write calendar request, and cancel
     * shows the snackbar and stores the close time.
     */
    private fun showCalendarPermissionDialog() {
        if (spInteractor.isCalPermDialog) {
            showCalendarPermissionSnack()
        } else {
            spInteractor.setCalPermDialog(true)
            ReminderDialogs.showApprovalDialog(
                requireActivity(),
                getString(
                    R.string.we_gather_information_veltaza,
                    getString(R.string.app_name),
                    getString(R.string.calendar)
                ),
                { _, _ ->
                    requestMultiplePermissions.launch(
                        arrayOf(
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    )
                },
                getString(R.string.allow),
                getString(R.string.later),
                null,
                getString(R.string.allow_app_to_access_your_device_calendars, getString(R.string.app_name)),
                object : ReminderDialogs.OnCancelCallback {
                    override fun onCancelled(isChecked: Boolean) {
                        showCalendarPermissionSnack()
                        spInteractor.setPermissionCloseDate(System.currentTimeMillis())
                    }
                },
                ObservableBoolean(true), true
            )
        }
    }

    /**
     * The dialog arguments are not used; the user is marked as asked and the snackbar is shown.
     */
    private fun dismissNotificationDialog(di: DialogInterface, i: Int) {
        showNotificationPermissionSnackBar()
        settingsViewModel.markNotificationAsked()
    }

    /**
     * Asks for notification, location and calendar permissions as needed, then calls getAllEvents
     * on both branches, so the events load whatever the permission outcome.
     */
    private fun checkForPermissions() {
        if (!settingsViewModel.hasNotificationPermission()) {
            requireActivity().checkNotificationPermission(
                NOTIFICATION_PERMISSION_REQ,
                object : ReminderDialogs.OnCancelCallback {
                    override fun onCancelled(isChecked: Boolean) {
                        showNotificationPermissionSnackBar()
                        settingsViewModel.markNotificationAsked()
                    }
                },
                DialogInterface.OnClickListener { di, i -> dismissNotificationDialog(di, i) }
            ) {
                settingsViewModel.markNotificationAsked()
            }
        }
        // Location is asked for when either coarse or fine access is missing and settings still
        // allow asking.
        if (activity != null) {
            if ((ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission
                        .ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission
                        .ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) && settingsViewModel.shouldAskForLocation()
            ) {
                showLocationPermissionDialog()
            }
            // Missing calendar access hides the forecast and resets the title, then shows the
            // dialog when calendar sync is on, or only the snackbar when it is off.
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission
                        .READ_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission
                        .WRITE_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                hideForecastHeader()
                titleInteractionInterface!!.setHeaderTitle(
                    DateTimeUtils.monthYear.format(Date())
                )
                if (settingsViewModel.isCalendarSyncEnabled()) showCalendarPermissionDialog()
                else showCalendarPermissionSnack()
            }
            getAllEvents()

        } else getAllEvents()
    }

    fun setNeedShowTaskId(taskId: Long) {
        needShowTaskId = taskId
    }

    private fun showLocationPermissionDialog() {
        // The never-show flag is reset only when asking is allowed and the mode is ALL; the dialog
        // itself is shown on every call.
        if (settingsViewModel.shouldAskForLocation()) if (mainScreenInterface?.getCalendarMode() == CALENDAR_MODE.ALL)
            settingsViewModel.setNeverShowAgain(false)
        ReminderDialogs.showApprovalDialog(
            requireActivity(), getString(
                R.string.we_gather_information_veltaza,
                getString(R.string.app_name),
                getString(R.string.location_permission)
            ),
            { _, _ ->
                requestLocationPermissions()
            }, getString(R.string.allow), null, { _, _ ->

            },
            getString(R.string.not_now),
            null, ObservableBoolean(true), true
        )
    }

    private fun collapseCalendarPicker() {
        if (binding.calendarLayout.visibility == View.VISIBLE) {
            binding.calendarLayout.visibility = View.GONE
        }
    }

    fun hideForecastHeader() {
        try {
            binding.forecastLayout.visibility = View.GONE
        } catch (ignored: Exception) {
        }
    }

    private fun requestLocationPermissions() {
        // Uses the fragment request API, so the answer arrives in onRequestPermissionsResult under
        // LOCATION_PERMISSION_REQ.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), LOCATION_PERMISSION_REQ
        )
    }

    /**
     * Scrolls the week view only to the event's start hour, not to its day.
     */
    fun scrollToEvent(event24Me: Event24Me) {
        try {
            binding.weekView.goToHour(
                event24Me.getStartDateTime().hourOfDay
            )
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }

    /**
     * Retries every 200 ms until the agenda accepts the pending date, for example while the
     * binding does not exist yet.
     */
    fun setAgendaPending(go: DateTime) {
        try {
            binding.agendaCalendarView.getmAgendaView()?.setPending(go)
        } catch (e: Exception) {
            Handler().postDelayed({ setAgendaPending(go) }, 200)
        }
    }

    /**
     * With no week list, one is added. Otherwise the old one is removed and a new one added, and
     * the old instance is then told to scroll to the selected date.
     */
    private fun showWeekList() {
        val fragment =
            parentFragmentManager.findFragmentByTag("WeekListFragment") as WeekListFragment?
        if (fragment == null) replaceWithWeekList()
        else try {
            removeWeekListFragment()
            replaceWithWeekList()
            fragment.scrollToDate(dateInteractionInterface!!.selectedDate)
        } catch (ignored: Exception) {
        }
    }

    private fun debounceViewClick() {
        // Clears the click gate one second later on the calling thread's looper.
        Handler().postDelayed({ isViewClicked = false }, 1000)
    }

    private fun showMonthFragmentRef() =
        parentFragmentManager.findFragmentByTag(MonthViewFragment.TAG) as MonthViewFragment?

    override fun onEventSelected(veltazaEvent: Event24Me) {
        // Selecting an agenda item hands it to the host's task action.
        mainScreenInterface!!.executeTaskAction(veltazaEvent)
    }

    /**
     * Leaves fullscreen if needed. In AGENDA mode it also shows the month layout and the agenda
     * header again.
     */
    fun showAgendaViews() {
        if (isAdded) {
            if (isFullscreen) toggleFullscreen()
            if (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) == AppConfig.ViewMode.AGENDA) {
                binding.monthLayout.visibility = View.VISIBLE
                binding.agendaCalendarView.binding.headerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Enters fullscreen if needed. In AGENDA mode it also hides the month layout and the agenda
     * header.
     */
    fun hideAgendaViews() {
        if (isAdded) {
            if (!isFullscreen) toggleFullscreen()
            if (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode()) == AppConfig.ViewMode.AGENDA) {
                binding.monthLayout.visibility = View.GONE
                binding.agendaCalendarView.binding.headerView.visibility = View.GONE
            }
        }
    }

    fun getCurrentMonth(): Int = binding.weekView.currentMonth

    /**
     * The day a new event should start on, by mode. MONTH prefers the open agenda dialog's
     * selected day and falls back to the month fragment's date; WEEK_LIST falls back to now when
     * there is no list. Any exception, such as a missing fragment or a null day, returns now.
     */
    fun getCurrentDayForEvent(): DateTime =
        try {
            when (settingsViewModel.getViewType(mainScreenInterface!!.getCalendarMode())) {
                AppConfig.ViewMode.MONTH -> {
                    val frag = parentFragmentManager.findFragmentByTag(MonthViewFragment.TAG)
                    val dialog = parentFragmentManager.findFragmentByTag(
                        "AgendaDialog"
                    ) as AgendaDialogFragment?
                    if (dialog != null) dialog.requireBinding().agendaCalendarView.getmCalendarView()?.selectedCalendarDay!!
                    else (frag as MonthViewFragment).currentDate
                }

                AppConfig.ViewMode.WEEK -> {
                    binding.weekView.dayForEvent
                }

                AppConfig.ViewMode.AGENDA -> {
                    binding.agendaCalendarView.getmCalendarView()?.selectedCalendarDay!!
                }

                AppConfig.ViewMode.WEEK_LIST -> {
                    (parentFragmentManager.findFragmentByTag("WeekListFragment") as WeekListFragment?)?.getFirstVisibleDate()

                        ?: DateTime()
                }

                else -> DateTime()
            }
        } catch (e: Exception) {
            DateTime()
        }

    fun updateEventRevision(id: Long, serverId: String?, rev: String?) {
        try {
            // Passes the new server id and revision for the local id to the week view. Failures,
            // such as a missing binding, are ignored.
            binding.weekView.updateEventIds(id, serverId, rev)
        } catch (ignored: Exception) {
        }
    }
}
