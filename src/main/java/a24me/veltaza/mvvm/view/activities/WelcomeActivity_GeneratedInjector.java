package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_WelcomeActivity.inject casts the result of e0() to this type.
 */
public interface WelcomeActivity_GeneratedInjector {
  void inject(WelcomeActivity welcomeActivity);
}
