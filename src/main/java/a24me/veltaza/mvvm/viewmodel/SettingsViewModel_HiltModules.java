/*
 * Holds SettingsViewModel's BindsModule and KeyModule. Neither the outer class nor the nested
 * classes can be instantiated, and KeyModule.isEnabled() returns true.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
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
