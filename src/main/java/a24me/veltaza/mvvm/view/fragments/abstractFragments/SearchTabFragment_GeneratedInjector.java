package a24me.veltaza.mvvm.view.fragments.abstractFragments;

/**
 * Hilt_SearchTabFragment.inject casts the fragment component to this type.
 */
public interface SearchTabFragment_GeneratedInjector {
  void injectSearchTabFragment(SearchTabFragment fragment);
}
