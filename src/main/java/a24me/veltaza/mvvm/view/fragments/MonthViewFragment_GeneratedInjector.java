package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link MonthViewFragment} (implemented by the fragment component). */
public interface MonthViewFragment_GeneratedInjector {
  void injectMonthViewFragment(MonthViewFragment fragment);
}
