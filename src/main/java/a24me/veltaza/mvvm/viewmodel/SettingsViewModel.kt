/*
 * Backs the settings screens by reading and writing stored preferences through spInteractor, and
 * exposes many of them as LiveData that is created on first access. Most lazy getters create their
 * LiveData and then call the matching setter with the stored value. That call persists the value
 * again and runs its side effects, such as bus events, weather refresh, badge updates and channel
 * deletion. Setters update LiveData with ?. (setDefaultReminder uses !!), so a call made before
 * the getter only persists. Calendar data comes in two layers: loadAccounts lists all device
 * calendars, and loadSections groups calendars by account and appends shared group calendars. The
 * visibility and reminder toggles reload those sections. Background work runs on the RxJava io
 * scheduler and hands results to the main thread, and screen-wide notices go through the default
 * EventBus except LockState, which uses customBus.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.R
import app.veltaza.managers.ContactsManager
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.SoundPlayer
import app.veltaza.managers.SynchronizationManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.WeatherManager
import app.veltaza.managers.WidgetUpdater
import app.veltaza.managers.GoogleTasksManager
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.BadgeManager
import app.veltaza.managers.CalendarAccountSync
import app.veltaza.managers.CalendarSyncManager
import app.veltaza.managers.EventManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.ReminderSoundModel
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.SoundUtils
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import a24me.veltaza.room.dao.UserSettingsDao
import a24me.veltaza.eventbus.LockState
import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.eventbus.SettingForUIChanged
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * The constructor receives every collaborator. spInteractor is already read during construction by
 * the _seriesType initializer, so it must be usable before any method is called.
 */
