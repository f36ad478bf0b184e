/*
 * Dagger factory that returns the boolean from GoogleTasksViewModel_HiltModules.KeyModule.provide,
 * boxed as a Boolean by get.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class GoogleTasksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return GoogleTasksViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class makes INSTANCE lazy, and class initialization creates it once.
     */
    private static final GoogleTasksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoogleTasksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
