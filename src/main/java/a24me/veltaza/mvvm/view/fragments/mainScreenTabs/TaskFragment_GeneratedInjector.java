package a24me.veltaza.mvvm.view.fragments.mainScreenTabs;

/** Injects a {@link TaskFragment} (implemented by the fragment component). */
public interface TaskFragment_GeneratedInjector {
  void injectTaskFragment(TaskFragment fragment);
}
