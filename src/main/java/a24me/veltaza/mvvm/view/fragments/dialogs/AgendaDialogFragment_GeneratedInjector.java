package a24me.veltaza.mvvm.view.fragments.dialogs;

/** Injects a {@link AgendaDialogFragment} (implemented by the fragment component). */
public interface AgendaDialogFragment_GeneratedInjector {
  void injectAgendaDialogFragment(AgendaDialogFragment fragment);
}
