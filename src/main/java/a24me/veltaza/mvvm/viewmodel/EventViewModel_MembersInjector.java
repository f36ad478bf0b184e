/*
 * Fills seventeen dependency fields of an existing EventViewModel, the widest set among these
 * injectors. Providers arrive through the constructor or create and are kept in final fields. Each
 * injectMembers call asks every provider for one value, in declaration order, and passes it to a
 * public static setter that writes the view model's field directly. The setters assign without
 * checks, so a provider that returns null leaves the matching field null. The field names used
 * here must stay identical to those declared in EventViewModel.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;
import a24me.veltaza.managers.MediaPlayerManager;
import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.managers.ProcrastinationManager;
import a24me.veltaza.managers.TaskActionsManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventViewModel_MembersInjector implements MembersInjector<EventViewModel> {
  /**
   * There is one provider per injected field. The provider, not this class, decides whether
   * repeated get() calls return a shared instance or a new one.
   */
  private final Provider<IAPBillingManager> iapBillingManagerProvider;

  private final Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  /**
   * Named dbProvider rather than after its type, to match the view model field db that injectDb
   * writes.
   */
  private final Provider<VeltazaDatabase> dbProvider;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<ColorManager> colorManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<TaskActionsManager> taskActionsManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ProcrastinationManager> procrastinationManagerProvider;

  private final Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider;

  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Argument order here must match both create and the provider fields. Every Provider has a
   * different type argument, so a misordered call is a compile error rather than a silent swap.
   */
  public EventViewModel_MembersInjector(Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<VeltazaDatabase> dbProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<ColorManager> colorManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<TaskActionsManager> taskActionsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.mediaPlayerManagerProvider = mediaPlayerManagerProvider;
    this.dbProvider = dbProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.restServiceProvider = restServiceProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.taskActionsManagerProvider = taskActionsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.procrastinationManagerProvider = procrastinationManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  /**
   * Static factory with the same seventeen arguments in the same order. It returns the injector
   * typed as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<EventViewModel> create(
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<VeltazaDatabase> dbProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<ColorManager> colorManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<TaskActionsManager> taskActionsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new EventViewModel_MembersInjector(iapBillingManagerProvider, mediaPlayerManagerProvider, dbProvider, osCalendarManagerProvider, contactsManagerProvider, spInteractorProvider, restServiceProvider, eventManagerProvider, colorManagerProvider, groupsManagerProvider, analyticsManagerProvider, widgetManagerProvider, taskActionsManagerProvider, userDataManagerProvider, procrastinationManagerProvider, localCalendarSyncManagerProvider, googleTasksManagerProvider);
  }

  @Override
  public void injectMembers(EventViewModel instance) {
    // Each line evaluates its provider's get() before the setter runs. A null instance therefore
    // throws NullPointerException only after this first provider has been queried, and the
    // remaining sixteen are never asked.
    injectIapBillingManager(instance, iapBillingManagerProvider.get());
    injectMediaPlayerManager(instance, mediaPlayerManagerProvider.get());
    // The VeltazaDatabase value goes through injectDb, which is named after the field db rather
    // than after the type.
    injectDb(instance, dbProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    // If a get() throws partway through, as this one could, the fields written above keep their
    // new values and the ones below keep whatever they held, which leaves the view model partly
    // injected.
    injectRestService(instance, restServiceProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectTaskActionsManager(instance, taskActionsManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectProcrastinationManager(instance, procrastinationManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    // Calling injectMembers again on the same view model queries all seventeen providers again and
    // overwrites every field. Whether the objects change depends on how each binding is scoped.
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  public static void injectIapBillingManager(EventViewModel instance,
      IAPBillingManager iapBillingManager) {
    // There is no null check: a null iapBillingManager is stored as is, and the same holds for the
    // value passed to every other setter below.
    instance.iapBillingManager = iapBillingManager;
  }

  public static void injectMediaPlayerManager(EventViewModel instance,
      MediaPlayerManager mediaPlayerManager) {
    instance.mediaPlayerManager = mediaPlayerManager;
  }

  /**
   * This field is named db, while EventDetailViewModel names it veltazaDatabase. The name here
   * must match the field declared in EventViewModel.
   */
  public static void injectDb(EventViewModel instance, VeltazaDatabase db) {
    instance.db = db;
  }

  public static void injectOsCalendarManager(EventViewModel instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  public static void injectContactsManager(EventViewModel instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectSpInteractor(EventViewModel instance, SPInteractor spInteractor) {
    // Public and static, so a caller that already holds an SPInteractor can set this one field
    // without building the whole injector.
    instance.spInteractor = spInteractor;
  }

  public static void injectRestService(EventViewModel instance, RestService restService) {
    instance.restService = restService;
  }

  public static void injectEventManager(EventViewModel instance, EventManager eventManager) {
    // EventManager and UserDataManager are imported from app.veltaza.managers, unlike the other
    // managers. These two setters therefore rely on EventViewModel declaring its fields with those
    // same types.
    instance.eventManager = eventManager;
  }

  public static void injectColorManager(EventViewModel instance, ColorManager colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectGroupsManager(EventViewModel instance, GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectAnalyticsManager(EventViewModel instance,
      AnalyticsManager analyticsManager) {
    // No setter reads another field, so the call order in injectMembers only decides which
    // provider runs first and which fields are already set if a later get() fails.
    instance.analyticsManager = analyticsManager;
  }

  public static void injectWidgetManager(EventViewModel instance, WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectTaskActionsManager(EventViewModel instance,
      TaskActionsManager taskActionsManager) {
    instance.taskActionsManager = taskActionsManager;
  }

  public static void injectUserDataManager(EventViewModel instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectProcrastinationManager(EventViewModel instance,
      ProcrastinationManager procrastinationManager) {
    // Like the other setters, this is a plain assignment that replaces any value already present,
    // including one set earlier by hand through this same method.
    instance.procrastinationManager = procrastinationManager;
  }

  public static void injectLocalCalendarSyncManager(EventViewModel instance,
      LocalCalendarSyncManager localCalendarSyncManager) {
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectGoogleTasksManager(EventViewModel instance,
      GoogleTasksManager googleTasksManager) {
    // The field is assigned directly, so googleTasksManager must be reachable from this package.
    // Making it private in EventViewModel would stop this setter from compiling.
    instance.googleTasksManager = googleTasksManager;
  }
}
