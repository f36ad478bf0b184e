/*
 * Supplies SmartAlertsViewModel's Boolean key from
 * SmartAlertsViewModel_HiltModules.KeyModule.isEnabled(). That method returns true, so get()
 * returns Boolean.TRUE.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class SmartAlertsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKey();
  }

  /**
   * Static, so the key can be read without creating this factory.
   */
  public static boolean provideKey() {
    return SmartAlertsViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final SmartAlertsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartAlertsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
