package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_WebViewActivity.inject casts e0() to this type, so the component must implement it.
 */
public interface WebViewActivity_GeneratedInjector {
  void inject(WebViewActivity webViewActivity);
}
