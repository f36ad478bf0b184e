/*
 * Supplies a ClearableCookieJar to Dagger: get() takes the Application from its provider and
 * passes it to ApiModule.provideCookieJar through the static helper, and
 * Preconditions.checkNotNull turns a null result into a NullPointerException.
 */
package a24me.veltaza.dagger.modules;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideCookieJarFactory implements Factory<ClearableCookieJar> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideCookieJarFactory(
      ApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ClearableCookieJar get() {
    // Nothing is cached here, so each call runs the module method again and returns whatever it
    // builds.
    return provideCookieJar(module, applicationProvider.get());
  }

  public static ApiModule_ProvideCookieJarFactory create(
      ApiModule module, Provider<Application> applicationProvider) {
    return new ApiModule_ProvideCookieJarFactory(module, applicationProvider);
  }

  public static ClearableCookieJar provideCookieJar(ApiModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideCookieJar(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
