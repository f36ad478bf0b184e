/*
 * Binds the fragment_webview layout, a LinearLayout holding a Toolbar above a WebView. Its single
 * inflate overload inflates the root, optionally adds it to the parent, and passes it to bind,
 * which fills the two fields through plain findViewById calls.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import a24me.veltaza.R;

/** View binding for layout fragment_webview (written by hand: no data-binding compiler in this build). */
public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private FragmentWebviewBinding(LinearLayout rootView, Toolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, the view bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    // Unlike the other bindings, there is no one-argument overload here, so callers always pass a
    // parent (possibly null) and the attach flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Each child is looked up with findViewById and stored as returned, with no check before
    // construction; only the root cast can fail, when the root is not a LinearLayout.
    return new FragmentWebviewBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.webView));
  }
}
