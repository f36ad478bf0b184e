/*
 * Wires seventeen dependencies into a SettingsViewModel: an SPInteractor, calendar, contacts,
 * weather, widget, badge, media player, billing, groups, event, user data and Google Tasks
 * managers, a RestService, a database and an EventBus. The constructor and create() only capture
 * one Provider per dependency. injectMembers then pulls a value from each Provider in a fixed
 * order and passes it to a matching static setter that writes the field straight onto the
 * instance. Because every setter writes a field directly, each of the seventeen fields in
 * SettingsViewModel must be non-private and reachable from this package.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.BadgeManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;
import a24me.veltaza.managers.MediaPlayerManager;
import a24me.veltaza.managers.OSCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  /**
   * Each field holds a Provider rather than the dependency itself, so no dependency is obtained
   * until injectMembers calls get().
   */
  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<WeatherManager> weatherManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The only dependency whose name differs from its type: the EventBus is called customBus here,
   * in injectCustomBus and in the SettingsViewModel field.
   */
  private final Provider<EventBus> customBusProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  private final Provider<IAPBillingManager> iapBillingManagerProvider;

  private final Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Parameter order decides which Provider lands in which field; every Provider type here is
   * distinct, so a call that misorders the arguments fails to compile instead of cross-wiring
   * fields.
   */
  public SettingsViewModel_MembersInjector(Provider<SPInteractor> spInteractorProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<RestService> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> customBusProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GroupsManager> groupsManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.spInteractorProvider = spInteractorProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    // No Provider is null-checked when stored; a null Provider fails only later, with a
    // NullPointerException when injectMembers calls get() on it.
    this.restServiceProvider = restServiceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.customBusProvider = customBusProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.mediaPlayerManagerProvider = mediaPlayerManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  /**
   * Forwards all seventeen Providers to the constructor in the same order and returns the result
   * as a MembersInjector<SettingsViewModel>.
   */
  public static MembersInjector<SettingsViewModel> create(
      Provider<SPInteractor> spInteractorProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<RestService> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> customBusProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GroupsManager> groupsManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new SettingsViewModel_MembersInjector(spInteractorProvider, osCalendarManagerProvider, veltazaDatabaseProvider, restServiceProvider, userDataManagerProvider, widgetManagerProvider, contactsManagerProvider, weatherManagerProvider, analyticsManagerProvider, customBusProvider, badgeManagerProvider, mediaPlayerManagerProvider, iapBillingManagerProvider, localCalendarSyncManagerProvider, groupsManagerProvider, eventManagerProvider, googleTasksManagerProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // The seventeen get() calls run top to bottom, so spInteractor is set first and
    // googleTasksManager last; if any get() throws, every field above it is already assigned and
    // every field below it keeps its prior value. Calling injectMembers twice on one instance
    // fetches from each Provider again and overwrites all seventeen fields.
    injectSpInteractor(instance, spInteractorProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectRestService(instance, restServiceProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectWeatherManager(instance, weatherManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // Only the reference is stored; no subscriber registration with the EventBus happens here.
    injectCustomBus(instance, customBusProvider.get());
    injectBadgeManager(instance, badgeManagerProvider.get());
    injectMediaPlayerManager(instance, mediaPlayerManagerProvider.get());
    injectIapBillingManager(instance, iapBillingManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  /**
   * Each static setter below is a single field write with no validation: passing null clears the
   * field. They can be called alone to set one dependency without building the whole injector.
   */
  public static void injectSpInteractor(SettingsViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectOsCalendarManager(SettingsViewModel instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  public static void injectVeltazaDatabase(SettingsViewModel instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectRestService(SettingsViewModel instance, RestService restService) {
    instance.restService = restService;
  }

  public static void injectUserDataManager(SettingsViewModel instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectWidgetManager(SettingsViewModel instance, WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectContactsManager(SettingsViewModel instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectWeatherManager(SettingsViewModel instance,
      WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }

  /**
   * Same name and shape as injectAnalyticsManager on the other view-model injectors in this
   * package, but typed to SettingsViewModel, so it accepts only this view model.
   */
  public static void injectAnalyticsManager(SettingsViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectCustomBus(SettingsViewModel instance, EventBus customBus) {
    instance.customBus = customBus;
  }

  public static void injectBadgeManager(SettingsViewModel instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }

  public static void injectMediaPlayerManager(SettingsViewModel instance,
      MediaPlayerManager mediaPlayerManager) {
    instance.mediaPlayerManager = mediaPlayerManager;
  }

  public static void injectIapBillingManager(SettingsViewModel instance,
      IAPBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  public static void injectLocalCalendarSyncManager(SettingsViewModel instance,
      LocalCalendarSyncManager localCalendarSyncManager) {
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectGroupsManager(SettingsViewModel instance,
      GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectEventManager(SettingsViewModel instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * As the last setter in injectMembers, this write happens only after all sixteen other fields
   * have been set without an exception.
   */
  public static void injectGoogleTasksManager(SettingsViewModel instance,
      GoogleTasksManager googleTasksManager) {
    instance.googleTasksManager = googleTasksManager;
  }
}
