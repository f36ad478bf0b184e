/*
 * Supplies a LoginManager by holding one AndroidModule and seven dependency providers, then
 * passing their current values to the module's provideLoginManager each time get() runs. The
 * constructor and create() only store references, and no dependency is fetched until get(). The
 * static provideLoginManager lets a caller that already holds the seven objects skip the
 * providers. It is also the one place where a null result from the module is rejected.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.LoginManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideLoginManagerFactory implements Factory<LoginManager> {
  /**
   * Module instance whose provideLoginManager builds the LoginManager. It is stored as given
   * without a null check, so a null module fails only when get() runs.
   */
  private final AndroidModule module;

  private final Provider<RestService> restServiceProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<WeatherManager> weatherManagerProvider;

  public AndroidModule_ProvideLoginManagerFactory(AndroidModule module,
      Provider<RestService> restServiceProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    this.module = module;
    this.restServiceProvider = restServiceProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  @Override
  public LoginManager get() {
    // Java evaluates arguments left to right, so the seven providers are queried in this order
    // before the module method runs. Nothing here caches the result, so two get() calls make two
    // module calls.
    return provideLoginManager(module, restServiceProvider.get(), spInteractorProvider.get(), eventManagerProvider.get(), veltazaDatabaseProvider.get(), userDataManagerProvider.get(), widgetManagerProvider.get(), weatherManagerProvider.get());
  }

  public static AndroidModule_ProvideLoginManagerFactory create(AndroidModule module,
      Provider<RestService> restServiceProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    return new AndroidModule_ProvideLoginManagerFactory(module, restServiceProvider, spInteractorProvider, eventManagerProvider, veltazaDatabaseProvider, userDataManagerProvider, widgetManagerProvider, weatherManagerProvider);
  }

  public static LoginManager provideLoginManager(AndroidModule instance, RestService restService,
      SPInteractor spInteractor, EventManager eventManager, VeltazaDatabase veltazaDatabase,
      UserDataManager userDataManager, WidgetManager widgetManager,
      WeatherManager weatherProvider) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideLoginManager(restService, spInteractor, eventManager, veltazaDatabase, userDataManager, widgetManager, weatherProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
