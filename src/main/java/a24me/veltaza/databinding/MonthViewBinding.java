/*
 * Wraps a month_view root, given as a LinearLayout, and exposes it together with the RecyclerView
 * found by the days_recycler id. The binding offers no inflate of its own, so callers inflate the
 * layout elsewhere and pass the root to bind.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of month_view: the day names over the list of week rows. */
public final class MonthViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout monthRoot;
    @NonNull
    public final RecyclerView daysRecycler;

    private MonthViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // monthRoot is the same object as rootView, not a separate child, so changes through
        // either field affect the same view.
        this.monthRoot = rootView;
        // The recycler is found once at construction and stored as findViewById returns it.
        this.daysRecycler = rootView.findViewById(R.id.days_recycler);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthViewBinding bind(@NonNull View rootView) {
        // The root is cast to LinearLayout here; any other root type throws ClassCastException.
        return new MonthViewBinding((LinearLayout) rootView);
    }
}
