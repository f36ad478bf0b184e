package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_AddGroupActivity.inject casts the activity component to this type.
 */
public interface AddGroupActivity_GeneratedInjector {
  void inject(AddGroupActivity addGroupActivity);
}
