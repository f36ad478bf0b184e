/*
 * Fills four dependency fields of an existing LoginStatusViewModel. injectMembers asks each stored
 * provider for one value, in declaration order, and passes it to a public static setter that
 * assigns the field directly. The same setters let a caller with ready values set fields one at a
 * time.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.LoginManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginStatusViewModel_MembersInjector implements MembersInjector<LoginStatusViewModel> {
  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * Each provider has a distinct type argument, so misordered arguments fail to compile. Null
   * providers are not checked here and fail only when injectMembers calls get().
   */
  public LoginStatusViewModel_MembersInjector(Provider<SPInteractor> spInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.spInteractorProvider = spInteractorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  public static MembersInjector<LoginStatusViewModel> create(
      Provider<SPInteractor> spInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new LoginStatusViewModel_MembersInjector(spInteractorProvider, loginManagerProvider, analyticsManagerProvider, userDataManagerProvider);
  }

  @Override
  public void injectMembers(LoginStatusViewModel instance) {
    // If loginManagerProvider.get() throws, spInteractor is already set, while analyticsManager
    // and userDataManager keep their previous values.
    injectSpInteractor(instance, spInteractorProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectSpInteractor(LoginStatusViewModel instance,
      SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectLoginManager(LoginStatusViewModel instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectAnalyticsManager(LoginStatusViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUserDataManager(LoginStatusViewModel instance,
      UserDataManager userDataManager) {
    // The type of userDataManager is imported from app.veltaza.managers, unlike the others, and
    // must match the field's declared type in LoginStatusViewModel.
    instance.userDataManager = userDataManager;
  }
}
