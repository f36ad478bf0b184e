/*
 * Shows the list of groups with a navigation drawer, a profile header, a selection-mode toolbar
 * and an add button. onCreate sets up the adapter and observers, toolbar and drawer, recycler,
 * photo picker and button, in that order, and then may ask for calendar access. Each groups
 * emission refills GroupsAdapter and the overlap avatars, and once animations finish it starts
 * polling for onboarding tooltips. Selecting rows switches the toolbar and options menu to bulk
 * mute, visibility, read and archive actions, each of which resets the selection. EventBus is
 * registered between onStart and onStop, and each sticky subscriber removes its event so it is
 * handled once.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.customComponents.agendacalendarview.ProfileHeaderBinder
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.ManagerStub
import app.veltaza.managers.PhotoPicker
import a24me.veltaza.mvvm.model.OverlapModel
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupsAdapter
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel.GROUP_FILTER
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.BitmapEncoder
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.utils.executeAfterAllAnimationsAreFinished
import a24me.veltaza.utils.setViewMarginsDp
import a24me.veltaza.utils.showSnackbarWithActions
import a24me.veltaza.workers.CalendarEventsWorker
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.sydabex.VerticalSpaceDecoration
import java.util.concurrent.TimeUnit
import app.rating.TwoStageRateManager
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.ktx.constructPermissionsRequest
import app.databinding.ActivitySelectGroupBinding
import app.databinding.ToolbarBinding
import a24me.veltaza.eventbus.GroupAddFailure
import a24me.veltaza.eventbus.MessageEvent
import a24me.veltaza.eventbus.ScrollToTop
import a24me.veltaza.eventbus.RefreshGroups
import navigation.GroupSelectionListener
import a24me.veltaza.interfaces.Action
import io.reactivex.schedulers.Schedulers
import androidx.appcompat.widget.Toolbar

/**
 * Uses editIcon in edit mode and regularIcon otherwise, and replaces any earlier navigation
 * listener. Both activities here call it after swapping their action bar.
 */
fun Toolbar.configureNavigation(isEditMode: Boolean, navigationClickListener: View.OnClickListener, editIcon: Int, regularIcon: Int) {
    setNavigationIcon(if (!isEditMode) regularIcon else editIcon)
    setNavigationOnClickListener(navigationClickListener)
}

class SelectGroupActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    GroupSelectionListener {
    /**
     * Reset at the top of onCreate. The CrashReporter timing logs subtract it, so "groups loaded
     * 350" means 350 ms after onCreate began. Only this class can write it.
     */
    var start: Long = System.currentTimeMillis()
        private set
    private val TAG = SelectGroupActivity::class.java.name

    lateinit var groupsAdapter: GroupsAdapter
    private var takePhotoManager: PhotoPicker? = null
    private var mHeaderViewHolder: ProfileHeaderBinder? = null
    /**
     * Used for both the Settings and Search launches. onActivityResult treats both alike and
     * scrolls to the top only when the result carries ScrollToTop set to true.
     */
    private val REQ_SEARCH = 99

    lateinit var binding: ActivitySelectGroupBinding

    private val teachUserViewModel by viewModels<TeachUserViewModel>()
    /**
     * These four items are assigned only while the selection menu is inflated. onCreateOptionsMenu
     * refills them on each invalidateOptionsMenu.
     */
    private var muteAction: MenuItem? = null
    private var showAction: MenuItem? = null
    private var unreadAction: MenuItem? = null
    private var archiveAction: MenuItem? = null
    /**
     * Holds the tooltip polling subscription. Each setupTooltip disposes the old one before
     * replacing it, and onDestroy disposes the last one.
     */
    private var tooltipDisposable: Disposable? = null

