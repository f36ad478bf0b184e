package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link SomedayFragment} (implemented by the fragment component). */
public interface SomedayFragment_GeneratedInjector {
  void injectSomedayFragment(SomedayFragment fragment);
}