class SettingsViewModel(
    val app: Application,
    private val spInteractor: AppPreferences,
    private val osCalendarManager: OsCalendarManager,
    private val veltazaDatabase: VeltazaDatabase,
    private val restService: ApiRetryRepository,
    private val userDataManager: UserDataManager,
    private val widgetManager: WidgetUpdater,
    private val contactsManager: ContactsManager,
    private val weatherManager: WeatherManager,
    private val analyticsManager: AnalyticsManager,
    private val customBus: EventBus,
    private val badgeManager: BadgeManager,
    private val mediaPlayerManager: SoundPlayer,
    private val iapBillingManager: IapBillingManager,
    private val localCalendarSyncManager: CalendarSyncManager,
    private val groupsManager: GroupManager,
    private val eventManager: EventManager,
    private val googleTasksManager: GoogleTasksManager,
    private val calendarAccountsManager: CalendarAccountSync
) :
    AndroidViewModel(app) {
    /**
     * Holds the fully qualified class name as the log tag. getTag exposes it to lambdas and to
     * changeCalendarVisibility, which reaches members through its viewmodel parameter.
     */
    private var TAG: String = SettingsViewModel::class.java.getName()

    /**
     * Stays null until getUserSettings first runs. setAppNotifType reads its current value, which
     * is null if no screen has asked for user settings or the first load has not arrived.
     */
    private var userSettingsLD: MutableLiveData<UserSettings>? = null

    fun getUserSettings(): LiveData<UserSettings> {
        // The first call creates the LiveData and starts the database subscription. Later calls
        // return the same instance without subscribing again.
        if (userSettingsLD == null) {
            userSettingsLD = MutableLiveData<UserSettings>()
            initUserSettings()
        }
        return userSettingsLD as MutableLiveData<UserSettings>
    }

    @SuppressLint("CheckResult")
    private fun initUserSettings() {
        CrashReporter.logMessage(TAG, "initUserSettings: called ")
        val dao: UserSettingsDao = veltazaDatabase.userSettingsDao()
        val userId: String?
        userId = if (spInteractor.isUserSignedIn) {
            spInteractor.userId
        } else {
            spInteractor.userId
        }
        // Reads settings for the stored user id on the io scheduler. Each emission from the DAO is
        // logged and posted to userSettingsLD. An error is only logged, and under RxJava rules it
        // ends the stream.
        dao.getByUserIdAsFlowable(userId).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ settings ->
                CrashReporter.logMessage(getTag(), "initUserSettings: $settings")
                // userSettingsLD is non-null here because getUserSettings assigns it before
                // calling initUserSettings.
                userSettingsLD!!.postValue(settings)
            }) { e -> Log.e(getTag(), "initUserSettings: " + Log.getStackTraceString(e)) }
    }

    fun getTag(): String {
        return TAG
    }

    private fun getDeviceAccounts(): List<CalendarAccount>? {
        return osCalendarManager.getCalendarAccounts()
    }

    fun hasAccountsToSync(): Boolean {
        val calendarAccounts: List<CalendarAccount>? = getDeviceAccounts()
        // In debug builds any non-empty account list counts. Otherwise at least one account name
        // must match the check below. Null or empty lists always give false.
        if (AppUiUtils.isDebugMode() && calendarAccounts != null && calendarAccounts.size != 0) return true

        if (calendarAccounts != null && calendarAccounts.size != 0) {
            for (ca in calendarAccounts) {
                // && binds tighter than ||, so a name matches either by containing '@' or by being
                // exactly the fixed literal. A null name matches neither. Example: accounts named
                // "Local" and "me@x" give true, while a lone "Local" gives false outside debug
                // mode.
                if (ca.accName?.contains("@") == true || ca.accName != null && ca.accName == "VeltaZa") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Tokens are cleared, and the login state becomes the text "null", not a null value. Groups,
     * events, tasks and contacts are emptied before the download is enqueued and contacts are
     * synced again, and then RefreshGroups is posted.
     */
    private fun performLogout() {
        spInteractor.setAuthToken(null)
        spInteractor.setRefreshToken(null)
        spInteractor.setTokenExpiry(null)
        spInteractor.setLoginState("null")
        veltazaDatabase.groupDao().clearTable()
        veltazaDatabase.veltazaEventDao().clearTable()
        veltazaDatabase.veltazaEventDao().clearTable()
        veltazaDatabase.veltazaContactsDao().clear()
        SynchronizationManager.enqueueDownloadUpdates(getApplication(), true)
        refreshContacts()
        // RefreshGroups goes to the default bus rather than customBus, so only subscribers
        // registered there learn of the logout.
        EventBus.getDefault().post(RefreshGroups())
    }

    @SuppressLint("CheckResult")
    fun clearTables() {
        // Runs performLogout on the io scheduler so the database clears stay off the main thread.
        // The success lambda only logs, and the caller gets no completion signal.
        Single.fromCallable { performLogout() }
            .subscribeOn(Schedulers.io())
            .subscribe { aVoid -> CrashReporter.logMessage(getTag(), "logout processed") }
    }

    fun getGoogleTasksIntegration(): LiveData<Boolean> {
        // Seeded once from whether a tasks account is stored. setGoogleTasksAccount keeps it
        // current, but only after this getter has created it.
        if (googleTasksIntegration == null) {
            googleTasksIntegration = MutableLiveData(isGoogleTasksEnabled())
        }
        return googleTasksIntegration!!
    }

    private var googleTasksIntegration: MutableLiveData<Boolean>? = null
    fun getAccountName(): String? {
        return spInteractor.googleAccountForTask
    }

    fun isGoogleTasksEnabled(): Boolean {
        // Returns true when the stored account string passes AppUiUtils.isNotEmpty. getAccountName
        // returns that same stored value.
        return AppUiUtils.isNotEmpty(spInteractor.googleAccountForTask)
    }

    fun isNotificationEnabled(): Boolean {
        return spInteractor.isSoundEffects
    }

    fun isAllDayFirst(): Boolean {
        return spInteractor.isAllDayFirst()
    }

    fun getFabOffsetRatio(): Float {
        // The four layout constants (getFabOffsetRatio, getHeaderHeight, getBottomSheetRatio and
        // getOverlayAlpha) each pick one of two fixed values based on spInteractor.isTablet.
        return if (spInteractor.isTablet()) 0.78f else 0.7f
    }

    fun getHeaderHeight(): Int {
        // The result is truncated to Int: 1.02f * 30f = 30.6 gives 30 on tablets, and 1.02f * 10f
        // = 10.2 gives 10 elsewhere.
        val h = (if (spInteractor.isTablet()) 1.02f * 30f else 1.02f * 10f).toInt()
        return h
    }

    fun getBottomSheetRatio(): Float {
        return if (spInteractor.isTablet()) 0.13f else 0.04f
    }

    fun getOverlayAlpha(): Float {
        return if (spInteractor.isTablet()) 0.13f else 0.05f
    }

    /**
     * Each reminder-list getter builds a new one-element list. Its EventReminder has 0L for both
     * leading fields and the stored default for its kind: all-day, note, task or regular event.
     */
    fun getAllDayEventReminders(): MutableList<EventReminder> {
        val res: MutableList<EventReminder> = ArrayList<EventReminder>()
        res.add(EventReminder(0L, 0L, spInteractor.defaultAllDay))
        return res
    }

    fun getNoteEventReminders(): MutableList<EventReminder> {
        val res: MutableList<EventReminder> = ArrayList<EventReminder>()
        res.add(EventReminder(0L, 0L, spInteractor.defaultNoteReminder))
        return res
    }


    fun getTaskEventReminders(): MutableList<EventReminder> {
        val res: MutableList<EventReminder> = ArrayList<EventReminder>()
        res.add(EventReminder(0L, 0L, spInteractor.defaultTaskReminder))
        return res
    }


    fun getDefaultEventReminders(): MutableList<EventReminder> {
        val res: MutableList<EventReminder> = ArrayList<EventReminder>()
        res.add(EventReminder(0L, 0L, spInteractor.defaultReminder))
        return res
    }

    fun getLastUpdateTime(): Long {
        return spInteractor.getLastUpdateTime()
    }

    fun markLastBackupTime() {
        spInteractor.setLastBackupTime(System.currentTimeMillis())
    }

    fun isSoundEffectsEnabled(): Boolean {
        return spInteractor.isVibrationEnabled()
    }

    fun isShowHolidays(): Boolean {
        return spInteractor.isShowHolidays()
    }

    fun isLoggedIn(): Boolean {
        return spInteractor.isUserSignedIn
    }

    fun isPasswordLockEnabled(): Boolean {
        return spInteractor.isNeedPasswordLock
    }

    fun getCalendarAccountState(calendarAccount: CalendarAccount): Boolean? {
        return spInteractor.isCalendarAccountEnabled(calendarAccount)
    }

    fun getLastSyncTime(): Long {
        return spInteractor.getLastSyncTime()
    }

    /**
     * defaultReminder is dereferenced with !!, so getDefaultReminder must have created it before
     * the first call. The minutes are persisted before they are posted.
     */
    fun setDefaultReminder(res: Int) {
        CrashReporter.logMessage(TAG, "def rem minutes = $res")
        spInteractor.setDefaultReminder(res)
        defaultReminder!!.postValue(res)
    }

    fun setReminderFlag(res: Boolean) {
        spInteractor.setReminderFlag(res)
    }

    fun setDefaultAllDayReminder(res: Int) {
        // Unlike setDefaultReminder, this setter and the note and task setters use ?.; a call
        // before the matching getter only persists the value.
        spInteractor.setDefaultAllDay(res)
        defaultAlldayReminderLD?.postValue(res)
    }

    fun setDefaultNoteReminder(res: Int) {
        spInteractor.setDefaultNoteReminder(res)
        defaultNoteReminderLD?.postValue(res)
    }

    fun setDefaultTaskReminder(res: Int) {
        spInteractor.setDefaultTaskReminder(res)
        defaultTaskReminderLD?.postValue(res)
    }

    fun setDefaultGroupId(res: String?) {
        // A null id is ignored and the stored value is left as it is. Otherwise the id is written
        // through setDefaultSharedEmail, the same key that setTargetSelectedAccount uses for
        // shared calendars.
        if (res == null) {
            return
        }
        spInteractor.setDefaultSharedEmail(res)
    }

    fun setDegreeFormat(res: Int) {
        // Persists the format and updates its LiveData if it exists. It then asks the weather
        // manager for a location update with false and posts SettingForUIChanged on the default
        // bus so screens redraw.
        spInteractor.setDegreeFormat(res)
        degreeFormatLD?.postValue(res)
        weatherManager.requestLocation(false)
        EventBus.getDefault().post(SettingForUIChanged())
    }

    fun setTaskNoteShowType(taskNoteShowType: Int) {
        spInteractor.setTasksShow(taskNoteShowType)
        CrashReporter.logMessage(
            TAG,
            "setNoteShowType: task " + spInteractor.tasksShow
        )
    }

    fun setNoteShowType(noteShowType: Int) {
        spInteractor.setNotesShow(noteShowType)
        CrashReporter.logMessage(
            TAG,
            "setNoteShowType: notes " + spInteractor.notesShow
        )
    }

    val defaultAlldayReminder: LiveData<Int>
        get() {
            // The first access creates an empty LiveData and then calls the setter with the stored
            // minutes. The setter persists the value again and posts it, so the first observer
            // receives the stored value.
            if (defaultAlldayReminderLD == null) {
                defaultAlldayReminderLD = MutableLiveData<Int>()
                setDefaultAllDayReminder(spInteractor.defaultAllDay)
            }
            return defaultAlldayReminderLD!!
        }

    fun isTabletMode(): Boolean {
        return spInteractor.isTablet()
    }

    val defaultTaskReminder: LiveData<Int>
        get() {
            if (defaultTaskReminderLD == null) {
                defaultTaskReminderLD = MutableLiveData<Int>()
                setDefaultTaskReminder(spInteractor.defaultTaskReminder)
            }
            return defaultTaskReminderLD!!
        }

    val defaultNoteReminder: LiveData<Int>
        get() {
            if (defaultNoteReminderLD == null) {
                defaultNoteReminderLD = MutableLiveData<Int>()
                setDefaultNoteReminder(spInteractor.defaultNoteReminder)
            }
            return defaultNoteReminderLD!!
        }

    fun isCalendarSyncEnabled(): Boolean {
        return spInteractor.isCalendarSyncEnabled()
    }

    fun getLocale(): String? {
        return spInteractor.getLocale()
    }

    fun isFirstLaunch(): Boolean {
        return spInteractor.isFirstLaunch()
    }

    fun markIntroSeen() {
        spInteractor.setIntroSeen(true)
    }

    fun markSetupDone() {
        spInteractor.setSetupDone(true)
    }

    fun setNeverShowAgain(never: Boolean) {
        spInteractor.setNeverShowAgain(never)
    }

    /** The location prompt is offered until setNeverShowAgain(false) records that it was shown. */
    fun shouldAskForLocation(): Boolean = spInteractor.isNeverShowAgain()

    /** Whether the notification permission dialog was already offered. */
    fun hasNotificationPermission(): Boolean = spInteractor.isNotifDialogState

    fun markNotificationAsked() = spInteractor.setNotifDialogState(true)

    /** The notification snackbar was acted on or closed; it is not shown again. */
    fun onNotificationPermissionHandled() = spInteractor.setNotifPermissionCloseDate(System.currentTimeMillis())

    fun getAppearance(): Int {
        return spInteractor.appearanceIndex
    }

    @SuppressLint("CheckResult")
    fun setFirstDayOfWeek(res: Int) {
        CrashReporter.logMessage(TAG, "setFirstDayOfWeek: $res")
        spInteractor.setFirstDay(res)
        // res is stored exactly as given, but the sync call gets a java.util.Calendar weekday. A
        // res of 1 gives SUNDAY (1) and 2 gives MONDAY (2). Any other value, for example 3, falls
        // back to SUNDAY.
        var wd: Int = Calendar.SUNDAY
        if (res == 1) wd = Calendar.SUNDAY
        if (res == 2) wd = Calendar.MONDAY
        // Once the settings are marked for sync and saved, widgets are redrawn and events reloaded
        // so week layouts use the new start day. Failures are only logged.
        userDataManager.markUserSettingsForSync(wd).subscribe({ settings ->
            CrashReporter.logMessage(
                getTag(),
                "setFirstDayOfWeek: settings updated and saved $settings"
            )
            refreshWidgets()
            eventManager.reloadEvents(null, getTag())
        }, { e -> Log.e(getTag(), "setFirstDayOfWeek: " + Log.getStackTraceString(e)) })
    }

    fun toggleWeekNumbers(): Boolean {
        // Flips the stored flag and posts the new value if getWeekNumbers has created the
        // LiveData. It returns the value read back from preferences.
        spInteractor.setWeekNumbers(!spInteractor.isWeekNumbers)
        weeknumbersLD?.postValue(spInteractor.isWeekNumbers)
        return spInteractor.isWeekNumbers
    }

    fun isWeekNumbersEnabled(): Boolean {
        return spInteractor.isWeekNumbers
    }

    fun setShowWeekends(isChecked: Boolean) {
        spInteractor.setShowWeekends(isChecked)
    }

    fun setShowCompletedTasks(isChecked: Boolean) {
        spInteractor.setShowCompletedTasks(isChecked)
    }

    fun refreshContacts() {
        contactsManager.syncContacts()
    }

    fun isSyncOnWifi(): Boolean {
        return spInteractor.isSyncOnWifi()
    }

    fun setAutoSync(isEnable: Boolean) {
        spInteractor.setAutoSync(isEnable)
    }

    // The calendar prompt of the groups screen: one stored flag ("DontCalendar") says it is not to be shown again.
    fun getCalendarFlag(): Boolean = spInteractor.isDontCalendar

    fun setCalendarState(dontAsk: Boolean) = spInteractor.setDontCalendar(dontAsk)

    fun setCalendarDenied(denied: Boolean) = spInteractor.setDontCalendar(denied)

    fun markCalendarDeclined() = spInteractor.setDontCalendar(true)

    /** "Skip for now" is offered while the prompt may still come back. */
    fun isSkipAllowed(): Boolean = !spInteractor.isDontCalendar

    /** The onboarding variant drawn once for this install (the welcome-flow draw): "A" or "B". */
    fun getOnboardingVariant(): String = if (spInteractor.welcomeFlow == 1) "B" else "A"

    /** Reported when the rating flow is opened from the drawer. */
    fun logAnalyticsEvent() = analyticsManager.logRateUsPresented()

    fun setGoogleTasksAccount(mailId: String?, accountType: String?) {
        // A null mail id unlinks the account: sync state is cleared and a sync enqueued before the
        // stored account and type are overwritten with null. The LiveData then becomes true only
        // for a non-empty id.
        if (mailId == null) {
            googleTasksManager.clearSyncState()
            googleTasksManager.enqueueSync()
        }
        spInteractor.setGoogleAccountForTask(mailId)
        spInteractor.setGoogleTypeAccountForTask(accountType)
        googleTasksIntegration?.postValue(AppUiUtils.isNotEmpty(mailId))
    }

    val notificationReminderSound: LiveData<Int>
        get() {
            // The first access seeds the LiveData with the stored sound and then calls the setter
            // with that same value. As a result, the notification channel tied to the current
            // sound is deleted and its name is stored again.
            if (notificationReminderSoundLD == null) {
                notificationReminderSoundLD = MutableLiveData<Int>(spInteractor.reminderSound)
                setNotificationReminderSound(spInteractor.reminderSound)
            }
            return notificationReminderSoundLD!!
        }

    fun setNotificationReminderSound(res: Int) {
        val notificationManager: NotificationManager =
            getApplication<VeltaZaApp>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel id is the default channel id string with the stored sound number appended.
        // It is read before setReminderSound runs, so the channel of the previous sound is
        // deleted. Example: stored 2, new 5 deletes the channel ending in 2 and then stores 5.
        notificationManager.deleteNotificationChannel(
            getApplication<VeltaZaApp>().getString(R.string.default_notification_channel_id) + spInteractor.reminderSound
        )
        notificationReminderSoundLD?.postValue(res)
        spInteractor.setReminderSound(res)
        // The display name comes from SoundUtils for the new value, with its first letter
        // capitalized by commons-lang StringUtils.
        spInteractor.setReminderSoundName(
            org.apache.commons.lang.StringUtils.capitalize(
                SoundUtils.getSoundName(
                    res,
                    app
                )
            )
        )
    }

    fun updateCalendarVisibility(calendarAccount: CalendarAccount): Observable<Long> {
        // The visibility change runs on the io scheduler and its Long arrives on the main thread.
        // Shared calendars always yield 0, and local ones yield the provider's result.
        return Observable.fromCallable { this.changeCalendarVisibility(calendarAccount, this) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun markLastSeenTime() {
        spInteractor.setLastSeenTime(System.currentTimeMillis())
    }

    fun setSelectedCalendarId(calId: Long?) {
        // A null id is ignored and the stored selection is kept.
        if (calId == null) return
        spInteractor.setSelectedCalendarId(calId)
    }

    fun getTaskNoteShowType(): Int {
        return spInteractor.tasksShow
    }

    fun getNoteShowType(): Int {
        return spInteractor.notesShow
    }

    /**
     * The first access goes through setDegreeFormat, which writes the stored value back, refreshes
     * forecasts and fires a SettingForUIChanged.
     */
    fun getDegreeFormat(): LiveData<Int> {
        if (degreeFormatLD == null) {
            degreeFormatLD = MutableLiveData(spInteractor.degreeFormat)
            setDegreeFormat(spInteractor.degreeFormat)
        }
        return degreeFormatLD!!
    }

    fun setWeekVisibleDays(weekVisibleDays: Int, provideCurrentMode: CalendarActivity.CALENDAR_MODE) {
        spInteractor.setVisibleDaysAmount(weekVisibleDays, provideCurrentMode)
    }

    private var darkThemeLD: MutableLiveData<Boolean>? = null

    fun getDefaultCalendarId(): String? {
        return spInteractor.userId
    }

    val remindersVisible: Boolean
        get() = spInteractor.areRemindersVisible()

    fun setCurrentGroup(group: String) {
        spInteractor.setVisibleGroup(group)
    }


    private val _seriesType: MutableLiveData<Int> =
        MutableLiveData<Int>(spInteractor.seriesTaskComplete)
    val seriesType: LiveData<Int> = _seriesType

    fun setSelectedOption(selectedOption: String) {
        spInteractor.setSelectedOption(selectedOption)
    }


    private var appNotifTypeLD: MutableLiveData<Int>? = null

    fun getAppNotifType(): LiveData<Int> {
        // The first access seeds from the stored type and runs setAppNotifType with it, which also
        // clears or refreshes the badge.
        if (appNotifTypeLD == null) {
            appNotifTypeLD = MutableLiveData<Int>(spInteractor.appNotifType)
            setAppNotifType(spInteractor.appNotifType)
        }
        return appNotifTypeLD!!
    }

    fun setAppNotifType(which: Int) {
        spInteractor.setAppNotifType(which)
        appNotifTypeLD?.postValue(which)
        // Type 0 clears the badge. Any other value refreshes the badge from the current value of
        // userSettingsLD, which may be null.
        if (which == 0) {
            // none
            badgeManager.clear()
        } else {
            badgeManager.updateBadge(userSettingsLD?.getValue())
        }
    }

    fun isSyncPending(): Boolean {
        return spInteractor.isSyncPending()
    }

    fun stopMediaPlayer() {
        mediaPlayerManager.release()
    }

    fun playReminderSound(reminderSound: ReminderSoundModel) {
        // The track is recorded before playback starts. stopMediaPlayer releases the player but
        // leaves selectedTrack set.
        this.selectedTrack = reminderSound
        mediaPlayerManager.play(reminderSound.getResId())
    }

    var selectedTrack: ReminderSoundModel? = null
        private set

    /** A guest (no account yet): the account row offers to bind or create group calendars instead of logging out. */
    fun hasCustomCalendar(): Boolean = spInteractor.isGuestMode

    /** Whether a permission rationale may still explain and ask (see AppPreferences.isPermissionPromptEnabled). */
    fun permissionDialogSetting(): Boolean = spInteractor.isPermissionPromptEnabled

    fun setPermissionPromptEnabled(enabled: Boolean) = spInteractor.setPermissionPromptEnabled(enabled)

    /** The debug menu's "remove all products": drops the account's product, back to no tier. */
    fun removeAllProducts() = iapBillingManager.clearLoginProduct()

    /** The notifications switch: on unless the app notification type is 0 ("off"). */
    fun isNotifyEnabled(): Boolean = spInteractor.appNotifType != 0

    /**
     * Enabling maps to type 3 and disabling to 0. Both go through setAppNotifType, so the badge
     * follows the switch.
     */
    fun setNotifyEnabled(enabled: Boolean) = setAppNotifType(if (enabled) 3 else 0)

    /** The names of the groups events can be added to (the default-calendar picker). */
    fun loadCalendars(): Single<List<String>> =
        Single.fromCallable { groupsManager.groupsCache.filter { groupsManager.checkEventAddPosibility(it) }.mapNotNull { it.name } }
            .subscribeOn(Schedulers.io())

    /** Makes the group with this name the default shared calendar. */
    fun setDefaultCalendar(name: String) {
        // If names repeat, the first cached group wins, and an unknown name changes nothing. The
        // group's id is dereferenced with !! before it is stored, and defaultCalendarLD is updated
        // only if getDefaultCalendar has created it.
        groupsManager.groupsCache.firstOrNull { it.name == name }?.let {
            spInteractor.defaultSharedCalendar = it.id!!
            defaultCalendarLD?.postValue(name)
        }
    }

    /** Reloads the calendar list after the provider's calendars changed. */
    fun refreshCalendars() {
        // loadAccounts dereferences accountsLD with !!, so this reloads only after getAccounts has
        // created it. refreshData instead creates it when it is missing.
        if (accountsLD != null) loadAccounts()
    }

    @SuppressLint("CheckResult")
    fun addForeverPro(sku: String) {
        // Success only logs. Errors go to CrashReporter with this class's tag.
        iapBillingManager.addForeverPro(sku)
            .subscribe(
                { aBoolean ->
                    CrashReporter.logMessage(
                        getTag(),
                        "forever added"
                    )
                }
            ) { e -> CrashReporter.recordException(e, getTag()) }
    }

    private var soundEffectsEnabledLD: MutableLiveData<Boolean>? = null
    fun getSoundEffectsEnabled(): LiveData<Boolean> {
        if (soundEffectsEnabledLD == null) {
            // Seeded from the stored sound-effects flag, which setSoundEffectsEnabled then writes
            // back once.
            soundEffectsEnabledLD = MutableLiveData<Boolean>(spInteractor.isSoundEffects)
            setSoundEffectsEnabled(spInteractor.isSoundEffects)
        }
        return soundEffectsEnabledLD!!
    }

    fun restoreInAppPurchases() {
        iapBillingManager.restorePurchases()
    }

    fun setSoundEffectsEnabled(isChecked: Boolean) {
        spInteractor.setSoundEffects(isChecked)
        soundEffectsEnabledLD?.postValue(isChecked)
    }

    private var weeknumbersLD: MutableLiveData<Boolean>? = null

    fun getWeekNumbers(): LiveData<Boolean> {
        // Unlike most lazy getters, this one does not call a setter. toggleWeekNumbers posts later
        // changes.
        if (weeknumbersLD == null) {
            weeknumbersLD = MutableLiveData<Boolean>(spInteractor.isWeekNumbers)
        }
        return weeknumbersLD!!
    }

    private var defaultCalendarLD: MutableLiveData<String>? = null

    fun getDefaultCalendar(): LiveData<String> {
        // The first access starts initDefaultCalendar, which posts the default shared group's
        // name. setDefaultCalendar and setTargetSelectedAccount post later choices.
        if (defaultCalendarLD == null) {
            defaultCalendarLD = MutableLiveData<String>()
            initDefaultCalendar()
        }
        return defaultCalendarLD!!
    }

    private var accountsLD: MutableLiveData<List<CalendarAccount>>? = null
    fun getAccounts(): LiveData<List<CalendarAccount>> {
        if (accountsLD == null) {
            accountsLD = MutableLiveData<List<CalendarAccount>>()
            loadAccounts()
        }
        return accountsLD!!
    }

    /** Reloads the device calendars; getAccounts observers get the new list. */
    fun refreshData() {
        if (accountsLD == null) getAccounts() else loadAccounts()
    }

    @SuppressLint("CheckResult")
    private fun loadAccounts() {
        // getAllCalendars runs on the io scheduler, and the list is posted to accountsLD on the
        // main thread. Errors are only logged, so the previous value stays.
        Observable.fromCallable<List<CalendarAccount>> {
            osCalendarManager.getAllCalendars()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { calendarAccounts -> accountsLD!!.postValue(calendarAccounts) },
                { e ->
                    Log.e(
                        getTag(),
                        "error while load accounts = " + Log.getStackTraceString(
                            e
                        )
                    )
                })
    }

    fun getGroupsObservable(): Observable<Group> {
        return groupsManager.getDefaultSharedCalendar()
    }

    private var defaultReminder: MutableLiveData<Int>? = null

    fun getDefaultReminder(): LiveData<Int> {
        if (defaultReminder == null) {
            defaultReminder = MutableLiveData<Int>()
            setDefaultReminder(spInteractor.defaultReminder)
        }
        return defaultReminder!!
    }

    val isAutoBackup: Boolean
        get() = spInteractor.isAutoBackup()

    private var defaultTaskReminderLD: MutableLiveData<Int>? = null

    // Shared calendars are toggled on the server; local calendars store their visibility in the database.
    private fun changeCalendarVisibility(
        calendarAccount: CalendarAccount,
        viewmodel: SettingsViewModel
    ): Long {
        // Shared branch: a missing group id returns 0 with nothing changed. Otherwise visibility
        // is flipped and notifications are set to match, so hiding a visible shared calendar sends
        // "0" for both. The account object is updated before the server calls.
        if (calendarAccount.isShared) {
            val groupId: String? = calendarAccount.sharedCalendarId
            if (groupId == null) {
                return 0L
            } else {
                val oldVis = calendarAccount.visible
                val newVis: Boolean = !oldVis

                val visParam = if (newVis) "1" else "0"
                val notificationParam: String = if (visParam == "1") "1" else "0"
                calendarAccount.isNotificationOn = (notificationParam == "1")
                calendarAccount.visible = (visParam == "1")

                // The reminder change is chained after the appearance change, and sections reload
                // only when both succeed. The method returns 0 at once without waiting for either
                // call.
                groupsManager.changeAllCalendarsAppearance(visParam, groupId)
                    .flatMap {
                        viewmodel.groupsManager.changeActiveReminders(
                            notificationParam,
                            groupId
                        )
                    }
                    .subscribe(
                        { settings ->
                            CrashReporter.logMessage(
                                viewmodel.getTag(),
                                "both settings updated $settings"
                            )
                            viewmodel.loadSections()
                        },
                        { e ->
                            CrashReporter.recordException(
                                e,
                                viewmodel.getTag()
                            )
                        })
                return 0L
            }
        } else {
            // Local branch: the account's current visible flag is written to the provider as 1 or
            // 0 without being flipped. The provider's Int result is widened to Long.
            return viewmodel.osCalendarManager.updateCalendarVisibility(
                calendarAccount.calendarId,
                if (calendarAccount.visible) 1 else 0
            )
                .toLong()
        }
    }

    val veltazaProMode: LiveData<Int>
        get() = _veltazaProModeLD

    /**
     * Starts at -1 and is not read from preferences. It changes only through setVeltazaProMode.
     */
    private val _veltazaProModeLD: MutableLiveData<Int> =
        MutableLiveData(-1)

    fun setVeltazaProMode(which: Int) {
        spInteractor.setProFlowMode(which)
        _veltazaProModeLD.postValue(which)
    }

    private var sectionsAccounts: MutableLiveData<HashMap<String, List<CalendarAccount>>>? =
        null


    fun getSectionsAccounts(): LiveData<HashMap<String, List<CalendarAccount>>> {
        // The first access starts loadSections. Later toggles call loadSections directly, and its
        // result is posted only once this LiveData exists.
        if (sectionsAccounts == null) {
            sectionsAccounts =
                MutableLiveData<HashMap<String, List<CalendarAccount>>>()
            loadSections()
        }
        return sectionsAccounts!!
    }

    @SuppressLint("CheckResult")
    fun loadSections() {
        // Stage one maps each device account to its calendars, and stage two appends shared group
        // calendars. Both stages run on the io scheduler, and the finished map is posted on the
        // main thread.
        Single.fromCallable<List<CalendarAccount>> { osCalendarManager.getCalendarAccounts() }
            .flatMap { calendarAccounts: List<CalendarAccount> ->
                val res = HashMap<String, List<CalendarAccount>>()
                // These are the stored per-calendar states from calendarAccountsManager. When the
                // list is null, each calendar keeps the visibility the provider reported.
                val cas: List<CalendarAccount>? =
                    calendarAccountsManager.getAccounts()
                for (ca in calendarAccounts) {
                    CrashReporter.logMessage(getTag(), "ca " + ca)
                    // Keys join type and name with '*': type "local" and name "Home" give
                    // "local*Home". A null name puts the text "null" in the key, and accounts with
                    // the same key overwrite each other in the map.
                    val key = ca.accType + "*" + ca.accName
                    val accountName = ca.accName ?: ""
                    val visibleCalendars: List<CalendarAccount> =
                        osCalendarManager.getAccountCalendars(accountName, ca.accType)
                    val settingsCalendars: MutableList<CalendarAccount> =
                        ArrayList()
                    for (accountModel in visibleCalendars) {
                        var state: CalendarAccount? = null
                        if (cas != null) {
                            // The first stored entry with the same calendarId decides visibility.
                            // Calendars without a stored entry keep the provider's value.
                            state = cas.firstOrNull { o: CalendarAccount ->
                                o.calendarId == accountModel.calendarId
                            }
                        }
                        accountModel.visible =
                            if (state == null) accountModel.visible else state.visible
                        settingsCalendars.add(accountModel)
                    }
                    res.put(key, settingsCalendars)
                }
                Single.just(res)
            }
            .flatMap { mutableListMutableMap: HashMap<String, List<CalendarAccount>> ->
                val gc_list: MutableList<CalendarAccount> = ArrayList<CalendarAccount>()
                // blockingFirst waits on the io thread for the first group list. An empty list
                // adds no shared section.
                val groups: List<Group> = groupsManager.provideGroupListObs(true).blockingFirst()
                for (group in groups) {
                    // Reminders count as active unless the group's stored activeReminders is
                    // exactly "0". Missing user settings or group entries also give true, because
                    // null differs from "0".
                    val ca = CalendarAccount(
                        group,
                        userDataManager.provideUserSettings()?.getGroupsSettingsHashMap()?.get(group.id)?.activeReminders != "0"
                    )
                    gc_list.add(ca)
                }
                if (gc_list.size > 0) {
                    // The shared section is keyed by the localized shared_calendars string rather
                    // than by type and name.
                    val section_name = app.getString(R.string.shared_calendars)
                    mutableListMutableMap.put(section_name, gc_list)
                }
                Single.just(mutableListMutableMap)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { calendarAccounts -> sectionsAccounts?.postValue(calendarAccounts) },
                { e ->
                    Log.e(
                        getTag(),
                        "error while load accounts = " + Log.getStackTraceString(
                            e
                        )
                    )
                })
    }

    @SuppressLint("CheckResult")
    fun toggleCalendarReminders(calendarAccount: CalendarAccount?) {
        // A shared account with a group id sends the inverse of isNotificationOn to the server and
        // reloads sections on success, so isNotificationOn true sends "0". A shared account
        // without an id does nothing. Local accounts and a null argument are stored through
        // setCalendarAccountState, and sections reload at once.
        if (calendarAccount != null && calendarAccount.isShared) {
            val groupId: String? = calendarAccount.sharedCalendarId
            val notificationParam: String = if (calendarAccount.isNotificationOn) "0" else "1"
            if (groupId != null) {
                groupsManager.changeActiveReminders(notificationParam, groupId)
                    .subscribe(
                        { settings ->
                            CrashReporter.logMessage(
                                getTag(),
                                "updated status: $settings"
                            )
                            loadSections()
                        },
                        { e ->
                            CrashReporter.recordException(
                                e,
                                getTag()
                            )
                        })
            }
        } else {
            spInteractor.setCalendarAccountState(
                calendarAccount
            )
            loadSections()
        }
    }

    private var defaultNoteReminderLD: MutableLiveData<Int>? = null

    private var defaultAlldayReminderLD: MutableLiveData<Int>? = null

    fun getThemeOptions(): List<String> {
        // Returns three localized labels in a fixed order: system, dark, light.
        return listOf(
            app.getString(R.string.system_appearance),
            app.getString(R.string.dark),
            app.getString(R.string.light)
        )
    }

    private var degreeFormatLD: MutableLiveData<Int>? = null

    private var notificationReminderSoundLD: MutableLiveData<Int>? = null


    fun getDefaultCalendarName(): String? {
        return spInteractor.defaultSharedCalendar
    }

    /**
     * Starts at 0 and is not read from preferences. getCompleteSeriesType therefore returns 0
     * until setCompleteSeriesType runs, even when _seriesType holds a stored value.
     */
    private var completeSeriesType: Int = 0

    fun getCompleteSeriesType(): Int {
        return completeSeriesType
    }

    fun setCompleteSeriesType(completeSeriesType: Int) {
        // Keeps the field, the stored preference and _seriesType in step.
        this.completeSeriesType = completeSeriesType
        spInteractor.seriesTaskComplete = completeSeriesType
        _seriesType.postValue(completeSeriesType)
    }

    @SuppressLint("CheckResult")
    private fun initDefaultCalendar() {
        // Posts the default shared group's name; a null group or name posts null. Errors are
        // recorded and nothing is posted.
        groupsManager.getDefaultSharedCalendar()
            .subscribe(
                { _default_group ->
                    CrashReporter.logMessage(
                        getTag(),
                        "default group $_default_group"
                    )
                    defaultCalendarLD?.postValue(_default_group?.name)
                }
            ) { e -> CrashReporter.recordException(e, getTag()) }
    }


    fun getGroupsManager(): GroupManager {
        return groupsManager
    }

    fun getOsCalendarManager(): OsCalendarManager {
        return osCalendarManager
    }

    private var needGroupSomedayLD: MutableLiveData<Boolean>? = null
    /**
     * The first access writes the stored flag back and fires a SettingForUIChanged. The setter never
     * posts to this LiveData, so it keeps its initial value.
     */
    fun getNeedGroupSomeday(): LiveData<Boolean> {
        if (needGroupSomedayLD == null) {
            needGroupSomedayLD = MutableLiveData<Boolean>(spInteractor.isNeedGroupSomeday)
            setNeedGroupSomeday(spInteractor.isNeedGroupSomeday)
        }
        return needGroupSomedayLD!!
    }

    fun setNeedGroupSomeday(needGroupSomeday: Boolean) {
        spInteractor.setNeedGroupSomeday(needGroupSomeday)
        EventBus.getDefault().post(SettingForUIChanged())
    }

    private var needShowTasksLD: MutableLiveData<Boolean>? = null
    /**
     * The first access writes the stored flag back and fires a SettingForUIChanged. The setter never
     * posts to this LiveData, so later changes are not reflected in it.
     */
    fun getNeedShowTasks(): LiveData<Boolean> {
        if (needShowTasksLD == null) {
            needShowTasksLD = MutableLiveData<Boolean>(spInteractor.isNeedShowTasks)
            setNeedShowTasks(spInteractor.isNeedShowTasks)
        }
        return needShowTasksLD!!
    }

    fun setNeedShowTasks(needShowTasks: Boolean) {
        spInteractor.setNeedShowTasks(needShowTasks)
        EventBus.getDefault().post(SettingForUIChanged())
    }

    fun refreshWidgets() {
        widgetManager.updateAllWidgets()
    }

    private var needPasswordLockLD: MutableLiveData<Boolean>? = null

    fun getNeedPasswordLock(): LiveData<Boolean> {
        if (needPasswordLockLD == null) {
            needPasswordLockLD = MutableLiveData<Boolean>(spInteractor.isNeedPasswordLock)
            // The first access writes the stored flag back with notify true. Observers and
            // customBus therefore receive a LockState for the current value.
            setPasswordLock(spInteractor.isNeedPasswordLock)
        }
        return needPasswordLockLD!!
    }

    /**
     * With notify false the flag is only persisted. No LiveData update or LockState is
     * sent.
     */
    fun setPasswordLock(needPasswordLock: Boolean, notify: Boolean = true) {
        spInteractor.setNeedPasswordLock(needPasswordLock)
        if (notify) {
            needPasswordLockLD?.postValue(needPasswordLock)
            postLockStateEvents(needPasswordLock)
        }
    }

    private fun postLockStateEvents(needPasswordLock: Boolean) {
        // Asks customBus to drop a sticky LockState that carries the opposite value, then posts
        // the new state as a normal, non-sticky event.
        customBus.removeStickyEvent(LockState(!needPasswordLock))
        customBus.post(LockState(needPasswordLock))
    }

    fun getScaleFactor(): Int {
        return spInteractor.scaleFactor
    }

    fun getCalendarModeCode(mode: CalendarActivity.CALENDAR_MODE): Int {
        return spInteractor.getVisibleDays(mode)
    }

    fun getViewType(mode: CalendarActivity.CALENDAR_MODE): AppConfig.ViewMode {
        // Passes the stored visible-days code for the mode through mapCalendarMode. For example, a
        // stored 30 gives MONTH and 7 gives WEEK.
        return mapCalendarMode(getCalendarModeCode(mode))
    }

    // Stored mode codes: -1 agenda, 8 week list, 30 month, anything else week.
    fun mapCalendarMode(i: Int): AppConfig.ViewMode {
        when (i) {
            -1 -> return AppConfig.ViewMode.AGENDA
            8 -> return AppConfig.ViewMode.WEEK_LIST
            30 -> return AppConfig.ViewMode.MONTH
            else -> return AppConfig.ViewMode.WEEK
        }
    }

    fun setScaleFactor(scaleFactor: Int) {
        spInteractor.setScaleFactor(scaleFactor)
    }

    fun setAllDayEventsFirst(checked: Boolean) {
        spInteractor.setAllDayEventsFirst(checked)
    }

    fun getWeatherManager(): WeatherManager {
        return weatherManager
    }

    fun getForecasts(): HashMap<String, ForecastResponse> {
        return weatherManager.getForecastMap()
    }

    fun formatWeather(format: String): String {
        return weatherManager.formatForecastByKey(format)
    }

    fun getEventManager(): EventManager {
        return eventManager
    }

    fun getCalendarAccountsManager(): CalendarAccountSync {
        return calendarAccountsManager
    }

    fun getStartHour(): Int {
        return spInteractor.getStartHour()
    }

    fun trackSettingsOpened() {
        analyticsManager.trackSettingsOpened()
    }

    fun getWeekStartDay(): Int {
        return spInteractor.firstDay
    }

    private fun saveCalendarAccount(
        viewmodel: SettingsViewModel,
        account: CalendarAccount
    ): Long {
        return viewmodel.osCalendarManager.saveCalendarAccount(account)
    }

    fun setTargetSelectedAccount(calendar: CalendarAccount): Observable<Long> {
        if (calendar.isShared) {
            // Shared target: the selected local calendar id becomes -1, and the group id, or empty
            // text if it is missing, is stored as the shared default. Nothing is saved to the
            // provider and 0 is emitted at once.
            spInteractor.setSelectedCalendarId(-1L)
            val groupId: String? = calendar.sharedCalendarId
            spInteractor.setDefaultSharedEmail(if (groupId != null) groupId else "")
            return Observable.just(0L)
        } else {
            // Local target: the calendar is forced visible, its display name is posted, the shared
            // default is cleared and its id is selected. Only then is the account saved on the io
            // scheduler, with the result delivered on the main thread.
            calendar.visible = true
            defaultCalendarLD?.postValue(calendar.displayName ?: "")
            spInteractor.setDefaultSharedEmail("")
            spInteractor.setSelectedCalendarId(calendar.calendarId)
            return Observable.fromCallable { this.saveCalendarAccount(this, calendar) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /** The welcome screen's terms-and-privacy box. */
    fun isAgreementChecked(): Boolean = spInteractor.agreementChecked

    fun setAgreementChecked(checked: Boolean) = spInteractor.setAgreementChecked(checked)

    /** AppCompat night mode for the stored appearance. */
    val nightMode: Int
        get() = spInteractor.defaultNightMode()
}
