/*
 * Fills the eventManager and spInteractor fields of a ProcrastinationReceiver. injectMembers()
 * resolves the EventManager provider and then the AppPreferences provider, and passes each value
 * to its static setter.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

public final class ProcrastinationReceiver_MembersInjector implements MembersInjector<ProcrastinationReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  public ProcrastinationReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public void injectMembers(ProcrastinationReceiver instance) {
    // If the AppPreferences provider throws after this line, eventManager is already set and
    // spInteractor is not.
    injectEventManager(instance, eventManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectEventManager(ProcrastinationReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * This assigns AppPreferences to spInteractor directly, with no null check.
   */
  public static void injectSpInteractor(ProcrastinationReceiver instance,
      AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
