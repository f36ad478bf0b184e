/*
 * Wraps a simple_string_item row. bind requires one textView under a FrameLayout root, and setText
 * both remembers the string and shows it.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for one plain string row; setText shows the row's string in textView.
 */
public final class SimpleStringItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private SimpleStringItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleStringItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleStringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the row itself, then attaches it by hand when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.simple_string_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleStringItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, else this cast throws ClassCastException.
      return new SimpleStringItemBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Holds the last value passed to setText. getText returns this, not the TextView's current text,
   * so text set straight on textView is not seen here.
   */
  @Nullable
  private String text;

  public void setText(@Nullable String text) {
    this.text = text;
    textView.setText(text);
  }

  @Nullable
  public String getText() {
    return text;
  }
}
