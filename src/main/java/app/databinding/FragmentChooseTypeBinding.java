/*
 * Gives typed access to the choose-type screen: a LinearLayout root with a transition container, a
 * personal button, a business button and a delayed-content text. inflate creates the layout and
 * hands the root to bind. bind resolves the four children in order and fails on the first one
 * missing, so every field of a returned binding is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for fragment_choose_type.xml (written by hand in the generator's shape).
 */
public final class FragmentChooseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout transitionContainer;

  @NonNull
  public final Button personalButton;

  @NonNull
  public final Button businessButton;

  @NonNull
  public final TextView delayedContent;

  private FragmentChooseTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout transitionContainer, @NonNull Button personalButton, @NonNull Button businessButton, @NonNull TextView delayedContent) {
    this.rootView = rootView;
    this.transitionContainer = transitionContainer;
    this.personalButton = personalButton;
    this.businessButton = businessButton;
    this.delayedContent = delayedContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent and the caller adds
    // it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, not by the inflater. A null parent with
    // true throws in addView.
    View root = inflater.inflate(R.layout.fragment_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks to the error path on null. This order decides which
    // missing view is reported when several are absent.
    missingId: {
      id = R.id.transitionContainer;
      LinearLayout transitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (transitionContainer == null) {
        break missingId;
      }
      id = R.id.personalButton;
      Button personalButton = ViewBindings.findChildViewById(rootView, id);
      if (personalButton == null) {
        break missingId;
      }
      id = R.id.businessButton;
      Button businessButton = ViewBindings.findChildViewById(rootView, id);
      if (businessButton == null) {
        break missingId;
      }
      id = R.id.delayedContent;
      TextView delayedContent = ViewBindings.findChildViewById(rootView, id);
      if (delayedContent == null) {
        break missingId;
      }
      // Reached only when all four children exist. The root cast throws if the layout's root is
      // not a LinearLayout.
      return new FragmentChooseTypeBinding((LinearLayout) rootView, transitionContainer, personalButton, businessButton, delayedContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
