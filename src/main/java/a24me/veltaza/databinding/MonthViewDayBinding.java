/*
 * Wraps one month_view_day row, a FrameLayout that holds the events_grid GridLayout. inflate
 * creates the row, adds it to the parent only when asked, and builds the binding directly; there
 * is no separate bind method, so a binding can only come from a fresh inflation.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of month_view_day: one week row of the month grid. */
public final class MonthViewDayBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final GridLayout eventsGrid;

    private MonthViewDayBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The grid is resolved once, when the binding is created, through findViewById on the row
        // root.
        this.eventsGrid = rootView.findViewById(R.id.events_grid);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthViewDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot false returns the row itself rather than the parent, so the FrameLayout
        // cast below gets the row.
        View root = inflater.inflate(R.layout.month_view_day, parent, false);
        // Attaching is done separately; a null parent together with attachToParent true fails at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a FrameLayout for this cast to pass.
        return new MonthViewDayBinding((FrameLayout) root);
    }
}
