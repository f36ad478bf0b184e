/*
 * Produces an AnalyticsManager by getting an Application and an SPInteractor from its providers on
 * each get() and passing both to AndroidModule.provideAnalyticsManager. The constructor and
 * create() only store references, and no provider is called until get().
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AndroidModule module;

  private final Provider<Application> appProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public AndroidModule_ProvideAnalyticsManagerFactory(
      AndroidModule module,
      Provider<Application> appProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The Application provider is asked first, then the SPInteractor one. An exception from either
    // stops the chain before the module method runs.
    return provideAnalyticsManager(module, appProvider.get(), spInteractorProvider.get());
  }

  public static AndroidModule_ProvideAnalyticsManagerFactory create(
      AndroidModule module,
      Provider<Application> appProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new AndroidModule_ProvideAnalyticsManagerFactory(module, appProvider, spInteractorProvider);
  }

  /** Proxies {@link AndroidModule#provideAnalyticsManager(Application, SPInteractor)}. */
  public static AnalyticsManager provideAnalyticsManager(
      AndroidModule instance, Application app, SPInteractor spInteractor) {
    // A null result is rejected with a NullPointerException rather than passed on to the consumer.
    return Preconditions.checkNotNull(
        instance.provideAnalyticsManager(app, spInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
