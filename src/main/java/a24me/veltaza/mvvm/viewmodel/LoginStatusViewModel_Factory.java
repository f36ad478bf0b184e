/*
 * Creates LoginStatusViewModel instances from six injected providers. The constructor stores them,
 * and get() resolves each one and forwards the values to newInstance. newInstance calls the view
 * model constructor in the same parameter order.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.IapBillingManager;
import app.veltaza.managers.AuthManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class LoginStatusViewModel_Factory implements Factory<LoginStatusViewModel> {
  private Provider<Application> appProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<AuthManager> loginManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<UserDataManager> userDataManagerProvider;

  private Provider<IapBillingManager> iapBillingManagerProvider;

  public LoginStatusViewModel_Factory(Provider<Application> appProvider,
      Provider<AppPreferences> spInteractorProvider, Provider<AuthManager> loginManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<IapBillingManager> iapBillingManagerProvider) {
    // Only stores the providers; none is called until get(). A null provider therefore fails
    // there, as a NullPointerException.
    this.appProvider = appProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
  }

  @Override
  public LoginStatusViewModel get() {
    // Each call asks every provider again and builds a new view model. The providers run left to
    // right in argument order.
    return newInstance(appProvider.get(), spInteractorProvider.get(), loginManagerProvider.get(), analyticsManagerProvider.get(), userDataManagerProvider.get(), iapBillingManagerProvider.get());
  }

  /**
   * Builds the view model directly, with no providers, when the six dependencies are already at
   * hand.
   */
  public static LoginStatusViewModel newInstance(Application app, AppPreferences spInteractor,
      AuthManager loginManager, AnalyticsManager analyticsManager,
      UserDataManager userDataManager, IapBillingManager iapBillingManager) {
    return new LoginStatusViewModel(app, spInteractor, loginManager, analyticsManager, userDataManager, iapBillingManager);
  }
}
