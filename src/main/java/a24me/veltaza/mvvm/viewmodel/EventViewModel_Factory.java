/*
 * Dagger factory that assembles an EventViewModel from nineteen dependencies. The constructor
 * stores one provider per dependency. get asks each provider for a value on every call and
 * forwards all nineteen to newInstance, which calls the EventViewModel constructor with them in
 * the same order. Arguments are matched only by position, so the order of the constructor
 * parameters, of the get call and of newInstance must stay aligned with the EventViewModel
 * constructor. Adding or removing a dependency means editing all four places together.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.IapBillingManager;
import app.veltaza.managers.CalendarSyncManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.ProcrastinationManager;
import app.veltaza.managers.ShareActions;
import app.veltaza.managers.SoundPlayer;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.WearEventSyncManager;
import app.veltaza.managers.WidgetUpdater;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class EventViewModel_Factory implements Factory<EventViewModel> {
  private Provider<Application> appProvider;

  /**
   * Supplies the IapBillingManager passed second, right after the Application.
   */
  private Provider<IapBillingManager> iapBillingManagerProvider;

  /**
   * Supplies the SoundPlayer passed third, under the name mediaPlayerManager.
   */
  private Provider<SoundPlayer> mediaPlayerManagerProvider;

  /**
   * Supplies the VeltazaDatabase passed fourth, under the name db.
   */
  private Provider<VeltazaDatabase> dbProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  private Provider<ContactsManager> contactsManagerProvider;

  /**
   * Supplies the AppPreferences passed seventh, under the name spInteractor.
   */
  private Provider<AppPreferences> spInteractorProvider;

  /**
   * Supplies the ApiRetryRepository passed eighth, under the name restService.
   */
  private Provider<ApiRetryRepository> restServiceProvider;

  private Provider<EventManager> eventManagerProvider;

  private Provider<ColorManager> colorManagerProvider;

  private Provider<GroupManager> groupsManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the WidgetUpdater passed thirteenth, under the name widgetManager.
   */
  private Provider<WidgetUpdater> widgetManagerProvider;

  /**
   * Supplies the ShareActions passed fourteenth, under the name taskActionsManager.
   */
  private Provider<ShareActions> taskActionsManagerProvider;

  private Provider<UserDataManager> userDataManagerProvider;

  private Provider<ProcrastinationManager> procrastinationManagerProvider;

  /**
   * Supplies the CalendarSyncManager passed seventeenth, under the name localCalendarSyncManager.
   */
  private Provider<CalendarSyncManager> localCalendarSyncManagerProvider;

  private Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Supplies the WearEventSyncManager passed nineteenth and last, under the name watchManager.
   */
  private Provider<WearEventSyncManager> watchManagerProvider;

  /**
   * Provider parameters follow the same order as the values in newInstance. For example, the ninth
   * is the EventManager provider and the twelfth is the AnalyticsManager provider.
   */
  public EventViewModel_Factory(Provider<Application> appProvider,
      Provider<IapBillingManager> iapBillingManagerProvider,
      Provider<SoundPlayer> mediaPlayerManagerProvider, Provider<VeltazaDatabase> dbProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<ApiRetryRepository> restServiceProvider, Provider<EventManager> eventManagerProvider,
      Provider<ColorManager> colorManagerProvider, Provider<GroupManager> groupsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<WidgetUpdater> widgetManagerProvider,
      Provider<ShareActions> taskActionsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<CalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider,
      Provider<WearEventSyncManager> watchManagerProvider) {
    this.appProvider = appProvider;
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
    this.watchManagerProvider = watchManagerProvider;
  }

  @Override
  public EventViewModel get() {
    // Each call reads all nineteen providers in field order and builds a new EventViewModel.
    // Whether any dependency instance is shared between view models depends on how that provider
    // is bound.
    return newInstance(appProvider.get(), iapBillingManagerProvider.get(), mediaPlayerManagerProvider.get(), dbProvider.get(), osCalendarManagerProvider.get(), contactsManagerProvider.get(), spInteractorProvider.get(), restServiceProvider.get(), eventManagerProvider.get(), colorManagerProvider.get(), groupsManagerProvider.get(), analyticsManagerProvider.get(), widgetManagerProvider.get(), taskActionsManagerProvider.get(), userDataManagerProvider.get(), procrastinationManagerProvider.get(), localCalendarSyncManagerProvider.get(), googleTasksManagerProvider.get(), watchManagerProvider.get());
  }

  public static EventViewModel newInstance(Application app,
      IapBillingManager iapBillingManager, SoundPlayer mediaPlayerManager,
      VeltazaDatabase db, OsCalendarManager osCalendarManager,
      ContactsManager contactsManager, AppPreferences spInteractor,
      ApiRetryRepository restService, EventManager eventManager, ColorManager colorManager,
      GroupManager groupsManager, AnalyticsManager analyticsManager,
      WidgetUpdater widgetManager, ShareActions taskActionsManager,
      UserDataManager userDataManager, ProcrastinationManager procrastinationManager,
      CalendarSyncManager localCalendarSyncManager, GoogleTasksManager googleTasksManager,
      WearEventSyncManager watchManager) {
    // Passes the arguments through unchanged and in the same order.
    return new EventViewModel(app, iapBillingManager, mediaPlayerManager, db, osCalendarManager, contactsManager, spInteractor, restService, eventManager, colorManager, groupsManager, analyticsManager, widgetManager, taskActionsManager, userDataManager, procrastinationManager, localCalendarSyncManager, googleTasksManager, watchManager);
  }
}
