/*
 * Groups two nested holder classes whose private constructors prevent any instance;
 * KeyModule.provide() always returns true.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class TaskViewModel_HiltModules {
  private TaskViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
