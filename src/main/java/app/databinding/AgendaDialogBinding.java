/*
 * Binds the agenda dialog layout. inflate creates the FrameLayout tree and adds it to the parent
 * if asked. The constructor then resolves the background, hover, agenda background and agenda
 * calendar view by id.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.veltaza.customComponents.agendacalendarview.AgendaCalendarView;

/** View binding of agenda_dialog: a day's agenda over a dimmed snapshot of the month. */
public final class AgendaDialogBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final View hover;
    @NonNull
    public final FrameLayout agendaBg;
    @NonNull
    public final AgendaCalendarView agendaCalendarView;

    private AgendaDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The lookups run once, at construction, and a child missing from the layout leaves its
        // field null.
        this.background = rootView.findViewById(R.id.background);
        this.hover = rootView.findViewById(R.id.hover);
        this.agendaBg = rootView.findViewById(R.id.agenda_bg);
        this.agendaCalendarView = rootView.findViewById(R.id.agenda_calendar_view);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The layout is inflated unattached, so the constructor receives the FrameLayout root
        // rather than the parent; attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.agenda_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AgendaDialogBinding((FrameLayout) root);
    }
}
