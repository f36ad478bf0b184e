/*
 * Sets the single eventManager field of a BadgeManager. Create keeps the Provider, and each
 * injectMembers call fetches one EventManager from it and passes it to injectEventManager. That
 * setter assigns the field directly, so the field must be reachable from this package.
 */
package a24me.veltaza.managers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgeManager_MembersInjector implements MembersInjector<BadgeManager> {
  private final Provider<EventManager> eventManagerProvider;

  public BadgeManager_MembersInjector(Provider<EventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<BadgeManager> create(Provider<EventManager> eventManagerProvider) {
    return new BadgeManager_MembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(BadgeManager instance) {
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectEventManager(BadgeManager instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
