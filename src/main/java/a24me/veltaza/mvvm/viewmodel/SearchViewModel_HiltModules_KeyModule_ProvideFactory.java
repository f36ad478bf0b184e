/*
 * Supplies SearchViewModel's Boolean key, read from
 * SearchViewModel_HiltModules.KeyModule.isEnabled(). That method returns true, so get() returns
 * Boolean.TRUE.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKey();
  }

  public static boolean provideKey() {
    return SearchViewModel_HiltModules.KeyModule.isEnabled();
  }

  private static final class InstanceHolder {
    private static final SearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
