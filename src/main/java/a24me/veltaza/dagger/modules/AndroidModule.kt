/*
 * Builds the app's Dagger object graph from a single Application instance given to the module's
 * constructor. Most providers are @Singleton, so each manager is built once per component and
 * shared. Dagger resolves the constructor parameters of each provider from the other bindings
 * here, so managers are built in dependency order: for example, UserDataManager needs
 * BadgeManager, and EventManager needs OSCalendarManager, GroupsManager and IAPBillingManager.
 * Same-typed objects, such as the two CompositeDisposable sets, are kept apart with @Named
 * qualifiers.
 */
package a24me.veltaza.dagger.modules

import a24me.veltaza.R
import a24me.veltaza.managers.AnalyticsManager
import app.veltaza.managers.BadgeManager
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.managers.ContactsManager
import app.veltaza.managers.EventManager
import a24me.veltaza.managers.GoogleTasksManager
import a24me.veltaza.managers.GroupsManager
import a24me.veltaza.managers.IAPBillingManager
import a24me.veltaza.managers.LocalCalendarSyncManager
import a24me.veltaza.managers.LoginManager
import a24me.veltaza.managers.MediaPlayerManager
import a24me.veltaza.managers.OSCalendarManager
import a24me.veltaza.managers.ProcrastinationManager
import a24me.veltaza.managers.TaskActionsManager
import a24me.veltaza.managers.TooltipManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.managers.WeatherManager
import a24me.veltaza.managers.WidgetManager
import a24me.veltaza.retrofit.RestService
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.SPInteractor

import android.app.Application

