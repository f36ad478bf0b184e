/*
 * Offers UserDataViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean>. get() boxes
 * provideEnabled(), which is always true because provide() returns a constant.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class UserDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return UserDataViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UserDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
