/*
 * Wraps an already inflated week_list view. The constructor finds the date range text, the toggle
 * arrow and the list container by id, and bind only calls the constructor.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** View binding of week_list: the week list screen (date range header with its toggle arrow, the list's container). */
public final class WeekListBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView dateRangeText;
    @NonNull
    public final ImageView calendarToggleArrow;
    @NonNull
    public final View weekListContainer;

    private WeekListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.dateRangeText = rootView.findViewById(R.id.dateRangeText);
        // The arrow is the view with id menuTrigger. findViewById results are not checked here, so
        // an absent id leaves its field null.
        this.calendarToggleArrow = rootView.findViewById(R.id.menuTrigger);
        this.weekListContainer = rootView.findViewById(R.id.weekListContainer);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WeekListBinding bind(@NonNull View rootView) {
        return new WeekListBinding(rootView);
    }
}
