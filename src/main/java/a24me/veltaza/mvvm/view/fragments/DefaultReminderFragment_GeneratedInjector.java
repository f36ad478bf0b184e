package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link DefaultReminderFragment} (implemented by the fragment component). */
public interface DefaultReminderFragment_GeneratedInjector {
  void injectDefaultReminderFragment(DefaultReminderFragment fragment);
}
