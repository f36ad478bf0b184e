package a24me.veltaza.mvvm.viewmodel;

/** Holds the key module of AddGroupViewModel; written by hand in the style of its siblings (no annotation processing). */
public final class AddGroupViewModel_HiltModules {
  private AddGroupViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
