package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link SelectPersonFragment} (implemented by the fragment component). */
public interface SelectPersonFragment_GeneratedInjector {
  void injectSelectPersonFragment(SelectPersonFragment fragment);
}
