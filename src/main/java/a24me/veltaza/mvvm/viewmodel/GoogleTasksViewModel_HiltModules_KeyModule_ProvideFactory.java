package a24me.veltaza.mvvm.viewmodel;

import P4.b_2;

/**
 * get() boxes the boolean from GoogleTasksViewModel_HiltModules.KeyModule.
 */
public final class GoogleTasksViewModel_HiltModules_KeyModule_ProvideFactory implements b_2<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return GoogleTasksViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE exists only after InstanceHolder is first initialized, once per class loader.
   */
  private static final class InstanceHolder {
    private static final GoogleTasksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoogleTasksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
