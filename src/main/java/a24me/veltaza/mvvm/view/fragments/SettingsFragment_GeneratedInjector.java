package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link SettingsFragment} (implemented by the fragment component). */
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment fragment);
}
