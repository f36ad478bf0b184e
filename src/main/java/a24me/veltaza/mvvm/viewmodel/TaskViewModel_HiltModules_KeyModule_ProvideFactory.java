/*
 * Offers KeyModule.provide() as a Factory<Boolean>. get() boxes the value from provideEnabled(),
 * which is always true because provide() returns a constant.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class TaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return TaskViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates INSTANCE only when InstanceHolder is first touched, and the JVM's
   * class initialisation makes that a one-time step.
   */
  private static final class InstanceHolder {
    private static final TaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
