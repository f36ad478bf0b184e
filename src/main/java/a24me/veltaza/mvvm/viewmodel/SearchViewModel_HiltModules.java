/*
 * Holder class that cannot be instantiated. Its KeyModule.isEnabled() returns true with no
 * condition.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }
}
