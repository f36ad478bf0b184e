/*
 * Yields the Boolean key for PrintViewModel by calling
 * PrintViewModel_HiltModules.KeyModule.isEnabled(). That method returns true, so get() yields
 * Boolean.TRUE.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class PrintViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKey();
  }

  public static boolean provideKey() {
    return PrintViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final PrintViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrintViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
