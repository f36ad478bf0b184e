package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_SelectionActivity.inject casts e0() to this type, so the component must implement it.
 */
public interface SelectionActivity_GeneratedInjector {
  void inject(SelectionActivity selectionActivity);
}
