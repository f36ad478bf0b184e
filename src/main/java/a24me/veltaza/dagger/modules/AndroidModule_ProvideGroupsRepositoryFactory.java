/*
 * Supplies a GroupsManager built from seven dependencies: RestService, SPInteractor,
 * VeltazaDatabase, Application, ContactsManager, UserDataManager and OSCalendarManager. The
 * factory keeps the module and the seven unresolved providers. get() resolves them and passes the
 * values, with the module, to a static proxy that calls AndroidModule.provideGroupsRepository and
 * rejects a null result. Because the proxy is public and static, the same construction can run
 * with values already in hand and no providers at all.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.ContactsManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.OSCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideGroupsRepositoryFactory implements Factory<GroupsManager> {
  /**
   * This module's provideGroupsRepository builds the manager; it is passed as the proxy's first
   * argument.
   */
  private final AndroidModule module;

  private final Provider<RestService> restServiceProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  /**
   * Supplies the VeltazaDatabase, which reaches the module as its third argument.
   */
  private final Provider<VeltazaDatabase> gdProvider;

  private final Provider<Application> appProvider;

  /**
   * Supplies the ContactsManager passed as the fifth module argument; it is resolved after the
   * Application.
   */
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  /**
   * This order puts RestService first and Application fourth, unlike the ContactsManager factory,
   * where Application leads. The distinct Provider types keep a call with arguments in the wrong
   * order from compiling.
   */
  public AndroidModule_ProvideGroupsRepositoryFactory(
      AndroidModule module,
      Provider<RestService> restServiceProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<VeltazaDatabase> gdProvider,
      Provider<Application> appProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    this.module = module;
    this.restServiceProvider = restServiceProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.gdProvider = gdProvider;
    this.appProvider = appProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
  }

  @Override
  public GroupsManager get() {
    // Providers run in this order: RestService, SPInteractor, VeltazaDatabase, Application,
    // ContactsManager, UserDataManager, OSCalendarManager. The first one that throws prevents the
    // rest and the module call.
    return provideGroupsRepository(
        module,
        restServiceProvider.get(),
        spInteractorProvider.get(),
        gdProvider.get(),
        appProvider.get(),
        contactsManagerProvider.get(),
        userDataManagerProvider.get(),
        osCalendarManagerProvider.get());
  }

  /**
   * Adds no checks; it returns a new factory holding the same references as the constructor would.
   */
  public static AndroidModule_ProvideGroupsRepositoryFactory create(
      AndroidModule module,
      Provider<RestService> restServiceProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<VeltazaDatabase> gdProvider,
      Provider<Application> appProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    return new AndroidModule_ProvideGroupsRepositoryFactory(
        module,
        restServiceProvider,
        spInteractorProvider,
        gdProvider,
        appProvider,
        contactsManagerProvider,
        userDataManagerProvider,
        osCalendarManagerProvider);
  }

  /**
   * Proxies {@link AndroidModule#provideGroupsRepository(RestService, SPInteractor, VeltazaDatabase,
   * Application, ContactsManager, UserDataManager, OSCalendarManager)}.
   */
  public static GroupsManager provideGroupsRepository(
      AndroidModule instance,
      RestService restService,
      SPInteractor spInteractor,
      VeltazaDatabase veltazaDatabase,
      Application app,
      ContactsManager contactsManager,
      UserDataManager userDataManager,
      OSCalendarManager osCalendarManager) {
    // The module's return value is checked before it is returned; a null GroupsManager raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideGroupsRepository(
            restService,
            spInteractor,
            veltazaDatabase,
            app,
            contactsManager,
            userDataManager,
            osCalendarManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
