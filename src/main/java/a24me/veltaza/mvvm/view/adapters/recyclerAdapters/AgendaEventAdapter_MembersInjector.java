/*
 * Fills an AgendaEventAdapter's spInteractor, eventManager, groupsManager and weatherManager
 * fields, each from its own provider held since construction. injectMembers fetches the values one
 * at a time in that order and passes each to a static setter. The setters assign the field with no
 * null check, so a provider that returns null leaves that field null.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaEventAdapter_MembersInjector implements MembersInjector<AgendaEventAdapter> {
  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<WeatherManager> weatherManagerProvider;

  public AgendaEventAdapter_MembersInjector(Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  public static MembersInjector<AgendaEventAdapter> create(
      Provider<SPInteractor> spInteractorProvider, Provider<EventManager> eventManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    return new AgendaEventAdapter_MembersInjector(spInteractorProvider, eventManagerProvider, groupsManagerProvider, weatherManagerProvider);
  }

  @Override
  public void injectMembers(AgendaEventAdapter instance) {
    // If a later provider throws, fields set by earlier lines stay set and the rest keep their
    // previous values, so the adapter can be left partly filled.
    injectSpInteractor(instance, spInteractorProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectWeatherManager(instance, weatherManagerProvider.get());
  }

  /**
   * These static setters assign the target fields from this package, so those fields cannot be
   * private. Callers that already hold a value can use them to set one field without a provider.
   */
  public static void injectSpInteractor(AgendaEventAdapter instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectEventManager(AgendaEventAdapter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectGroupsManager(AgendaEventAdapter instance,
      GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectWeatherManager(AgendaEventAdapter instance,
      WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }
}
