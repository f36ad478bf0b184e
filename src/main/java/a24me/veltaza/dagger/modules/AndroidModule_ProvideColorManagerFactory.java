/*
 * Builds a ColorManager from a GroupsManager and an Application, both taken from stored providers
 * when get() is called and then passed to AndroidModule.provideColorManager. Fields and parameters
 * put the GroupsManager before the Application, matching the module method's signature, and that
 * order also decides which provider runs first.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.managers.GroupsManager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideColorManagerFactory implements Factory<ColorManager> {
  private final AndroidModule module;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideColorManagerFactory(
      AndroidModule module,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.groupsManagerProvider = groupsManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ColorManager get() {
    // GroupsManager is resolved before Application. If the groups provider throws, the Application
    // provider is never asked.
    return provideColorManager(module, groupsManagerProvider.get(), applicationProvider.get());
  }

  public static AndroidModule_ProvideColorManagerFactory create(
      AndroidModule module,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideColorManagerFactory(module, groupsManagerProvider, applicationProvider);
  }

  /** Proxies {@link AndroidModule#provideColorManager(GroupsManager, Application)}. */
  public static ColorManager provideColorManager(
      AndroidModule instance, GroupsManager groupsManager, Application app) {
    // A null from the module is not let through; checkNotNull throws with the message shown.
    return Preconditions.checkNotNull(
        instance.provideColorManager(groupsManager, app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
