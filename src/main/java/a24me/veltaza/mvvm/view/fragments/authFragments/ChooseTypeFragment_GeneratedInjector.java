package a24me.veltaza.mvvm.view.fragments.authFragments;

/**
 * Hilt_ChooseTypeFragment.inject casts the fragment component to this type.
 */
public interface ChooseTypeFragment_GeneratedInjector {
  void injectChooseTypeFragment(ChooseTypeFragment fragment);
}
