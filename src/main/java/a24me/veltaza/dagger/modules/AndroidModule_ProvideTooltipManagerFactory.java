/*
 * Supplies a TooltipManager built by the module's provideTooltipManager from the Application and
 * the SPInteractor, both read from their providers each time get() runs.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.TooltipManager;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideTooltipManagerFactory implements Factory<TooltipManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public AndroidModule_ProvideTooltipManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider, Provider<SPInteractor> spInteractorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public TooltipManager get() {
    // Application is fetched before SPInteractor because Java evaluates arguments left to right.
    // No result is kept, so every call reaches the module.
    return provideTooltipManager(module, applicationProvider.get(), spInteractorProvider.get());
  }

  public static AndroidModule_ProvideTooltipManagerFactory create(AndroidModule module,
      Provider<Application> applicationProvider, Provider<SPInteractor> spInteractorProvider) {
    return new AndroidModule_ProvideTooltipManagerFactory(module, applicationProvider, spInteractorProvider);
  }

  public static TooltipManager provideTooltipManager(AndroidModule instance,
      Application application, SPInteractor spInteractor) {
    // A null return from the module is turned into a NullPointerException carrying this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideTooltipManager(application, spInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
