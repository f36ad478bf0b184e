/*
 * Fills all fifteen dependency fields of a BaseSyncWorker. The constructor, or create, keeps one
 * Dagger Provider per dependency. injectMembers calls get on each provider in a fixed order, from
 * the database and REST service first to the OS calendar manager last. Each value goes to a public
 * static setter that assigns the worker's field directly, so one field can also be set without
 * touching the others. Nothing is resolved until injectMembers runs.
 */
package a24me.veltaza.workers.synchronization;

import a24me.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.BadgeManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;
import a24me.veltaza.managers.LoginManager;
import a24me.veltaza.managers.OSCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Managers come from both the app.veltaza and a24me.veltaza packages, so each Provider type here
 * must match the exact field type declared in BaseSyncWorker, not a similarly named type from the
 * other root.
 */
public final class BaseSyncWorker_MembersInjector implements MembersInjector<BaseSyncWorker> {
  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<CompositeDisposable> syncDisposableProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<IAPBillingManager> iapBillingManagerProvider;

  private final Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  /**
   * All fifteen parameter types differ, so passing providers in the wrong order fails to compile
   * rather than crossing wires; the providers are stored without being called.
   */
  public BaseSyncWorker_MembersInjector(Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<RestService> restServiceProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<CompositeDisposable> syncDisposableProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<LoginManager> loginManagerProvider, Provider<BadgeManager> badgeManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.restServiceProvider = restServiceProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.syncDisposableProvider = syncDisposableProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
  }

  /**
   * Positional copy of the constructor's parameter list; adding a dependency means extending both
   * lists, the fields, injectMembers and a new setter together.
   */
  public static MembersInjector<BaseSyncWorker> create(
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<RestService> restServiceProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<CompositeDisposable> syncDisposableProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<LoginManager> loginManagerProvider, Provider<BadgeManager> badgeManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    return new BaseSyncWorker_MembersInjector(veltazaDatabaseProvider, restServiceProvider, spInteractorProvider, eventManagerProvider, syncDisposableProvider, widgetManagerProvider, contactsManagerProvider, loginManagerProvider, badgeManagerProvider, userDataManagerProvider, groupsManagerProvider, analyticsManagerProvider, iapBillingManagerProvider, localCalendarSyncManagerProvider, osCalendarManagerProvider);
  }

  @Override
  public void injectMembers(BaseSyncWorker instance) {
    // Fifteen get calls run in sequence on the calling thread; if one throws, the fields set
    // before it keep their values and the later ones are left as they were.
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectRestService(instance, restServiceProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    // The Sync-qualified CompositeDisposable is resolved like any other dependency; whether
    // workers share it depends on how that binding is scoped.
    injectSyncDisposable(instance, syncDisposableProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectBadgeManager(instance, badgeManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectIapBillingManager(instance, iapBillingManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    // The OS calendar manager is resolved last, so every other field is already set when its
    // provider's get runs.
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
  }

  public static void injectVeltazaDatabase(BaseSyncWorker instance,
      VeltazaDatabase veltazaDatabase) {
    // Direct field write: BaseSyncWorker must keep these fields non-private in this package, and
    // null is stored without a check.
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectRestService(BaseSyncWorker instance, RestService restService) {
    // The REST service setter, like the database and SPInteractor setters, carries no qualifier,
    // so the unqualified binding for each type is the one used.
    instance.restService = restService;
  }

  public static void injectSpInteractor(BaseSyncWorker instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectEventManager(BaseSyncWorker instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * The qualifier marks this setter's CompositeDisposable as the Sync binding; a direct caller
   * should pass that instance, not an arbitrary CompositeDisposable.
   */
  @Named("Sync")
  public static void injectSyncDisposable(BaseSyncWorker instance,
      CompositeDisposable syncDisposable) {
    instance.syncDisposable = syncDisposable;
  }

  public static void injectWidgetManager(BaseSyncWorker instance, WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectContactsManager(BaseSyncWorker instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectLoginManager(BaseSyncWorker instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectBadgeManager(BaseSyncWorker instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }

  public static void injectUserDataManager(BaseSyncWorker instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectGroupsManager(BaseSyncWorker instance, GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectAnalyticsManager(BaseSyncWorker instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectIapBillingManager(BaseSyncWorker instance,
      IAPBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  public static void injectLocalCalendarSyncManager(BaseSyncWorker instance,
      LocalCalendarSyncManager localCalendarSyncManager) {
    // LocalCalendarSyncManager here is the a24me.veltaza type, distinct from the
    // CalendarSyncManager that CalendarEventsWorker receives.
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectOsCalendarManager(BaseSyncWorker instance,
      OSCalendarManager osCalendarManager) {
    // Likewise, OSCalendarManager here is not the OsCalendarManager type injected into
    // CalendarEventsWorker; the two are not interchangeable.
    instance.osCalendarManager = osCalendarManager;
  }
}
