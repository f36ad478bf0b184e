/*
 * Wraps the boolean from EventAttendeesViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean>. get() boxes that value through provideEnabled() and computes nothing of its
 * own.
 */
package a24me.veltaza.mvvm.viewmodel.eventDetail;

import dagger.internal.Factory;

public final class EventAttendeesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return EventAttendeesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EventAttendeesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventAttendeesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
