/*
 * Dagger factory that returns the boolean from EventInfoViewModel_HiltModules.KeyModule.provide as
 * a boxed Boolean.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class EventInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return EventInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder idiom defers building INSTANCE until InstanceHolder is first used and builds it
     * once.
     */
    private static final EventInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
