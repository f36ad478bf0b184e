/*
 * Supplies the SPInteractor, obtained from the module's provideSP with the Application fetched
 * from its provider at each get(). Several other factories in this package take an SPInteractor
 * provider as an input.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideSPFactory implements Factory<SPInteractor> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideSPFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SPInteractor get() {
    return provideSP(module, applicationProvider.get());
  }

  public static AndroidModule_ProvideSPFactory create(AndroidModule module,
      Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideSPFactory(module, applicationProvider);
  }

  public static SPInteractor provideSP(AndroidModule instance, Application application) {
    // A null SPInteractor from the module makes this throw a NullPointerException with the given
    // message, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideSP(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
