/*
 * Supplies the RestService to Dagger by fetching ApiMethods, an SPInteractor and the Application
 * from their providers and handing them to ApiModule.provideRestService. The static create method
 * only bundles the module and providers, and no dependency is resolved until get() is called. The
 * static provideRestService helper makes the module call and turns a null result into a
 * NullPointerException, so dependents never receive a null service.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.retrofit.ApiMethods;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRestServiceFactory implements Factory<RestService> {
  private final ApiModule module;

  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideRestServiceFactory(
      ApiModule module,
      Provider<ApiMethods> apiMethodsProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.apiMethodsProvider = apiMethodsProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RestService get() {
    // Every call resolves all three providers again and calls the module again. The factory holds
    // no cached RestService, so repeated calls yield whatever instances the module returns.
    return provideRestService(
        module, apiMethodsProvider.get(), spInteractorProvider.get(), applicationProvider.get());
  }

  public static ApiModule_ProvideRestServiceFactory create(
      ApiModule module,
      Provider<ApiMethods> apiMethodsProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideRestServiceFactory(
        module, apiMethodsProvider, spInteractorProvider, applicationProvider);
  }

  public static RestService provideRestService(
      ApiModule instance,
      ApiMethods apiMethods,
      SPInteractor spInteractor,
      Application application) {
    return Preconditions.checkNotNull(
        instance.provideRestService(apiMethods, spInteractor, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
