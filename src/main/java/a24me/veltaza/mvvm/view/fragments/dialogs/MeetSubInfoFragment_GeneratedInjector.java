package a24me.veltaza.mvvm.view.fragments.dialogs;

/**
 * Hilt_MeetSubInfoFragment.inject casts the fragment component to this type; the component sets the fragment's members.
 */
public interface MeetSubInfoFragment_GeneratedInjector {
  void injectMeetSubInfoFragment(MeetSubInfoFragment meetSubInfoFragment);
}
