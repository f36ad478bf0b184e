/*
 * Non-instantiable holder of two nested classes: an empty abstract BindsModule, and a KeyModule
 * whose isEnabled always returns true.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class LoginStatusViewModel_HiltModules {
  private LoginStatusViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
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
