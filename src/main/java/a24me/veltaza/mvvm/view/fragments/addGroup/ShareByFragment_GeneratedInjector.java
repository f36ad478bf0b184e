package a24me.veltaza.mvvm.view.fragments.addGroup;

/**
 * Hilt_ShareByFragment.inject casts the fragment component to this type.
 */
public interface ShareByFragment_GeneratedInjector {
  void injectShareByFragment(ShareByFragment fragment);
}
