/*
 * Wraps AndroidModule.provideBadgeManager. Each get() fetches the Application from its provider
 * and passes it through, while the static method lets callers supply the module and Application
 * themselves.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.BadgeManager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideBadgeManagerFactory implements Factory<BadgeManager> {
  private final AndroidModule module;

  private final Provider<Application> appProvider;

  public AndroidModule_ProvideBadgeManagerFactory(
      AndroidModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public BadgeManager get() {
    return provideBadgeManager(module, appProvider.get());
  }

  public static AndroidModule_ProvideBadgeManagerFactory create(
      AndroidModule module, Provider<Application> appProvider) {
    return new AndroidModule_ProvideBadgeManagerFactory(module, appProvider);
  }

  /** Proxies {@link AndroidModule#provideBadgeManager(Application)}. */
  public static BadgeManager provideBadgeManager(AndroidModule instance, Application app) {
    // The check applies to the module's return value; a null causes a NullPointerException with
    // the quoted message.
    return Preconditions.checkNotNull(
        instance.provideBadgeManager(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
