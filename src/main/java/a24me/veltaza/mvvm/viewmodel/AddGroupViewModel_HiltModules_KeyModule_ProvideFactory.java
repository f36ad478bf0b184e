/*
 * Dagger factory whose Boolean comes from AddGroupViewModel_HiltModules.KeyModule.provide and is
 * boxed by get.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class AddGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AddGroupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays creating INSTANCE until InstanceHolder is first touched, and class
     * initialization runs that creation once.
     */
    private static final AddGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
