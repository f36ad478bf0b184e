/*
 * Sets the event manager and preferences fields on a TomorrowAgendaReceiver, in that order. Each
 * field's value comes from the Dagger provider held for it. The static setters can also be called
 * with values already in hand, bypassing the providers.
 */
package a24me.veltaza.receivers;

import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TomorrowAgendaReceiver_MembersInjector implements MembersInjector<TomorrowAgendaReceiver> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<AppPreferences> spInteractorProvider;

  public TomorrowAgendaReceiver_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<AppPreferences> spInteractorProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<TomorrowAgendaReceiver> create(
      Provider<EventManager> eventManagerProvider, Provider<AppPreferences> spInteractorProvider) {
    return new TomorrowAgendaReceiver_MembersInjector(eventManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(TomorrowAgendaReceiver instance) {
    // Both providers are asked during each injection, so two receivers may get the same or
    // different instances depending on how the provider was built.
    injectEventManager(instance, eventManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectEventManager(TomorrowAgendaReceiver instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectSpInteractor(TomorrowAgendaReceiver instance,
      AppPreferences spInteractor) {
    // Writes to the field directly, which requires spInteractor to be reachable from this package.
    instance.spInteractor = spInteractor;
  }
}
