package a24me.veltaza

import a24me.veltaza.receivers.NotificationChannels
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.workers.MidnightWorker
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.AuthManager
import app.veltaza.managers.BadgeManager
import app.veltaza.managers.CalendarAccountSync
import app.veltaza.managers.CalendarSyncManager
import app.veltaza.managers.ContactsManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.GeofenceManager
import app.veltaza.managers.GoogleTasksManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.ProcrastinationManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.WeatherManager
import app.veltaza.managers.WidgetUpdater
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp

/**
 * The manifest's application. VeltaZaBaseApplication (the Hilt_VeltaZaApp base) builds the app's
 * component and injects the fields below before onCreate continues; VeltaZaAppMembersInjector
 * writes them. WorkManager takes its configuration from here (the manifest's startup provider names
 * only android.joda's initializer), so workers are made by the injected HiltWorkerFactory.
 */
@HiltAndroidApp
class VeltaZaApp : VeltaZaBaseApplication(), Configuration.Provider {

    lateinit var workerFactory: HiltWorkerFactory
    lateinit var spInteractor: AppPreferences
    lateinit var veltazaDatabase: VeltazaDatabase
    lateinit var analyticsManager: AnalyticsManager
    lateinit var badgeManager: BadgeManager
    lateinit var calendarAccountsManager: CalendarAccountSync
    lateinit var contactsManager: ContactsManager
    lateinit var eventManager: EventManager
    lateinit var googleTasksManager: GoogleTasksManager
    lateinit var groupsManager: GroupManager
    lateinit var iapBillingManager: IapBillingManager
    lateinit var syncScheduler: CalendarSyncManager
    lateinit var locationRemindersManager: GeofenceManager
    lateinit var loginManager: AuthManager
    lateinit var osCalendarManager: OsCalendarManager
    lateinit var procrastinationManager: ProcrastinationManager
    lateinit var retrofitClient: ApiRetryRepository
    lateinit var userDataManager: UserDataManager
    lateinit var weatherManager: WeatherManager
    lateinit var widgetManager: WidgetUpdater

    /** Re-reads the device's calendar accounts (Settings asks for it after account changes). */
    fun requestAccountSync() {
        syncScheduler.refreshAccounts()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // The App theme chosen in Settings, before any screen starts.
        AppCompatDelegate.setDefaultNightMode(spInteractor.defaultNightMode())
        // The channels the receivers and the push service post to; nothing else creates them. The
        // reminder channel's id carries the chosen sound, so each sound has its own channel.
        NotificationChannels.create(this, spInteractor.reminderSound)
        trackBackgroundState()
        // Nothing else starts these two; each midnight run queues the next.
        MidnightWorker.scheduleMidnight(this)
        RescheduleVeltazaRemindersWorker.scheduleReschedule(this)
    }

    private fun trackBackgroundState() {
        spInteractor.setIsInBackground(true)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) spInteractor.setIsInBackground(false)
            }
            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) spInteractor.setIsInBackground(true)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
