package a24me.veltaza.mvvm.view.fragments.dialogs;

/**
 * Hilt_CustomRecurrenceDialog.inject casts the fragment component to this type; the component sets the fragment's members.
 */
public interface CustomRecurrenceDialog_GeneratedInjector {
  void injectCustomRecurrenceDialog(CustomRecurrenceDialog customRecurrenceDialog);
}
