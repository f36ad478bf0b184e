/*
 * Assembles a SettingsViewModel from nineteen providers, one for each constructor parameter,
 * including an EventBus. The constructor stores the providers in one order. get() resolves them in
 * the different order that newInstance and the SettingsViewModel constructor expect, then forwards
 * the values unchanged. No value is cached: each get() queries every provider again and returns a
 * new view model.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.SoundPlayer;
import app.veltaza.managers.ContactsManager;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.IapBillingManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.WeatherManager;
import app.veltaza.managers.WidgetUpdater;
import app.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.BadgeManager;
import app.veltaza.managers.CalendarAccountSync;
import app.veltaza.managers.CalendarSyncManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Field order follows the factory constructor, not newInstance, and the two orders differ. When
   * adding a dependency, match it by type and name rather than by position.
   */
  private Provider<Application> appProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private Provider<WidgetUpdater> widgetManagerProvider;

  private Provider<GroupManager> groupsManagerProvider;

  private Provider<UserDataManager> userDataManagerProvider;

  private Provider<EventManager> eventManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<SoundPlayer> mediaPlayerManagerProvider;

  private Provider<EventBus> customBusProvider;

  private Provider<IapBillingManager> iapBillingManagerProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  private Provider<CalendarSyncManager> localCalendarSyncManagerProvider;

  private Provider<ApiRetryRepository> restServiceProvider;

  private Provider<ContactsManager> contactsManagerProvider;

  private Provider<WeatherManager> weatherManagerProvider;

  private Provider<BadgeManager> badgeManagerProvider;

  private Provider<GoogleTasksManager> googleTasksManagerProvider;

  private Provider<CalendarAccountSync> calendarAccountsManagerProvider;

  /**
   * Parameter order is app, preferences, database, widget, groups, user data, events, analytics,
   * sound, bus, billing, OS calendar, local calendar sync, rest service, contacts, weather, badge,
   * tasks, accounts. All nineteen types differ, so the compiler rejects a swapped pair. Nothing is
   * resolved yet.
   */
  public SettingsViewModel_Factory(Provider<Application> appProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<WidgetUpdater> widgetManagerProvider, Provider<GroupManager> groupsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SoundPlayer> mediaPlayerManagerProvider, Provider<EventBus> customBusProvider,
      Provider<IapBillingManager> iapBillingManagerProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider,
      Provider<CalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<ApiRetryRepository> restServiceProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider, Provider<BadgeManager> badgeManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider,
      Provider<CalendarAccountSync> calendarAccountsManagerProvider) {
    this.appProvider = appProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mediaPlayerManagerProvider = mediaPlayerManagerProvider;
    this.customBusProvider = customBusProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.restServiceProvider = restServiceProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
    this.calendarAccountsManagerProvider = calendarAccountsManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments follow newInstance's order: app, preferences, OS calendar, database, rest service,
    // user data, widget, contacts, weather, analytics, bus, badge, sound, billing, local sync,
    // groups, events, tasks, accounts. Java evaluates them left to right. For example,
    // osCalendarManagerProvider is called third here although it is the twelfth
    // factory-constructor parameter. A provider that throws stops the build before any view model
    // exists.
    return newInstance(appProvider.get(), spInteractorProvider.get(), osCalendarManagerProvider.get(), veltazaDatabaseProvider.get(), restServiceProvider.get(), userDataManagerProvider.get(), widgetManagerProvider.get(), contactsManagerProvider.get(), weatherManagerProvider.get(), analyticsManagerProvider.get(), customBusProvider.get(), badgeManagerProvider.get(), mediaPlayerManagerProvider.get(), iapBillingManagerProvider.get(), localCalendarSyncManagerProvider.get(), groupsManagerProvider.get(), eventManagerProvider.get(), googleTasksManagerProvider.get(), calendarAccountsManagerProvider.get());
  }

  /**
   * Builds the view model directly, without providers. Its parameter order matches the
   * SettingsViewModel constructor exactly, and every argument passes through unchecked, so a null
   * reaches the view model as it is.
   */
  public static SettingsViewModel newInstance(Application app, AppPreferences spInteractor,
      OsCalendarManager osCalendarManager, VeltazaDatabase veltazaDatabase,
      ApiRetryRepository restService, UserDataManager userDataManager,
      WidgetUpdater widgetManager, ContactsManager contactsManager,
      WeatherManager weatherManager, AnalyticsManager analyticsManager, EventBus customBus,
      BadgeManager badgeManager, SoundPlayer mediaPlayerManager,
      IapBillingManager iapBillingManager, CalendarSyncManager localCalendarSyncManager,
      GroupManager groupsManager, EventManager eventManager,
      GoogleTasksManager googleTasksManager, CalendarAccountSync calendarAccountsManager) {
    return new SettingsViewModel(app, spInteractor, osCalendarManager, veltazaDatabase, restService, userDataManager, widgetManager, contactsManager, weatherManager, analyticsManager, customBus, badgeManager, mediaPlayerManager, iapBillingManager, localCalendarSyncManager, groupsManager, eventManager, googleTasksManager, calendarAccountsManager);
  }
}
