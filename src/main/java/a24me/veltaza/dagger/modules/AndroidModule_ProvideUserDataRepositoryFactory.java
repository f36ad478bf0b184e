/*
 * Supplies a UserDataManager through the module's provideUserDataRepository, built from a
 * VeltazaDatabase, an SPInteractor, a RestService and a BadgeManager. get() reads all four
 * providers in that order and hands the values to the static helper, which calls the module and
 * rejects a null result. The LoginManager factory takes this same UserDataManager type as one of
 * its inputs.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.BadgeManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideUserDataRepositoryFactory implements Factory<UserDataManager> {
  private final AndroidModule module;

  private final Provider<VeltazaDatabase> gdProvider;

  private final Provider<SPInteractor> spProvider;

  private final Provider<RestService> restServiceProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  public AndroidModule_ProvideUserDataRepositoryFactory(AndroidModule module,
      Provider<VeltazaDatabase> gdProvider, Provider<SPInteractor> spProvider,
      Provider<RestService> restServiceProvider, Provider<BadgeManager> badgeManagerProvider) {
    this.module = module;
    this.gdProvider = gdProvider;
    this.spProvider = spProvider;
    this.restServiceProvider = restServiceProvider;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public UserDataManager get() {
    // Four lookups happen on every call before the module runs. If one provider throws, the later
    // ones are not queried and the module is not called.
    return provideUserDataRepository(module, gdProvider.get(), spProvider.get(), restServiceProvider.get(), badgeManagerProvider.get());
  }

  public static AndroidModule_ProvideUserDataRepositoryFactory create(AndroidModule module,
      Provider<VeltazaDatabase> gdProvider, Provider<SPInteractor> spProvider,
      Provider<RestService> restServiceProvider, Provider<BadgeManager> badgeManagerProvider) {
    return new AndroidModule_ProvideUserDataRepositoryFactory(module, gdProvider, spProvider, restServiceProvider, badgeManagerProvider);
  }

  public static UserDataManager provideUserDataRepository(AndroidModule instance,
      VeltazaDatabase gd, SPInteractor sp, RestService restService, BadgeManager badgeManager) {
    // checkNotNull raises a NullPointerException with this message on a null module result.
    return Preconditions.checkNotNull(instance.provideUserDataRepository(gd, sp, restService, badgeManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
