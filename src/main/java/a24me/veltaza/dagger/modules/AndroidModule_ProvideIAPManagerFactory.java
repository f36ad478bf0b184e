/*
 * Supplies the IAPBillingManager built by AndroidModule.provideIAPManager from an Application, a
 * UserDataManager and an AnalyticsManager. Construction only stores the module and the three
 * providers. Each get() resolves all three and passes them through a static proxy that refuses
 * null.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.IAPBillingManager;
import app.veltaza.managers.UserDataManager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideIAPManagerFactory
    implements Factory<IAPBillingManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AndroidModule_ProvideIAPManagerFactory(
      AndroidModule module,
      Provider<Application> applicationProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public IAPBillingManager get() {
    // Providers are resolved in the order Application, UserDataManager, AnalyticsManager. A
    // provider that throws stops the later ones and the module call.
    return provideIAPManager(
        module,
        applicationProvider.get(),
        userDataManagerProvider.get(),
        analyticsManagerProvider.get());
  }

  public static AndroidModule_ProvideIAPManagerFactory create(
      AndroidModule module,
      Provider<Application> applicationProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Returns a new factory with the same four references; nothing is resolved yet.
    return new AndroidModule_ProvideIAPManagerFactory(
        module, applicationProvider, userDataManagerProvider, analyticsManagerProvider);
  }

  /**
   * Proxies {@link AndroidModule#provideIAPManager(Application, UserDataManager, AnalyticsManager)}.
   */
  public static IAPBillingManager provideIAPManager(
      AndroidModule instance,
      Application application,
      UserDataManager userDataManager,
      AnalyticsManager analyticsManager) {
    // checkNotNull passes a non-null manager straight through and throws a NullPointerException
    // with the quoted message on null, so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideIAPManager(application, userDataManager, analyticsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
