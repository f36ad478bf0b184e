/*
 * Non-instantiable container for SelectionViewModel's BindsModule and KeyModule.
 * KeyModule.isEnabled() always returns true.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class SelectionViewModel_HiltModules {
  private SelectionViewModel_HiltModules() {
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
