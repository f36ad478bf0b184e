/*
 * Fills the two injectable fields of a TodayAgendaReceiver. create stores one Dagger provider per
 * field, and injectMembers takes a value from each provider and passes it to the matching static
 * setter: the event manager first, then the preferences.
 */
package a24me.veltaza.receivers;

import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayAgendaReceiver_MembersInjector implements MembersInjector<TodayAgendaReceiver> {
  /**
   * Queried on every injectMembers call, so each receiver instance asks the provider afresh rather
   * than reusing one cached value.
   */
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<AppPreferences> spInteractorProvider;

  public TodayAgendaReceiver_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<AppPreferences> spInteractorProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<TodayAgendaReceiver> create(
      Provider<EventManager> eventManagerProvider, Provider<AppPreferences> spInteractorProvider) {
    return new TodayAgendaReceiver_MembersInjector(eventManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(TodayAgendaReceiver instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectEventManager(TodayAgendaReceiver instance, EventManager eventManager) {
    // Assigns the field directly, so eventManager in the receiver must not be private.
    instance.eventManager = eventManager;
  }

  public static void injectSpInteractor(TodayAgendaReceiver instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
