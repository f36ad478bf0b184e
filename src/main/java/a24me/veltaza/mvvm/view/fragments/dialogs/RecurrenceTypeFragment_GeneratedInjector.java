package a24me.veltaza.mvvm.view.fragments.dialogs;

/**
 * Hilt_RecurrenceTypeFragment.inject casts the fragment component to this type; the component sets the fragment's members.
 */
public interface RecurrenceTypeFragment_GeneratedInjector {
  void injectRecurrenceTypeFragment(RecurrenceTypeFragment recurrenceTypeFragment);
}