import androidx.core.app.NotificationCompat
import androidx.room.Room

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Named
import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AndroidModule(private val application: Application) {

    /**
     * Binds the constructor's Application, so every provider below that takes an Application
     * parameter receives this same object.
     */
    @Singleton
    @Provides
    fun provideApp(): Application = application

    /**
     * Room applies these steps in a chain from the version stored on disk up to the version the
     * database class declares. For example, a file at version 3 opened with version 8 declared
     * runs 3_4, 4_5, 5_6, 6_7 and 7_8 in order. If no chain reaches the declared version, Room
     * fails when the database is opened. The file name "calendardb" must stay the same, or
     * existing data is not found.
     */
    @Singleton
    @Provides
    fun provideDB(application: Application) : VeltazaDatabase =  Room.databaseBuilder(application, VeltazaDatabase::class.java, "calendardb")
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_1_2)
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_2_3)
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_3_4)
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_4_5)
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_5_6)
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_6_7)
            .addMigrations(VeltazaDatabase.RoomMigrations.MIGRATION_7_8)
            .build()

    @Singleton
    @Provides
    fun provideMediaPlayer(application: Application, spInteractor: SPInteractor) : MediaPlayerManager =
            MediaPlayerManager(application, spInteractor)

    @Singleton
    @Provides
    fun provideLocalCalendarSyncManager(eventManager: EventManager) : LocalCalendarSyncManager =
            LocalCalendarSyncManager(eventManager)

    @Singleton
    @Provides
    fun provideIAPManager(application: Application, userDataManager: UserDataManager, analyticsManager: AnalyticsManager) : IAPBillingManager =
            IAPBillingManager(application, userDataManager, analyticsManager)

    @Singleton
    @Provides
    fun provideSP(application: Application) : SPInteractor = SPInteractor(application)

    @Singleton
    @Provides
    fun provideTAM(application: Application, userDataManager: UserDataManager) : TaskActionsManager =
            TaskActionsManager(application, userDataManager)

    /**
     * Only this manager receives application.getApplicationContext() rather than the Application
     * object itself.
     */
    @Singleton
    @Provides
    fun provideOSManager(application: Application, analyticsManager: AnalyticsManager, spInteractor: SPInteractor,
                         mediaPlayerManager: MediaPlayerManager, contactsManager: ContactsManager) : OSCalendarManager =
            OSCalendarManager(application.getApplicationContext(), analyticsManager, spInteractor, mediaPlayerManager, contactsManager)

    @Singleton
    @Provides
    fun provideTooltipManager(application: Application, spInteractor: SPInteractor) : TooltipManager =
            TooltipManager(application, spInteractor)


    @Singleton
    @Provides
    fun provideContactsManager(application: Application, spInteractor: SPInteractor, veltazaDatabase: VeltazaDatabase,
                               restService: RestService, userDataManager: UserDataManager) : ContactsManager =
            ContactsManager(application, spInteractor, veltazaDatabase, restService, userDataManager)

    /**
     * The Application is taken from the module field rather than from a parameter, but it is the
     * same object that provideApp binds. This provider pulls in the largest set of managers, so
     * building EventManager also builds each of their singletons first.
     */
    @Singleton
    @Provides
    fun provideEventRepository(osCalendarManager: OSCalendarManager, gd: VeltazaDatabase, spInteractor: SPInteractor,
                               restService: RestService, groupsManager: GroupsManager,
                               widgetManager: WidgetManager, userDataManager: UserDataManager,
                               mediaPlayerManager: MediaPlayerManager, iapBillingManager: IAPBillingManager) : EventManager =
            EventManager(osCalendarManager, gd, spInteractor, application, restService, groupsManager,
                    widgetManager, userDataManager, mediaPlayerManager, iapBillingManager)



    @Singleton
    @Provides
    fun provideBadgeManager(application: Application) : BadgeManager =
            BadgeManager(application)


    /**
     * Building UserDataManager also builds BadgeManager, so the badge singleton exists before any
     * manager that needs UserDataManager.
     */
    @Singleton
    @Provides
    fun provideUserDataRepository(gd: VeltazaDatabase, sp: SPInteractor,
                                  restService: RestService, badgeManager: BadgeManager) : UserDataManager {
        return UserDataManager(gd, sp, restService, badgeManager, application)
    }

    /**
     * Asking for LoginManager builds EventManager, WidgetManager and WeatherManager as well, along
     * with their own dependencies.
     */
    @Singleton
    @Provides
    fun provideLoginManager(restService: RestService, spInteractor: SPInteractor,
                            eventManager: EventManager, veltazaDatabase: VeltazaDatabase,
                            userDataManager: UserDataManager,
                            widgetManager: WidgetManager,
                            weatherManager: WeatherManager) : LoginManager =
        LoginManager(application, restService, spInteractor, eventManager, veltazaDatabase, userDataManager, widgetManager, weatherManager)


    @Singleton
    @Provides
    fun provideGroupsRepository(restService: RestService, spInteractor: SPInteractor,
                                veltazaDatabase: VeltazaDatabase,
                                application: Application, contactsManager: ContactsManager,
                                userDataManager: UserDataManager, osCalendarManager: OSCalendarManager) : GroupsManager =
            GroupsManager(spInteractor, restService, veltazaDatabase, application, contactsManager, userDataManager, osCalendarManager)


    @Provides
    fun provideWisgetManager(application: Application) : WidgetManager =
            WidgetManager(application)


    @Singleton
    @Provides
    @Named("Sync")
    fun provideSyncRegistry() : CompositeDisposable = CompositeDisposable()


    /**
     * This is a second, separate singleton disposable set. Clearing one set leaves the
     * subscriptions in the other untouched.
     */
    @Singleton
    @Provides
    @Named("timeDisp")
    fun provideTimeDisp() : CompositeDisposable = CompositeDisposable()


    @Singleton
    @Provides
    fun provideColorManager(groupsManager: GroupsManager, application: Application) : ColorManager =
            ColorManager(groupsManager, application)

    /**
     * No return type is written here, so Kotlin infers WeatherManager, and that inferred type is
     * the type Dagger binds.
     */
    @Singleton
    @Provides
    fun provideWeatherManager(restService: RestService, spInteractor: SPInteractor, application: Application) =
            WeatherManager(restService, spInteractor, application)

    /**
     * The builder targets the channel whose id comes from the reminder_channel_id string resource.
     * On Android 8 and later, notifications built for a channel that was never created are not
     * shown. One builder instance is shared, so fields that one caller sets on it are still set
     * for the next caller.
     */
    @Provides
    @Singleton
    @Named("Reminders")
    fun provideReminderBuilder(application: Application) : NotificationCompat.Builder {
            return NotificationCompat.Builder(application, application.getString(R.string.reminder_channel_id))
            }

    @Provides
    @Singleton
    fun provideAnalyticsManager(application: Application, spInteractor: SPInteractor) : AnalyticsManager =
            AnalyticsManager(application, spInteractor)


    @Provides
    @Singleton
    fun provideProcrastinationManager(application: Application, spInteractor: SPInteractor, eventManager: EventManager) : ProcrastinationManager =
            ProcrastinationManager(application, spInteractor, eventManager)


    /**
     * This is a new EventBus instance, not EventBus.getDefault(). Subscribers must register on
     * this injected bus to receive events posted on it.
     */
    @Provides
    @Singleton
    fun customBus() : EventBus = EventBus()


    /**
     * This manager is built from the same UserDataManager and EventManager singletons that the
     * other managers share.
     */
    @Provides
    @Singleton
    fun provideGoogleTasksManager(userDataManager: UserDataManager, eventManager: EventManager) : GoogleTasksManager =
            GoogleTasksManager(userDataManager, eventManager)
}
