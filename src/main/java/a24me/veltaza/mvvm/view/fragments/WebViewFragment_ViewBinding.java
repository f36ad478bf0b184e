/*
 * Binds a WebViewFragment to its layout by assigning the web view, the title text and the back
 * image from the source view; unbind nulls all three and rejects a repeated call.
 */
package a24me.veltaza.mvvm.view.fragments;

import a24me.veltaza.R;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findOptionalViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // The back image is only assigned here, not given a click listener, and all three lookups
    // leave null when an id is absent.
    target.backBtn = Utils.findOptionalViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;
    target.backBtn = null;
  }
}
