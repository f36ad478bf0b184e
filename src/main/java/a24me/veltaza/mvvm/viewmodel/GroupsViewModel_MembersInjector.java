/*
 * Fills eleven dependency fields of an existing GroupsViewModel. The constructor, or create,
 * captures one provider per dependency. injectMembers then queries each provider once, in
 * declaration order, and hands the value to a public static setter that assigns the view model's
 * field directly. Several of these manager types are also injected into EventViewModel, and
 * whether both view models end up holding the same objects depends on each binding's scope, not on
 * this class.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;
import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.managers.TooltipManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupsViewModel_MembersInjector implements MembersInjector<GroupsViewModel> {
  /**
   * The provider fields are final and set once by the constructor, so an injector always draws
   * from the same providers.
   */
  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<ColorManager> colorManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<TooltipManager> tooltipManagerProvider;

  private final Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  /**
   * Parameter order must match create and the field assignments below. Each Provider has its own
   * type argument, so a misplaced argument fails to compile.
   */
  public GroupsViewModel_MembersInjector(Provider<GroupsManager> groupsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ColorManager> colorManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider) {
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
  }

  /**
   * Static factory that returns the interface type and passes its eleven providers to the
   * constructor unchanged and in the same order.
   */
  public static MembersInjector<GroupsViewModel> create(
      Provider<GroupsManager> groupsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<ColorManager> colorManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<LocalCalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    return new GroupsViewModel_MembersInjector(groupsManagerProvider, spInteractorProvider, contactsManagerProvider, colorManagerProvider, eventManagerProvider, widgetManagerProvider, analyticsManagerProvider, userDataManagerProvider, tooltipManagerProvider, localCalendarSyncManagerProvider, osCalendarManagerProvider);
  }

  @Override
  public void injectMembers(GroupsViewModel instance) {
    // groupsManager is set first and osCalendarManager last. If any get() throws in between, the
    // fields above keep their new values and those below keep their previous ones.
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
    // The types of eventManager and userDataManager come from app.veltaza.managers, while the
    // others come from a24me.veltaza.managers. These setters compile only if GroupsViewModel
    // declares those fields with the same types.
    injectEventManager(instance, eventManagerProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    // A second injectMembers call on the same view model queries all eleven providers again and
    // overwrites each field.
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
  }

  public static void injectGroupsManager(GroupsViewModel instance,
      GroupsManager groupsManager) {
    // Plain assignment with no null check: whatever the provider returned, null included, is
    // stored, and the same holds for every setter below.
    instance.groupsManager = groupsManager;
  }

  /**
   * Public, so a caller that already holds an SPInteractor can set this field alone without
   * constructing the injector.
   */
  public static void injectSpInteractor(GroupsViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectContactsManager(GroupsViewModel instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectColorManager(GroupsViewModel instance, ColorManager colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectEventManager(GroupsViewModel instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectWidgetManager(GroupsViewModel instance, WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectAnalyticsManager(GroupsViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUserDataManager(GroupsViewModel instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectTooltipManager(GroupsViewModel instance,
      TooltipManager tooltipManager) {
    // Writes tooltipManager directly, so that field in GroupsViewModel must be visible from this
    // package and must keep this name.
    instance.tooltipManager = tooltipManager;
  }

  public static void injectLocalCalendarSyncManager(GroupsViewModel instance,
      LocalCalendarSyncManager localCalendarSyncManager) {
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectOsCalendarManager(GroupsViewModel instance,
      OSCalendarManager osCalendarManager) {
    // Called last by injectMembers. A null instance has already thrown at injectGroupsManager,
    // after only groupsManagerProvider was queried, long before this line is reached.
    instance.osCalendarManager = osCalendarManager;
  }
}
