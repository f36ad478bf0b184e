package a24me.veltaza.mvvm.view.fragments.search;

/** Injects a {@link GroupsTab} (implemented by the fragment component). */
public interface GroupsTab_GeneratedInjector {
  void injectGroupsTab(GroupsTab fragment);
}
