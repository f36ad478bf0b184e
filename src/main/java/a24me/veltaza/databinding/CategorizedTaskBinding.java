/*
 * Holds the views of one categorized_task row, each found by id once when the row is inflated. A
 * single layout carries both the header views (text, expand arrow, label menu, date lines) and the
 * task and note views (checkbox, title, time, priority, status icons, note title and web view). As
 * a result, one binding type serves every kind of row, and the caller chooses which parts to show.
 * The only entry point is the three-argument inflate, which also constructs the binding.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of categorized_task: a section header or a task/note row of the tasks and notes lists. */
public final class CategorizedTaskBinding {

    /**
     * rootView and rootTask are the same LinearLayout; rootTask is the public handle to the row's
     * root.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout rootTask;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView expandArrow;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView labelMenuButton;
    @NonNull
    public final TextView dateTitle;
    @NonNull
    public final TextView dateSubtitle;
    @NonNull
    public final ImageView dateIcon;
    @NonNull
    public final TextView dateDetail;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout swipeLayout;
    /**
     * Typed as the custom PendingFrame, so the view with id task_background must be that class or
     * a subclass; otherwise the implicit cast in the assignment throws ClassCastException.
     */
    @NonNull
    public final a24me.veltaza.customComponents.PendingFrame taskBackground;
    @NonNull
    public final View checkSpacer;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final View clickArea;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView taskTitle;
    @NonNull
    public final ImageView timeIcon;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView priorityText;
    @NonNull
    public final ImageView overdueIcon;
    @NonNull
    public final ImageView repeatIcon;
    @NonNull
    public final ImageView sharedIcon;
    @NonNull
    public final ImageView noteIcon;
    @NonNull
    public final LinearLayout noteLayout;
    @NonNull
    public final TextView noteTitle;
    @NonNull
    public final TextView noteDateLabel;
    @NonNull
    public final ImageView noteDoneIcon;
    @NonNull
    public final WebView noteWebView;

    /**
     * All lookups search under the row root with findViewById and are not checked, so an id absent
     * from the layout leaves its field null.
     */
    private CategorizedTaskBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rootTask = rootView;
        this.headerLayout = rootView.findViewById(R.id.header_layout);
        this.headerText = rootView.findViewById(R.id.header_text);
        this.expandArrow = rootView.findViewById(R.id.expand_arrow);
        this.labelText = rootView.findViewById(R.id.label_text);
        this.labelMenuButton = rootView.findViewById(R.id.label_menu_button);
        this.dateTitle = rootView.findViewById(R.id.date_title);
        this.dateSubtitle = rootView.findViewById(R.id.date_subtitle);
        this.dateIcon = rootView.findViewById(R.id.date_icon);
        this.dateDetail = rootView.findViewById(R.id.date_detail);
        // contentLayout is found under task_content_layout, not under an id matching the field
        // name.
        this.contentLayout = rootView.findViewById(R.id.task_content_layout);
        this.swipeLayout = rootView.findViewById(R.id.swipe_layout);
        this.taskBackground = rootView.findViewById(R.id.task_background);
        this.checkSpacer = rootView.findViewById(R.id.check_spacer);
        this.checkBox = rootView.findViewById(R.id.check_box);
        this.clickArea = rootView.findViewById(R.id.click_area);
        this.statusIcon = rootView.findViewById(R.id.status_icon);
        this.taskTitle = rootView.findViewById(R.id.task_title);
        this.timeIcon = rootView.findViewById(R.id.time_icon);
        this.timeText = rootView.findViewById(R.id.time_text);
        this.priorityText = rootView.findViewById(R.id.priority_text);
        this.overdueIcon = rootView.findViewById(R.id.overdue_icon);
        this.repeatIcon = rootView.findViewById(R.id.repeat_icon);
        this.sharedIcon = rootView.findViewById(R.id.shared_icon);
        this.noteIcon = rootView.findViewById(R.id.note_icon);
        this.noteLayout = rootView.findViewById(R.id.note_layout);
        this.noteTitle = rootView.findViewById(R.id.note_title);
        this.noteDateLabel = rootView.findViewById(R.id.note_date_label);
        this.noteDoneIcon = rootView.findViewById(R.id.note_done_icon);
        // Every row inflates all of these views, including the WebView, whichever kind of row it
        // ends up showing.
        this.noteWebView = rootView.findViewById(R.id.note_web_view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategorizedTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is given parent only for layout parameters. The row is added by addView
        // when attachToParent is true, which then requires a non-null parent. The root is cast
        // straight to LinearLayout, with no separate bind step.
        View root = inflater.inflate(R.layout.categorized_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CategorizedTaskBinding((LinearLayout) root);
    }
}
