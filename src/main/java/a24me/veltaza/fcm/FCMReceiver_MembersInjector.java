/*
 * Fills the four dependency fields of an FCMReceiver through Dagger's MembersInjector contract.
 * The constructor or create keeps one Provider per dependency, and injectMembers asks each
 * provider for a value and hands it to a matching static setter. Each setter writes straight onto
 * the instance, so FCMReceiver's restService, veltazaDatabase, spInteractor and userDataManager
 * fields must be visible inside this package.
 */
package a24me.veltaza.fcm;

import app.veltaza.managers.UserDataManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMReceiver_MembersInjector implements MembersInjector<FCMReceiver> {
  private final Provider<RestService> restServiceProvider;

  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public FCMReceiver_MembersInjector(Provider<RestService> restServiceProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.restServiceProvider = restServiceProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  public static MembersInjector<FCMReceiver> create(Provider<RestService> restServiceProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new FCMReceiver_MembersInjector(restServiceProvider, veltazaDatabaseProvider, spInteractorProvider, userDataManagerProvider);
  }

  /**
   * Pulls the values in a fixed order: rest service, database, SP interactor, then user data
   * manager. If one get call throws, the fields set before it stay set and the later ones stay
   * untouched.
   */
  @Override
  public void injectMembers(FCMReceiver instance) {
    injectRestService(instance, restServiceProvider.get());
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  /**
   * Each static setter writes its argument with no null check, so passing null leaves that field
   * null.
   */
  public static void injectRestService(FCMReceiver instance, RestService restService) {
    instance.restService = restService;
  }

  public static void injectVeltazaDatabase(FCMReceiver instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectSpInteractor(FCMReceiver instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectUserDataManager(FCMReceiver instance, UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
