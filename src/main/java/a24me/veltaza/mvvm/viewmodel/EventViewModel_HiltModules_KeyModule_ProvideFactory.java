/*
 * Dagger factory whose Boolean comes from EventViewModel_HiltModules.KeyModule.provide and is
 * boxed by get.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class EventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return EventViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * INSTANCE is created once, on the first access to InstanceHolder, through class
     * initialization.
     */
    private static final EventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
