/*
 * Binds an agenda day header that is already inflated inside another layout. bind casts the given
 * view to a LinearLayout, and the constructor looks up the day, month and weather views beneath
 * it.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** View binding of agenda_date_header: the day, month and weather beside an agenda day's first row. */
public final class AgendaDateHeaderBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout dateBackground;
    @NonNull
    public final TextView dayOfWeek;
    @NonNull
    public final TextView dayOfMonth;
    @NonNull
    public final TextView month;
    @NonNull
    public final ImageView weatherIcon;

    private AgendaDateHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The date background is the root itself, so styling dateBackground styles the whole
        // header.
        this.dateBackground = rootView;
        this.dayOfWeek = rootView.findViewById(R.id.day_of_week);
        this.dayOfMonth = rootView.findViewById(R.id.day_of_month);
        this.month = rootView.findViewById(R.id.month);
        this.weatherIcon = rootView.findViewById(R.id.weather_icon);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaDateHeaderBinding bind(@NonNull View rootView) {
        // This class has no inflate; AgendaRowBinding calls bind on the header view it finds by
        // id.
        return new AgendaDateHeaderBinding((LinearLayout) rootView);
    }
}
