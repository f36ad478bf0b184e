/*
 * Provides the Boolean key for LoginStatusViewModel, whose value comes entirely from
 * LoginStatusViewModel_HiltModules.KeyModule.isEnabled().
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class LoginStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result so the class can implement Factory<Boolean>.
    return provideKey();
  }

  public static boolean provideKey() {
    return LoginStatusViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final LoginStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
