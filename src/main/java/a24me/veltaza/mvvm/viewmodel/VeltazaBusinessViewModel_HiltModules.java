package a24me.veltaza.mvvm.viewmodel;

/** Holds the key module of VeltazaBusinessViewModel; written by hand in the style of its siblings (no annotation processing). */
public final class VeltazaBusinessViewModel_HiltModules {
  private VeltazaBusinessViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }
}
