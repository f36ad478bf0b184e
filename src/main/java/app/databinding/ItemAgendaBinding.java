/*
 * Gives an agenda row's views typed names. The side column holds a picture, an event type icon and
 * five timeline icons, with a PendingFrame mask alongside, and the text column holds time, title,
 * location, a third line and status icons. The layout is inflated elsewhere: bind only casts the
 * given root, and the constructor resolves every child with findViewById without checking for
 * missing ids. The class does not implement ViewBinding, so getRoot here is a plain method.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.PendingFrame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** View binding of item_agenda: one event of the agenda (time line icons, picture, title, location, icons). */
public final class ItemAgendaBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Always the same object as rootView, assigned from it in the constructor, so callers can
     * reach the root under either name.
     */
    @NonNull
    public final LinearLayout rootElement;
    @NonNull
    public final LinearLayout sideColumn;
    @NonNull
    public final FrameLayout iconFrame;
    @NonNull
    public final ImageView pic1;
    @NonNull
    public final ImageView eventTypeIcon;
    @NonNull
    public final View timelineIcon1;
    @NonNull
    public final View timelineIcon2;
    @NonNull
    public final View timelineIcon3;
    @NonNull
    public final View timelineIcon4;
    @NonNull
    public final View timelineIcon5;
    @NonNull
    public final View spacer;
    @NonNull
    public final PendingFrame mask;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView eventTime;
    @NonNull
    public final TextView viewAgendaEventTitle;
    @NonNull
    public final LinearLayout locationLayout;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final TextView viewAgendaEventLocation;
    @NonNull
    public final TextView thirdLine;
    @NonNull
    public final LinearLayout iconsLayout;
    @NonNull
    public final ImageView repeatPic;
    @NonNull
    public final ImageView notesPic;
    @NonNull
    public final ImageView sharedPic;
    @NonNull
    public final ImageView status;
    @NonNull
    public final View allClearView;

    private ItemAgendaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Reuses the root rather than looking it up, so rootElement needs no id.
        this.rootElement = rootView;
        // findViewById searches the whole tree under the root, so these views may sit at any
        // depth, and the first match in tree order wins if an id repeats.
        this.sideColumn = rootView.findViewById(R.id.side_column);
        this.iconFrame = rootView.findViewById(R.id.icon_frame);
        this.pic1 = rootView.findViewById(R.id.pic1);
        this.eventTypeIcon = rootView.findViewById(R.id.event_type_icon);
        // The five timeline fields each map to their own id, timeline_icon1 to timeline_icon5, and
        // are typed only as View, so no cast can fail for them.
        this.timelineIcon1 = rootView.findViewById(R.id.timeline_icon1);
        this.timelineIcon2 = rootView.findViewById(R.id.timeline_icon2);
        this.timelineIcon3 = rootView.findViewById(R.id.timeline_icon3);
        this.timelineIcon4 = rootView.findViewById(R.id.timeline_icon4);
        this.timelineIcon5 = rootView.findViewById(R.id.timeline_icon5);
        this.spacer = rootView.findViewById(R.id.spacer);
        // The view with this id must be a PendingFrame, because the generic return of findViewById
        // is cast on assignment and any other type throws ClassCastException.
        this.mask = rootView.findViewById(R.id.mask);
        this.containerLayout = rootView.findViewById(R.id.container_layout);
        this.eventTime = rootView.findViewById(R.id.event_time);
        this.viewAgendaEventTitle = rootView.findViewById(R.id.view_agenda_event_title);
        this.locationLayout = rootView.findViewById(R.id.location_layout);
        this.locationIcon = rootView.findViewById(R.id.location_icon);
        this.viewAgendaEventLocation = rootView.findViewById(R.id.view_agenda_event_location);
        this.thirdLine = rootView.findViewById(R.id.third_line);
        this.iconsLayout = rootView.findViewById(R.id.icons_layout);
        this.repeatPic = rootView.findViewById(R.id.repeat_pic);
        this.notesPic = rootView.findViewById(R.id.notes_pic);
        this.sharedPic = rootView.findViewById(R.id.shared_pic);
        this.status = rootView.findViewById(R.id.status);
        this.allClearView = rootView.findViewById(R.id.all_clear_view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAgendaBinding bind(@NonNull View rootView) {
        // The caller must pass a LinearLayout; each call walks the tree again, so keeping one
        // binding per row view avoids repeated lookups.
        return new ItemAgendaBinding((LinearLayout) rootView);
    }
}
