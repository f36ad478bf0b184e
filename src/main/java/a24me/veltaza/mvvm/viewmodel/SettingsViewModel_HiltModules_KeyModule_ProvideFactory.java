/*
 * Provides SettingsViewModel's Boolean key by delegating to
 * SettingsViewModel_HiltModules.KeyModule.isEnabled(). That method returns true, so get() yields
 * Boolean.TRUE.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKey();
  }

  public static boolean provideKey() {
    return SettingsViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final SettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
