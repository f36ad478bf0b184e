/*
 * Binds the view_agendacalendar layout. bind takes the LinearLayout root and finds the header,
 * CalendarView and AgendaView by id, and inflate builds the layout and hands its root to bind.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.agendacalendarview.agenda.AgendaView;
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of view_agendacalendar: the mini calendar over the agenda list. */
public final class ViewAgendacalendarBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Kept as a plain View, so the header may be any widget.
     */
    @NonNull
    public final View headerView;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final AgendaView agendaView;

    private ViewAgendacalendarBinding(@NonNull LinearLayout rootView, @NonNull View headerView,
                                      @NonNull CalendarView calendarView, @NonNull AgendaView agendaView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.calendarView = calendarView;
        this.agendaView = agendaView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAgendacalendarBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. addView attaches it when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_agendacalendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAgendacalendarBinding bind(@NonNull View rootView) {
        // No presence check is made, so the layout must hold all three ids: findViewById yields
        // null for an absent one, and that null is stored. A view of the wrong type throws
        // ClassCastException at its cast.
        return new ViewAgendacalendarBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header_view),
                (CalendarView) rootView.findViewById(R.id.calendar_view),
                (AgendaView) rootView.findViewById(R.id.agenda_view));
    }
}
