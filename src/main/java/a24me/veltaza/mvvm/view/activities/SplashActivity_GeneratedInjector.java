package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_SplashActivity.inject casts the activity component to this type.
 */
public interface SplashActivity_GeneratedInjector {
  void inject(SplashActivity splashActivity);
}
