/*
 * Dagger factory that returns the boolean from
 * CalendarAccountViewModel_HiltModules.KeyModule.provide, boxed as a Boolean by get.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class CalendarAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return CalendarAccountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder idiom creates INSTANCE lazily, once, on the first access to InstanceHolder.
     */
    private static final CalendarAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalendarAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
