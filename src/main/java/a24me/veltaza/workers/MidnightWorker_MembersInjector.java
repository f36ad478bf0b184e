/*
 * Sets the five dependency fields of a MidnightWorker from Dagger providers. Building the
 * injector, directly or through create, only stores the providers. injectMembers calls get on each
 * provider in turn and hands the value to the matching static setter, which assigns the worker's
 * field. Values are resolved at injection time, so the provider's scoping decides whether two
 * workers receive the same manager instance.
 */
package a24me.veltaza.workers;

import app.veltaza.managers.BadgeManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.ProcrastinationManager;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.WidgetUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MidnightWorker_MembersInjector implements MembersInjector<MidnightWorker> {
  /**
   * Held rather than resolved, so every injectMembers call asks the provider again.
   */
  private final Provider<WidgetUpdater> widgetManagerProvider;

  private final Provider<ProcrastinationManager> procrastinationManagerProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * Argument order matches create; each Provider type differs, so a misplaced argument is a
   * compile error.
   */
  public MidnightWorker_MembersInjector(Provider<WidgetUpdater> widgetManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<BadgeManager> badgeManagerProvider, Provider<UserDataManager> userDataManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    this.widgetManagerProvider = widgetManagerProvider;
    this.procrastinationManagerProvider = procrastinationManagerProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<MidnightWorker> create(
      Provider<WidgetUpdater> widgetManagerProvider,
      Provider<ProcrastinationManager> procrastinationManagerProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    return new MidnightWorker_MembersInjector(widgetManagerProvider, procrastinationManagerProvider, badgeManagerProvider, userDataManagerProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(MidnightWorker instance) {
    // The order is widget, procrastination, badge, user data, then event; a get that throws stops
    // the sequence here, leaving earlier fields assigned and later ones unchanged.
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectProcrastinationManager(instance, procrastinationManagerProvider.get());
    injectBadgeManager(instance, badgeManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * Each setter writes a field of MidnightWorker that must be visible from this package; no null
   * check is made, so a null value is stored.
   */
  public static void injectWidgetManager(MidnightWorker instance, WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectProcrastinationManager(MidnightWorker instance,
      ProcrastinationManager procrastinationManager) {
    instance.procrastinationManager = procrastinationManager;
  }

  public static void injectBadgeManager(MidnightWorker instance, BadgeManager badgeManager) {
    instance.badgeManager = badgeManager;
  }

  public static void injectUserDataManager(MidnightWorker instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectEventManager(MidnightWorker instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
