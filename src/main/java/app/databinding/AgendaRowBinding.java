/*
 * Binds an agenda row by inflating agenda_row and handing its two included parts to their own
 * binding classes, so one inflate call yields the header and item bindings together.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of agenda_row: an agenda row, its day header beside the event. */
public final class AgendaRowBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AgendaDateHeaderBinding dateWeatherHeader;
    @NonNull
    public final ItemAgendaBinding itemAgenda;

    private AgendaRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Both includes are found by their include ids and bound in place; the header's bind casts
        // its view to a LinearLayout.
        this.dateWeatherHeader = AgendaDateHeaderBinding.bind(rootView.findViewById(R.id.date_weather_header));
        this.itemAgenda = ItemAgendaBinding.bind(rootView.findViewById(R.id.item_agenda));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The layout is inflated without attaching so that the cast below gets the row's own
        // LinearLayout root.
        View root = inflater.inflate(R.layout.agenda_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AgendaRowBinding((LinearLayout) root);
    }
}
