/*
 * Gives a SmartAlertsViewModel its spInteractor and weatherManager by resolving two stored
 * Providers inside injectMembers and handing each value to its static setter. The setters write
 * the fields directly, so both fields must be reachable from this package.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartAlertsViewModel_MembersInjector implements MembersInjector<SmartAlertsViewModel> {
  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<WeatherManager> weatherManagerProvider;

  public SmartAlertsViewModel_MembersInjector(Provider<SPInteractor> spInteractorProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    this.spInteractorProvider = spInteractorProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  public static MembersInjector<SmartAlertsViewModel> create(
      Provider<SPInteractor> spInteractorProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    // Builds the same object as the constructor and returns it under the MembersInjector
    // interface.
    return new SmartAlertsViewModel_MembersInjector(spInteractorProvider, weatherManagerProvider);
  }

  @Override
  public void injectMembers(SmartAlertsViewModel instance) {
    // spInteractor is written before weatherManager, so a throwing weatherManager get() still
    // leaves spInteractor set on the instance.
    injectSpInteractor(instance, spInteractorProvider.get());
    injectWeatherManager(instance, weatherManagerProvider.get());
  }

  public static void injectSpInteractor(SmartAlertsViewModel instance,
      SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectWeatherManager(SmartAlertsViewModel instance,
      WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }
}
