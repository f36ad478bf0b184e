/*
 * Supplies an EventManager from nine dependencies: OSCalendarManager, VeltazaDatabase,
 * SPInteractor, RestService, GroupsManager, WidgetManager, UserDataManager, MediaPlayerManager and
 * IAPBillingManager. The factory holds only the module and the unresolved providers. get()
 * resolves all nine in parameter order and passes them with the module to the static proxy, which
 * calls AndroidModule.provideEventRepository and rejects null.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import a24me.veltaza.managers.MediaPlayerManager;
import a24me.veltaza.managers.OSCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideEventRepositoryFactory implements Factory<EventManager> {
  private final AndroidModule module;

  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  /**
   * Supplies the VeltazaDatabase, which is passed as the second module argument.
   */
  private final Provider<VeltazaDatabase> gdProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  private final Provider<IAPBillingManager> iapBillingManagerProvider;

  /**
   * Stores the ten references without calling any provider, so no dependency is built until get().
   */
  public AndroidModule_ProvideEventRepositoryFactory(
      AndroidModule module,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> gdProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider) {
    // The module is kept for the static proxy, which needs the instance to call the provides
    // method.
    this.module = module;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.gdProvider = gdProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.restServiceProvider = restServiceProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.mediaPlayerManagerProvider = mediaPlayerManagerProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
  }

  @Override
  public EventManager get() {
    // Providers are asked strictly left to right, from OSCalendarManager to IAPBillingManager. If
    // one throws, the later providers are not called and the module method never runs. For
    // example, a failing RestService provider leaves GroupsManager through IAPBillingManager
    // untouched.
    return provideEventRepository(
        module,
        osCalendarManagerProvider.get(),
        gdProvider.get(),
        spInteractorProvider.get(),
        restServiceProvider.get(),
        groupsManagerProvider.get(),
        widgetManagerProvider.get(),
        userDataManagerProvider.get(),
        mediaPlayerManagerProvider.get(),
        iapBillingManagerProvider.get());
  }

  /**
   * Wires the same references as the constructor. Each parameter has its own Provider type, so
   * swapped arguments fail to compile.
   */
  public static AndroidModule_ProvideEventRepositoryFactory create(
      AndroidModule module,
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> gdProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<RestService> restServiceProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<IAPBillingManager> iapBillingManagerProvider) {
    return new AndroidModule_ProvideEventRepositoryFactory(
        module,
        osCalendarManagerProvider,
        gdProvider,
        spInteractorProvider,
        restServiceProvider,
        groupsManagerProvider,
        widgetManagerProvider,
        userDataManagerProvider,
        mediaPlayerManagerProvider,
        iapBillingManagerProvider);
  }

  /**
   * Proxies {@link AndroidModule#provideEventRepository(OSCalendarManager, VeltazaDatabase,
   * SPInteractor, RestService, GroupsManager, WidgetManager, UserDataManager, MediaPlayerManager,
   * IAPBillingManager)}.
   */
  public static EventManager provideEventRepository(
      AndroidModule instance,
      OSCalendarManager osCalendarManager,
      VeltazaDatabase veltazaDatabase,
      SPInteractor spInteractor,
      RestService restService,
      GroupsManager groupsManager,
      WidgetManager widgetManager,
      UserDataManager userDataManager,
      MediaPlayerManager mediaPlayerManager,
      IAPBillingManager iapBillingManager) {
    // The nine values reach the module in the order they arrive. checkNotNull then turns a null
    // EventManager into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideEventRepository(
            osCalendarManager,
            veltazaDatabase,
            spInteractor,
            restService,
            groupsManager,
            widgetManager,
            userDataManager,
            mediaPlayerManager,
            iapBillingManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
