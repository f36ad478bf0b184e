/*
 * Binds a ConstraintLayout-rooted layout to typed fields, either from an existing view through
 * bind or by inflating R.layout.item_header and then binding it. bind casts the root first, then
 * looks up nine ids in a fixed chain, where a null result stops the search and leads to a
 * NullPointerException naming that id. The root is stored twice: as the private rootView returned
 * by getRoot and as the public layout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import a24me.veltaza.R;
import androidx.viewbinding.ViewBindings;

public final class HeaderItemBinding {

    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout firstPanel;

    @NonNull
    public final ConstraintLayout secondPanel;

    private HeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull ImageView image, @NonNull AppCompatTextView title, @NonNull View divider, @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView secondaryText, @NonNull TextView label, @NonNull ConstraintLayout firstPanel, @NonNull ConstraintLayout secondPanel) {
        this.rootView = rootView;
        this.layout = layout;
        this.image = image;
        this.title = title;
        this.divider = divider;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.secondaryText = secondaryText;
        this.label = label;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    // Looks up every required child view; throws naming the first missing id.
    @NonNull
    public static HeaderItemBinding bind(@NonNull View view) {
        // The root cast comes before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException at once. A missing child instead throws NullPointerException.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.image;
        // ViewBindings.findChildViewById is generic, so the cast to the target type happens at
        // this assignment. A null result for a missing id passes that cast and is caught by the
        // check below.
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    // The literal id goes into id before the lookup, so if this lookup returns
                    // null, the throw below names this exact id.
                    id = 2131428614;
                    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
                    if (fragmentContainer != null) {
                        id = 2131428810;
                        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = 2131428982;
                            AppCompatTextView secondaryText = ViewBindings.findChildViewById(view, id);
                            if (secondaryText != null) {
                                id = 2131429123;
                                TextView label = ViewBindings.findChildViewById(view, id);
                                if (label != null) {
                                    id = 2131429253;
                                    ConstraintLayout firstPanel = ViewBindings.findChildViewById(view, id);
                                    if (firstPanel != null) {
                                        id = 2131429275;
                                        ConstraintLayout secondPanel = ViewBindings.findChildViewById(view, id);
                                        if (secondPanel != null) {
                                            return new HeaderItemBinding(layout, layout, image, title, divider, fragmentContainer, progressBar, secondaryText, label, firstPanel, secondPanel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id because id is
        // reassigned just before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach. When attachToParent is true the view is added by
        // hand, so attachToParent true requires a non-null parent. A given parent still supplies
        // the root's layout params.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding right after inflation means a layout that lacks one of the nine ids fails here,
        // when the layout is inflated.
        return bind(root);
    }

    /**
     * Returns the root passed to bind, which is the same object as layout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
