/*
 * Provides the Boolean key for PurchaseViewModel from
 * PurchaseViewModel_HiltModules.KeyModule.isEnabled(). That method returns true, so get() returns
 * Boolean.TRUE.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class PurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKey();
  }

  public static boolean provideKey() {
    return PurchaseViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final PurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
