/*
 * Wraps the calendar screen's inflated DrawerLayout and resolves each of its child views exactly
 * once, in the constructor. inflate builds the view tree and hands it to bind, and bind only casts
 * the root and constructs the binding, so all lookups happen in one place. The title area is
 * wrapped in a nested TitleWithBadgeBinding, and its inner views are reached through toolbarTitle.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of activity_calendar (CalendarActivity): toolbar, pending bar, the pages and the add button. */
public final class CalendarBinding {

    /**
     * rootView and drawerLayout refer to the same DrawerLayout object; getRoot returns the private
     * one.
     */
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView drawerButton;
    @NonNull
    public final ImageView groupPhoto;
    @NonNull
    public final LinearLayout titleHolder;
    @NonNull
    public final TitleWithBadgeBinding toolbarTitle;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView groupTypeBadge;
    @NonNull
    public final LinearLayout pendingBar;
    @NonNull
    public final TextView unseenCounter;
    @NonNull
    public final FrameLayout pendingCounterHolder;
    @NonNull
    public final TextView pendingCount;
    @NonNull
    public final ImageView pendingUpButton;
    @NonNull
    public final ImageView pendingDownButton;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final FrameLayout sideCalendarContainer;
    @NonNull
    public final LinearLayout bottomTabs;
    @NonNull
    public final View toolbarDim;
    @NonNull
    public final FrameLayout screenshotTitleHolder;
    @NonNull
    public final FloatingActionButton addEventBtn;
    @NonNull
    public final ImageView backToTodayButton;

    /**
     * Each lookup uses plain findViewById with no presence check, so a view absent from the layout
     * is not reported here; findViewById returns null for it and that null is stored in the field.
     */
    private CalendarBinding(@NonNull DrawerLayout rootView) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        this.mainContainer = rootView.findViewById(R.id.main_container);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.backButton = rootView.findViewById(R.id.back_button);
        this.drawerButton = rootView.findViewById(R.id.drawer_button);
        this.groupPhoto = rootView.findViewById(R.id.group_photo);
        this.titleHolder = rootView.findViewById(R.id.title_holder);
        // The found view is passed to TitleWithBadgeBinding.bind, which wraps the title's own
        // subviews; this nested binding is created before the remaining lookups run.
        this.toolbarTitle = TitleWithBadgeBinding.bind(rootView.findViewById(R.id.toolbar_title));
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.groupTypeBadge = rootView.findViewById(R.id.group_type_badge);
        this.pendingBar = rootView.findViewById(R.id.pending_bar);
        this.unseenCounter = rootView.findViewById(R.id.unseen_counter);
        this.pendingCounterHolder = rootView.findViewById(R.id.pending_counter_holder);
        this.pendingCount = rootView.findViewById(R.id.pending_count);
        this.pendingUpButton = rootView.findViewById(R.id.pending_up_button);
        this.pendingDownButton = rootView.findViewById(R.id.pending_down_button);
        // The field name differs from the id: the pager is found under container_calendar.
        this.viewPager = rootView.findViewById(R.id.container_calendar);
        this.sideCalendarContainer = rootView.findViewById(R.id.side_calendar_container);
        this.bottomTabs = rootView.findViewById(R.id.bottom_tabs);
        this.toolbarDim = rootView.findViewById(R.id.toolbar_dim);
        this.screenshotTitleHolder = rootView.findViewById(R.id.screenshot_title_holder);
        this.addEventBtn = rootView.findViewById(R.id.add_event_btn);
        this.backToTodayButton = rootView.findViewById(R.id.back_to_today_button);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Attaching is left to addView rather than the inflater; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarBinding bind(@NonNull View rootView) {
        // The cast requires the inflated or given root to be a DrawerLayout; otherwise a
        // ClassCastException is thrown before any lookup runs.
        return new CalendarBinding((DrawerLayout) rootView);
    }
}
