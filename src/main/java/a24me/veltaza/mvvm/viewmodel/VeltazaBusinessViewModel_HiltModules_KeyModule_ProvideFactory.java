/*
 * Provides the Boolean key for VeltazaBusinessViewModel, taken entirely from
 * VeltazaBusinessViewModel_HiltModules.KeyModule.isEnabled().
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class VeltazaBusinessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes provideKey's primitive boolean to fit Factory<Boolean>.
    return provideKey();
  }

  public static boolean provideKey() {
    return VeltazaBusinessViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final VeltazaBusinessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VeltazaBusinessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
