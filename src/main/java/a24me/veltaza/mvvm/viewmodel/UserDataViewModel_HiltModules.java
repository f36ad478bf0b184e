/*
 * Groups a BindsModule and a KeyModule, and the private constructors stop either from being
 * instantiated; KeyModule.provide() returns the constant true.
 */
package a24me.veltaza.mvvm.viewmodel;

public final class UserDataViewModel_HiltModules {
  private UserDataViewModel_HiltModules() {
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
