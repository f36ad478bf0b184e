/*
 * Turns four providers into a PurchaseViewModel. get() resolves the application, the analytics
 * manager, the preferences and the billing manager in that order. It passes them to newInstance,
 * which forwards them to the constructor unchanged.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.IapBillingManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private Provider<Application> appProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<IapBillingManager> iapBillingManagerProvider;

  @Override
  public PurchaseViewModel get() {
    return newInstance(appProvider.get(), analyticsManagerProvider.get(), spInteractorProvider.get(), iapBillingManagerProvider.get());
  }

  /**
   * Can be used without any providers when all four dependencies are already available.
   */
  public static PurchaseViewModel newInstance(Application app, AnalyticsManager analyticsManager,
      AppPreferences spInteractor, IapBillingManager iapBillingManager) {
    return new PurchaseViewModel(app, analyticsManager, spInteractor, iapBillingManager);
  }
}
