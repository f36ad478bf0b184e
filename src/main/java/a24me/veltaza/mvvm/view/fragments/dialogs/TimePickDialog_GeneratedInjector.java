package a24me.veltaza.mvvm.view.fragments.dialogs;

/**
 * Hilt_TimePickDialog.inject casts the fragment component to this type; the component sets the fragment's members.
 */
public interface TimePickDialog_GeneratedInjector {
  void injectTimePickDialog(TimePickDialog timePickDialog);
}
