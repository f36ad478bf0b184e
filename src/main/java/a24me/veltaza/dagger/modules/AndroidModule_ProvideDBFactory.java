/*
 * Returns the VeltazaDatabase that AndroidModule.provideDB builds from the Application. Each get()
 * asks the Application provider and calls the module method again, and this class keeps no cached
 * instance of its own.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.room.VeltazaDatabase;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideDBFactory implements Factory<VeltazaDatabase> {
  private final AndroidModule module;

  private final Provider<Application> appProvider;

  public AndroidModule_ProvideDBFactory(
      AndroidModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public VeltazaDatabase get() {
    return provideDB(module, appProvider.get());
  }

  public static AndroidModule_ProvideDBFactory create(
      AndroidModule module, Provider<Application> appProvider) {
    return new AndroidModule_ProvideDBFactory(module, appProvider);
  }

  /** Proxies {@link AndroidModule#provideDB(Application)}. */
  public static VeltazaDatabase provideDB(AndroidModule instance, Application app) {
    // A null database from the module is reported as a NullPointerException with the quoted
    // message.
    return Preconditions.checkNotNull(
        instance.provideDB(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
