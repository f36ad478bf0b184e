package a24me.veltaza.mvvm.view.fragments.authFragments;

/**
 * Hilt_BusinessPersonalFragment.inject casts the fragment component to this type.
 */
public interface BusinessPersonalFragment_GeneratedInjector {
  void injectBusinessPersonalFragment(BusinessPersonalFragment fragment);
}
