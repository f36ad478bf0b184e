package a24me.veltaza.mvvm.view.activities;

/**
 * Declares the one method a component uses to inject a PhotoDetailsActivity.
 */
public interface PhotoDetailsActivity_GeneratedInjector {
  void inject(PhotoDetailsActivity photoDetailsActivity);
}
