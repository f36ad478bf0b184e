/*
 * Non-instantiable holder for SmartAlertsViewModel's nested modules. Its KeyModule.isEnabled()
 * returns true with no condition.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class SmartAlertsViewModel_HiltModules {
  private SmartAlertsViewModel_HiltModules() {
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
