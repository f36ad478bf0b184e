package a24me.veltaza.mvvm.view.fragments.abstractFragments;

/** Injects a {@link BaseCalendarItemFramgment} (implemented by the fragment component). */
public interface BaseCalendarItemFramgment_GeneratedInjector {
  void injectBaseCalendarItemFramgment(BaseCalendarItemFramgment fragment);
}
