/*
 * Supplies the Boolean key for MainScreenViewModel from
 * MainScreenViewModel_HiltModules.KeyModule.isEnabled(). That method returns true, so get()
 * returns Boolean.TRUE.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class MainScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKey();
  }

  public static boolean provideKey() {
    // Static, so callers can read the key without holding a factory instance.
    return MainScreenViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final MainScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
