/*
 * Fills an AgendaWidgetFactory with an EventManager, an AppPreferences, an AuthManager and a
 * GroupManager from providers kept since construction. injectMembers takes one value from each
 * provider in that order. It passes each value to a static setter that assigns the matching field
 * directly.
 */
package a24me.veltaza.mvvm.view.widgets.agenda;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.AuthManager;
import a24me.veltaza.utils.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaWidgetFactory_MembersInjector implements MembersInjector<AgendaWidgetFactory> {
  private final Provider<EventManager> eventManagerProvider;

  /**
   * This provider supplies AppPreferences values, which are stored in the target's spInteractor
   * field. Likewise, the AuthManager provider below feeds loginManager and the GroupManager
   * provider feeds groupsManager.
   */
  private final Provider<AppPreferences> spInteractorProvider;

  private final Provider<AuthManager> loginManagerProvider;

  private final Provider<GroupManager> groupsManagerProvider;

  public AgendaWidgetFactory_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<AppPreferences> spInteractorProvider, Provider<AuthManager> loginManagerProvider,
      Provider<GroupManager> groupsManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
  }

  public static MembersInjector<AgendaWidgetFactory> create(
      Provider<EventManager> eventManagerProvider, Provider<AppPreferences> spInteractorProvider,
      Provider<AuthManager> loginManagerProvider,
      Provider<GroupManager> groupsManagerProvider) {
    return new AgendaWidgetFactory_MembersInjector(eventManagerProvider, spInteractorProvider, loginManagerProvider, groupsManagerProvider);
  }

  @Override
  public void injectMembers(AgendaWidgetFactory instance) {
    // Each get runs once per call, so two injected factories share instances only if the bindings
    // behind the providers make them do so.
    injectEventManager(instance, eventManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
  }

  public static void injectEventManager(AgendaWidgetFactory instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Because the setter is static, a single field can be set from a value already in hand; the
   * target field must accept an AppPreferences.
   */
  public static void injectSpInteractor(AgendaWidgetFactory instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectLoginManager(AgendaWidgetFactory instance,
      AuthManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectGroupsManager(AgendaWidgetFactory instance,
      GroupManager groupsManager) {
    instance.groupsManager = groupsManager;
  }
}
