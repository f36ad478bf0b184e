/*
 * Wires sixteen dependencies into a SynchronizationManager using Dagger's MembersInjector: a
 * database, a REST service, an SP interactor, a CompositeDisposable qualified as "Sync", and
 * twelve manager objects. Construction only stores one Provider per dependency, and nothing is
 * fetched until injectMembers runs. That method calls each provider's get once and passes the
 * result to a static setter, which assigns the matching field on the instance. LoginManager and
 * BadgeManager are among the injected managers; their own fields are filled by
 * LoginManager_MembersInjector and BadgeManager_MembersInjector. All target fields are written
 * directly, so they must be visible to this package.
 */
package a24me.veltaza.managers;

import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Named;
import javax.inject.Provider;

public final class SynchronizationManager_MembersInjector implements
    MembersInjector<SynchronizationManager> {
  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * Provider for the CompositeDisposable that goes into the syncDisposable field. The "Sync"
   * qualifier appears only on injectSyncDisposable below, so whoever calls create decides which
   * binding this provider serves.
   */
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

  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Parameters come in the same order as the fields and as the setters run in injectMembers. Every
   * argument is stored as is with no null check, so a null provider only fails later, when
   * injectMembers calls get on it.
   */
  public SynchronizationManager_MembersInjector(Provider<VeltazaDatabase> veltazaDatabaseProvider,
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
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    // Only references are kept here; no dependency is created or fetched at construction.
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
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  /**
   * Static factory that forwards its sixteen providers to the constructor in the same positions.
   * Each parameter has a distinct type argument, so passing two in swapped positions fails to
   * compile rather than wiring the wrong fields.
   */
  public static MembersInjector<SynchronizationManager> create(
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
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new SynchronizationManager_MembersInjector(veltazaDatabaseProvider, restServiceProvider, spInteractorProvider, eventManagerProvider, syncDisposableProvider, widgetManagerProvider, contactsManagerProvider, loginManagerProvider, badgeManagerProvider, userDataManagerProvider, groupsManagerProvider, analyticsManagerProvider, iapBillingManagerProvider, localCalendarSyncManagerProvider, osCalendarManagerProvider, googleTasksManagerProvider);
  }

  /**
   * Runs the setters top to bottom, and each provider's get is evaluated just before its setter.
   * For example, if the contactsManager provider throws, the first six fields are already set,
   * while contactsManager and the nine fields after it keep their previous values.
   */
  @Override
  public void injectMembers(SynchronizationManager instance) {
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectRestService(instance, restServiceProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    // Whether repeated injections share one CompositeDisposable or each get a fresh one depends on
    // the binding behind this provider, not on this class.
    injectSyncDisposable(instance, syncDisposableProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    // LoginManager and BadgeManager arrive as whole objects from their providers; this injector
    // does not fill their inner fields.
    injectLoginManager(instance, loginManagerProvider.get());
    injectBadgeManager(instance, badgeManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectIapBillingManager(instance, iapBillingManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  /**
   * Each static setter below performs one plain field assignment and accepts null. Calling one
   * directly sets a single field without touching any Provider.
   */
  public static void injectVeltazaDatabase(SynchronizationManager instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectRestService(SynchronizationManager instance,
      RestService restService) {
    instance.restService = restService;
  }

  public static void injectSpInteractor(SynchronizationManager instance,
      SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectEventManager(SynchronizationManager instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * The "Sync" qualifier sits on the method, matching the qualified disposable binding; the
   * assignment itself does not read it.
   */
  @Named("Sync")
  public static void injectSyncDisposable(SynchronizationManager instance,
      CompositeDisposable syncDisposable) {
    instance.syncDisposable = syncDisposable;
  }

  public static void injectWidgetManager(SynchronizationManager instance,
      WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectContactsManager(SynchronizationManager instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectLoginManager(SynchronizationManager instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectBadgeManager(SynchronizationManager instance,
      BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }

  public static void injectUserDataManager(SynchronizationManager instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectGroupsManager(SynchronizationManager instance,
      GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectAnalyticsManager(SynchronizationManager instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectIapBillingManager(SynchronizationManager instance,
      IAPBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  public static void injectLocalCalendarSyncManager(SynchronizationManager instance,
      LocalCalendarSyncManager localCalendarSyncManager) {
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectOsCalendarManager(SynchronizationManager instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  /**
   * This is the last setter that injectMembers calls, so once injectMembers returns, all sixteen
   * fields have been assigned from their providers.
   */
  public static void injectGoogleTasksManager(SynchronizationManager instance,
      GoogleTasksManager googleTasksManager) {
    instance.googleTasksManager = googleTasksManager;
  }
}
