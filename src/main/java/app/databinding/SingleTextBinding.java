/*
 * Wraps a layout whose root is itself the single TextView: bind performs no id lookup and stores
 * the same view as both rootView and text.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SingleTextBinding {

    @NonNull
    private final android.widget.TextView rootView;
    @NonNull
    public final android.widget.TextView text;

    private SingleTextBinding(@NonNull TextView rootView,
                              @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // Fails fast with a named NullPointerException, since casting null would succeed and yield
        // a binding holding null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException.
        TextView text = (TextView) rootView;

        return new SingleTextBinding((TextView) rootView, text);
    }
}
