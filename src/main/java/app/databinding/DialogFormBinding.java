/*
 * Looks up the views of the dialog_form layout and holds them as final fields. inflate creates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind resolves each child by
 * id in a fixed order inside a labeled block, then either builds the binding or throws, naming the
 * first id it could not find. The root view must be a ConstraintLayout, since it is cast to that
 * type for both rootView and headerLayout.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class DialogFormBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat actionsRow;
    @NonNull
    public final android.widget.TextView messageView;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    @NonNull
    public final android.widget.TextView footerLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final ImageView headerIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final android.widget.TextView closeLabel;

    /**
     * Only bind calls this, so an instance exists only after every lookup has succeeded; the
     * arguments are stored as given.
     */
    private DialogFormBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView,
                              @NonNull LinearLayoutCompat actionsRow, @NonNull TextView messageView,
                              @NonNull Button confirmButton, @NonNull ConstraintLayout footerLayout,
                              @NonNull TextView footerLabel, @NonNull ConstraintLayout headerLayout,
                              @NonNull ImageView headerIcon, @NonNull ImageView closeIcon,
                              @NonNull TextView closeLabel) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.actionsRow = actionsRow;
        this.messageView = messageView;
        this.confirmButton = confirmButton;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.closeIcon = closeIcon;
        this.closeLabel = closeLabel;
    }

    /**
     * Returns the view that was passed to bind, which is also the object held in headerLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the returned view is the layout root itself rather
        // than the parent, which bind needs; attaching happens separately below.
        View root = inflater.inflate(R.layout.dialog_form, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFormBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id, so breaking out of this block leaves id naming the
        // view that was missing; when several are missing, only the first in this order is
        // reported.
        missingId:
        {
            id = R.id.content_layout;
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_view;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_view);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.actions_row;
            androidx.appcompat.widget.LinearLayoutCompat actionsRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.actions_row);
            if (actionsRow == null) {
                break missingId;
            }

            id = R.id.message_view;
            android.widget.TextView messageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.message_view);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            android.widget.Button confirmButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.confirm_button);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            androidx.constraintlayout.widget.ConstraintLayout footerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.footer_layout);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footer_label;
            android.widget.TextView footerLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.footer_label);
            if (footerLabel == null) {
                break missingId;
            }

            // Not looked up by id: the header layout is the root itself, so headerLayout and
            // rootView refer to the same object and no id is recorded for it.
            androidx.constraintlayout.widget.ConstraintLayout headerLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.header_icon;
            ImageView headerIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.header_icon);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.close_icon);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.close_label;
            android.widget.TextView closeLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.close_label);
            if (closeLabel == null) {
                break missingId;
            }

            // Reached only when all ten child lookups returned non-null views.
            return new DialogFormBinding((ConstraintLayout) rootView, contentLayout, titleView, actionsRow,
                    messageView, confirmButton, footerLayout, footerLabel, headerLayout, headerIcon,
                    closeIcon, closeLabel);
        }
        // getResourceName yields the full package:type/entry name of the recorded id, and throws
        // Resources.NotFoundException if the resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required view surfaces as this NullPointerException, which reaches
        // callers of both inflate and bind directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
