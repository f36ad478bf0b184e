/*
 * Builds GroupsViewModel instances through Dagger's Factory interface from thirteen javax.inject
 * providers. The constructor only stores the providers, and nothing is resolved until get() runs.
 * get() calls every provider once and hands the results to the static newInstance, which passes
 * them to the GroupsViewModel constructor. newInstance can also be called directly with ready-made
 * dependencies, with no providers involved.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.ContactsManager;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.WidgetUpdater;
import app.veltaza.managers.RequestTierMapper;
import app.veltaza.managers.TeachTooltipManager;
import app.veltaza.managers.CalendarSyncManager;
import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class GroupsViewModel_Factory implements Factory<GroupsViewModel> {
  /**
   * Each provider field is assigned once in the constructor and read only in get(). Each one
   * matches one GroupsViewModel constructor parameter of the same type.
   */
  private Provider<Application> appProvider;

  private Provider<GroupManager> groupsManagerProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<ContactsManager> contactsManagerProvider;

  private Provider<ColorManager> colorManagerProvider;

  private Provider<EventManager> eventManagerProvider;

  private Provider<WidgetUpdater> widgetManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<UserDataManager> userDataManagerProvider;

  private Provider<TeachTooltipManager> tooltipManagerProvider;

  private Provider<CalendarSyncManager> localCalendarSyncManagerProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  private Provider<RequestTierMapper> tierManagerProvider;

  /**
   * No provider is called here, so creating the factory creates no dependency. A null provider is
   * only noticed later, as a NullPointerException when get() dereferences it.
   */
  public GroupsViewModel_Factory(Provider<Application> appProvider,
      Provider<GroupManager> groupsManagerProvider, Provider<AppPreferences> spInteractorProvider,
      Provider<ContactsManager> contactsManagerProvider, Provider<ColorManager> colorManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<WidgetUpdater> widgetManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TeachTooltipManager> tooltipManagerProvider,
      Provider<CalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider,
      Provider<RequestTierMapper> tierManagerProvider) {
    this.appProvider = appProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.tierManagerProvider = tierManagerProvider;
  }

  @Override
  public GroupsViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in this order on
    // every call. Whether two calls share a manager instance depends on what each provider
    // returns, not on this factory. A provider that throws stops the call before any view model is
    // constructed.
    return newInstance(appProvider.get(), groupsManagerProvider.get(), spInteractorProvider.get(), contactsManagerProvider.get(), colorManagerProvider.get(), eventManagerProvider.get(), widgetManagerProvider.get(), analyticsManagerProvider.get(), userDataManagerProvider.get(), tooltipManagerProvider.get(), localCalendarSyncManagerProvider.get(), osCalendarManagerProvider.get(), tierManagerProvider.get());
  }

  /**
   * Passes the thirteen arguments to the GroupsViewModel constructor in the order they arrive,
   * with no null checks. This lets other code build the view model without providers.
   */
  public static GroupsViewModel newInstance(Application app, GroupManager groupsManager,
      AppPreferences spInteractor, ContactsManager contactsManager, ColorManager colorManager,
      EventManager eventManager, WidgetUpdater widgetManager, AnalyticsManager analyticsManager,
      UserDataManager userDataManager, TeachTooltipManager tooltipManager,
      CalendarSyncManager localCalendarSyncManager, OsCalendarManager osCalendarManager,
      RequestTierMapper tierManager) {
    return new GroupsViewModel(app, groupsManager, spInteractor, contactsManager, colorManager, eventManager, widgetManager, analyticsManager, userDataManager, tooltipManager, localCalendarSyncManager, osCalendarManager, tierManager);
  }
}
