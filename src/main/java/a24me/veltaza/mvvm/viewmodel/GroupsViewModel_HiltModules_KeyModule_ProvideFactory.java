/*
 * Supplies a Boolean key for GroupsViewModel, taken entirely from
 * GroupsViewModel_HiltModules.KeyModule.isEnabled().
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class GroupsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes provideKey's primitive boolean so the class can implement Factory<Boolean>.
    return provideKey();
  }

  public static boolean provideKey() {
    return GroupsViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final GroupsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
