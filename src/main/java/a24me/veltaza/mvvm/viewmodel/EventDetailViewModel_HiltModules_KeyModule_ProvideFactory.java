/*
 * Dagger factory whose Boolean is the value of EventDetailViewModel_HiltModules.KeyModule.provide,
 * boxed by get.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class EventDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return EventDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first access to InstanceHolder, once, through class initialization.
     */
    private static final EventDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
