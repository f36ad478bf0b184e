package a24me.veltaza.mvvm.view.fragments.addGroup;

/** Injects a {@link GroupAddSubInfoFragment} (implemented by the fragment component). */
public interface GroupAddSubInfoFragment_GeneratedInjector {
  void injectGroupAddSubInfoFragment(GroupAddSubInfoFragment fragment);
}
