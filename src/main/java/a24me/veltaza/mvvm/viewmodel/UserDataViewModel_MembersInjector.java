/*
 * Fills nine dependency fields of a UserDataViewModel from Dagger providers held since
 * construction. Dagger calls injectMembers on an instance that already exists. It asks each
 * provider for a value in turn and passes it to a matching static inject method, which writes one
 * field. The static methods can also be called alone to set a single field. Only the providers are
 * kept here, so one injector can fill any number of view models.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDataViewModel_MembersInjector implements MembersInjector<UserDataViewModel> {
  /**
   * Providers are stored without being resolved, because get() is only called inside
   * injectMembers, so each injection pass asks for values at that moment rather than when the
   * injector is built.
   */
  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<IAPBillingManager> iapBillingManagerProvider;

  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Keeps the nine providers as given with no null check, so a null provider shows up only as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public UserDataViewModel_MembersInjector(
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.restServiceProvider = restServiceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  /**
   * Static factory that returns a new injector on each call; it adds nothing beyond the
   * constructor except typing the result as the MembersInjector interface.
   */
  public static MembersInjector<UserDataViewModel> create(
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new UserDataViewModel_MembersInjector(veltazaDatabaseProvider, spInteractorProvider, restServiceProvider, userDataManagerProvider, analyticsManagerProvider, eventManagerProvider, groupsManagerProvider, iapBillingManagerProvider, googleTasksManagerProvider);
  }

  @Override
  public void injectMembers(UserDataViewModel instance) {
    // Fields are set one at a time in this fixed order, each value fetched from its provider just
    // before its assignment; if one get() throws, the fields above it are already set and the ones
    // below keep whatever they held before.
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectRestService(instance, restServiceProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectIapBillingManager(instance, iapBillingManagerProvider.get());
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  /**
   * Writes the field directly, so UserDataViewModel must keep veltazaDatabase visible from this
   * package; whatever value arrives, null included, is stored unchecked and replaces any earlier
   * one.
   */
  public static void injectVeltazaDatabase(UserDataViewModel instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectSpInteractor(UserDataViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectRestService(UserDataViewModel instance, RestService restService) {
    instance.restService = restService;
  }

  public static void injectUserDataManager(UserDataViewModel instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectAnalyticsManager(UserDataViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectEventManager(UserDataViewModel instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectGroupsManager(UserDataViewModel instance, GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectIapBillingManager(UserDataViewModel instance,
      IAPBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  /**
   * This is the last field written by injectMembers, so when it is reached through that method
   * every earlier field in the same pass has already been assigned.
   */
  public static void injectGoogleTasksManager(UserDataViewModel instance,
      GoogleTasksManager googleTasksManager) {
    instance.googleTasksManager = googleTasksManager;
  }
}
