/*
 * Creates each manager by passing its collaborators straight to its constructor, with the database
 * and preferences flowing into most of them. No provider caches, so every call returns a new
 * instance. Sharing one EventManager, database or preferences object across managers depends on
 * the caller invoking each provider once and passing that result on. EventManager gets its
 * UserDataManager through iapBillingManager.userDataManager rather than through a parameter, which
 * ties it to whatever instance the billing manager holds.
 */
package app.di

import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.AuthManager
import app.veltaza.managers.BadgeManager
import app.veltaza.managers.CalendarAccountSync
import app.veltaza.managers.CalendarSyncManager
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.ContactsManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.FeatureGate
import app.veltaza.managers.GeofenceManager
import app.veltaza.managers.GoogleTasksManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.ProcrastinationManager
import app.veltaza.managers.RequestTierMapper
import app.veltaza.managers.ShareActions
import app.veltaza.managers.SoundPlayer
import app.veltaza.managers.TeachTooltipManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.WearEventSyncManager
import app.veltaza.managers.WeatherManager
import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppPreferences

import android.app.Application

import androidx.room.Room

import com.franmontiel.persistentcookiejar.ClearableCookieJar

import common.MiscHelper

/**
 * Factory functions for the managers. Every dependency is a plain constructor argument, so the
 * graph must stay acyclic. One valid build order is AppPreferences, VeltazaDatabase,
 * BadgeManager, ApiRetryRepository, UserDataManager, AnalyticsManager, IapBillingManager,
 * SoundPlayer, ContactsManager, OsCalendarManager, GroupManager, ColorManager, WidgetUpdater,
 * CalendarAccountSync, EventManager, and then the managers that need EventManager. A new parameter
 * pointing back up this chain makes the graph impossible to build.
 */
object ManagerModule {

    /**
     * Takes no dependencies, so it can be built at any point.
     */
    fun provideMiscHelper(): MiscHelper {
        return MiscHelper()
    }

    /**
     * IapBillingManager and OsCalendarManager both take this, so it must exist before either of
     * them.
     */
    fun provideAnalyticsManager(application: Application, spInteractor: AppPreferences): AnalyticsManager {
        return AnalyticsManager(application, spInteractor)
    }

    /**
     * Depends only on Application; UserDataManager takes it.
     */
    fun provideBadgeManager(application: Application): BadgeManager {
        return BadgeManager(application)
    }

    /**
     * Needs OsCalendarManager, so it is built after it; CalendarSyncManager and EventManager take
     * the result.
     */
    fun provideCalendarAccountsManager(veltazaDatabase: VeltazaDatabase, osCalendarManager: OsCalendarManager): CalendarAccountSync {
        return CalendarAccountSync(veltazaDatabase, osCalendarManager)
    }

    /**
     * Needs GroupManager, so passing the color manager into GroupManager would create a cycle.
     */
    fun provideColorManager(groupsManager: GroupManager, application: Application): ColorManager {
        return ColorManager(groupsManager, application)
    }

    /**
     * Needs UserDataManager and ApiRetryRepository. OsCalendarManager and GroupManager both take
     * it, so neither of them can become a ContactsManager parameter.
     */
    fun provideContactsManager(application: Application, spInteractor: AppPreferences, veltazaDatabase: VeltazaDatabase, restService: ApiRetryRepository, userDataManager: UserDataManager): ContactsManager {
        return ContactsManager(application, spInteractor, veltazaDatabase, restService, userDataManager)
    }

    /**
     * The name "calendardb" locates the existing database file, so renaming it opens a new, empty
     * database. The migrations must chain without gaps from 1 to 13. No destructive fallback is
     * configured, so Room throws when it opens a database whose version has no path to the version
     * VeltazaDatabase declares. A schema bump to 14 needs a 13-to-14 migration added to this
     * chain.
     */
    fun provideVeltazaDatabase(application: Application): VeltazaDatabase {
        // Room opens the file lazily on first use, so a migration failure throws at the first
        // query, not when build returns. Each call builds a separate database object on the same
        // file.
        return Room.databaseBuilder(application, VeltazaDatabase::class.java, "calendardb")
            .addMigrations(VeltazaDatabase.Migrations.getMigration1To2())
            .addMigrations(VeltazaDatabase.Migrations.getMigration2To3())
            .addMigrations(VeltazaDatabase.Migrations.getMigration3To4())
            .addMigrations(VeltazaDatabase.Migrations.getMigration4To5())
            .addMigrations(VeltazaDatabase.Migrations.getMigration5To6())
            .addMigrations(VeltazaDatabase.Migrations.getMigration6To7())
            .addMigrations(VeltazaDatabase.Migrations.getMigration7To8())
            .addMigrations(VeltazaDatabase.Migrations.getMigration8To9())
            .addMigrations(VeltazaDatabase.Migrations.getMigration9To10())
            .addMigrations(VeltazaDatabase.Migrations.getMigration10To11())
            .addMigrations(VeltazaDatabase.Migrations.getMigration11To12())
            .addMigrations(VeltazaDatabase.Migrations.getMigration12To13())
            .build()
    }

    /**
     * The constructor's order differs from this parameter list. The database comes first,
     * Application third, and the UserDataManager slot sits between WidgetUpdater and SoundPlayer.
     */
    fun provideEventManager(application: Application, gd: VeltazaDatabase, spInteractor: AppPreferences, restService: ApiRetryRepository, groupsManager: GroupManager, widgetManager: WidgetUpdater, mediaPlayerManager: SoundPlayer, iapBillingManager: IapBillingManager, colorManager: ColorManager, calendarAccountsManager: CalendarAccountSync): EventManager {
        return EventManager(gd, spInteractor, application, restService, groupsManager, widgetManager,
            iapBillingManager.userDataManager, mediaPlayerManager, iapBillingManager, colorManager, calendarAccountsManager)
    }

