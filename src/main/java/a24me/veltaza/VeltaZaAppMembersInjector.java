/*
 * Fills the dependency fields of a VeltaZaApp, with one static method per field. Each method takes
 * the target instance and the value to store. The methods share no state and never read a field
 * back, so they can run in any order or any subset. A field whose setter is never called keeps its
 * current value. Several setters store into a field whose name differs from the method or
 * parameter name; each of those is noted at its setter.
 */
package a24me.veltaza;

import app.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.AuthManager;
import app.veltaza.managers.BadgeManager;
import app.veltaza.managers.CalendarAccountSync;
import app.veltaza.managers.CalendarSyncManager;
import app.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.GeofenceManager;
import app.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.IapBillingManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.ProcrastinationManager;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.WeatherManager;
import app.veltaza.managers.WidgetUpdater;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

/**
 * Static setters for VeltaZaApp. Each writes one field directly, null included, and does nothing
 * else, so those fields must stay reachable from this package. Calling a setter again replaces the
 * earlier value.
 */
public final class VeltaZaAppMembersInjector {
  /**
   * Stores into analyticsManager, even though the method and parameter use the appManager name.
   */
  public static void injectAppManager(VeltaZaApp instance, AnalyticsManager appManager) {
    // The instance must be non-null, because dereferencing null throws NullPointerException before
    // anything is stored; the value itself may be null.
    instance.analyticsManager = appManager;
  }

  public static void injectBadgeManager(VeltaZaApp instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }

  /**
   * The CalendarAccountSync value is kept in calendarAccountsManager.
   */
  public static void injectCalendarAccountsManager(VeltaZaApp instance,
      CalendarAccountSync calendarAccountsManager) {
    instance.calendarAccountsManager = calendarAccountsManager;
  }

  public static void injectContactsManager(VeltaZaApp instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectEventManager(VeltaZaApp instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectGoogleTasksManager(VeltaZaApp instance,
      GoogleTasksManager googleTasksManager) {
    instance.googleTasksManager = googleTasksManager;
  }

  /**
   * Stores into veltazaDatabase.
   */
  public static void injectDatabase(VeltaZaApp instance, VeltazaDatabase database) {
    instance.veltazaDatabase = database;
  }

  public static void injectGroupsManager(VeltaZaApp instance, GroupManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectIapBillingManager(VeltaZaApp instance,
      IapBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  /**
   * A CalendarSyncManager is kept in syncScheduler, so code reading syncScheduler gets this
   * manager type.
   */
  public static void injectSyncScheduler(VeltaZaApp instance, CalendarSyncManager syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }

  /**
   * A GeofenceManager is kept in locationRemindersManager.
   */
  public static void injectLocationRemindersManager(VeltaZaApp instance, GeofenceManager locationRemindersManager) {
    instance.locationRemindersManager = locationRemindersManager;
  }

  /**
   * An AuthManager is kept in loginManager.
   */
  public static void injectLoginManager(VeltaZaApp instance, AuthManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectOsCalendarManager(VeltaZaApp instance, OsCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  public static void injectProcrastinationManager(VeltaZaApp instance,
      ProcrastinationManager procrastinationManager) {
    instance.procrastinationManager = procrastinationManager;
  }

  /**
   * Stores into retrofitClient, while the method and parameter use the retrofitService name; the
   * value is an ApiRetryRepository.
   */
  public static void injectRetrofitService(VeltaZaApp instance,
      ApiRetryRepository retrofitService) {
    instance.retrofitClient = retrofitService;
  }

  /**
   * The AppPreferences value lands in spInteractor, not in a field named utils.
   */
  public static void injectUtils(VeltaZaApp instance, AppPreferences utils) {
    instance.spInteractor = utils;
  }

  public static void injectUserDataManager(VeltaZaApp instance, UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectWeatherManager(VeltaZaApp instance, WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }

  public static void injectWidgetManager(VeltaZaApp instance, WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }

  /**
   * The androidx.hilt.work.HiltWorkerFactory value ends up in workerFactory, despite the appCallbacks name.
   */
  public static void injectAppCallbacks(VeltaZaApp instance,
      androidx.hilt.work.HiltWorkerFactory appCallbacks) {
    instance.workerFactory = appCallbacks;
  }
}
