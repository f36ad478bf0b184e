package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link WeekListFragment} (implemented by the fragment component). */
public interface WeekListFragment_GeneratedInjector {
  void injectWeekListFragment(WeekListFragment fragment);
}
