/*
 * Non-instantiable holder for two nested module classes. Its KeyModule reports the key as enabled
 * by always returning true.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class MainScreenViewModel_HiltModules {
  private MainScreenViewModel_HiltModules() {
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
