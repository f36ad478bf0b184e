/*
 * Supplies a CompositeDisposable from the module's provideTimeDisp, the same type the sync
 * registry factory produces, with no dependency other than the module.
 */
package a24me.veltaza.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class AndroidModule_ProvideTimeDispFactory implements Factory<CompositeDisposable> {
  private final AndroidModule module;

  public AndroidModule_ProvideTimeDispFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideTimeDisp(module);
  }

  public static AndroidModule_ProvideTimeDispFactory create(AndroidModule module) {
    return new AndroidModule_ProvideTimeDispFactory(module);
  }

  public static CompositeDisposable provideTimeDisp(AndroidModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideTimeDisp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