    companion object {
        private const val REQ_ADD_GROUP = 101

        /**
         * NEW_TASK with CLEAR_TASK empties the current task before this activity starts as its
         * root. TASK_ON_HOME makes Back from it return to the home screen.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_TASK_ON_HOME
            intent.setClass(context, SelectGroupActivity::class.java)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The start time is recorded before super.onCreate, so the logged timings include
        // base-class setup.
        start = System.currentTimeMillis()

        super.onCreate(savedInstanceState)

        super.groupsViewModel.initialize()
        groupsViewModel.joinCachedGroupsIfNeeded() // a group link cached at start (SplashActivity) is joined
        // Everything from here on uses binding, so inflation must come before the init calls
        // below.
        binding = ActivitySelectGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        CrashReporter.logMessage(TAG, "oncreate called with intent " + intent)

        // The adapter must exist before initGroupsRecycler attaches it, because groupsAdapter is
        // lateinit.
        initAdaptersViewModels(savedInstanceState)

        // This creates mHeaderViewHolder, which the profile and account observers then dereference
        // with !!.
        initToolbarAndDrawer(savedInstanceState)

        initGroupsRecycler()

        // This creates takePhotoManager, which onBackPressed, onActivityResult and
        // onSaveInstanceState assert is non-null.
        initPhotoAndFab(savedInstanceState)
        checkCalendarPermissions()
        // A null tierState counts as -1. The add button gets the widget bottom margin only when
        // tierState holds 0 or more.
        if ((groupsViewModel.getGroupsManager().iapBillingManager.tierState.value ?: -1) >= 0) {

            binding.appBarSelectGroup.contentSelectGroup.addGroupFab.setViewMarginsDp(
                bottom = WidgetDimensionUtils.getWidgetMarginPx(this).toFloat()
            )
        }
    }

    private fun initAdaptersViewModels(savedInstanceState: Bundle?) {
        groupsAdapter = GroupsAdapter(this, groupsViewModel, this, "1", withHeader = true)

        // On recreation, any tooltip step in progress is dismissed and cleared before polling
        // starts again.
        if (savedInstanceState != null) {
            teachUserViewModel.getTooltipManager().dismissAndClearStep()
        }

        // Each emission refreshes the avatars, the empty-state text and the list. The empty text
        // reads "no calendars" under the ALL filter and "archive empty" under any other filter.
        groupsViewModel.getGroups().observe(this) { groups ->
            CrashReporter.logMessage(
                TAG,
                "initGroupsRecycler: groups loaded " + (System.currentTimeMillis() - start)
            )
            updateOverlapAvatars(groups)

            binding.appBarSelectGroup.contentSelectGroup.emptyText.text =
                if (groupsViewModel.getGroupsFilter().value == GROUP_FILTER.ALL)
                    resources.getString(R.string.no_calendars) else
                    resources.getString(R.string.archive_empty)

            // A non-empty list replaces the adapter items and schedules tooltip setup after item
            // animations finish. An empty list clears the adapter and shows the empty text, and no
            // tooltip polling starts.
            if (binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.adapter != null && groups.isNotEmpty()) {
                binding.appBarSelectGroup.contentSelectGroup.emptyText.visibility = View.GONE
                groupsAdapter.replaceItemList(groups)
                binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.executeAfterAllAnimationsAreFinished { setupTooltip() }
            } else {
                binding.appBarSelectGroup.contentSelectGroup.emptyText.visibility = View.VISIBLE
                groupsAdapter.clear()
            }
        }
    }

    /**
     * Always builds exactly four entries: the calendar icon, up to three groups, then default
     * avatars. For example, one group gives icon, group, default, default. Five groups give icon
     * plus the first three.
     */
    private fun updateOverlapAvatars(groups: List<Group>) {
        val overlap = ArrayList<OverlapModel>()
        overlap.add(groupsViewModel.getCalendarIcon())

        groups.take(3).forEach {
            overlap.add(
                OverlapModel(
                    groupsViewModel.getGroupIconResId(it),
                    it.displayPhoto
                )
            )
        }

        val defaultAvatar =
            if (spInteractor.isDarkTheme) R.drawable.no_photo_dark else R.drawable.no_photo_light

        while (overlap.size < 4) {
            overlap.add(OverlapModel(defaultAvatar, defaultAvatar))
        }

        binding.appBarSelectGroup.overlapView.setItems(overlap)
        binding.appBarSelectGroup.allCalendarItem.contentDescription = "all_calendars"
    }

    /**
     * Calls showTeachUserTooltips every 100 ms on the main thread. The interval never completes on
     * its own, so it runs until the next setupTooltip or onDestroy disposes it.
     */
    @SuppressLint("CheckResult")
    private fun setupTooltip() {
        val tooltipHandle = Observable.interval(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .retryWhen { error ->
                error.flatMap {
                    CrashReporter.logMessage(TAG, "tooltipHandle: it $it")
                    // A NullPointerException resubscribes, which restarts the interval. Any other
                    // error ends the stream and goes to the error logger.
                    if (it is NullPointerException) {
                        Observable.just(0)
                    } else {
                        Observable.error<Int>(it)
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread())
        tooltipDisposable?.dispose()
        tooltipDisposable = tooltipHandle.subscribe(
            { showTeachUserTooltips() },
            { Log.e(TAG, "err " + Log.getStackTraceString(it)) })
    }

    /**
     * Sets up a linear list with 18 dp vertical spacing. It also schedules CalendarEventsWorker on
     * each creation.
     */
    private fun initGroupsRecycler() {
        binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.layoutManager = LinearLayoutManager(this)
        binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.adapter = groupsAdapter
        binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.addItemDecoration(
            VerticalSpaceDecoration(
                WidgetDimensionUtils.dpToPx(
                    18f,
                    applicationContext
                ).toInt(), true
            )
        )
        CrashReporter
            .logMessage(TAG, "initGroupsRecycler: lm adap " + (System.currentTimeMillis() - start))
        (binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        CrashReporter
            .logMessage(
                TAG,
                "initGroupsRecycler: todayAnimator " + (System.currentTimeMillis() - start)
            )
        CrashReporter
            .logMessage(TAG, "initGroupsRecycler: ld " + (System.currentTimeMillis() - start))

        CalendarEventsWorker.scheduleCalendarWork(this)

        CrashReporter
            .logMessage(TAG, "initGroupsRecycler: overscroll " + (System.currentTimeMillis() - start))


    }

    /**
     * The hamburger icon opens the START drawer. Drawer menu selections reach
     * onNavigationItemSelected, which does nothing. Header entries are handled by onItemClick
     * below.
     */
    private fun initToolbarAndDrawer(savedInstanceState: Bundle?) {
        binding.appBarSelectGroup.appBarContainer.background = ContextCompat.getDrawable(this, R.drawable.bottom_menu)
        ViewCompat.setElevation(binding.appBarSelectGroup.appBarContainer, 8f)

        setSupportActionBar(binding.appBarSelectGroup.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        binding.appBarSelectGroup.toolbar.navigationContentDescription = "Navigation"
        binding.appBarSelectGroup.toolbar.setNavigationIcon(R.drawable.ic_hamburger)
        binding.appBarSelectGroup.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        binding.navView.setNavigationItemSelectedListener(this)

        val headerBinding = ToolbarBinding.bind(binding.navView.getHeaderView(0))

        val mHeaderNavigation: ProfileHeaderBinder.HeaderNavigation =
            object : ProfileHeaderBinder.HeaderNavigation {
                override fun onCloseClick() {
                    // The header's close action starts the profile photo flow through
                    // requestStoragePermission.
                    requestStoragePermission()
                }

                override fun onItemClick(id: Int) {
                    when (id) {
                        R.id.item_account -> goToActivity(SelectAccountActivity::class.java, 0)
                        R.id.item_settings -> goToActivity(
                            SettingsActivity::class.java,
                            REQ_SEARCH
                        )
                        R.id.item_smart_alerts -> goToActivity(SmartAlertsActivity::class.java, -999)
                        R.id.item_help -> goToActivity(VeltazaHelpCenterActivity::class.java, -999)
                        // With no promo, or once the current time is past getPromoExpiry, the
                        // generic purchase screen opens. Otherwise it opens with the promo, but
                        // only when fromWhichPlace is set. If neither branch applies, nothing
                        // opens.
                        R.id.item_tips_tricks -> {
                            val promo =
                                userDataViewModel.getPromo()
                            CrashReporter.logMessage(CalendarActivity.TAG, "have promo? $promo")
                            if (promo == null || System.currentTimeMillis() > userDataViewModel.getPromoExpiry()) {
                                MakePurchaseActivity.launchFromActivity(
                                    this@SelectGroupActivity,
                                    "Menu", 1, true,
                                    screenType = userDataViewModel.getSpInteractor().userId
                                )
                            } else if (promo.fromWhichPlace != null) {
                                MakePurchaseActivity.launchFromActivity(
                                    this@SelectGroupActivity,
                                    "Menu", 0, false,
                                    promo, screenType = userDataViewModel.getSpInteractor().userId
                                )
                            }
                        }
                        // This entry only calls the rating manager and logs an analytics event.
                        R.id.item_logout -> {
                            TwoStageRateManager
                                .rateApp(this@SelectGroupActivity)
                            settingsViewModel.logAnalyticsEvent()
                        }
                        R.id.item_terms -> {
                            val termsTitle = getString(R.string.app_name)
                            WebViewActivity.start(
                                this@SelectGroupActivity,
                                termsTitle,
                                AppConfig.getTermsUrl()
                            )
                        }
                        R.id.item_webapp -> startActivity(
                            WebappPromoActivity.createIntent(
                                this@SelectGroupActivity,
                                "Menu"
                            )
                        )
                    }
                }
            }

        // The header binder is built before initUserDataOnScreen, because the observers registered
        // there use it with !!.
        mHeaderViewHolder = ProfileHeaderBinder(
            headerBinding,
            mHeaderNavigation,
            this.userDataViewModel,
            this
        )
        initUserDataOnScreen(savedInstanceState)

    }

    private fun initUserDataOnScreen(savedInstanceState: Bundle?) {
        userDataViewModel.getProfileLiveData().observe(this) { profile ->
            CrashReporter
                .logMessage(TAG, "initUserDataOnScreen: looking profile $profile")
            // A null profile emission is ignored, so the header keeps its last picture.
            if (profile != null) {
                mHeaderViewHolder!!.loadProfilePicture(profile)
            }
        }
        userDataViewModel.getAccountLiveData().observe(this) { account ->
            CrashReporter
                .logMessage(TAG, "initUserDataOnScreen: looking account $account")
            if (account != null) {
                // On recreation while signed in, every non-null account emission reopens
                // showAccount.
                if (savedInstanceState != null && isSignedIn)
                    showAccount(account)
                mHeaderViewHolder!!.bindAccount(account)
                // Each account emission replaces the header click listener. A click opens the
                // account only when checkInternetOrShowDialog returns true.
                mHeaderViewHolder!!.getContainerView().containerView.setOnClickListener(
                    DebouncedClickListener { if (checkInternetOrShowDialog()) showAccount(account) }
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initPhotoAndFab(savedInstanceState: Bundle?) {
        CrashReporter
            .logMessage(TAG, "initViewModels: groups " + (System.currentTimeMillis() - start))
        // User data loading starts here, after the observers in initUserDataOnScreen are
        // registered.
        userDataViewModel.loadUserData()
        takePhotoManager =
            PhotoPicker(
                this, savedInstanceState,
                object : PhotoPicker.PhotoCallback {
                    override fun onDetailsOpening() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                    }

                    override fun onRemoveRequested() {
                        // Removing the photo saves an empty image value.
                        userDataViewModel.saveImage("")
                    }

                    override fun onPhotoSelected(pathToFile: String) {
                        CrashReporter
                            .logMessage(
                                TAG,
                                "choosenPhoto: path to pic $pathToFile"
                            )
                        // The encoded file is asserted non-null, so a null result from encodeFile
                        // throws here.
                        userDataViewModel.saveImage(BitmapEncoder.encodeFile(pathToFile)!!)
                    }
                }
            )
        binding.appBarSelectGroup.contentSelectGroup.addGroupFab.setOnClickListener(
            DebouncedClickListener {
                onFabClicked(
                    it
                )
            }
        )
    }

    /**
     * When billingManager reports LANDLINE available, the add flow starts. Otherwise a ManagerStub
     * is posted on EventBus for its subscribers.
     */
    private fun onFabClicked(view: View) {
        if (billingManager.isAvailable(
                IapBillingManager.Companion.PremiumFeature.LANDLINE,
                null
            )
        ) {
            addGroupAndRefresh()
        } else {
            EventBus.getDefault().post(ManagerStub())
        }
    }

    /**
     * With a changed selection, the menu button clears the selection instead of opening the
     * drawer.
     */
    private fun onMenuButtonClicked() {
        if (groupsAdapter.hasSelectionChanged()) {
            groupsAdapter.resetSelection()
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Adapts the View-taking navigation listener to the no-argument version.
     */
    private fun onMenuButtonClicked(view: View) {
        onMenuButtonClicked()
    }

    private fun onSearchClicked(view: View) {
        goToActivity(SearchVeltazaActivity::class.java, REQ_SEARCH)
    }

    /**
     * The view model is told before AddGroupActivity opens. The result returns under
     * REQ_ADD_GROUP.
     */
    private fun addGroupAndRefresh() {
        groupsViewModel.onAddGroupRequested()
        openAddGroup()
    }

    /**
     * Called when calendar permission is denied permanently, and also records the calendar state
     * as true.
     */
    fun onCalendarNeverAskAgain() {
        settingsViewModel.setCalendarState(true)
    }

    fun onCalendarPermissionsGranted() {
        groupsViewModel.syncLocalCalendar()
    }

    private fun openAddGroup() {
        goToActivity(AddGroupActivity::class.java, REQ_ADD_GROUP)
    }

    @SuppressLint("CheckResult")
    override fun onGroupSelected(g: Group) {
        CrashReporter.logMessage(TAG, "showGroup: looking group $g")
        // A group without an id does nothing. The event reload starts right away, without waiting
        // for the read mark.
        g.id?.let {
            groupsViewModel.markGroupAsRead(it)
                .subscribe({
                    CrashReporter
                        .logMessage(TAG, "flushGroupUnseen: $it")
                    // A failure posting RefreshGroups is recorded, not thrown, so the calendar
                    // still launches.
                    try {
                        EventBus.getDefault().post(RefreshGroups())
                    } catch (e: Exception) {
                        CrashReporter
                            .recordException(e, TAG)
                    }

                    launchCalendarThenRun(getGroupBundle(g), {})
                }, { e -> Log.e(TAG, "flushGroupUnseen: " + Log.getStackTraceString(e)) })
            groupsViewModel.getEventManager().reload(it, this)
        }
    }

    /**
     * CalendarActivity reads the GROUP mode ordinal plus the group's id and name from these keys.
     */
    private fun getGroupBundle(g: Group): Bundle {
        val bundle = Bundle()
        bundle.putInt("calendarMode", CalendarActivity.CALENDAR_MODE.GROUP.ordinal)
        bundle.putString("showGroup", g.id)
        bundle.putString("groupName", g.name)
        return bundle
    }

    /**
     * Starts the calendar, applies the default transition, and runs the runnable on the main
     * looper after animDuration milliseconds. Both callers pass an empty runnable.
     */
    private fun launchCalendarThenRun(bundle: Bundle, runnable: Runnable) {
        startActivity(createCalendarIntent(bundle))
        applyDefaultTransition()

        Handler(Looper.getMainLooper())
            .postDelayed(runnable, this.resources.getInteger(R.integer.animDuration).toLong())
    }

    private fun createCalendarIntent(bundle: Bundle): Intent {
        val intent = Intent(this, CalendarActivity::class.java)
        intent.putExtras(bundle)
        return intent
    }


    override fun onBackPressed() {
        // Back is ignored while the photo chooser is showing. Otherwise an open drawer closes
        // before the activity handles Back.
        if (!takePhotoManager?.isShowing()!!) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshSystemUi()
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (groupsAdapter.hasSelectionChanged()) {
            menuInflater.inflate(R.menu.menu_select_group_selected, menu)
            unreadAction = menu.findItem(R.id.action_unread)
            showAction = menu.findItem(R.id.action_show)
            muteAction = menu.findItem(R.id.action_mute)
            archiveAction = menu.findItem(R.id.action_archive)
            // Each bulk action offers the reverse of what any selected group has. For example,
            // selecting groups with 0 and 3 unseen events shows "mark as read". Selecting only
            // read groups shows "flag unread".
            unreadAction?.setIcon(
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.unseenEvents != 0 }
                ) R.drawable.ic_read else R.drawable.ic_unread
            )
            unreadAction?.title =
                getString(
                    if (groupsAdapter.selectedGroups.isNotEmpty() &&
                        groupsAdapter.selectedGroups.any { it.unseenEvents != 0 }
                    ) R.string.mark_as_read else R.string.flag_unread
                )
            showAction?.setIcon(
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.isInvisible }
                ) R.drawable.ic_hidden else R.drawable.ic_visible
            )
            showAction?.title =
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.isInvisible }
                ) getString(R.string.show, getString(R.string.calendar))
                else getString(R.string.hide, getString(R.string.calendar))
            muteAction?.setIcon(
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.isMuted }
                ) R.drawable.ic_unmute else R.drawable.ic_mute
            )
            muteAction?.setTitle(
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.isMuted }
                ) R.string.flag_unmute else R.string.mute
            )
            archiveAction?.setIcon(
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.archived }
                ) R.drawable.ic_unarchive else R.drawable.ic_archive
            )
            archiveAction?.setTitle(
                if (groupsAdapter.selectedGroups.isNotEmpty() &&
                    groupsAdapter.selectedGroups.any { it.archived }
                ) R.string.unarchive_calendar else R.string.archive_calendar
            )

        } else {
            // Only the unread and show references are cleared. The mute and archive references
            // stay until the selection menu is inflated again.
            unreadAction = null
            showAction = null
            menuInflater.inflate(R.menu.menu_select_group, menu)
            val searchMenuItem = menu.findItem(R.id.app_bar_search)

            // The tooltip is added only when the item has an action view. The next step casts that
            // view to ConstraintLayout and makes its click open search.
            if (searchMenuItem.actionView != null) {
                TooltipCompat.setTooltipText(
                    searchMenuItem.actionView!!,
                    getString(R.string.search)
                )
            }

            (searchMenuItem.actionView as ConstraintLayout)
                .setOnClickListener { view -> onSearchClicked(view) }
        }
        return true
    }


    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each toggle uses the current selection and then resets it, which returns the toolbar
            // to normal.
            R.id.action_mute -> {
                groupsViewModel.toggleSelectedGroupsMute(groupsAdapter.selectedGroups)
                groupsAdapter.resetSelection()
            }
            R.id.action_show -> {
                groupsViewModel.toggleSelectedGroupsVisibility(groupsAdapter.selectedGroups)
                groupsAdapter.resetSelection()
            }
            R.id.action_unread -> {
                groupsViewModel.toggleSelectedGroupsRead(groupsAdapter.selectedGroups)
                groupsAdapter.resetSelection()
            }
            // Archiving asks for confirmation first. Under the ARCHIVED filter every dialog text
            // switches to unarchive wording, and the selection stays until onArchiveConfirmed.
            R.id.action_archive -> {
                val title = getString(if (groupsViewModel.getGroupsFilter().value == GROUP_FILTER.ARCHIVED)
                    R.string.unarchive_calendar_to_list else R.string.archiving_calendar)
                val onClickListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> onArchiveConfirmed() }
                val message = getString(
                    if (groupsViewModel.getGroupsFilter().value == GROUP_FILTER.ARCHIVED) R.string.archive_selected_could_bring_back
                    else R.string.archive_selected_archived_by_others
                )
                val negativeText = getString(R.string.cancel)
                val positiveText = getString(if (groupsViewModel.getGroupsFilter().value == GROUP_FILTER.ARCHIVED)
                    R.string.unarchive_calendar else R.string.archive_calendar)
                ReminderDialogs
                    .showApprovalDialog(
                        context = this,
                        title = title,
                        approveListener = onClickListener,
                        positiveButton = positiveText,
                        negativeButton = negativeText,
                        message = message,
                        cancelable = true,
                        approveButtonColor = R.color.dialog_button
                    )
            }

        }
        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Calls unarchiveGroups under the ARCHIVED filter and archiveGroups otherwise. Groups reload
     * only on success, and failures are recorded.
     */
    private fun onArchiveConfirmed() {
        val request: Observable<UserSettings>

        if (groupsViewModel.getGroupsFilter().value == GROUP_FILTER.ARCHIVED) {
            request = userDataViewModel.unarchiveGroups(groupsAdapter.selectedGroups)
        } else {
            request = userDataViewModel.archiveGroups(groupsAdapter.selectedGroups)
        }
        request.subscribe(
            { groupsViewModel.reloadGroups() },
            { CrashReporter.recordException(it, TAG) }
        )
        // The selection is reset right after subscribing, without waiting for the request to
        // finish.
        groupsAdapter.resetSelection()
    }

    /**
     * Returns true without acting on the item.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * The visible parameter picks the toolbar, but the switcher and navigation mode follow
     * groupsAdapter.hasSelectionChanged(). If the two disagree, the shown child and the action bar
     * can differ.
     */
    override fun setEditToolbarVisible(visible: Boolean) {
        val visibleToolbar = if (visible) binding.appBarSelectGroup.editToolbar else binding.appBarSelectGroup.toolbar
        setSupportActionBar(visibleToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(visibleToolbar == binding.appBarSelectGroup.editToolbar)
        invalidateOptionsMenu()
        if (groupsAdapter.hasSelectionChanged() && binding.appBarSelectGroup.toolbarSwitcher.displayedChild == 0) {
            binding.appBarSelectGroup.toolbarSwitcher.showNext()
        } else if (!groupsAdapter.hasSelectionChanged() && binding.appBarSelectGroup.toolbarSwitcher.displayedChild == 1) {
            binding.appBarSelectGroup.toolbarSwitcher.showNext()
        }
        // For example, three selected groups show "3". No selection shows an empty title.
        binding.appBarSelectGroup.editToolbar.title =
            if (groupsAdapter.selectedGroups.isNotEmpty()) (groupsAdapter.selectedGroups.size).toString() else ""
        binding.appBarSelectGroup.headerTitle.text =
            if (!groupsAdapter.hasSelectionChanged()) getString(R.string.groups_header_title) else ""
        visibleToolbar.setNavigationIcon(
            if (visible) R.drawable.ic_close else R.drawable.ic_menu
        )
        // The icon chosen here by hasSelectionChanged replaces the one set just above, and this
        // listener replaces any earlier one.
        visibleToolbar.configureNavigation(
            groupsAdapter.hasSelectionChanged(),
            { view -> onMenuButtonClicked(view) },
            R.drawable.ic_close,
            R.drawable.ic_menu
        )
        invalidateOptionsMenu()
    }

    /**
     * Clears the event manager's cache and reloads with a null group before opening the calendar
     * in ALL mode.
     */
    fun showAllCalendars(it: View) {
        val bundle = Bundle()
        bundle.putInt("calendarMode", CalendarActivity.CALENDAR_MODE.ALL.ordinal)
        groupsViewModel.getEventManager().clearCache()
        groupsViewModel.getEventManager().reload(null, this)
        launchCalendarThenRun(bundle, {})
    }


    /**
     * Runs every 100 ms from setupTooltip. In variant "A" the first tooltip anchors to recycler
     * child 1, and the method returns if that child is not laid out yet. Other variants anchor it
     * to a new View that is not attached.
     */
    private fun showTeachUserTooltips() {
        if (settingsViewModel.getOnboardingVariant() == "A") {
            val childAt =
                binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.getChildAt(1)
                    ?: return
            teachUserViewModel.shouldShowSelectGroupTooltips(
                this,
                childAt,
                object : Action {
                    override fun actionBeforeDismiss() {
                        teachUserViewModel.hideTooltip("sharedcalendar")
                        // Adapter position 1 is both the anchor row and the group that is opened.
                        val group = groupsAdapter.getItem(1) as Group?
                        if (group != null) {
                            onGroupSelected(group)
                        }
                    }
                },
                binding.appBarSelectGroup.contentSelectGroup.addGroupFab,
                object : Action {
                    override fun actionBeforeDismiss() {
                        teachUserViewModel.hideTooltip("addsharedcalendar")
                        addGroupAndRefresh()
                    }
                },
                binding.appBarSelectGroup.allCalendarItem,
                object : Action {
                    override fun actionBeforeDismiss() {
                        showAllCalendars(binding.appBarSelectGroup.allCalendarItem)
                    }
                })
        } else {
            teachUserViewModel.shouldShowSelectGroupTooltips(
                this,
                View(this),
                object : Action {
                    override fun actionBeforeDismiss() {
                        teachUserViewModel.hideTooltip("sharedcalendar")
                        val group = groupsAdapter.getItem(1) as Group?
                        if (group != null) {
                            onGroupSelected(group)
                        }
                    }
                },
                binding.appBarSelectGroup.contentSelectGroup.addGroupFab,
                object : Action {
                    override fun actionBeforeDismiss() {
                        teachUserViewModel.hideTooltip("addsharedcalendar")
                        addGroupAndRefresh()
                    }
                },
                binding.appBarSelectGroup.allCalendarItem,
                object : Action {
                    override fun actionBeforeDismiss() {
                        showAllCalendars(binding.appBarSelectGroup.allCalendarItem)
                    }
                })
        }
    }

    /**
     * A sticky subscription also delivers events posted before register in onStart. Removing the
     * event stops it from being delivered again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onScrollEvent(scrollToTop: ScrollToTop) {
        CrashReporter.logMessage(TAG, "onScrollEvent: ")
        groupsViewModel.reloadGroups()
        binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.scrollToPosition(0)
        EventBus.getDefault().removeStickyEvent(
            scrollToTop
        )
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshGroups(refreshGroups: RefreshGroups) {
        CrashReporter.logMessage(TAG, "refreshGroups: received ")
        groupsViewModel.reloadGroups()
        EventBus.getDefault().removeStickyEvent(
            refreshGroups
        )
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun errorAddGroup(group: GroupAddFailure) {
        CrashReporter.logMessage(TAG, "errorAddGroup: received ")
        ReminderDialogs.showMessageDialog(this, "")
        groupsViewModel.reloadGroups()

        EventBus.getDefault().removeStickyEvent(
            group
        )
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageBus(event: MessageEvent) {
        Snackbar.make(binding.root, event.title, Snackbar.LENGTH_LONG).show()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Every result goes to takePhotoManager first. The add-group branch reloads groups for any
     * result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CrashReporter.logMessage(
            TAG,
            "onActivityResult: req $requestCode res $resultCode" +
                    "data $data"
        )
        takePhotoManager!!.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQ_ADD_GROUP) {
            when (resultCode) {
                RESULT_OK -> {
                    TwoStageRateManager.create(this).showIfMeetsConditions(this)
                    // A successful add may show the rating prompt and switches the filter to ALL.
                    groupsViewModel.setGroupsFilter(GROUP_FILTER.ALL)
                }
                // A RESULT_ERROR result only runs the connectivity check.
                AddGroupActivity.RESULT_ERROR -> {
                    checkInternetOrShowDialog()
                }
                else -> {
                }
            }
            groupsViewModel.reloadGroups()
        } else if (requestCode == REQ_SEARCH && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("ScrollToTop", false)) {
                binding.appBarSelectGroup.contentSelectGroup.groupsRecycler.scrollToPosition(0)
            }
        }
    }

    /**
     * The dialog appears only when AppConfig.isDebug() is true, the calendar flag is false and
     * READ_CALENDAR is not granted. It cannot be cancelled, and the skip button is wired only when
     * isSkipAllowed is true.
     */
    private fun checkCalendarPermissions() {
        if (AppConfig.isDebug() &&
            !settingsViewModel.getCalendarFlag() && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val title = getString(
                R.string.allowed_calendar,
                getString(R.string.app_name), getString(R.string.sync_calendar)
            )
            val message = getString(R.string.your_calendar_data_veltaza, getString(R.string.app_name))
            val dismiss = getString(R.string.not_now)
            val ok = getString(R.string.ok)
            val checkVisible = ObservableBoolean(true)
            ReminderDialogs.showApprovalDialog(
                context = this,
                title = title,
                approveListener = { dialog: DialogInterface?, _: Int -> requestCalendarPermissions() },
                positiveButton = ok,
                negativeButton = dismiss,
                declineListener = { dialog: DialogInterface?, _: Int -> onCalendarDeclined() },
                message = message,
                declineEnabled = checkVisible,
                cancelable = false,
                thirdButtonClick = if (settingsViewModel.isSkipAllowed()) {
                    View.OnClickListener { onCalendarSkipped() }
                } else null,
                thirdButtonTitle = getString(R.string.skip_for_now),
            )
        }
    }

    /**
     * Asks for read and write calendar access together. A plain denial does nothing, a permanent
     * denial records the state, and a grant syncs the local calendar.
     */
    private fun requestCalendarPermissions() {
        constructPermissionsRequest(
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            onPermissionDenied = {},
            onNeverAskAgain = { onCalendarNeverAskAgain() },
            requiresPermission = { onCalendarPermissionsGranted() }
        ).launch()
    }

    private fun onCalendarDeclined() {
        settingsViewModel.markCalendarDeclined()
    }

    private fun onCalendarSkipped() {
        settingsViewModel.setCalendarState(true)
    }

    private fun requestStoragePermission() {
        // From API 28 (P) the photo chooser opens directly. Below that, the user must have
        // connectivity and accept the snackbar before READ_EXTERNAL_STORAGE is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loadProfilePhoto()
        } else {
            if (!checkInternetOrShowDialog()) {
                return
            }
            // A denial calls requestStoragePermission again, which shows the snackbar again. A
            // permanent denial first calls setCalendarDenied(false) and then does the same.
            showSnackbarWithActions(
                snackText = getString(
                    R.string.allowed_calendar,
                    getString(R.string.app_name), getString(R.string.to_display_photo)
                ),
                approveText = getString(
                    R.string.you_may_allow_veltaza,
                    getString(R.string.app_name)
                ),
                approveClickListener = {
                    constructPermissionsRequest(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        onPermissionDenied = { requestStoragePermission() },
                        onNeverAskAgain = {
                            settingsViewModel.setCalendarDenied(false)
                            requestStoragePermission()
                        },
                        requiresPermission = { loadProfilePhoto() }
                    ).launch()
                },
                cancelText = getString(R.string.cancel),
                cancelClickListener = {}
            ).show()
        }
    }

    fun loadProfilePhoto() {
        if (!checkInternetOrShowDialog()) {
            return
        }
        // If the profile LiveData holds no value, the cast throws and the catch records the error
        // instead of opening the chooser.
        try {
            if (takePhotoManager != null) {
                val base64Photo =
                    (userDataViewModel.getProfileLiveData().value as Profile).profilePicture
                takePhotoManager!!.showChooser(
                    base64Photo,
                    mHeaderViewHolder!!.getContainerView().photo
                )
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, TAG)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // PhotoPicker writes its state into outState. initPhotoAndFab passes that bundle back to
        // it on recreation.
        takePhotoManager!!.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart delivers any pending sticky events to the subscribers above at
        // that point.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        CrashReporter.logMessage(TAG, "resume intent $intent")
        // Groups reload on every resume, in addition to the sticky-event reloads.
        groupsViewModel.reloadGroups()
        refreshSystemUi()
    }

    override fun onDestroy() {
        // Disposing before super stops the 100 ms polling once the activity is destroyed.
        tooltipDisposable?.dispose()
        super.onDestroy()
    }

}
