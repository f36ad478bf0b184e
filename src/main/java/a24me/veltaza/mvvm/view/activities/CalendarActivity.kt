/*
 * Shows a paged calendar, either across all calendars or for one group, and acts as the host that
 * the calendar pages call back into. onCreate builds the CalendarPagerAdapter and reads the mode
 * from the intent extras. initModeAndAdapter then re-reads the mode on an io thread, and only
 * after it completes on the main thread is the adapter attached, the group loaded and
 * initCalendarView run. The visible date lives in mainScreenViewModel.lastVisibleDate, which the
 * pages update through setVisibleMillis and setSelectedTime, and the local cursor go is resynced
 * from it. Broadcast receivers, registered 200 ms into each resume, and sticky EventBus events,
 * delivered between onStart and onStop, both end in adapter refreshes. Event details open with
 * startActivityForResult, and onActivityResult scrolls the pages to whatever event comes back.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R

import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.customComponents.NDSpinner
import app.veltaza.customComponents.agendacalendarview.ProfileHeaderBinder
import app.veltaza.managers.PhotoPicker
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.view.adapters.spinnerAdapters.CurrentViewAdapter
import a24me.veltaza.mvvm.view.adapters.viewPagerAdapters.CalendarPagerAdapter
import a24me.veltaza.mvvm.view.fragments.MonthViewFragment
import a24me.veltaza.mvvm.view.fragments.SomedayFragment
import a24me.veltaza.mvvm.view.fragments.WeekListFragment
import a24me.veltaza.mvvm.view.fragments.dialogs.AgendaDialogFragment
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel
import a24me.veltaza.receivers.NotificationStatusReceiver
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.BitmapEncoder
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.AppConstants
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.tryProAction
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.utils.getNavigationBarHeight
import a24me.veltaza.utils.setViewMarginsPx
import a24me.veltaza.utils.showOutOfTierDialog
import callbacks.CompletableCallback

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.TooltipCompat
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

import calendar.DayItem

import com.google.android.material.snackbar.Snackbar

import a24me.veltaza.databinding.CalendarBinding

import a24me.veltaza.eventbus.DegreeChangedEvent
import a24me.veltaza.eventbus.ErrorEvent
import a24me.veltaza.eventbus.MessageEvent
import a24me.veltaza.eventbus.SettingForUIChanged
import a24me.veltaza.eventbus.ReloadUIEvent
import a24me.veltaza.eventbus.ScrollToTodayEvent
import a24me.veltaza.eventbus.SpecialCalendarItemAdded

import minolix.loadImage

import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import navigation.CalendarScreen
import navigation.ChangeStateCallback
import navigation.HeaderTitleListener
import navigation.TimeSelectionCallback
import a24me.veltaza.interfaces.Action

import listeners.ListenerHolder

import org.greenrobot.eventbus.EventBus
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

import permissions.dispatcher.ktx.constructPermissionsRequest


import java.text.DateFormatSymbols
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/** The view models answer with RxJava 2 streams; the calendar pages (CalendarScreen) take RxJava 3 ones. */
internal fun <T : Any> Observable<T>.toRx3(): io.reactivex.rxjava3.core.Observable<T> =
	io.reactivex.rxjava3.core.Observable.create { emitter ->
		val disposable = subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
		// Disposing the RxJava 3 subscriber disposes the RxJava 2 subscription as well, so a page
		// that stops listening also stops the view model's stream. Errors go through tryOnError,
		// which does nothing once the downstream is disposed.
		emitter.setCancellable(disposable::dispose)
	}

