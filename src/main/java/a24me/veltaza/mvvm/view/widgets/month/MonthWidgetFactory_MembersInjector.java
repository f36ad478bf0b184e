/*
 * Fills a MonthWidgetFactory with an EventManager, an SPInteractor, a LoginManager and a
 * WeatherManager taken from four providers held in final fields. injectMembers fetches one value
 * per provider and passes it to the matching static setter, which writes the field of the given
 * factory.
 */
package a24me.veltaza.mvvm.view.widgets.month;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.LoginManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthWidgetFactory_MembersInjector implements MembersInjector<MonthWidgetFactory> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<WeatherManager> weatherManagerProvider;

  /**
   * The providers are stored here but not called, so no dependency is obtained until injectMembers
   * runs.
   */
  public MonthWidgetFactory_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<SPInteractor> spInteractorProvider, Provider<LoginManager> loginManagerProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  public static MembersInjector<MonthWidgetFactory> create(
      Provider<EventManager> eventManagerProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    return new MonthWidgetFactory_MembersInjector(eventManagerProvider, spInteractorProvider, loginManagerProvider, weatherManagerProvider);
  }

  @Override
  public void injectMembers(MonthWidgetFactory instance) {
    // The order is EventManager, SPInteractor, LoginManager, then WeatherManager. If a provider
    // throws, the fields after it stay unassigned while the earlier ones keep their new values.
    injectEventManager(instance, eventManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectWeatherManager(instance, weatherManagerProvider.get());
  }

  public static void injectEventManager(MonthWidgetFactory instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectSpInteractor(MonthWidgetFactory instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  /**
   * Each setter accepts any value, including null, and stores it unchanged; a null argument leaves
   * the field null.
   */
  public static void injectLoginManager(MonthWidgetFactory instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectWeatherManager(MonthWidgetFactory instance,
      WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }
}
