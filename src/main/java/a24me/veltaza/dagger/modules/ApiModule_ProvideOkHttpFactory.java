/*
 * Supplies the OkHttpClient to Dagger. get() pulls an SPInteractor, a ClearableCookieJar and the
 * Application from three providers and passes them to ApiModule.provideOkHttp through the static
 * provideOkHttp helper. Callers that already hold the three values can call that helper directly
 * and skip the providers. A null client from the module is rejected with a NullPointerException
 * carrying the message shown, so dependents never receive null.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<ClearableCookieJar> cookieJarProvider;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideOkHttpFactory(
      ApiModule module,
      Provider<SPInteractor> spInteractorProvider,
      Provider<ClearableCookieJar> cookieJarProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.spInteractorProvider = spInteractorProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the SPInteractor provider runs before the
    // cookie-jar provider. Every call asks each provider anew, because the factory keeps no
    // instance.
    return provideOkHttp(
        module, spInteractorProvider.get(), cookieJarProvider.get(), applicationProvider.get());
  }

  public static ApiModule_ProvideOkHttpFactory create(
      ApiModule module,
      Provider<SPInteractor> spInteractorProvider,
      Provider<ClearableCookieJar> cookieJarProvider,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideOkHttpFactory(
        module, spInteractorProvider, cookieJarProvider, applicationProvider);
  }

  public static OkHttpClient provideOkHttp(
      ApiModule instance,
      SPInteractor spInteractor,
      ClearableCookieJar cookieJar,
      Application application) {
    return Preconditions.checkNotNull(
        instance.provideOkHttp(spInteractor, cookieJar, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
