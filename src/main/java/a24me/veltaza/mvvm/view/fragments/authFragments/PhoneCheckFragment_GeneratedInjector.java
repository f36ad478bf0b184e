package a24me.veltaza.mvvm.view.fragments.authFragments;

/**
 * Hilt_PhoneCheckFragment.inject casts the fragment component to this type.
 */
public interface PhoneCheckFragment_GeneratedInjector {
  void injectPhoneCheckFragment(PhoneCheckFragment fragment);
}
