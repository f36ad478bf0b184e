/*
 * Builds UserDataViewModel instances from eleven providers: the application, the Room database,
 * preferences, the API retry repository and seven managers. Construction only stores the
 * providers. get() resolves all eleven in declaration order and forwards them to newInstance(),
 * which calls the UserDataViewModel constructor. A new dependency has to be added in the same
 * position in the field list, the constructor, get() and newInstance().
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.IapBillingManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class UserDataViewModel_Factory implements Factory<UserDataViewModel> {
  private Provider<Application> appProvider;

  private Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private Provider<AppPreferences> spInteractorProvider;

  /**
   * The ApiRetryRepository provider is kept as restServiceProvider and is passed fourth, as
   * restService.
   */
  private Provider<ApiRetryRepository> restServiceProvider;

  private Provider<UserDataManager> userDataManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<EventManager> eventManagerProvider;

  /**
   * The GroupManager provider is kept under the name groupsManagerProvider and reaches the view
   * model as its eighth argument.
   */
  private Provider<GroupManager> groupsManagerProvider;

  private Provider<IapBillingManager> iapBillingManagerProvider;

  private Provider<GoogleTasksManager> googleTasksManagerProvider;

  private Provider<ColorManager> colorManagerProvider;

  /**
   * This class has no static create(), so this constructor is the only way to build the factory.
   */
  public UserDataViewModel_Factory(Provider<Application> appProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<ApiRetryRepository> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<GroupManager> groupsManagerProvider,
      Provider<IapBillingManager> iapBillingManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider,
      Provider<ColorManager> colorManagerProvider) {
    this.appProvider = appProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.restServiceProvider = restServiceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
  }

  @Override
  public UserDataViewModel get() {
    // The providers are asked in argument order, so a provider that throws means the later ones
    // are never asked. The binding of each type decides whether its value is new or shared.
    return newInstance(appProvider.get(), veltazaDatabaseProvider.get(), spInteractorProvider.get(), restServiceProvider.get(), userDataManagerProvider.get(), analyticsManagerProvider.get(), eventManagerProvider.get(), groupsManagerProvider.get(), iapBillingManagerProvider.get(), googleTasksManagerProvider.get(), colorManagerProvider.get());
  }

  /**
   * Static and free of providers, this lets a caller that already holds all eleven objects build
   * the view model directly; the argument order must match the UserDataViewModel constructor.
   */
  public static UserDataViewModel newInstance(Application app, VeltazaDatabase veltazaDatabase,
      AppPreferences spInteractor, ApiRetryRepository restService,
      UserDataManager userDataManager, AnalyticsManager analyticsManager,
      EventManager eventManager, GroupManager groupsManager, IapBillingManager iapBillingManager,
      GoogleTasksManager googleTasksManager, ColorManager colorManager) {
    return new UserDataViewModel(app, veltazaDatabase, spInteractor, restService, userDataManager, analyticsManager, eventManager, groupsManager, iapBillingManager, googleTasksManager, colorManager);
  }
}