class CalendarActivity
	: Hilt_CalendarActivity(),
	FragmentManager.OnBackStackChangedListener, CalendarScreen, HeaderTitleListener, TimeSelectionCallback {
	// Bundle keys that onSaveInstanceState writes and restoreInstanceState reads back for
	// namesShown and currentUnseenEvent.
	private val CURRENT_UNSEEN = "CurrentUnseen"
	private val NAMES_SHOWN = "NameShown"
	// Each view model comes from viewModels(), so the same instance survives a configuration
	// change. State kept there, such as lastVisibleDate, lastRefresh and lastSelectedTab,
	// therefore outlives a recreated activity.
	private val eventViewModel: EventViewModel by viewModels()
	private val mainScreenViewModel: MainScreenViewModel by viewModels()
	private val eventDetailViewModel: EventDetailViewModel by viewModels()
	private val teachUserViewModel: TeachUserViewModel by viewModels()
	lateinit var binding: CalendarBinding
	lateinit var calendarPagerAdapter: CalendarPagerAdapter
	// Holds the group-permission checks started by showEvent. onDestroy clears it, so a check
	// still pending when the screen dies never opens event details.
	private val groupModifyChecker = CompositeDisposable()
	private val dateFormatSymbols = DateFormatSymbols()
	private var fromWidget = false
	// Request code for a screen that returns a picked event. In onActivityResult, RESULT_OK with a
	// non-null "event" extra opens that event through openEvent.
	private val REQ_SEARCH = 99
	// Set by onTaskAdded, read by the pages through getPendingPoint, and cleared by
	// flushPendingPoint, which pointTaskTo calls once the tooltip is shown.
	private var specialCalendarItemPointTo: SpecialCalendarItemAdded? = null
	// Working date cursor. The midnight broadcast moves it one day forward, the scrollToDate extra
	// and unseen-event navigation set it, and selectedDate and onPortrait reset it from
	// lastVisibleDate.
	private var go: DateTime = DateTime.now()

	private var stamp: Long = 0
	// ALL until an intent carries a "calendarMode" ordinal. Both initMode and initModeAndAdapter
	// can replace it.
	private var currentMode = CALENDAR_MODE.ALL
	// The view selector, the tab icon and the selector icon are toolbar views. They stay null
	// until onCreateOptionsMenu inflates the menu, so the selector setup must only run from there.
	private var currentViewSelector: NDSpinner? = null
	internal var currentTabIcon: ImageView? = null
	private var currentViewIcon: ImageView? = null
	// True once participant names have replaced the subtitle. It is saved across recreation, which
	// cuts the delay before names show from 3000 ms to 1 ms.
	private var namesShown = false
	private var takePhotoManager: PhotoPicker? = null
	// Makes initScreenWithGroup request a server participant update at most once per activity
	// instance, although showGroupOnScreen runs on every resume and refresh.
	private var participantsLoaded = false
	// Group id in group mode, and null in ALL mode. showGroupOnScreen dereferences it with !!, so
	// callers only invoke that method when the mode is GROUP or when a broadcast group id matches
	// this value.
	private var currentGroup: String? = null
	// Index into the sorted unseen list shown by the pending bar. Arrow clicks wrap it at both
	// ends, and it is saved across recreation.
	private var currentUnseenEvent = 0
	private var group: Group? = null
	private var mHeaderViewHolder: ProfileHeaderBinder? = null
	private var groupColor = 0
	// Pages report through setCanAddEvents whether adding is allowed. When false,
	// performEventAdding shows showBlockToast instead of creating anything.
	private var canAddEvents = true
	private var addedTaskId: Long = 0
	// Passes the local id, server id and revision of a freshly synced event to the adapter so the
	// pages can update that event. The receiver is registered in onResume and unregistered in
	// onStop.
	private val veltazaEventSync: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			if (intent.extras != null) {
				calendarPagerAdapter.onEventSynced(intent.extras!!.getLong("localId"), intent.extras!!.getString("serverId"),
					intent.extras!!.getString("rev"))
			}
		}
	}

	private val userDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			AppLogger.debug(TAG, "onReceive: user data refresh")
			userDataViewModel().refreshUserData()
		}
	}
	private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			AppLogger.debug(TAG, "onReceive: refresh receiver")
			// refreshes arriving within 250 ms of the previous one are skipped
			if (System.currentTimeMillis() - mainScreenViewModel.lastRefresh < 250) {
				return
			}
			mainScreenViewModel.lastRefresh =
				System.currentTimeMillis()
			// Any exception from the refresh chain is swallowed, so a broadcast that arrives
			// before the pages are ready does no harm.
			try {
				calendarPagerAdapter.refresh()
				eventViewModel.refreshLocalCalendars()
				if (currentMode == CALENDAR_MODE.GROUP) {
					showGroupOnScreen()
				}
			} catch (e: Exception) {
			}
		}
	}
	private val midnightReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			// Adds 86,400,000 ms to the stored visible date and one day to go, so after midnight
			// the pages keep the same offset from the new today.
			mainScreenViewModel.lastVisibleDate =
				mainScreenViewModel.lastVisibleDate + TimeUnit.DAYS.toMillis(1)
			go = go.plusDays(1)
			if (settingsViewModel().getViewType(getCalendarMode()) == AppConfig.ViewMode.MONTH) {
				// Only the month fragment needs its day cells recomputed here. The tag lookup
				// returns null while month view is not on screen.
				if (supportFragmentManager.findFragmentByTag(MonthViewFragment.TAG) != null) {
					(supportFragmentManager.findFragmentByTag(MonthViewFragment.TAG) as MonthViewFragment)
						.refreshDays()
				}
			}
			// onNewDay then resets "today" for DateUtils and the calendar manager and refreshes
			// every page.
			onNewDay()
		}
	}
	private var calendarUpdates: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			AppLogger.debug(TAG, "calendar update received")
			calendarPagerAdapter.refresh()
		}
	}
	private val syncGroupReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			if (intent.extras != null) {
				val groupId = intent.extras!!.getString("87386deff94764c4aa2c339721026785", "")
				AppLogger.debug(TAG, "onReceive: groupid $groupId")
				// Broadcasts for other groups are ignored. In ALL mode currentGroup is null, so no
				// group id matches it.
				if (groupId == currentGroup) {
					showGroupOnScreen()
					calendarPagerAdapter.refresh()
					// The color comes as a string that Color.parseColor accepts, such as
					// "#RRGGBB". An empty or unparsable value falls back to the fixed color
					// resource for the add button tint.
					val colorString = intent.extras!!.getString("groupcolor", "")
					AppLogger.debug(TAG, "group color $colorString")
					if (!colorString.isNullOrEmpty()) {
						try {
							ViewCompat.setBackgroundTintList(binding.addEventBtn,
								ColorStateList.valueOf(Color.parseColor(colorString)))
						} catch (e: Exception) {
							ViewCompat.setBackgroundTintList(binding.addEventBtn,
								ColorStateList.valueOf(ContextCompat.getColor(context, 2131099840)))
							Log.e(TAG, "onReceive: error parse group color " + Log.getStackTraceString(e))
						}
					} else {
						ViewCompat.setBackgroundTintList(binding.addEventBtn,
							ColorStateList.valueOf(ContextCompat.getColor(context, 2131099840)))
					}
				}
			}
		}
	}

	@SuppressLint("CheckResult")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = CalendarBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Order matters. The adapter must exist before anything touches calendarPagerAdapter.
		// initMode has set currentMode before the tooltip check reads it, and saved fields are
		// restored before the toolbar and pages are built.
		showYearlyProIfNeeded()
		initPagerAdapter()
		initMode()
		showScreenshotTipIfNeeded()
		if (savedInstanceState != null) {
			restoreInstanceState(savedInstanceState)
		}
		setSupportActionBar(binding.toolbar)
		initToolbar(savedInstanceState)
		// The pager gets its adapter only after the io callable completes, so tab restore, group
		// loading, view setup, intent handling and the add-button listener all wait for the mode.
		// An error in the callable is ignored, and the pager then stays without an adapter.
		initModeAndAdapter().observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// Seeds the visible date with now, which also asks eventViewModel to load items
				// around today for the current group.
				setVisibleMillis(System.currentTimeMillis())
				binding.viewPager.adapter = calendarPagerAdapter
				// On phones in landscape the pager stays on its first page. Otherwise it returns
				// to the tab remembered in the view model.
				if (spInteractor.isTablet() || resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
					binding.viewPager.currentItem = mainScreenViewModel.lastSelectedTab
				}
				if (currentMode == CALENDAR_MODE.GROUP) {
					showGroupOnScreen()
				}
				initCalendarView(savedInstanceState)
				if (settingsViewModel().getViewType(getCalendarMode()) == AppConfig.ViewMode.WEEK) {
					// getCurrentMonth is used as an index into DateFormatSymbols.months, where
					// index 0 is January.
					setHeaderTitle(dateFormatSymbols.months[calendarPagerAdapter.getCurrentMonth()])
				}
				if (currentMode == CALENDAR_MODE.ALL) {
					binding.groupPhoto.visibility = View.GONE
				}
			}, { })
		AppLogger.debug("APP_STARTUP", "onCreate: $TAG")
		initBaseObservers()
		// The pages report through the view model whether today is on screen. The back-to-today
		// button is shown only while it is not.
		mainScreenViewModel.todayVisible.observe(this, { todayVisible ->
			if (todayVisible) {
				hideBackToToday()
			} else {
				showBackToToday()
			}
		})
		// Under a gesture or on-screen navigation bar both buttons are lifted by its height.
		val navigationBarHeight = getNavigationBarHeight(this)
		if (navigationBarHeight > 0) {
			for (button in listOf(binding.addEventBtn, binding.backToTodayButton)) {
				// Adds the bar height to the existing bottom margin. For example, a 16 px margin
				// with a 48 px bar becomes 64 px. A non-margin layout params counts as 0.
				val bottom = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
				button.setViewMarginsPx(bottom = (bottom + navigationBarHeight).toFloat())
			}
		}
		binding.addEventBtn.visibility = View.VISIBLE
	}

	/**
	 * reads the calendar mode and, in group mode, the group id from the launching intent
	 */
	private fun initMode() {
		if (intent.extras != null) {
			// "calendarMode" is a CALENDAR_MODE ordinal. The default -1 keeps ALL, and an index
			// past the enum's size throws from values()[modeIndex].
			val modeIndex = intent.extras!!.getInt("calendarMode", -1)
			if (modeIndex >= 0) {
				currentMode = CALENDAR_MODE.values()[modeIndex]
				if (currentMode == CALENDAR_MODE.GROUP) {
					currentGroup = intent.extras!!.getString("showGroup")
					// A group launch without a group id finishes the activity. Otherwise the id is
					// stored as the current group setting, which onDestroy clears again.
					if (AppUiUtils.isEmptyText(currentGroup)) {
						finish()
						return
					}
					settingsViewModel().setCurrentGroup(currentGroup!!)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Receivers are registered 200 ms after resume, and syncCalendars runs in the same block,
		// so every resume also requests a device calendar sync. On API 33+ each receiver gets an
		// explicit export flag. Unregistration is split across onStop, finish and onDestroy.
		Handler(Looper.getMainLooper()).postDelayed({
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(veltazaEventSync, IntentFilter("VeltazaEventSynced"), Context.RECEIVER_NOT_EXPORTED)
				registerReceiver(refreshReceiver, IntentFilter("refreshTHis"), Context.RECEIVER_NOT_EXPORTED)
				registerReceiver(midnightReceiver, IntentFilter("midnight"), Context.RECEIVER_NOT_EXPORTED)
				registerReceiver(userDataReceiver, IntentFilter("UserDataUpdate"), 2)
				registerReceiver(syncGroupReceiver, IntentFilter("groupUpdated"), Context.RECEIVER_NOT_EXPORTED)
				registerReceiver(calendarUpdates, IntentFilter("CALENDAR_UPDATE"), 2)
			} else {
				registerReceiver(veltazaEventSync, IntentFilter("VeltazaEventSynced"))
				registerReceiver(refreshReceiver, IntentFilter("refreshTHis"))
				registerReceiver(midnightReceiver, IntentFilter("midnight"))
				registerReceiver(userDataReceiver, IntentFilter("UserDataUpdate"))
				registerReceiver(syncGroupReceiver, IntentFilter("groupUpdated"))
				registerReceiver(calendarUpdates, IntentFilter("CALENDAR_UPDATE"))
			}
			syncCalendars()
		}, 200)
		// Reloading the group on each resume picks up changes made on other screens, such as group
		// details.
		if (currentMode == CALENDAR_MODE.GROUP) {
			showGroupOnScreen()
		}
	}

	@SuppressLint("CheckResult")
	private fun showGroupOnScreen() {
		// Loads the group on an io thread and applies it on the main thread through
		// initScreenWithGroup. Errors are dropped, which leaves the previous header in place.
		groupsViewModel().getCurrentGroup(currentGroup!!)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ group -> initScreenWithGroup(group) })
			{ }
	}

	fun showScreenshotTipIfNeeded() {
		// The tooltip appears only outside ALL mode. Its dismiss action opens the group details
		// screen.
		if (currentMode != CALENDAR_MODE.ALL) {
			teachUserViewModel.showCalendarTooltipsIfNeeded(this, binding.screenshotTitleHolder, object : Action {
				override fun actionBeforeDismiss() {
					openGroupDetails()
				}
			})
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The photo picker writes its own state into the same bundle and gets it back through the
		// savedInstanceState passed to its constructor.
		if (takePhotoManager != null) {
			takePhotoManager!!.saveState(outState)
		}
		outState.putBoolean(NAMES_SHOWN, namesShown)
		outState.putInt(CURRENT_UNSEEN, currentUnseenEvent)
	}

	private fun restoreInstanceState(savedInstanceState: Bundle) {
		namesShown = savedInstanceState.getBoolean(NAMES_SHOWN)
		currentUnseenEvent = savedInstanceState.getInt(CURRENT_UNSEEN)
	}

	@SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
	private fun initToolbar(savedInstanceState: Bundle?) {
		binding.titleHolder.visibility = View.VISIBLE
		binding.drawerButton.visibility = View.GONE
		// The drawer is locked closed and its button is hidden, so the drawer only opens from
		// code, such as the photo callback's onDetailsOpening.
		binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		supportActionBar!!.setDisplayHomeAsUpEnabled(false)
		binding.toolbar.navigationIcon = null
		binding.toolbar.overflowIcon =
			getDrawable(2131231693)
		binding.backButton.setOnClickListener { onBackPressed() }
		AppLogger.debug(TAG, "initToolbar: " + (currentMode != CALENDAR_MODE.ALL))
		// The dim overlay acts as a back button while dimmed. It is not clickable until dimToolbar
		// enables it, and unDimToolbar disables it again.
		binding.toolbarDim.setOnClickListener { onBackPressed() }
		binding.toolbarDim.isClickable = false
	}

	private fun subscribeUI() {
		binding.backToTodayButton.setOnClickListener { goToTodayClick() }
		// Print mode hides the toolbar and the add button and puts the pages into print layout.
		// onPrintModeEnabled and onPrintModeDisabled repeat the same steps.
		printViewModel().getPrintMode().observe(this, { printMode ->
			AppLogger.debug(TAG, "print mode? $printMode")
			if (printMode) {
				calendarPagerAdapter.enterPrintMode()
				binding.toolbar.visibility = View.GONE
				binding.addEventBtn.visibility = View.GONE
			} else {
				calendarPagerAdapter.exitPrintMode()
				binding.toolbar.visibility = View.VISIBLE
				binding.addEventBtn.visibility = View.VISIBLE
			}
		})
		binding.bottomTabs.visibility = View.GONE
	}

	private fun initTakePhotoManager(savedInstanceState: Bundle?) {
		binding.toolbarTitle.titleText.setTextAppearance(
			android.R.style.TextAppearance_Material_Widget_Toolbar_Title)
		takePhotoManager =
			PhotoPicker(this, savedInstanceState, object : PhotoPicker.PhotoCallback {
				override fun onDetailsOpening() {
					binding.drawerLayout.openDrawer(GravityCompat.START)
				}

				override fun onRemoveRequested() {
					// An empty picture value clears the profile picture. The header reloads its
					// image only for signed-in users.
					userDataViewModel().setProfilePicture("")
					if (spInteractor.isUserSignedIn) {
						mHeaderViewHolder!!.loadProfileImage()
					}
				}

				override fun onPhotoSelected(pathToFile: String) {
					AppLogger.debug(TAG, "choosenPhoto: path to pic $pathToFile")
					userDataViewModel().setLocalProfilePicture(pathToFile)
					if (spInteractor.isUserSignedIn) {
						mHeaderViewHolder!!.loadProfileImage()
					}
					else {
						userDataViewModel().setProfilePicture(
							BitmapEncoder.encodeFile(pathToFile)!!)
					}
				}
			})
		// Choice of what the add button creates. An open someday list gives a dateless task.
		// Otherwise the tab decides: 0 gives an event on the adapter's selected date (a group
		// event when addsGroupEvents is true), 1 a task at now, and 2 a note at now. All three
		// pass shouldKeepDayAfterCreate as false.
		binding.addEventBtn.setOnClickListener(DebouncedClickListener {
			if (supportFragmentManager.findFragmentByTag("SomedayFragment") != null) {
				performEventAdding(null, true, null, "Task", false)
			} else {
				when (binding.viewPager.currentItem) {
					0 -> performEventAdding(calendarPagerAdapter.getSelectedDate(),
						addsGroupEvents(),
						null,
						if (addsGroupEvents()) "GroupEvent" else null,
						false)
					1 -> performEventAdding(DateTime(), true, null, "Task", false)
					2 -> performEventAdding(DateTime(), true, null, "Note", false)
				}
			}
		})
	}

	@SuppressLint("CheckResult")
	private fun showYearlyProIfNeeded() {
		// The check's result is observed on the main thread, and any error is ignored.
		userDataViewModel().checkYearlyPro()
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe({ AppUiUtils.isRestrictedBuild() }, { })
	}

	@SuppressLint("SetTextI18n")
	private fun onNewDay() {
		// Every holder of "today" is reset together before the pages refresh.
		// invalidateOptionsMenu rebuilds the toolbar selector, and setDayChanged lets observers of
		// the view model react.
		val time: DateTime = DateTime().withTimeAtStartOfDay()
		DateUtils.setStartOfToday(time)
		app.veltaza.customComponents.agendacalendarview.CalendarManager.getInstance(this).setToday(DateTime())
		calendarPagerAdapter.refresh()
		invalidateOptionsMenu()
		mainScreenViewModel.setDayChanged(true)
	}

	private fun setUnseenCounter(unseenEvents: Int) {
		// The position is shown 1-based. For example, index 0 of 5 unseen events is formatted with
		// the arguments 1 and 5.
		binding.unseenCounter.text = getString(2132083463, currentUnseenEvent + 1, unseenEvents)
	}

	private fun openGroupDetails() {
		try {
			// Until initScreenWithGroup has stored a group, group?.id!! throws. The exception is
			// only logged, so a tap does nothing.
			startActivity(
				GroupDetailActivity.createIntent(
					this, group?.id!!))
			applyOpenTransition()
		} catch (e: Exception) {
			AppLogger.exception(e, TAG)
		}
	}

	@SuppressLint("CheckResult")
	private fun initSubTitle(group: Group) {
		binding.subtitle.visibility = View.VISIBLE
		if (isUserRestricted()) {
			// A restricted user sees a fixed subtitle, chosen by whether they may update the
			// group, in a distinct color. No participant names are loaded for them.
			binding.subtitle.text = getString(if (!groupsViewModel().canUpdateGroup(group))
				2132084257 else 2132084259)
			binding.subtitle.setTextColor(ContextCompat.getColor(this, 2131100928))
		} else {
			if (!namesShown) {
				binding.subtitle.text = getString(2132084079)
			}
			binding.subtitle.setTextColor(ContextCompat.getColor(this, 2131099754))
			// Observers are removed first because this runs again on each showGroupOnScreen.
			// Without that, every reload would add another observer and another timer.
			groupsViewModel().getParticipants().removeObservers(this)
			groupsViewModel().getParticipants()
				.observe(this, { participants: List<Participant> ->
					Observable.timer(
						if (namesShown) 1L else 3000L,
						TimeUnit.MILLISECONDS)
						.subscribeOn(Schedulers.computation())
						.flatMap { Observable.fromCallable(Callable<String> { participants.joinToString(", ") { it.getName() } }) }
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ names ->
							namesShown = true
							binding.subtitle.text = names
						})
						{ }
				})
			// loadParticipants feeds the LiveData observed above, so it must come after the
			// observer is attached.
			groupsViewModel().loadParticipants(group)
		}
	}

	private fun isUserRestricted(): Boolean {
		// Pending: not yet an active participant; read-only: may not add items to the group.
		return group != null && (!group!!.isRegularParticipant(userDataViewModel().getUserId()) ||
			!groupsViewModel().canUpdateGroup(group!!))
	}

	private fun performEventShowing(event24Me: Event24Me, action: Int, fromView: View?, withAnimation: Boolean) {
		// A someday task opens the someday list instead of details, but only while the calendar
		// tab is shown or the task show type is 0, and only if the list is not already open. The
		// list title is the task text, or empty.
		if (event24Me.isTask
			&& event24Me.isSomeday()
			&& (binding.viewPager.currentItem == 0 || settingsViewModel().getTaskNoteShowType() == 0) && supportFragmentManager.findFragmentByTag(
				"SomedayFragment") == null
		) {
			showSomedayScreen(if (event24Me.text != null) event24Me.text!! else "")
		} else {
			// Details receive the event's own bundle plus its group id, the transition name and
			// its color. The request code is action, so the result comes back to onActivityResult
			// under 0 or 1.
			val intent = Intent(this, EventDetailActivity::class.java)
			val extras = event24Me.toBundle()
			extras.putString(
				"showGroup", event24Me.getGroupID()
			)
			extras.putString("transitionName", if (fromView != null) fromView.transitionName else null)
			extras.putInt("transitionColor", getEventColor(event24Me))
			AppLogger.debug(TAG, "performEventShowing: args $extras")
			intent.putExtras(extras)
			try {
				// The shared-element animation needs a source view with a non-empty transition
				// name. Otherwise the details screen gets "defTrans" and a slide-up animation.
				if (withAnimation && fromView != null && AppUiUtils.isNotEmpty(
						fromView.transitionName)
				) {
					ActivityCompat.startActivityForResult(this, intent, action,
						ActivityOptionsCompat.makeSceneTransitionAnimation(this, fromView, fromView.transitionName)
							.toBundle())
				} else {
					intent.putExtra("defTrans", true)
					startActivityForResult(intent, action)
					overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
				}
			} catch (e: Exception) {
				AppLogger.error(TAG, e, TAG)
			}
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		if (mHeaderViewHolder != null) {
			mHeaderViewHolder!!.loadProfileImage()
		}
		// handleIntent gets the new intent as a parameter, so it can open a notification event or
		// scroll to a date while the activity is already running.
		handleIntent(intent)
	}

	private fun showUnseenEvent(event: Event24Me) {
		calendarPagerAdapter.selectEvent(event)
	}

	fun getDaysCount(): Int {
		// The mode's stored code doubles as the visible day count. The code handles -1 for agenda,
		// 1, 3, 7, 8 for the week list, and 30 for month.
		return settingsViewModel().getCalendarModeCode(currentMode)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		AppLogger.debug(TAG, "onActivityResult: req $requestCode res $resultCode" + "data $data")
		if (takePhotoManager != null) {
			// The photo picker sees every result first, including results meant for the branches
			// below.
			takePhotoManager!!.onActivityResult(requestCode, resultCode, data)
		}
		if (requestCode == REQ_SEARCH) {
			if (resultCode == RESULT_OK) {
				val event24Me =
					data!!.getParcelableExtra<Event24Me>("event")
				if (event24Me != null) {
					openEvent(event24Me)
				}
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				handleEventResult(data, resultCode)
				settingsViewModel().refreshWidgets()
				calendarPagerAdapter.refresh()
				(supportFragmentManager.findFragmentByTag("SomedayFragment") as SomedayFragment?)?.refreshTasks()
			}
		} else if (requestCode == 0) {
			val eventFromIntent =
				if (data != null) data.getParcelableExtra<Event24Me>("event") else null
			settingsViewModel().refreshWidgets()
			calendarPagerAdapter.refresh()
			AppLogger.debug(TAG, "onActivityResult: event $eventFromIntent")
			if (resultCode == -111) {
				if (eventFromIntent != null) {
					if (eventFromIntent.status != null && eventFromIntent.status == "3") {
						tooltipManager.showSomedayTooltip(this, null)
					}
				}
			} else {
				if (eventFromIntent != null) {
					// A recurring event whose start is already past is not scrolled to, and
					// handleEventResult is skipped for it.
					if (eventFromIntent.hasRecurrence() && eventFromIntent.getStartDateTime().isBeforeNow()) {
						return
					}
					handleEventResult(data, resultCode)
				}
			}
		}
	}

	/**
	 * opens the given event and scrolls the calendar to its date
	 */
	private fun openEvent(event24Me: Event24Me) {
		// Scrolling waits 500 ms so the pages can lay out first, and only week view highlights the
		// event. Details open right away.
		Handler(Looper.getMainLooper()).postDelayed({
			scrollAllToDate(event24Me.getStartDateTime(), true)
			if (settingsViewModel().getViewType(getCalendarMode()) == AppConfig.ViewMode.WEEK) {
				calendarPagerAdapter.highlightEvent(event24Me)
			}
		}, 500)
		try {
			// Opened from an intent the pager has no page view yet: no anchor (default animation).
			showEvent(event24Me, 0, runCatching { calendarPagerAdapter.getAnchorView() }.getOrNull(), false)
		} catch (e: Exception) {
			Log.e(TAG, "performEventAdding: " + Log.getStackTraceString(e))
		}
	}

	@SuppressLint("CheckResult")
	private fun performEventAdding(
		dateToAdd: DateTime?, isSpecialCalendarItem: Boolean, label: Label?, docType: String?,
		shouldKeepDayAfterCreate: Boolean = true,
	) {
		eventViewModel.trackAddEventScreen("Plus icon")
		val now = DateTime()
		// The date comes from dateToAdd, or today, with the current hour and minute. For example,
		// dateToAdd at 10 March 00:00 and a current time of 14:37 give 10 March 14:37.
		val time: DateTime =
			DateTime(if (dateToAdd != null) dateToAdd.millis else System.currentTimeMillis())
				.withHourOfDay(now.hourOfDay)
				.withMinuteOfHour(now.minuteOfHour)
		var eventDate: DateTime? = time
		// Only a Task without a date becomes dateless. In every other case eventDate stays
		// non-null, so the !! on the event branch holds.
		if (dateToAdd == null && docType == "Task") {
			eventDate = null
		}
		AppLogger.debug(TAG, "performEventAdding: date $eventDate")
		AppLogger.debug(TAG, "performEventAdding: istask $isSpecialCalendarItem")
		AppLogger.debug(TAG, "performEventAdding: label $label")
		AppLogger.debug(TAG, "performEventAdding: can add $canAddEvents")
		if (canAddEvents) {
			// The group shown on screen wins, and in ALL mode the group selected in preferences is
			// used.
			val groupId = if (currentGroup != null) currentGroup else spInteractor.getSelectedGroupId()
			// A task or a note (the Tasks and Notes tabs, the someday list: no date) is made as one, of the group shown;
			// anything else is an event.
			(if (docType == "Task" || docType == "Note") eventViewModel.getEventManager().createTask(eventDate?.toGregorianCalendar(), false, label, docType)
				.map { item -> item.apply { setGroupID(groupId) } }
			else eventViewModel.getEventsForTime(eventDate!!,
				false,
				isSpecialCalendarItem,
				groupId,
				shouldKeepDayAfterCreate))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(EventAddingHandler().also { it.activity = this }, { })
		} else {
			// When adding is blocked, the toast or dialog explains why instead of creating
			// anything.
			showBlockToast(isSpecialCalendarItem)
		}
	}

	/**
	 * position of the current view in the toolbar view selector
	 */
	private fun getCurrentViewPosition(): Int {
		// Maps the mode's day count to a selector row, matching the rows handled in
		// onItemSelected. For example, 7 maps to position 2, and an unlisted code such as 1 falls
		// to position 0, the day view.
		when (settingsViewModel().getCalendarModeCode(getCalendarMode())) {
			-1 -> return 4
			3 -> return 1
			30 -> return 5
			7 -> return 2
			8 -> return 3
		}
		return 0
	}

	private fun getCurrentViewIconRes(): Int {
		// Icons are ordered by the same positions as getCurrentViewPosition, so both mappings must
		// change together.
		val icons = intArrayOf(2131231444, 2131231450, 2131231454, 2131231815, 2131231660, 2131231690)
		val index = when (settingsViewModel().getCalendarModeCode(getCalendarMode())) {
			-1 -> 4
			3 -> 1
			30 -> 5
			7 -> 2
			8 -> 3
			else -> 0
		}
		return icons[index]
	}

	/**
	 * init of the toolbar spinner that switches between calendar views
	 */
	@SuppressLint("CheckResult")
	private fun initCurrentViewSelector() {
		AppLogger.debug(TAG, "init called")
		val arrayListOfItems: MutableList<String> =
			ArrayList(listOf(*resources.getStringArray(2130903043)))
		arrayListOfItems.add(getString(2132083845))
		arrayListOfItems.add(getString(2132083894))
		val imageResId =
			intArrayOf(2131231446, 2131231452, 2131231456, 2131232086, 2131231662, 2131231692, 2131231486, 2131231744)
		val adapter = CurrentViewAdapter(this,
			2131624187,
			arrayListOfItems.toTypedArray(),
			imageResId,
			userDataViewModel())
		currentViewSelector!!.adapter = adapter
		// The listener is removed before the programmatic setSelection and added back afterwards,
		// so restoring the current row does not switch the view.
		currentViewSelector!!.onItemSelectedListener = null
		currentViewSelector!!.setSelection(getCurrentViewPosition(), false)
		currentViewIcon?.setImageResource(getCurrentViewIconRes())
		adapter.setSelectedPosition(getCurrentViewPosition())
		currentViewSelector!!
			.setSpinnerEventsListener(object : NDSpinner.SpinnerEventsListener {
				override fun onSpinnerClosed() {
					currentViewIcon?.alpha = 1f
				}

				override fun onSpinnerOpened() {
					currentViewIcon?.alpha = .3f
				}
			})
		currentViewSelector!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
				AppLogger.debug(TAG, "onItemSelected: position $position user interact? ${isUserInteracted()}")
				// Spinners report a selection during layout as well. Only selections after a real
				// touch, which sets userInteracted, are acted on.
				if (!isUserInteracted()) {
					return
				}
				// Rows 6 and 7 run an action and leave the highlighted view row unchanged.
				if (position < 6) {
					adapter.setSelectedPosition(position)
				}
				AppLogger.debug(TAG, "onItemSelected: selected $position")
				when (position) {
					// Each view change goes to the adapter as a day count, with animation and a
					// 300 ms value. The day-count codes match getCurrentViewPosition.
					0 -> calendarPagerAdapter.setDaysCount(1, true, 300) // day
					1 -> calendarPagerAdapter.setDaysCount(3, true, 300) // 3 days
					2 -> calendarPagerAdapter.setDaysCount(7, true, 300) // week
					3 -> calendarPagerAdapter.setDaysCount(8, true, 300) // week list
					4 -> calendarPagerAdapter.setDaysCount(-1, true, 300) // agenda
					5 -> calendarPagerAdapter.setDaysCount(30, true, 300) // month
					6 -> Handler(Looper.getMainLooper()).postDelayed({ enablePrintMode() }, 300)
					7 -> calendarPagerAdapter.toggleSlider()
				}
				currentViewIcon?.setImageResource(getCurrentViewIconRes())
			}

			override fun onNothingSelected(parent: AdapterView<*>) {
				AppLogger.debug(TAG, "nothing called ")
			}
		}
	}

	@SuppressLint("SetTextI18n", "CheckResult")
	private fun showPendingBarIfNeeded(group: Group?) {
		if (group != null) {
			// The sorted unseen list is computed on a computation thread. An empty list leaves the
			// pending bar hidden.
			Single.fromCallable {
				groupsViewModel().provideUnseenSortedArray(group.id!!)
			}
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ unseenEvents ->
					if (unseenEvents.isEmpty()) {
						return@subscribe
					}
					binding.pendingBar.visibility = View.VISIBLE
					binding.pendingCount.text = ("" + unseenEvents.size)
					binding.pendingCounterHolder.visibility = View.VISIBLE
					setUnseenCounter(unseenEvents.size)
					// One arrow's id steps forward and the other's steps back, with wrap-around.
					// For example, with 4 unseen events, stepping forward from 3 gives 4, which
					// wraps to 0, and stepping back from 0 gives -1, which wraps to 3.
					val click = View.OnClickListener { v ->
						val id = v.id
						if (id == 2131428650) {
							currentUnseenEvent += 1
						} else if (id == 2131428797) {
							currentUnseenEvent -= 1
						}
						Log.d(TAG, "showPendingBarIfNeeded: $currentUnseenEvent")
						if (currentUnseenEvent < 0) {
							currentUnseenEvent = unseenEvents.size - 1
						}
						if (currentUnseenEvent > unseenEvents.size - 1) {
							currentUnseenEvent = 0
						}
						try {
							// The modulo keeps the index in range after the clamps. Any failure
							// while showing is swallowed.
							currentUnseenEvent %= unseenEvents.size
							setUnseenCounter(unseenEvents.size)
							showCurrentUnseen(unseenEvents)
						} catch (e: java.lang.Exception) {
						}
					}
					binding.pendingUpButton.setOnClickListener(click)
					binding.pendingDownButton.setOnClickListener(click)
					// Shows the event at the saved index immediately. An index restored past the
					// end makes showCurrentUnseen log the exception and skip the scroll.
					showCurrentUnseen(unseenEvents)
				}) { }
		}
	}

	/**
	 * loads the group avatar
	 *
	 * @param profilePicture
	 * @param defaultPhoto
	 */
	private fun setGroupPhoto(profilePicture: String?, defaultPhoto: Int) {
		binding.groupPhoto.loadImage(profilePicture, defaultPhoto)
	}

	private fun getTimeLabelIcon(type: Int): Int {
		return when (type) {
			// The icon reflects the stored show type for the tab: count stands for the tasks tab
			// and version for the notes tab. Type 0 picks one icon, and any other type picks the
			// other.
			AppConfig.SyncCounter.count -> if (settingsViewModel().getTaskNoteShowType() == 0) 2131231687 else 2131231684
			AppConfig.SyncCounter.version -> if (settingsViewModel().getNoteShowType() == 0) 2131231687 else 2131231684
			else -> 0
		}
	}

	private fun initPagerAdapter() {
		val extras = intent.extras
		// The group id from the intent, or null in ALL mode, is fixed for the adapter's lifetime.
		calendarPagerAdapter = CalendarPagerAdapter(supportFragmentManager,
			extras?.getString("showGroup"))
	}

	// Fills the toolbar selector for the tasks tab (count) or the notes tab (version). Rows 0 and
	// 1 store a show type, and row 2 enters print mode.
	private fun initTimeLabelMode(type: Int) {
		val arrayListOfItems: MutableList<String> =
			ArrayList(listOf(*resources.getStringArray(2130903067)))
		val imageResId = intArrayOf(2131231689, 2131231686, 2131231486)
		val adapter =
			CurrentViewAdapter(this,
				2131624187,
				arrayListOfItems.toTypedArray(),
				imageResId,
				userDataViewModel())
		currentViewSelector!!.adapter = adapter
		// As in initCurrentViewSelector, the listener is detached during the programmatic
		// selection. Unlike there, no user-interaction check is made afterwards.
		currentViewSelector!!.onItemSelectedListener = null
		val selection = getTimeLabelSelection(type)
		currentViewIcon?.setImageResource(getTimeLabelIcon(type))
		currentViewSelector!!.setSelection(selection, false)
		adapter.setSelectedPosition(selection)
		currentViewSelector!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				when (position) {
					0, 1 -> {
						if (type == AppConfig.SyncCounter.count) {
							settingsViewModel().setTaskNoteShowType(position)
						} else {
							settingsViewModel().setNoteShowType(position)
						}
						adapter.setSelectedPosition(position)
						currentViewIcon?.setImageResource(getTimeLabelIcon(type))
					}
					2 -> enablePrintMode()
				}
				AppLogger.debug(TAG, "onItemSelected: ${arrayListOfItems.getOrNull(position)}")
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}
	}

	private fun getTimeLabelSelection(type: Int): Int {
		// Returns the stored show type for the tab, which is used as the selector row. Any other
		// type gives 0.
		if (type == AppConfig.SyncCounter.count) {
			return settingsViewModel().getTaskNoteShowType()
		}
		if (type == AppConfig.SyncCounter.version) {
			return settingsViewModel().getNoteShowType()
		}
		return 0
	}

	private fun scrollToDate(scrollTo: DateTime, exactTime: Boolean) {
		calendarPagerAdapter.scrollTo(scrollTo, exactTime)
	}

	private fun goToTodayClick() {
		// Only week view scrolls to the exact time of day. After 500 ms the stored visible date is
		// set to now, replacing dates the pages reported while scrolling.
		val notVisible = calendarPagerAdapter.isDateNotVisible(DateTime.now())
		AppLogger.debug(TAG, "goToTodayClick: notvisible $notVisible")
		scrollAllToDate(DateTime(),
			settingsViewModel().getViewType(getCalendarMode()) ==
				AppConfig.ViewMode.WEEK)
		Handler(Looper.getMainLooper()).postDelayed({
			mainScreenViewModel.lastVisibleDate = System.currentTimeMillis()
		}, 500)
	}

	@SuppressLint("CheckResult")
	private fun handleIntent(intent: Intent?) {
		if (intent != null && intent.extras != null) {
			// A notification event has its notification cancelled by broadcast and is then opened.
			// Otherwise the "scrollToDate" extra, which defaults to 0 when absent, moves go, the
			// visible date and the adapter's current date.
			val notificationEvent = intent.extras!!.getParcelable<Event24Me>("event")
			val scrollToDate = intent.extras!!.getLong("scrollToDate")
			fromWidget = intent.extras!!.getBoolean("fromWidget", false)
			AppLogger.debug(TAG, "notification open $notificationEvent")
			if (notificationEvent != null) {
				sendBroadcast(NotificationStatusReceiver.createCancelNotifIntent(this,
					notificationEvent.getLocalId(),
					notificationEvent.isVeltazaEvent()))
				openEvent(notificationEvent)
			} else {
				// DateTime(millis).millis equals millis, so this only checks that the extra is
				// non-zero.
				if (DateTime(scrollToDate).millis != 0.toLong()) {
					go = go.withMillis(scrollToDate)
					scrollAllToDate(go, true)
					mainScreenViewModel.lastVisibleDate = scrollToDate
					val adapter = calendarPagerAdapter
					adapter.setCurrentDate(go)
				}
			}
			// Whenever the intent has extras, the title is reset to the fixed string. In group
			// mode initScreenWithGroup sets the group name again once the group loads.
			binding.toolbarTitle.setTitle(getString(2132082763))
		}
	}

	fun pickPhoto() {
		// From API 28 the picker needs no storage permission.
		if (Build.VERSION.SDK_INT >= 28 || ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			var pathTo: String? = ""
			try {
				// Any failure while reading the current picture path falls back to an empty path
				// for the chooser.
				pathTo = userDataViewModel().getProfilePicturePath()
			} catch (ignored: Exception) {
			}
			takePhotoManager!!.showChooser(pathTo, mHeaderViewHolder!!.getContainerView().avatar)
		}
	}

	fun hideSideView() {
		calendarPagerAdapter.hideSideView()
	}

	override fun onBackPressed() {
		groupsViewModel().cancelPendingActions()

		// Back first closes the someday list. On tabs other than the first, or when the adapter
		// handles back itself, nothing further happens.
		if (supportFragmentManager.findFragmentByTag("SomedayFragment") != null) {
			supportFragmentManager.popBackStack()
		} else if (binding.viewPager.currentItem != 0 || calendarPagerAdapter.handleBackPressed()) {
		} else {
			// Back only goes further once the photo overlay is already hidden. A widget launch
			// then opens SelectGroupActivity, otherwise the back stack is popped, and with an
			// empty stack the activity finishes. With no photo picker yet, back does nothing here.
			if (takePhotoManager != null && !takePhotoManager!!.hidePhotoOverlay()) {
				if (fromWidget) {
					startActivity(Intent(this, SelectGroupActivity::class.java))
				} else if (supportFragmentManager.backStackEntryCount > 0) {
					supportFragmentManager.popBackStack()
				} else {
					finish()
				}
			}
		}
	}

	override fun onBackStackChanged() {}
	fun hideBackToToday() {
		binding.backToTodayButton.visibility = View.INVISIBLE
	}

	fun showBackToToday() {
		binding.backToTodayButton.visibility = View.VISIBLE
	}

	private fun closeSomeday() {
		if (supportFragmentManager.findFragmentByTag("SomedayFragment") != null) {
			// Goes through onBackPressed, whose first branch pops the someday list.
			onBackPressed()
		}
	}

	private fun showToolbarTitle() {
		binding.titleHolder.visibility = View.VISIBLE
	}

	private fun enablePrintMode() {
		printViewModel().setPrintMode(true)
	}

	private fun handleEventResult(data: Intent?, resultCode: Int) {
		// Decides whether the scroll has to wait. Closing the someday list sets delayed, and so
		// does closing it again while already on the calendar tab. Switching to the calendar tab
		// from another tab leaves delayed as it was.
		var delayed = false
		if (data != null) {
			val event24Me = data.getParcelableExtra<Event24Me>("event")
			if (resultCode == RESULT_OK && event24Me != null) {
				if (event24Me.isTask && !event24Me.isSomeday()) {
					closeSomeday()
					delayed = true
				} else {
					delayed = false
				}
				if (!event24Me.isSpecialEvent()) {

					if (binding.viewPager.currentItem != 0) {
						binding.viewPager.currentItem = 0
					} else {
						closeSomeday()
						delayed = true
					}
				}
			}
		}
		// Runs for every result, including a null data intent, which scrollToEvent then ignores.
		// The delay is an integer resource, or 0.
		Handler(Looper.getMainLooper()).postDelayed({ scrollToEvent(data) },
			if (delayed) resources.getInteger(2131492949).toLong() else 0L)
	}

	private fun showExplanationDialog() {
		if (AppUiUtils.isRestrictedBuild()) {
			return
		}
		// From API 28 the picker opens directly. Before that, an approval dialog asks first, and
		// pickPhoto runs only if the permission is granted.
		if (Build.VERSION.SDK_INT >= 28) {
			pickPhoto()
		} else {
			val message = getString(2132083809, getString(2132082792), getString(2132082886))
			val title = getString(2132082887, getString(2132082792))
			ReminderDialogs.showApprovalDialog(this, title,
				{ _, _ ->
					constructPermissionsRequest("android.permission.READ_EXTERNAL_STORAGE",
						onPermissionDenied = { },
						onNeverAskAgain = { },
						requiresPermission = { pickPhoto() }).launch()
				},
				getString(2132082889), null,
				message = message,
				cancelable = true)
		}
	}

	private fun processVeltazaEvent(veltazaEvent: Event24Me) {
		eventViewModel.executeTaskAction(veltazaEvent, this)
	}

	private fun removeAgendaDialog() {
		if (supportFragmentManager.findFragmentByTag("AgendaDialog") != null) {
			// Removes the agenda dialog fragment, clears the toolbar dim right away, and pops one
			// back-stack entry.
			supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentByTag("AgendaDialog")!!).commit()
			unDimToolbar(null)
			supportFragmentManager.popBackStack()
		}
	}

	private fun removeWeekListFragment() {
		if (supportFragmentManager.findFragmentByTag("WeekListFragment") != null) {
			supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentByTag("WeekListFragment")!!).commit()
		}
	}

	fun removeMonthFragment() {
		if (supportFragmentManager.findFragmentByTag(MonthViewFragment.TAG) != null) {
			supportFragmentManager.beginTransaction()
				.remove(supportFragmentManager.findFragmentByTag(MonthViewFragment.TAG)!!).commit()
		}
	}

	override fun getGroupId(): String? {
		return currentGroup
	}

	override val selectedDate: DateTime
		get() {
			// Reading this property also resyncs go with the stored visible date, so go is up to
			// date afterwards.
			go = go.withMillis(mainScreenViewModel.lastVisibleDate)
			return go
		}

	override fun getPendingPoint(): SpecialCalendarItemAdded? {
		return specialCalendarItemPointTo
	}

	override fun loadGroupPermission(currentGroup: String): io.reactivex.rxjava3.core.Observable<Boolean> {
		// Returns whether the user may update the given group, adapted to RxJava 3 for the pages.
		return groupsViewModel().checkCanUpdateGroup(currentGroup).toRx3()
	}

	override fun dimToolbar(hover: View) {
		// The overlay becomes clickable so that a tap goes back. Both the overlay and the hovered
		// view fade to 0.5 over 375 ms.
		binding.toolbarDim.isClickable = true
		AdditiveAnimator().target(binding.toolbarDim).alpha(.5f).target(hover).alpha(.5f)
			.setDuration(375L).start()
	}

	override fun unDimToolbar(hover: View?) {
		AppLogger.debug(TAG, "undim called ")
		binding.toolbarDim.isClickable = false
		// Without a hover view the overlay is reset at once, as removeAgendaDialog requires.
		if (hover != null) {
			AdditiveAnimator().target(binding.toolbarDim).alpha(0f).target(hover).alpha(0f)
				.setDuration(375L).start()
		} else {
			binding.toolbarDim.alpha = 0f
		}
	}

	private fun initModeAndAdapter(): Observable<Int> {
		// The single value 0 only signals completion to onCreate. The work is in the side effects
		// on currentMode, currentGroup, the title, the button tint and the current group setting.
		return Observable.fromCallable(
			Callable<Int> {
				if (intent.extras != null) {
					val modeIndex = intent.extras!!.getInt("calendarMode", -1)
					if (modeIndex >= 0) {
						currentMode = CALENDAR_MODE.values()[modeIndex]
						if (currentMode == CALENDAR_MODE.GROUP) {
							currentGroup = intent.extras!!.getString("showGroup")
							// This runs on io: the views are set on the main thread (off it, a view
							// of the attached window throws and the screen never gets its pages).
							runOnUiThread { binding.toolbarTitle.setTitle(intent.extras!!.getString("groupName")) }
							// A color extra of 0 is taken to mean absent, since getInt returns 0
							// when the extra is missing.
							if (intent.extras!!.getInt("groupcolor", 0) != 0) {
								runOnUiThread { ViewCompat.setBackgroundTintList(binding.addEventBtn, ColorStateList.valueOf(
									intent.extras!!.getInt("groupcolor", 0))) }
							}
							settingsViewModel().setCurrentGroup(currentGroup!!)
						} else {
							// The tint is computed on the io thread, and only applying it to the
							// views moves to the main thread.
							val tint = ColorStateList.valueOf(groupsViewModel()
									.getGroupColor())
							runOnUiThread {
								binding.toolbarTitle.setTitle(getString(2132082763))
								ViewCompat.setBackgroundTintList(binding.addEventBtn, tint)
							}
						}
					}
				}
				AppLogger.debug(TAG, "initModeAndAdapter: mode $currentMode")
				AppLogger.debug(TAG, "initModeAndAdapter: current group $currentGroup")
				AppLogger.debug(TAG, "initModeAndAdapter: can modify $canAddEvents")
				0
			}
		)
			.subscribeOn(Schedulers.io())
	}

	private fun initCalendarView(savedInstanceState: Bundle?) {
		// Keeps three pages on each side alive, so tabs keep their state while swiping.
		binding.viewPager.offscreenPageLimit = 3
		// The day count is applied after 50 ms. Phones in landscape always show 7 days with the
		// side panel hidden, while tablets and portrait use the stored mode code.
		Handler(Looper.getMainLooper()).postDelayed({
			if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (spInteractor.isTablet()) {
					calendarPagerAdapter.setDaysCount(settingsViewModel().getCalendarModeCode(getCalendarMode()), false, 0)
				} else {
					calendarPagerAdapter.setDaysCount(7, false, 0)
					hideSidePanel()
				}
			} else {
				calendarPagerAdapter.setDaysCount(settingsViewModel().getCalendarModeCode(getCalendarMode()), false, 0)
			}
		}, 50)
		subscribeUI()
		setAdjustableInterface(object : BaseActivity.AdjustableInterface {
			override fun onLandscape() {
				AppLogger.debug(TAG,
					"onLandscape: isTablet ${spInteractor.isTablet()}")
				AppLogger.debug(TAG, "last ${mainScreenViewModel.lastVisibleDate}")
				// In landscape on a phone, the CHANGING transition is turned off, the day count is
				// forced to 7, and the month and week-list fragments are dropped. The agenda
				// dialog is removed in every case.
				hideSidePanel()
				if (!spInteractor.isTablet()) {
					binding.mainContainer.layoutTransition.disableTransitionType(LayoutTransition.CHANGING)
					calendarPagerAdapter.setDaysCount(7,
						false,
						0)
					removeMonthFragment()
					removeWeekListFragment()
				}
				removeAgendaDialog()
			}

			override fun onPortrait() {
				AppLogger.debug(TAG, "onPortrait: ")
				binding.mainContainer
					.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
				// Back in portrait, go takes the stored visible date, the side calendar reappears
				// after 300 ms, and phones restore the mode's day count.
				go = go.withMillis(
					mainScreenViewModel.lastVisibleDate)
				Handler(Looper.getMainLooper()).postDelayed(
					{
						binding.sideCalendarContainer.visibility = View.VISIBLE
					}, 300)
				if (!spInteractor.isTablet()) {
					calendarPagerAdapter.setDaysCount(
						settingsViewModel().getCalendarModeCode(
							getCalendarMode()),
						false,
						0)
				}
				removeAgendaDialog()
				removeWeekListFragment()
			}
		})
		// The intent is handled here, after the adapter has its mode. The photo picker and the
		// add-button listener come last.
		handleIntent(intent)
		initTakePhotoManager(savedInstanceState)
	}

	private fun showCurrentUnseen(unseenEvents: List<Event24Me>) {
		val calendar = DateTime()
		try {
			// An index outside the list throws, and the exception is logged and nothing scrolls.
			// Otherwise go, the adapter's current date and all pages move to the event's start,
			// and the event is selected.
			val event = unseenEvents[currentUnseenEvent]
			Log.d(TAG, "showCurrentUnseen: event $event")
			val date =
				calendar.withMillis(event.getStartTimeMillis())
			this.go = this.go.withMillis(
				event.getStartTimeMillis())
			calendarPagerAdapter.setCurrentDate(this.go)
			scrollAllToDate(date, true)
			showUnseenEvent(event)
		} catch (e: Exception) {
			AppLogger.exception(e, TAG)
		}
	}

	private fun initScreenWithGroup(group: Group) {
		AppLogger.debug(TAG, "initScreenWithGroup: $group")
		// The stored group is what isUserRestricted, openGroupDetails, showBlockToast and
		// addsGroupEvents read, so it must be set before the subtitle and pending bar are built.
		this.group = group
		calendarPagerAdapter.setGroup(group)
		binding.toolbarTitle.setTitle(group.name)
		binding.toolbarTitle.setIsPrivate(
			group.privacyMode == "2")
		try {
			setGroupPhoto(group.displayPhoto, groupsViewModel().getGroupIconResId(group))
			binding.groupTypeBadge.visibility =
				if (group.type == "3") View.VISIBLE else View.GONE
		} catch (ignored: Exception) {
		}
		binding.titleHolder.setOnClickListener(DebouncedClickListener { openGroupDetails() })
		binding.groupPhoto.setOnClickListener(DebouncedClickListener { openGroupDetails() })
		// A group with a color tints the add button with it and keeps it in groupColor. An empty
		// color keeps the current tint.
		if (!TextUtils.isEmpty(group.groupColor)) {
			groupColor = Color.parseColor(group.groupColor)
			ViewCompat.setBackgroundTintList(binding.addEventBtn,
				ColorStateList.valueOf(groupColor))
		}
		initSubTitle(group)
		showPendingBarIfNeeded(group)
		if (!participantsLoaded) {
			participantsLoaded = true
			// Only the group's owner, or any member of a group whose type is not "3", triggers the
			// server participant update.
			if (spInteractor.userId == group.ownerId || group.type != "3") {
				groupsViewModel().updateParticipantsFromServer(group)
			}
		}
	}

	@SuppressLint("CheckResult")
	fun showBlockToast(specialEvent: Boolean) {
		// A blocked group shows the out-of-tier dialog, whose confirm action downgrades the group.
		// No toast is shown in that case.
		if (group != null && group!!.isBlocked) {
			val blockedGroup = group
			if (blockedGroup != null) {
				showOutOfTierDialog(groupsViewModel().getFeatureDescriptions(blockedGroup),
					{ dialog, _ ->
						dialog.dismiss()
						groupsViewModel().downgradeGroup(blockedGroup, this)
							.subscribe({ }, { })
					}, groupsViewModel(), blockedGroup, "Add item")
			}
			return
		}
		// Otherwise the toast text depends on three checks in order: adding was refused in group
		// mode, the user is restricted, and finally whether a special item was requested.
		if (!canAddEvents && currentMode == CALENDAR_MODE.GROUP) {
			Toast.makeText(this, 2132084250, Toast.LENGTH_SHORT).show()
		} else if (isUserRestricted()) {
			Toast.makeText(this, if (currentMode == CALENDAR_MODE.GROUP) 2132083885 else 2132084249,
				Toast.LENGTH_SHORT).show()
		} else {
			Toast.makeText(this, if (!specialEvent) 2132084249 else 2132084250, Toast.LENGTH_SHORT).show()
		}
	}

	fun goBack() {
		onBackPressed()
	}

	override fun setCanAddEvents(canAddEvents: Boolean) {
		this.canAddEvents = canAddEvents
	}

	/**
	 * called in order to show full event details
	 */
	@SuppressLint("CheckResult")
	override fun showEvent(event24Me: Event24Me, action: Int, fromView: View?, withAnimation: Boolean) {
		AppLogger.debug(TAG, "showEvent: eve to show $event24Me")
		// Records when details were last requested.
		stamp = System.currentTimeMillis()
		// A group event owned by the app opens only after checkCanUpdateGroup emits. The emitted
		// value does not change what opens, and an error means details do not open. Other events
		// open at once.
		if (event24Me.isVeltazaEvent() && !TextUtils.isEmpty(event24Me.getGroupID())) {
			groupModifyChecker.add(groupsViewModel()
				.checkCanUpdateGroup(event24Me.getGroupID())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ managed ->
					performEventShowing(event24Me, action, fromView, withAnimation)
				}) { })
		} else {
			performEventShowing(event24Me, action, fromView, withAnimation)
		}
	}

	override fun renderDayIcon(startTime: DateTime?): Bitmap? {
		// Draws the day icon bitmap for the given start time. A null start uses now.
		return groupsViewModel().getCalendarIconBitmap(
			startTime ?: DateTime()
		)
	}

	override fun getViewMode(): AppConfig.ViewMode? {
		return settingsViewModel().getViewType(getCalendarMode())
	}

	// The number of day columns the calendar page shows (the stored days count of the mode).
	override fun getColumnCount(): Int {
		return getDaysCount()
	}

	fun getDayStartHour(): Int {
		return settingsViewModel().getStartHour()
	}

	// The pages read these two as alphas: dimmed (faded) events, and events already past.
	override fun getAgendaDimmedAlpha(): Float {
		// Both alphas are constants from the companion object: 0.3 for dimmed events and 0.6 for
		// past events.
		return DIMMED_EVENT_ALPHA
	}

	override fun getPastEventAlpha(): Float {
		return PAST_EVENT_ALPHA
	}

	fun getScaleFactor(): Int {
		return settingsViewModel().getScaleFactor()
	}

	override fun setScaleFactor(scaleFactor: Int) {
		settingsViewModel().setScaleFactor(scaleFactor)
	}

	override fun getFirstDayOfWeek(): Int {
		return settingsViewModel().getWeekStartDay()
	}

	fun isShowDeclinedEvents(): Boolean {
		// Declined invitations stay on the calendar, struck through (EventManager.buildEventTitle).
		return true

	}

	// The alpha the month and week-list pages fade dimmed events back to.
	override fun getDimmedAlpha(): Float {
		return DIMMED_EVENT_ALPHA
	}

	override fun isWeekNumbersEnabled(): Boolean {
		return settingsViewModel().isWeekNumbersEnabled()
	}

	override fun getCalendarMode(): CALENDAR_MODE {
		return currentMode
	}

	override fun loadOwnerAvatar(ownerID: String?): Bitmap? {
		return eventViewModel.loadContactPhoto(ownerID)
	}

	override fun isValidGroupId(s: String?): Boolean {
		// The pages ask before a pro feature (e.g. "Label color button"): true when the user may use it.
		return tryProAction(userDataViewModel(), s ?: "")
	}

	override fun formatHint(text: String?, moveUp: Boolean, offset: Float): CharSequence {
		return userDataViewModel().getStyledText(text ?: "", moveUp, offset)
	}

	override fun loadPendingEventColor(): io.reactivex.rxjava3.core.Observable<Int> {
		// Passes the current group id, which is null in ALL mode, to the view model and adapts the
		// result to RxJava 3.
		return eventDetailViewModel.getGroupColor(currentGroup).toRx3()
	}

	override fun setHeaderTitle(title: String) {
		calendarPagerAdapter.setTitle(title)
	}

	override fun loadLabelColor(id: String): io.reactivex.rxjava3.core.Observable<Int> {
		// The colour of the label with this id (the task list tints its section title with it).
		return userDataViewModel().getLabelColor(id).toRx3()

	}

	override fun addSpecialItem(instance: DateTime, label: Label?, docType: String) {
		// Uses the default shouldKeepDayAfterCreate of true, whereas the add button passes false.
		performEventAdding(instance, true, label, docType)
	}

	override fun setVisibleMillis(millis: Long) {
		// Besides storing the date, this asks the view model to load more items near it for the
		// current group.
		mainScreenViewModel.lastVisibleDate = millis
		eventViewModel.loadMoreIfNeeded(millis, currentGroup)
	}

	override fun getLastVisibleDate(): Long {
		return mainScreenViewModel.lastVisibleDate
	}

	override fun setSelectedTime(date: Long) {
		mainScreenViewModel.lastVisibleDate = date
	}

	override fun executeTaskAction(veltazaEvent: Event24Me) {
		processVeltazaEvent(veltazaEvent)
	}

	override fun addEventAt(date: DateTime?) {
		// A null date becomes today at the current time, because only a Task is ever made
		// dateless.
		performEventAdding(date, false, null, null)
	}

	override fun updateDatesSelection(day: DayItem?) {
		if (day != null) {
			// Forwards a picked day to the agenda page. A null day is ignored.
			calendarPagerAdapter.getAgendaView().selectDay(
				day)
		}
	}

	override fun getHostActivity(): AppCompatActivity {
		return this
	}

	override fun flushPendingPoint() {
		specialCalendarItemPointTo = null
	}

	override fun getHostContext(): Context {
		return this
	}

	override fun getCalendarController(): CalendarPickerController {
		return calendarPagerAdapter.getCalendarController()
	}

	override fun getCurrentTab(): Int {
		return binding.viewPager.currentItem
	}

	override fun addsGroupEvents(): Boolean {
		// In ALL mode with a selected group id, new events always go to a group. In single-group
		// mode they do so unless the loaded group is marked part of a group, and a null group
		// counts as not marked. Otherwise only group mode adds group events.
		if (currentMode == CALENDAR_MODE.ALL && AppUiUtils.isNotEmpty(spInteractor.getSelectedGroupId())) {
			return true
		}
		return if (AppConstants.isSingleGroupMode()) {
			group?.partOfGroup != true
		} else {
			currentMode == CALENDAR_MODE.GROUP
		}
	}

	override fun changeTaskStatus(event24Me: Event24Me, initialEventStartTime: Long, status: String,
		onComplete: ChangeStateCallback?) {
		// The start time is passed as a string. A non-null callback is wrapped so that
		// complete(cancelOnly) calls onSuccess(null, cancelOnly).
		eventViewModel.changeTaskStatus(event24Me, this, initialEventStartTime.toString(), status,
			onComplete?.let { callback ->
				object : CompletableCallback {
					override fun complete(cancelOnly: Boolean) = callback.onSuccess(null, cancelOnly)
				}
			})
	}

	override fun performEventSaving(event24Me: Event24Me, initialRule: String?, initialTime: Long,
		force_recurrent: EventViewModel.FORCE_RECURRENT, showMode: EventViewModel.SHOW_MODE) {
		// Recurring-save handling is delegated to the view model with the original rule and time,
		// so it can apply the forced recurrence choice.
		eventViewModel.handleRecurringSave(event24Me, initialRule, initialTime, this, force_recurrent)
	}

	override fun showSomedayScreen(title: String) {
		// The fragment tag and back-stack name "SomedayFragment" are what the add button, back
		// handling and result handling look up. Enter and pop use the same animations.
		supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right_enter, R.anim.slide_out_right_exit, R.anim.slide_in_right_enter, R.anim.slide_out_right_exit)
			.addToBackStack("SomedayFragment")
			.replace(R.id.id_034c, SomedayFragment.newInstance(title), "SomedayFragment").commit()
	}

	override fun pointTaskTo(view: View) {
		try {
			// The tooltip points at the given view, and the pending point is then cleared so it
			// shows only once. Failures are logged.
			tooltipManager.showSomedayTooltip(this, view)
			flushPendingPoint()
		} catch (e: Exception) {
			Log.e(TAG, "err " + Log.getStackTraceString(e))
		}
	}

	override fun setFirstVisibleDay(newFirstVisibleDay: DateTime) {
		calendarPagerAdapter.getAgendaView().scrollToday(newFirstVisibleDay)
	}

	override fun deleteEvent(veltazaEvent: Event24Me) {
		// A new, unsaved draft with no pending attendees is only dropped by refreshing the pages.
		// Any other event is passed as it is to saveUpdateEvent with its start time.
		if (veltazaEvent.getLocalId() == AppConstants.getNewEventId() && veltazaEvent.getPendingAttendees().isEmpty()) {
			calendarPagerAdapter.refresh()
		} else {
			eventViewModel.saveUpdateEvent(veltazaEvent, veltazaEvent.getStartTimeMillis())
		}
	}

	override fun onPrintModeDisabled() {
		super.onPrintModeDisabled()
		calendarPagerAdapter.exitPrintMode()
		binding.toolbar.visibility = View.VISIBLE
		binding.addEventBtn.visibility = View.VISIBLE
	}

	override fun onPrintModeEnabled() {
		super.onPrintModeEnabled()
		calendarPagerAdapter.enterPrintMode()
		binding.toolbar.visibility = View.GONE
		binding.addEventBtn.visibility = View.GONE
	}

	override fun showStatusMessage(text: String?) {
		AppLogger.debug(TAG, "showSnack: showing snack $text")
		Snackbar.make(
			findViewById(android.R.id.content), text ?: "", Snackbar.LENGTH_LONG
		).show()
	}

	override fun onUserInteraction() {
		super.onUserInteraction()
		// Once set, the flag stays true for the activity's lifetime. It is the gate the view
		// selector checks before acting.
		userInteracted = true
	}

	fun isUserInteracted(): Boolean {
		return userInteracted
	}

	private var userInteracted = false
	private fun scrollToEvent(data: Intent?) {
		if (data != null) {
			val event24Me = data.getParcelableExtra<Event24Me>("event")
			AppLogger.debug(TAG, "scroll to event $event24Me")
			// Deleted events, marked "1", are not scrolled to. After 300 ms the week page
			// highlights the event's rectangle, and a missing rectangle or any failure, for
			// example outside week view, is ignored.
			if (event24Me != null && event24Me.isDeleted != "1") {
				scrollAllToDate(DateTime(event24Me.getStartDateTime().millis), true)
				Handler(Looper.getMainLooper()).postDelayed(
					{
						try {
							val rect = calendarPagerAdapter.getWeekView().getEventRect(event24Me)
							if (rect != null) {
								calendarPagerAdapter.highlightRect(rect)
							}
						} catch (e: Exception) {
						}
					}, 300)
			}
		}
	}

	@SuppressLint("CheckResult")
	fun scrollAllToDate(date: DateTime, exactTime: Boolean) {
		AppLogger.debug(TAG, "scrollAllToDate: called to $date")
		val target: DateTime =
			DateTime(if (date.millis == 0L) System.currentTimeMillis() else date.millis)
		var notVisible: Boolean = calendarPagerAdapter.isDateNotVisible(target)
		// In agenda view today always scrolls, even when it is reported visible.
		if (settingsViewModel().getViewType(getCalendarMode()) == AppConfig.ViewMode.AGENDA && DateUtils.isToday(
				date.millis)
		) {
			notVisible = true
		}
		AppLogger.debug(TAG, "scrollAllToDate: date not visible? $notVisible")
		if (notVisible) {
			// On a phone in landscape the pager is first scrolled directly, because that layout
			// always shows the 7-day page.
			if (!spInteractor.isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scrollToDate(target, exactTime)
			}
			when (settingsViewModel().getViewType(getCalendarMode())) {
				AppConfig.ViewMode.AGENDA, AppConfig.ViewMode.WEEK -> try {
					// In agenda and week views an open side view is hidden 50 ms after the scroll.
					if (calendarPagerAdapter.getSideView().visibility == View.VISIBLE) {
						scrollToDate(date, exactTime)
						Handler(Looper.getMainLooper())
							.postDelayed({ calendarPagerAdapter.hideSideView() }, 50)
					} else {
						scrollToDate(date, exactTime)
					}
				} catch (ignore: Exception) {
				}
				AppConfig.ViewMode.MONTH -> {
					(supportFragmentManager.findFragmentByTag(
						MonthViewFragment.TAG) as MonthViewFragment?)?.scrollRecyclerToDate(target,
						false)
				}
				AppConfig.ViewMode.WEEK_LIST -> (supportFragmentManager.findFragmentByTag(
					"WeekListFragment") as WeekListFragment?)?.scrollToDate(
					target)
				else -> {
				}
			}
		}
	}

	override fun finish() {
		// Tooltips are dismissed before finishing. Unregistering throws if a receiver is not
		// registered, for example when the screen finishes before the delayed registration, and
		// that exception is only logged.
		teachUserViewModel.getTooltipManager().dismissAndClearStep()
		super.finish()
		try {
			unregisterReceiver(syncGroupReceiver)
			unregisterReceiver(calendarUpdates)
		} catch (e: Exception) {
			Log.e(TAG, "error while unregister receiver " + Log.getStackTraceString(e))
		}
		// Layout direction 1 is right-to-left, where the slide directions are mirrored.
		if (resources.configuration.layoutDirection == 1) {
			overridePendingTransition(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit)
		} else {
			overridePendingTransition(R.anim.slide_in_left_enter, R.anim.slide_out_right_exit)
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		AppLogger.debug(TAG, "changed config")
		// The tooltip check is repeated on each configuration change that the activity handles
		// itself.
		showScreenshotTipIfNeeded()
	}

	override fun onStart() {
		super.onStart()
		// Registration in onStart means sticky events posted while the screen was stopped are
		// delivered on return. Each handler removes its sticky event, so it is acted on once.
		EventBus.getDefault().register(this)
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
		try {
			unregisterReceiver(veltazaEventSync)
			unregisterReceiver(midnightReceiver)
		} catch (e: Exception) {
			Log.e(TAG, "error while unregistering receivers " + Log.getStackTraceString(e))
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onRefresh(refresh: SettingForUIChanged) {
		calendarPagerAdapter.refresh()
		EventBus.getDefault().removeStickyEvent(refresh)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onDegreeChanged(event: DegreeChangedEvent) {
		// The sticky event is removed before the refresh. onRefresh does the same two steps in the
		// opposite order.
		EventBus.getDefault().removeStickyEvent(event)
		calendarPagerAdapter.refresh()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onErrorEvent(errorEvent: ErrorEvent) {
		// Shows the error message in an alert with a fixed title.
		AlertUtils.showMessageAlert(
			this,
			getString(2132082901),
			errorEvent.message,
			onCancelListener = null
		)
		EventBus.getDefault().removeStickyEvent(errorEvent)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onMessageBus(event: MessageEvent) {
		AlertUtils.showMessageAlert(
			this,
			event.title,
			event.source,
			onCancelListener = null
		)
		EventBus.getDefault().removeStickyEvent(event)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onTaskAdded(specialCalendarItemAdded: SpecialCalendarItemAdded) {
		AppLogger.debug(TAG,
			"onTaskAdded: task added " + specialCalendarItemAdded.addedId)
		// On the calendar tab the pages point at the new task, and on the tasks tab the task list
		// is reloaded. The event is also kept as the pending point for the pages to pick up later.
		addedTaskId = specialCalendarItemAdded.addedId
		if (binding.viewPager.currentItem == 0) {
			calendarPagerAdapter.pointToTask(specialCalendarItemAdded.addedId)
		} else if (binding.viewPager.currentItem == 1) {
			calendarPagerAdapter.refreshTasks()
		}
		specialCalendarItemPointTo = specialCalendarItemAdded
		EventBus.getDefault().removeStickyEvent(specialCalendarItemAdded)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun reloadUI(re: ReloadUIEvent) {
		AppLogger.debug(TAG, "reloading UI")
		// The month fragment is removed before recreate, so the new instance does not restore the
		// old one.
		removeMonthFragment()
		recreate()
		EventBus.getDefault().removeStickyEvent(re)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun scrollToToday(scrollToToday: ScrollToTodayEvent) {
		scrollAllToDate(DateTime.now(), true)
		EventBus.getDefault().removeStickyEvent(scrollToToday)
		// The button is hidden after 500 ms, once the scroll has settled.
		Handler(Looper.getMainLooper()).postDelayed({
			binding.backToTodayButton.visibility = View.INVISIBLE
		}, 500)
	}

	@SuppressLint("CheckResult")
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(2131755011, menu)
		// The selector and its icon live in the menu item's action view. Which content the
		// selector gets depends on the current tab, and invalidateOptionsMenu, for example from
		// onNewDay, rebuilds it.
		val view = menu.findItem(2131427874).actionView as FrameLayout
		currentViewSelector = view.findViewById(2131427873)
		currentViewIcon = view.findViewById(2131427876)
		when (binding.viewPager.currentItem) {
			0 -> initCurrentViewSelector()
			1 -> initTimeLabelMode(AppConfig.SyncCounter.count)
			2 -> initTimeLabelMode(AppConfig.SyncCounter.version)
		}
		TooltipCompat.setTooltipText(currentViewSelector!!, getString(2132082872))
		showToolbarTitle()
		AppLogger.debug("APP_STARTUP", "onCreateOptionsMenu: finished create")
		return true
	}

	override fun onDestroy() {
		// Clears the current group setting that initMode and initModeAndAdapter stored, so the
		// group does not stay selected after this screen.
		if (currentMode == CALENDAR_MODE.GROUP) {
			settingsViewModel().setCurrentGroup("")
		}
		try {
			unregisterReceiver(refreshReceiver)
		} catch (ignored: Exception) {
		}
		try {
			unregisterReceiver(userDataReceiver)
		} catch (ignored: Exception) {
		}
		// Pending permission checks are dropped, and the shared listener holder is cleared.
		groupModifyChecker.clear()
		ListenerHolder.instance.setListener(null)
		super.onDestroy()
	}

	private fun hideSidePanel() {
		// Tablets keep their side panel. On phones the container is hidden, and an open side view
		// is closed as well.
		if (!spInteractor.isTablet()) {
			try {
				binding.sideCalendarContainer.visibility = View.GONE
				if (calendarPagerAdapter.getSideView().visibility == View.VISIBLE) {
					calendarPagerAdapter.hideSideView()
				}
			} catch (ignored: Exception) {
			}
		}
	}

	@SuppressLint("MissingPermission", "CheckResult")
	private fun syncCalendars() {
		// Needs GET_ACCOUNTS permission. Restricted builds skip this entirely.
		if (AppUiUtils.isRestrictedBuild()) {
			return
		}
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.GET_ACCOUNTS) ==
			PackageManager.PERMISSION_GRANTED
		) {
			Single.fromCallable {
				// Every visible calendar account gets SYNC_EVENTS set to 1 in the device calendar
				// provider. Then each "com.google" account gets an expedited manual sync request
				// for the calendar authority. This runs on a computation thread, and any error is
				// dropped.
				for (account in eventViewModel.getAccounts()) {
					if (account.visible) {
						val cr: ContentResolver = contentResolver
						val values = ContentValues()
						values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
						cr.update(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI,
							account.calendarId),
							values,
							null,
							null)
					}
				}
				val settingsBundle = Bundle()
				settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
				settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
				val mAccounts: Array<Account> =
					AccountManager.get(this).getAccountsByType("com.google")
				if (!mAccounts.isEmpty()) {
					for (account in mAccounts) {
						ContentResolver.requestSync(account, CalendarContract.AUTHORITY, settingsBundle)
					}
				}
				Unit
			}
				.subscribeOn(Schedulers.computation())
				.subscribe({ }, { })
		}
	}

	@SuppressLint("CheckResult")
	fun showHideDimmed() {
		// On a phone in landscape the pager's 7-day page flashes its dimmed events. Otherwise the
		// day count picks the target: -1 for agenda, 1, 3 and 7 for the pager, 30 for the agenda
		// dialog and month fragment, and 8 for the week list.
		if (!spInteractor.isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			calendarPagerAdapter.showHideDimmed()
		} else {
			when (getDaysCount()) {
				-1 -> calendarPagerAdapter.showHideDimmedAgenda()
				1, 3 -> {
					calendarPagerAdapter.showHideDimmed()
				}
				30 -> {
					(supportFragmentManager
						.findFragmentByTag("AgendaDialog") as AgendaDialogFragment?)
						?.requireBinding()?.agendaCalendarView?.showHideDimmed()
					(supportFragmentManager
						.findFragmentByTag(MonthViewFragment.TAG) as MonthViewFragment?)
						?.applyScale()
				}
				7 -> {
					calendarPagerAdapter.showHideDimmed()
				}
				8 -> {
					(supportFragmentManager.findFragmentByTag("WeekListFragment") as WeekListFragment?)
						?.fadeDailyEvents()

				}
			}
		}
		// The faded-events tooltip follows 2.3 s later, whichever view was flashed.
		Observable.timer(2300,
			TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ tooltipManager.showFadedEventsTooltip(this) }) { }
	}

	override fun setSpecialEvent(specialEvent: Boolean) {
		showBlockToast(specialEvent)
	}

	// The someday list's add button: a dateless task, as the add button adds while the list is open.
	override fun addSomedayTask() {
		performEventAdding(null, true, null, "Task", false)
	}

	override fun goToToday() {
		goToTodayClick()
	}

	override fun getWeekStartDay(): Int {
		return settingsViewModel().getWeekStartDay()
	}

	override fun isDarkModeEnabled(): Boolean {
		// Checks only the night bits of uiMode, so the result follows the system dark mode.
		return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
	}

	override fun getEventPosition(veltazaEvent: Event24Me?): Int {
		// Returns the current pager tab whatever the event is.
		return binding.viewPager.currentItem
	}

	// A tap on a dimmed agenda row flashes the dimmed events.
	override fun flashDimmedEvents() {
		showHideDimmed()
	}


	override fun getEventSource(): AppConfig.ViewMode? {
		return getViewMode()
	}

	override fun setSelectedDate(date: Long) {
		setSelectedTime(date)
	}

	override fun onVisibleDateChanged(millis: Long) {
		setVisibleMillis(millis)
	}

	override fun getEventColor(veltazaEvent: Event24Me?): Int {
		return groupsViewModel().getEventColor(
			veltazaEvent)
	}

	typealias CALENDAR_MODE = a24me.veltaza.mvvm.view.activities.CALENDAR_MODE

	companion object {
		const val DIMMED_EVENT_ALPHA = 0.3f
		const val PAST_EVENT_ALPHA = 0.6f
		const val FROM_WIDGET = "fromWidget"
		const val SHOW_DATE = "scrollToDate"
		var TAG = CalendarActivity::class.java.name

		fun createIntent(context: Context, scrollTo: Event24Me?, clearAll: Boolean, fromWidget: Boolean,
			canGo: Boolean): Intent {
			val intent = Intent()
			// clearAll replaces any flags on the intent with a fixed set. When canGo is false the
			// intent targets SplashActivity and carries no extras.
			if (clearAll) {
				intent.flags = 872464384
			}
			intent.setClass(context, if (canGo) CalendarActivity::class.java else SplashActivity::class.java)
			if (canGo) {
				intent.putExtra("event", scrollTo)
				intent.putExtra("fromWidget", fromWidget)
				// A launch from a notification or widget always opens in ALL mode, and
				// handleIntent opens the "event" extra when present.
				intent.putExtra("calendarMode", CALENDAR_MODE.ALL.ordinal)
			}
			return intent
		}

		fun start(activity: Activity, clearAll: Boolean) {
			val bundle = Bundle()
			val intent = Intent(activity, CalendarActivity::class.java)
			if (clearAll) {
				intent.flags = 872464384
			}
			// Opens the all-calendars mode. clearAll applies the same fixed flags as createIntent.
			bundle.putInt("calendarMode", CALENDAR_MODE.ALL.ordinal)
			intent.putExtras(bundle)
			activity.startActivity(intent)
		}

		fun startForGroup(activity: Activity, groupId: String?, groupName: String?) {
			val bundle = Bundle()
			// Group launches carry the mode, the id and the name. initModeAndAdapter shows the
			// name as the title until the full group loads.
			bundle.putInt("calendarMode", CALENDAR_MODE.GROUP.ordinal)
			bundle.putString("showGroup", groupId)
			bundle.putString("groupName", groupName)
			val intent = Intent(activity, CalendarActivity::class.java)
			intent.putExtras(bundle)
			activity.startActivity(intent)
			// The slide direction is mirrored for right-to-left layouts, and it is the reverse of
			// the animation used in finish.
			if (activity.resources.configuration.layoutDirection == 1) {
				activity.overridePendingTransition(R.anim.slide_in_left_enter, R.anim.slide_out_right_exit)
			} else {
				activity.overridePendingTransition(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit)
			}
		}
	}
}
