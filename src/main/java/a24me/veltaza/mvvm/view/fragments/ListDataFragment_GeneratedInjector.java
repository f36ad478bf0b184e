package a24me.veltaza.mvvm.view.fragments;

/**
 * Hilt_ListDataFragment.inject casts the fragment component to this type; the component sets the fragment's members.
 */
public interface ListDataFragment_GeneratedInjector {
  void injectListDataFragment(ListDataFragment listDataFragment);
}
