/*
 * Holder for PrintViewModel's module classes. It cannot be instantiated, and KeyModule.isEnabled()
 * returns true unconditionally.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class PrintViewModel_HiltModules {
  private PrintViewModel_HiltModules() {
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