    /**
     * Needs EventManager, so it belongs to the last group built.
     */
    fun provideSyncHelper(userDataManager: UserDataManager, eventManager: EventManager, iapBillingManager: IapBillingManager): GoogleTasksManager {
        return GoogleTasksManager(
            userDataManager,
            eventManager,
            iapBillingManager
        )
    }

    /**
     * GroupManager receives AppPreferences before ApiRetryRepository, the reverse of this
     * signature; their distinct types let the compiler catch a swap.
     */
    fun provideGroupsManager(restService: ApiRetryRepository, spInteractor: AppPreferences, veltazaDatabase: VeltazaDatabase, application: Application, contactsManager: ContactsManager, userDataManager: UserDataManager, osCalendarManager: OsCalendarManager, iapBillingManager: IapBillingManager): GroupManager {
        return GroupManager(
            spInteractor,
            restService,
            veltazaDatabase,
            application,
            contactsManager,
            userDataManager,
            osCalendarManager,
            iapBillingManager
        )
    }

    /**
     * The UserDataManager given here is the same one that EventManager later reads back from this
     * billing manager.
     */
    fun provideIapBillingManager(application: Application, userDataManager: UserDataManager, analyticsManager: AnalyticsManager): IapBillingManager {
        return IapBillingManager(application, userDataManager, analyticsManager)
    }

    fun provideEventSyncManager(eventManager: EventManager, osCalendarManager: OsCalendarManager, calendarAccountsManager: CalendarAccountSync): CalendarSyncManager {
        return CalendarSyncManager(eventManager, osCalendarManager, calendarAccountsManager)
    }

    /**
     * GeofenceManager must exist before AuthManager, which takes it.
     */
    fun provideLocationRemindersManager(application: Application, eventManager: EventManager, iapBillingManager: IapBillingManager): GeofenceManager {
        return GeofenceManager(application, eventManager, iapBillingManager)
    }

    /**
     * The ClearableCookieJar comes from ApiModule. For clearing to affect the cookies OkHttp
     * sends, it must be the same jar that was given to the client.
     */
    fun provideDataSyncManager(application: Application, restService: ApiRetryRepository, spInteractor: AppPreferences, eventManager: EventManager, veltazaDatabase: VeltazaDatabase, userDataManager: UserDataManager, widgetManager: WidgetUpdater, weatherManager: WeatherManager, clearableCookieJar: ClearableCookieJar, locationRemindersManager: GeofenceManager): AuthManager {
        return AuthManager(
            application,
            restService,
            spInteractor,
            eventManager,
            veltazaDatabase,
            userDataManager,
            widgetManager,
            weatherManager,
            clearableCookieJar,
            locationRemindersManager
        )
    }

    fun provideMediaPlayerManager(application: Application, spInteractor: AppPreferences): SoundPlayer {
        return SoundPlayer(application, spInteractor)
    }

    /**
     * Only the application context is passed on, not the Application itself.
     */
    fun provideOsCalendarManager(application: Application, analyticsManager: AnalyticsManager, spInteractor: AppPreferences, mediaPlayerManager: SoundPlayer, contactsManager: ContactsManager): OsCalendarManager {
        return OsCalendarManager(application.applicationContext, analyticsManager, spInteractor, mediaPlayerManager, contactsManager)
    }

    fun provideBillingSyncManager(iapBillingManager: IapBillingManager): FeatureGate {
        return FeatureGate(iapBillingManager)
    }

    /**
     * Needs EventManager, so it comes after it.
     */
    fun provideHeartbeatManager(application: Application, spInteractor: AppPreferences, eventManager: EventManager): ProcrastinationManager {
        return ProcrastinationManager(application, spInteractor, eventManager)
    }

    /**
     * Every call creates a new AppPreferences around Application.
     */
    fun provideSpInteractor(application: Application): AppPreferences {
        return AppPreferences(application)
    }

    fun provideTimerManager(application: Application, userDataManager: UserDataManager): ShareActions {
        return ShareActions(application, userDataManager)
    }

    fun provideSimpleManager(): RequestTierMapper {
        return RequestTierMapper()
    }

    /**
     * Needs only Application and preferences, so it can be built early.
     */
    fun provideVersionManager(application: Application, spInteractor: AppPreferences): TeachTooltipManager {
        return TeachTooltipManager(application, spInteractor)
    }

    /**
     * The constructor's order differs from this signature: the database comes first and
     * Application last.
     */
    fun provideUserDataManager(application: Application, gd: VeltazaDatabase, sp: AppPreferences, restService: ApiRetryRepository, badgeManager: BadgeManager): UserDataManager {
        return UserDataManager(gd, sp, restService, badgeManager, application)
    }

    /**
     * Needs EventManager, GroupManager and ContactsManager, so it is among the last built.
     */
    fun provideSharingManager(application: Application, spInteractor: AppPreferences,
        eventManager: EventManager, userDataManager: UserDataManager,
        groupsManager: GroupManager, contactsManager: ContactsManager): WearEventSyncManager {
        return WearEventSyncManager(application, spInteractor, eventManager, userDataManager,
            groupsManager, contactsManager)
    }

    /**
     * Needs only ApiRetryRepository and preferences, but AuthManager takes it, so it must be built
     * before AuthManager.
     */
    fun provideWeatherManager(restService: ApiRetryRepository, spInteractor: AppPreferences, application: Application): WeatherManager {
        return WeatherManager(restService, spInteractor, application)
    }

    /**
     * Depends only on Application, so it can be built early; EventManager and AuthManager take it.
     */
    fun provideWidgetManager(application: Application): WidgetUpdater {
        return WidgetUpdater(application)
    }
}
