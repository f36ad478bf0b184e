package a24me.veltaza.mvvm.view.fragments.mainScreenTabs;

/** Injects a {@link NotesFragment} (implemented by the fragment component). */
public interface NotesFragment_GeneratedInjector {
  void injectNotesFragment(NotesFragment fragment);
}
