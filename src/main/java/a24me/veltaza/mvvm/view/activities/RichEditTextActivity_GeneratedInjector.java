package a24me.veltaza.mvvm.view.activities;

/**
 * Declares the one method a component uses to inject a RichEditTextActivity.
 */
public interface RichEditTextActivity_GeneratedInjector {
  void inject(RichEditTextActivity richEditTextActivity);
}
