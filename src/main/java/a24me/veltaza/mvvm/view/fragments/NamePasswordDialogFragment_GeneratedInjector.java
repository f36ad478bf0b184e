package a24me.veltaza.mvvm.view.fragments;

/**
 * Hilt_NamePasswordDialogFragment.inject casts the fragment component to this type.
 */
public interface NamePasswordDialogFragment_GeneratedInjector {
  void injectNamePasswordDialogFragment(NamePasswordDialogFragment fragment);
}
