/*
 * Copies a set of dependencies into a VeltaZaApp instance, one per provider held by the injector.
 * The constructor or the static create factory stores the providers. injectMembers then calls get
 * on each provider in a fixed order and hands the result to a matching static setter that assigns
 * one field. The static setters can also be called on their own to set a single field without
 * building an injector. Nothing here checks for null, so whatever a provider returns ends up in
 * the field, null included.
 */
package a24me.veltaza;

import a24me.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.BadgeManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;
import a24me.veltaza.managers.LoginManager;
import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.managers.ProcrastinationManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills seventeen fields of VeltaZaApp from their providers. Each field is written directly, so
 * none of them may be private, and VeltaZaApp must stay in this package for the writes to
 * compile.
 */
public final class VeltaZaApp_MembersInjector implements MembersInjector<VeltaZaApp> {
  /**
   * Each provider is kept rather than its value, so injectMembers calls get anew for every
   * instance it fills, and nothing is fetched before then.
   */
  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<WeatherManager> weatherManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ProcrastinationManager> procrastinationManagerProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<IAPBillingManager> iapBillingManagerProvider;

  private final Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider;

  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Only stores references; no provider is called here, so building the injector does no work
   * beyond the seventeen assignments.
   */
  public VeltaZaApp_MembersInjector(Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<LoginManager> loginManagerProvider, Provider<WidgetManager> widgetManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<BadgeManager> badgeManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    // Every provider field is final, so an injector's providers cannot change after construction;
    // a different set needs a new injector.
    this.spInteractorProvider = spInteractorProvider;
    this.restServiceProvider = restServiceProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.procrastinationManagerProvider = procrastinationManagerProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged and in the same order to the constructor.
   * It returns the injector typed as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<VeltaZaApp> create(
      Provider<SPInteractor> spInteractorProvider, Provider<RestService> restServiceProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<LoginManager> loginManagerProvider, Provider<WidgetManager> widgetManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<BadgeManager> badgeManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    // Arguments are passed positionally, but each parameter has a distinct provider type, so a
    // swapped argument fails to compile rather than wiring the wrong field.
    return new VeltaZaApp_MembersInjector(spInteractorProvider, restServiceProvider, veltazaDatabaseProvider, osCalendarManagerProvider, loginManagerProvider, widgetManagerProvider, contactsManagerProvider, weatherManagerProvider, userDataManagerProvider, analyticsManagerProvider, procrastinationManagerProvider, badgeManagerProvider, eventManagerProvider, groupsManagerProvider, iapBillingManagerProvider, localCalendarSyncManagerProvider, googleTasksManagerProvider);
  }

  /**
   * Walks the providers from spInteractor down to googleTasksManager, calling get and storing each
   * result before moving to the next. If a provider's get throws, the fields after it in this list
   * stay untouched while the ones before it are already set.
   */
  @Override
  public void injectMembers(VeltaZaApp instance) {
    // The spInteractor field is set before any other, so the order of the get calls, and of any
    // side effects they have, follows the order of this list.
    injectSpInteractor(instance, spInteractorProvider.get());
    injectRestService(instance, restServiceProvider.get());
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectWeatherManager(instance, weatherManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    // Analytics is fetched after user data and before procrastination; reordering these lines
    // changes the order in which the providers are asked for their values.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectProcrastinationManager(instance, procrastinationManagerProvider.get());
    injectBadgeManager(instance, badgeManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectIapBillingManager(instance, iapBillingManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    // Last step; once this returns, every field in the list has been assigned by this call.
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  /**
   * Assigns the field with no check, so calling it again replaces the earlier value and passing
   * null leaves the field null.
   */
  public static void injectSpInteractor(VeltaZaApp instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectRestService(VeltaZaApp instance, RestService restService) {
    // Like the other setters, this touches only its own field, so restService can be replaced on a
    // live instance without disturbing the rest.
    instance.restService = restService;
  }

  public static void injectVeltazaDatabase(VeltaZaApp instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectOsCalendarManager(VeltaZaApp instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  public static void injectLoginManager(VeltaZaApp instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectWidgetManager(VeltaZaApp instance, WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectContactsManager(VeltaZaApp instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectWeatherManager(VeltaZaApp instance, WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }

  public static void injectUserDataManager(VeltaZaApp instance, UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectAnalyticsManager(VeltaZaApp instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectProcrastinationManager(VeltaZaApp instance,
      ProcrastinationManager procrastinationManager) {
    instance.procrastinationManager = procrastinationManager;
  }

  public static void injectBadgeManager(VeltaZaApp instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }

  public static void injectEventManager(VeltaZaApp instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectGroupsManager(VeltaZaApp instance, GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectIapBillingManager(VeltaZaApp instance,
      IAPBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  public static void injectLocalCalendarSyncManager(VeltaZaApp instance,
      LocalCalendarSyncManager localCalendarSyncManager) {
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectGoogleTasksManager(VeltaZaApp instance,
      GoogleTasksManager googleTasksManager) {
    // This writes the last field that injectMembers sets. A caller filling fields one at a time
    // must call every setter itself to reach the same state as a full injection.
    instance.googleTasksManager = googleTasksManager;
  }
}
