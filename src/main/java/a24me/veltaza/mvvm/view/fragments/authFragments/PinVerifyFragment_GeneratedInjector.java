package a24me.veltaza.mvvm.view.fragments.authFragments;

/**
 * Hilt_PinVerifyFragment.inject casts the fragment component to this type.
 */
public interface PinVerifyFragment_GeneratedInjector {
  void injectPinVerifyFragment(PinVerifyFragment fragment);
}
