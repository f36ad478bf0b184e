/*
 * Fills a MonthViewWeeksAdapter's eventManager field: injectMembers takes one value from the
 * provider given at construction, and the static setter writes it straight into the field.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters;

import app.veltaza.managers.EventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthViewWeeksAdapter_MembersInjector implements MembersInjector<MonthViewWeeksAdapter> {
  private final Provider<EventManager> eventManagerProvider;

  public MonthViewWeeksAdapter_MembersInjector(Provider<EventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<MonthViewWeeksAdapter> create(
      Provider<EventManager> eventManagerProvider) {
    return new MonthViewWeeksAdapter_MembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(MonthViewWeeksAdapter instance) {
    // A null instance fails with NullPointerException only after the provider has been asked for
    // its value.
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectEventManager(MonthViewWeeksAdapter instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
