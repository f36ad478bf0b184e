/*
 * Binds one day row of the week list: a FrameLayout root with a day cell, name and number labels,
 * an events RecyclerView and two frame views. inflate builds item_day and passes its root to bind.
 * bind casts the root, and the constructor finds each child with findViewById, leaving any missing
 * id unchecked.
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
import androidx.recyclerview.widget.RecyclerView;

/** View binding of item_day: one day row of the week list (name, number, its events, filler and the tap-to-go frame). */
public final class ItemDayBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View dayCell;
    @NonNull
    public final TextView dayName;
    @NonNull
    public final TextView dayNumber;
    @NonNull
    public final RecyclerView eventList;
    @NonNull
    public final View dayFrame;
    @NonNull
    public final View pendingFrame;

    private ItemDayBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree under the root, so these children may be nested at
        // any depth.
        this.dayCell = rootView.findViewById(R.id.day_cell);
        this.dayName = rootView.findViewById(R.id.day_name);
        this.dayNumber = rootView.findViewById(R.id.day_number);
        this.eventList = rootView.findViewById(R.id.event_list);
        this.dayFrame = rootView.findViewById(R.id.day_frame);
        this.pendingFrame = rootView.findViewById(R.id.pending_frame);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the parent only supplies LayoutParams, which a
        // RecyclerView row needs, and bind receives the row's own root.
        View root = inflater.inflate(R.layout.item_day, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDayBinding bind(@NonNull View rootView) {
        // The cast requires item_day's top element to be a FrameLayout, or it throws
        // ClassCastException.
        return new ItemDayBinding((FrameLayout) rootView);
    }
}
