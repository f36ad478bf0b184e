package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_BaseActivity.inject casts the activity component to this type; it sets BaseActivity's
 * members only (subclasses with their own Hilt_X base override inject with their injector).
 */
public interface BaseActivity_GeneratedInjector {
  void inject(BaseActivity baseActivity);
}
