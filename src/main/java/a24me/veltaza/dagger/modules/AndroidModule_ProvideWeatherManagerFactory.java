/*
 * Supplies a WeatherManager through the module's provideWeatherManager, fed a RestService, an
 * SPInteractor and the Application. Construction only stores the providers. get() fetches all
 * three in that order on each call and passes them through the static helper, which checks the
 * result for null.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideWeatherManagerFactory implements Factory<WeatherManager> {
  private final AndroidModule module;

  private final Provider<RestService> restServiceProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideWeatherManagerFactory(AndroidModule module,
      Provider<RestService> restServiceProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.restServiceProvider = restServiceProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WeatherManager get() {
    // No instance is cached here, so repeated get() calls repeat both the three lookups and the
    // module call.
    return provideWeatherManager(module, restServiceProvider.get(), spInteractorProvider.get(), applicationProvider.get());
  }

  public static AndroidModule_ProvideWeatherManagerFactory create(AndroidModule module,
      Provider<RestService> restServiceProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<Application> applicationProvider) {
    // Static shortcut for the constructor, with the same argument order.
    return new AndroidModule_ProvideWeatherManagerFactory(module, restServiceProvider, spInteractorProvider, applicationProvider);
  }

  public static WeatherManager provideWeatherManager(AndroidModule instance,
      RestService restService, SPInteractor spInteractor, Application application) {
    // A null WeatherManager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWeatherManager(restService, spInteractor, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
