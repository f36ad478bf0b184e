package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_EventInfoActivity.inject casts the activity component to this type.
 */
public interface EventInfoActivity_GeneratedInjector {
  void inject(EventInfoActivity eventInfoActivity);
}
