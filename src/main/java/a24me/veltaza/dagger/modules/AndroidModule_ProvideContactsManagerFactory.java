/*
 * Supplies a ContactsManager built from five dependencies: the Application, SPInteractor,
 * VeltazaDatabase, RestService and UserDataManager. The constructor and create() only keep the
 * module and the five providers. get() resolves each provider once per call and passes the values,
 * in the module method's parameter order, to the static proxy. That proxy calls
 * AndroidModule.provideContactsManager and refuses a null result. Because the providers are stored
 * unresolved, building this factory calls none of them.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideContactsManagerFactory implements Factory<ContactsManager> {

  /**
   * This module's provideContactsManager does the actual construction; it is passed as the first
   * argument to the static proxy.
   */
  private final AndroidModule module;

  private final Provider<Application> appProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  /**
   * Supplies the VeltazaDatabase that the proxy receives as veltazaDatabase.
   */
  private final Provider<VeltazaDatabase> gdProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public AndroidModule_ProvideContactsManagerFactory(
      AndroidModule module,
      Provider<Application> appProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<VeltazaDatabase> gdProvider,
      Provider<RestService> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.gdProvider = gdProvider;
    this.restServiceProvider = restServiceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public ContactsManager get() {
    // Providers are invoked in argument order: Application, SPInteractor, VeltazaDatabase,
    // RestService, UserDataManager. If any provider throws, the providers after it and the module
    // method do not run.
    return provideContactsManager(
        module,
        appProvider.get(),
        spInteractorProvider.get(),
        gdProvider.get(),
        restServiceProvider.get(),
        userDataManagerProvider.get());
  }

  /**
   * Every argument has its own Provider type, so a call with arguments in the wrong order fails to
   * compile instead of wiring the wrong dependency.
   */
  public static AndroidModule_ProvideContactsManagerFactory create(
      AndroidModule module,
      Provider<Application> appProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<VeltazaDatabase> gdProvider,
      Provider<RestService> restServiceProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new AndroidModule_ProvideContactsManagerFactory(
        module,
        appProvider,
        spInteractorProvider,
        gdProvider,
        restServiceProvider,
        userDataManagerProvider);
  }

  /**
   * Proxies {@link AndroidModule#provideContactsManager(Application, SPInteractor, VeltazaDatabase,
   * RestService, UserDataManager)}.
   */
  public static ContactsManager provideContactsManager(
      AndroidModule instance,
      Application app,
      SPInteractor spInteractor,
      VeltazaDatabase veltazaDatabase,
      RestService restService,
      UserDataManager userDataManager) {
    // Can be called without a factory when the values are already in hand. The module's result is
    // checked, and a null becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideContactsManager(
            app, spInteractor, veltazaDatabase, restService, userDataManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
