package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link WebViewFragment} (implemented by the fragment component). */
public interface WebViewFragment_GeneratedInjector {
  void injectWebViewFragment(WebViewFragment fragment);
}
