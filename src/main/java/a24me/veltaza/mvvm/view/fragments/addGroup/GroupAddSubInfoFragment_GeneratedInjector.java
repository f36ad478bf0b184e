package a24me.veltaza.mvvm.view.fragments.addGroup;

/**
 * Hilt_GroupAddSubInfoFragment.inject casts the fragment component to this type.
 */
public interface GroupAddSubInfoFragment_GeneratedInjector {
  void injectGroupAddSubInfoFragment(GroupAddSubInfoFragment fragment);
}
