package a24me.veltaza.mvvm.viewmodel.eventDetail;

/** Holds the key module of EventAttendeesViewModel; written by hand in the style of its siblings (no annotation processing). */
public final class EventAttendeesViewModel_HiltModules {
  private EventAttendeesViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
