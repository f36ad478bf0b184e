/*
 * Supplies a CompositeDisposable from the module's provideSyncRegistry. It needs no other
 * dependency, so only the module is stored.
 */
package a24me.veltaza.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class AndroidModule_ProvideSyncRegistryFactory implements Factory<CompositeDisposable> {
  private final AndroidModule module;

  public AndroidModule_ProvideSyncRegistryFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // Each call goes straight to the module, and nothing is kept here between calls.
    return provideSyncRegistry(module);
  }

  public static AndroidModule_ProvideSyncRegistryFactory create(AndroidModule module) {
    return new AndroidModule_ProvideSyncRegistryFactory(module);
  }

  public static CompositeDisposable provideSyncRegistry(AndroidModule instance) {
    // A null return is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSyncRegistry(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
