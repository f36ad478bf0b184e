/*
 * Binds a view tree to typed fields so callers reach each view without repeated lookups. inflate
 * builds the tree and hands its root to bind, and bind can also take a tree inflated elsewhere.
 * bind looks up one group of views one by one. It stops at the first missing view and throws with
 * that view's resource name; otherwise it passes the views in fixed order to the private
 * constructor. The constructor stores them, then fetches the remaining views through required,
 * which fails the same way. The root itself must be a ConstraintLayout and is exposed through
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import a24me.veltaza.R;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the views of
 * the one tree it was built from. A new tree needs a new call to bind or inflate.
 */
public final class FragmentBinding {
    /**
     * These fields are filled from the constructor's positional arguments, but their declaration
     * order differs from the argument order, so match a field to its argument by name, never by
     * position.
     */
    public final ConstraintLayout cardLayout;
    public final TextView cardSubtitle;
    public final TextView cardTitle;
    public final TextView countText;
    /**
     * contentFrame must be a FrameLayout or a subclass. A view of another class under
     * R.id.contentFrame makes bind throw ClassCastException rather than the missing-view
     * NullPointerException.
     */
    public final FrameLayout contentFrame;
    public final ConstraintLayout actionLayout;
    public final TextView actionText;
    /**
     * divider is typed as plain View, so a view of any class under R.id.divider binds without a
     * cast failure, and callers get only View methods on it.
     */
    public final View divider;
    /**
     * segmentGroup comes from a third-party segmented button library. The view under
     * R.id.segmentGroup must be that class or a subclass for bind to succeed.
     */
    public final SegmentedButtonGroup segmentGroup;
    public final TextView segmentFifth;
    public final TextView segmentFirst;
    public final TextView segmentFourth;
    public final TextView segmentSecond;
    public final TextView segmentThird;
    public final LinearLayout detailList;
    public final TextView detailLabel;
    public final TextView detailValue;
    public final TextView fourthSwitchDesc;
    public final SwitchMaterial footerSwitch;
    public final TextView footerText;
    public final SwitchMaterial fourthSwitch;
    public final TextView fourthSwitchLabel;
    public final TextView headerSubtitle;
    public final TextView headerTitle;
    public final LinearLayout footerList;
    public final TextView actionHint;
    public final SwitchMaterial fifthSwitch;
    public final SwitchMaterial sixthSwitch;
    public final SwitchMaterial thirdSwitch;
    public final SwitchMaterial firstSwitch;
    public final TextView firstSwitchLabel;
    public final ConstraintLayout rowLayout;
    /**
     * rootView holds the same object as optionLayout, because bind passes the cast root for both
     * parameters. It is private and is read through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout sectionLayout;
    /**
     * optionLayout is never looked up by id. It is the root view itself, cast to ConstraintLayout
     * in bind.
     */
    public final ConstraintLayout optionLayout;
    public final TextView progressLabel;
    /**
     * progressBar is a CircularProgressBar from a third-party library. A view of another class
     * under R.id.progressBar fails the cast in bind.
     */
    public final CircularProgressBar progressBar;
    public final TextView progressPercent;
    public final TextView progressValue;
    public final ConstraintLayout settingsLayout;
    public final ConstraintLayout groupLayout;
    public final SwitchMaterial secondSwitch;
    public final LinearLayout switchList;
    public final ConstraintLayout switchLayout;
    public final TextView seventhSwitchLabel;
    public final TextView sixthSwitchLabel;
    public final TextView statusText;
    public final TextView thirdSwitchLabel;
    // The settings screen's own rows, looked up by the constructor (see required).
    public final ConstraintLayout enableRemindersLayout;
    /**
     * None of the fields from here down are constructor parameters. Adding a view to this group
     * needs only a field and a required line; bind and the constructor's parameter list stay
     * unchanged.
     */
    public final ConstraintLayout timelineSetupLayout;
    public final ConstraintLayout defaultCalendarLayout;
    public final ConstraintLayout customCalendarLayout;
    public final ConstraintLayout firstDayOfTheWeekLayout;
    public final ConstraintLayout appNotificationsLayout;
    public final ConstraintLayout defaultReminderLayout;
    public final ConstraintLayout appThemeLayout;
    public final ConstraintLayout reminderSoundLayout;
    public final ConstraintLayout restoreProductsLayout;
    public final ConstraintLayout testProductsLayout;
    public final ConstraintLayout googleTasksLayout;
    public final ConstraintLayout completeRepeatLayout;
    /**
     * For these TextView fields, required's type parameter is inferred from the field type. A view
     * under one of these ids must therefore be a TextView or a subclass, or the constructor throws
     * ClassCastException at that assignment.
     */
    public final TextView defaultReminder;
    public final TextView firstDayOfTheWeekLabel;
    public final TextView accountLabel;
    /**
     * emailTasksLayout is declared as a TextView. The view under R.id.emailTasksLayout must be a
     * TextView or subclass, not a layout class.
     */
    public final TextView emailTasksLayout;
    public final TextView reminderSoundLabel;
    public final TextView resetTutorial;
    public final TextView term;
    public final TextView appThemeLabel;
    public final TextView defaultCalendarLabel;
    public final TextView googleTasksDescription;
    public final TextView googleTasksAccount;
    public final TextView completeRepeatLabel;
    public final TextView appNotifType;
    /**
     * The fields in this group must match SwitchMaterial. A plain platform switch under one of
     * these ids passes required but fails at the field assignment in the constructor.
     */
    public final SwitchMaterial weekNumbers;
    public final SwitchMaterial googleTasksSwitch;
    public final SwitchMaterial showTasksOnCalendar;
    /**
     * soundEffectLayout is bound as a SwitchMaterial. The view under that id must be one for the
     * constructor to complete.
     */
    public final SwitchMaterial soundEffectLayout;
    public final SwitchMaterial someDayBtn;
    public final SwitchMaterial switchBtn;
    public final SwitchMaterial notifySwitch;
    /**
     * googleTasksProgressIndicator is typed as plain View, so any view class under that id binds,
     * and callers see only View methods.
     */
    public final View googleTasksProgressIndicator;

    /**
     * Only bind creates instances. The arguments are positional, and many share a type, so
     * swapping two TextView or SwitchMaterial arguments still compiles but binds the wrong views.
     * The order must match the call in bind.
     */
    private FragmentBinding(
            ConstraintLayout rootView,
            TextView headerTitle,
            TextView headerSubtitle,
            TextView statusText,
            TextView countText,
            ConstraintLayout cardLayout,
            TextView cardTitle,
            TextView cardSubtitle,
            ConstraintLayout rowLayout,
            CircularProgressBar progressBar,
            TextView progressLabel,
            TextView progressValue,
            TextView progressPercent,
            ConstraintLayout sectionLayout,
            ConstraintLayout optionLayout,
            FrameLayout contentFrame,
            LinearLayout detailList,
            TextView detailLabel,
            TextView detailValue,
            ConstraintLayout actionLayout,
            TextView actionText,
            TextView actionHint,
            ConstraintLayout groupLayout,
            SegmentedButtonGroup segmentGroup,
            TextView segmentFirst,
            TextView segmentSecond,
            TextView segmentThird,
            TextView segmentFourth,
            TextView segmentFifth,
            ConstraintLayout settingsLayout,
            View divider,
            LinearLayout switchList,
            SwitchMaterial firstSwitch,
            SwitchMaterial secondSwitch,
            TextView firstSwitchLabel,
            SwitchMaterial thirdSwitch,
            TextView thirdSwitchLabel,
            TextView fourthSwitchLabel,
            ConstraintLayout switchLayout,
            SwitchMaterial fourthSwitch,
            TextView fourthSwitchDesc,
            SwitchMaterial fifthSwitch,
            SwitchMaterial sixthSwitch,
            TextView sixthSwitchLabel,
            TextView seventhSwitchLabel,
            LinearLayout footerList,
            TextView footerText,
            SwitchMaterial footerSwitch
    ) {
        // These assignments need no null checks. The only caller is bind, which has already
        // confirmed every argument non-null, so these fields are never null.
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.statusText = statusText;
        this.countText = countText;
        this.cardLayout = cardLayout;
        this.cardTitle = cardTitle;
        this.cardSubtitle = cardSubtitle;
        this.rowLayout = rowLayout;
        this.progressBar = progressBar;
        this.progressLabel = progressLabel;
        this.progressValue = progressValue;
        this.progressPercent = progressPercent;
        this.sectionLayout = sectionLayout;
        this.optionLayout = optionLayout;
        this.contentFrame = contentFrame;
        this.detailList = detailList;
        this.detailLabel = detailLabel;
        this.detailValue = detailValue;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.actionHint = actionHint;
        this.groupLayout = groupLayout;
        this.segmentGroup = segmentGroup;
        this.segmentFirst = segmentFirst;
        this.segmentSecond = segmentSecond;
        this.segmentThird = segmentThird;
        this.segmentFourth = segmentFourth;
        this.segmentFifth = segmentFifth;
        this.settingsLayout = settingsLayout;
        this.divider = divider;
        this.switchList = switchList;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstSwitchLabel = firstSwitchLabel;
        this.thirdSwitch = thirdSwitch;
        this.thirdSwitchLabel = thirdSwitchLabel;
        this.fourthSwitchLabel = fourthSwitchLabel;
        this.switchLayout = switchLayout;
        this.fourthSwitch = fourthSwitch;
        this.fourthSwitchDesc = fourthSwitchDesc;
        this.fifthSwitch = fifthSwitch;
        this.sixthSwitch = sixthSwitch;
        this.sixthSwitchLabel = sixthSwitchLabel;
        this.seventhSwitchLabel = seventhSwitchLabel;
        this.footerList = footerList;
        this.footerText = footerText;
        this.footerSwitch = footerSwitch;
        // The remaining views are looked up after all positional fields are stored, in the order
        // written. The first id with no matching child throws NullPointerException from inside the
        // constructor, so bind can still fail after all its own checks pass, and no instance is
        // returned. If both one of bind's views and one of these are missing, the message names
        // bind's view, because bind's checks run first.
        this.enableRemindersLayout = required(rootView, R.id.enableRemindersLayout);
        this.timelineSetupLayout = required(rootView, R.id.timelineSetupLayout);
        this.defaultCalendarLayout = required(rootView, R.id.defaultCalendarLayout);
        this.customCalendarLayout = required(rootView, R.id.customCalendarLayout);
        this.firstDayOfTheWeekLayout = required(rootView, R.id.firstDayOfTheWeekLayout);
        this.appNotificationsLayout = required(rootView, R.id.appNotificationsLayout);
        this.defaultReminderLayout = required(rootView, R.id.defaultReminderLayout);
        this.appThemeLayout = required(rootView, R.id.appThemeLayout);
        this.reminderSoundLayout = required(rootView, R.id.reminderSoundLayout);
        this.restoreProductsLayout = required(rootView, R.id.restoreProductsLayout);
        this.testProductsLayout = required(rootView, R.id.testProductsLayout);
        this.googleTasksLayout = required(rootView, R.id.googleTasksLayout);
        this.completeRepeatLayout = required(rootView, R.id.completeRepeatLayout);
        // From here the assignments are TextViews, then SwitchMaterials, then a plain View. Each
        // cast happens at the assignment, because required returns whatever type the field asks
        // for.
        this.defaultReminder = required(rootView, R.id.defaultReminder);
        this.firstDayOfTheWeekLabel = required(rootView, R.id.firstDayOfTheWeekLabel);
        this.accountLabel = required(rootView, R.id.accountLabel);
        this.emailTasksLayout = required(rootView, R.id.emailTasksLayout);
        this.reminderSoundLabel = required(rootView, R.id.reminderSoundLabel);
        this.resetTutorial = required(rootView, R.id.resetTutorial);
        this.term = required(rootView, R.id.term);
        this.appThemeLabel = required(rootView, R.id.appThemeLabel);
        this.defaultCalendarLabel = required(rootView, R.id.defaultCalendarLabel);
        this.googleTasksDescription = required(rootView, R.id.googleTasksDescription);
        this.googleTasksAccount = required(rootView, R.id.googleTasksAccount);
        this.completeRepeatLabel = required(rootView, R.id.completeRepeatLabel);
        this.appNotifType = required(rootView, R.id.appNotifType);
        this.weekNumbers = required(rootView, R.id.weekNumbers);
        this.googleTasksSwitch = required(rootView, R.id.googleTasksSwitch);
        this.showTasksOnCalendar = required(rootView, R.id.showTasksOnCalendar);
        this.soundEffectLayout = required(rootView, R.id.soundEffectLayout);
        this.someDayBtn = required(rootView, R.id.someDayBtn);
        this.switchBtn = required(rootView, R.id.switchBtn);
        this.notifySwitch = required(rootView, R.id.notifySwitch);
        // This is the last lookup, so a missing view is reported here only when every earlier
        // lookup in bind and in this constructor found its view.
        this.googleTasksProgressIndicator = required(rootView, R.id.googleTasksProgressIndicator);
    }

    /**
     * Finds each child of rootView by id in a fixed order. Each lookup sits one level deeper in a
     * chain of null checks, and the constructor runs only at the innermost level. A null at any
     * level skips every deeper block and reaches the throw at the end, with id still holding the
     * id that failed. The root is cast to ConstraintLayout partway through the chain, and the
     * constructor's own lookups can throw the same NullPointerException after all of these
     * succeed.
     */
    public static FragmentBinding bind(View rootView) {
        // id is set before each lookup, not after, so when a lookup returns null the throw at the
        // end reports exactly that view. Starting at R.id.headerTitle covers a failure on the very
        // first lookup.
        int id = R.id.headerTitle;
        // findChildViewById tries each child of rootView in turn and returns null when none holds
        // the id. It also returns null when rootView is not a ViewGroup, so such a root fails here
        // with headerTitle's name. Its generic return makes this assignment a cast, so a view of
        // the wrong class throws ClassCastException instead.
        TextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.headerTitle);
        if (headerTitle != null) {
            id = R.id.headerSubtitle;
            // If several views share R.id.headerSubtitle, the first match is taken. Children of
            // the root are tried in index order, and each is searched depth-first, so the copy
            // under the earlier child wins.
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, R.id.headerSubtitle);
            if (headerSubtitle != null) {
                id = R.id.statusText;
                TextView statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
                if (statusText != null) {
                    id = R.id.countText;
                    TextView countText = ViewBindings.findChildViewById(rootView, R.id.countText);
                    if (countText != null) {
                        id = R.id.cardLayout;
                        // Layout containers are found by id like any other view. A container of a
                        // different layout class under R.id.cardLayout fails the cast here.
                        ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, R.id.cardLayout);
                        if (cardLayout != null) {
                            id = R.id.cardTitle;
                            TextView cardTitle = ViewBindings.findChildViewById(rootView, R.id.cardTitle);
                            if (cardTitle != null) {
                                id = R.id.cardSubtitle;
                                TextView cardSubtitle = ViewBindings.findChildViewById(rootView, R.id.cardSubtitle);
                                if (cardSubtitle != null) {
                                    id = R.id.rowLayout;
                                    ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, R.id.rowLayout);
                                    if (rowLayout != null) {
                                        id = R.id.progressBar;
                                        CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                        if (progressBar != null) {
                                            id = R.id.progressLabel;
                                            TextView progressLabel = ViewBindings.findChildViewById(rootView, R.id.progressLabel);
                                            if (progressLabel != null) {
                                                id = R.id.progressValue;
                                                TextView progressValue = ViewBindings.findChildViewById(rootView, R.id.progressValue);
                                                if (progressValue != null) {
                                                    id = R.id.progressPercent;
                                                    TextView progressPercent = ViewBindings.findChildViewById(rootView, R.id.progressPercent);
                                                    if (progressPercent != null) {
                                                        id = R.id.sectionLayout;
                                                        // sectionLayout is the last lookup before the root
                                                        // is cast. Past this point a root that is not a
                                                        // ConstraintLayout throws ClassCastException, even
                                                        // if later children are missing too.
                                                        ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, R.id.sectionLayout);
                                                        if (sectionLayout != null) {
                                                            // The root cannot be found through
                                                            // findChildViewById, which searches only the
                                                            // children. It is therefore cast directly and reused
                                                            // as both rootView and optionLayout.
                                                            ConstraintLayout optionLayout = (ConstraintLayout) rootView;
                                                            // The cast above does not change id. A
                                                            // ClassCastException from it carries no resource
                                                            // name, and id moves on to contentFrame only here.
                                                            id = R.id.contentFrame;
                                                            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.contentFrame);
                                                            if (contentFrame != null) {
                                                                id = R.id.detailList;
                                                                LinearLayout detailList = ViewBindings.findChildViewById(rootView, R.id.detailList);
                                                                if (detailList != null) {
                                                                    id = R.id.detailLabel;
                                                                    TextView detailLabel = ViewBindings.findChildViewById(rootView, R.id.detailLabel);
                                                                    if (detailLabel != null) {
                                                                        id = R.id.detailValue;
                                                                        TextView detailValue = ViewBindings.findChildViewById(rootView, R.id.detailValue);
                                                                        if (detailValue != null) {
                                                                            id = R.id.actionLayout;
                                                                            ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
                                                                            if (actionLayout != null) {
                                                                                id = R.id.actionText;
                                                                                TextView actionText = ViewBindings.findChildViewById(rootView, R.id.actionText);
                                                                                if (actionText != null) {
                                                                                    id = R.id.actionHint;
                                                                                    TextView actionHint = ViewBindings.findChildViewById(rootView, R.id.actionHint);
                                                                                    if (actionHint != null) {
                                                                                        id = R.id.groupLayout;
                                                                                        ConstraintLayout groupLayout = ViewBindings.findChildViewById(rootView, R.id.groupLayout);
                                                                                        if (groupLayout != null) {
                                                                                            id = R.id.segmentGroup;
                                                                                            // Each segment TextView below is searched from the
                                                                                            // root, not from inside segmentGroup. A view with
                                                                                            // the matching id anywhere under the root satisfies
                                                                                            // the lookup.
                                                                                            SegmentedButtonGroup segmentGroup = ViewBindings.findChildViewById(rootView, R.id.segmentGroup);
                                                                                            if (segmentGroup != null) {
                                                                                                id = R.id.segmentFirst;
                                                                                                TextView segmentFirst = ViewBindings.findChildViewById(rootView, R.id.segmentFirst);
                                                                                                if (segmentFirst != null) {
                                                                                                    id = R.id.segmentSecond;
                                                                                                    TextView segmentSecond = ViewBindings.findChildViewById(rootView, R.id.segmentSecond);
                                                                                                    if (segmentSecond != null) {
                                                                                                        id = R.id.segmentThird;
                                                                                                        TextView segmentThird = ViewBindings.findChildViewById(rootView, R.id.segmentThird);
                                                                                                        if (segmentThird != null) {
                                                                                                            id = R.id.segmentFourth;
                                                                                                            TextView segmentFourth = ViewBindings.findChildViewById(rootView, R.id.segmentFourth);
                                                                                                            if (segmentFourth != null) {
                                                                                                                id = R.id.segmentFifth;
                                                                                                                TextView segmentFifth = ViewBindings.findChildViewById(rootView, R.id.segmentFifth);
                                                                                                                if (segmentFifth != null) {
                                                                                                                    id = R.id.settingsLayout;
                                                                                                                    ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, R.id.settingsLayout);
                                                                                                                    if (settingsLayout != null) {
                                                                                                                        id = R.id.divider;
                                                                                                                        // Because divider is only a View, this lookup can
                                                                                                                        // fail solely on absence, never on a class mismatch.
                                                                                                                        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                                                                                                                        if (divider != null) {
                                                                                                                            id = R.id.switchList;
                                                                                                                            LinearLayout switchList = ViewBindings.findChildViewById(rootView, R.id.switchList);
                                                                                                                            if (switchList != null) {
                                                                                                                                id = R.id.firstSwitch;
                                                                                                                                // All switches must be SwitchMaterial. A plain
                                                                                                                                // platform switch with the same id fails the cast.
                                                                                                                                SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, R.id.firstSwitch);
                                                                                                                                if (firstSwitch != null) {
                                                                                                                                    id = R.id.secondSwitch;
                                                                                                                                    SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, R.id.secondSwitch);
                                                                                                                                    if (secondSwitch != null) {
                                                                                                                                        id = R.id.firstSwitchLabel;
                                                                                                                                        // The lookup order sets which view is named when
                                                                                                                                        // several are missing. If firstSwitchLabel and
                                                                                                                                        // secondSwitch were both absent, the message would
                                                                                                                                        // name secondSwitch, because it is checked first.
                                                                                                                                        TextView firstSwitchLabel = ViewBindings.findChildViewById(rootView, R.id.firstSwitchLabel);
                                                                                                                                        if (firstSwitchLabel != null) {
                                                                                                                                            id = R.id.thirdSwitch;
                                                                                                                                            SwitchMaterial thirdSwitch = ViewBindings.findChildViewById(rootView, R.id.thirdSwitch);
                                                                                                                                            if (thirdSwitch != null) {
                                                                                                                                                id = R.id.thirdSwitchLabel;
                                                                                                                                                TextView thirdSwitchLabel = ViewBindings.findChildViewById(rootView, R.id.thirdSwitchLabel);
                                                                                                                                                if (thirdSwitchLabel != null) {
                                                                                                                                                    id = R.id.fourthSwitchLabel;
                                                                                                                                                    TextView fourthSwitchLabel = ViewBindings.findChildViewById(rootView, R.id.fourthSwitchLabel);
                                                                                                                                                    if (fourthSwitchLabel != null) {
                                                                                                                                                        id = R.id.switchLayout;
                                                                                                                                                        // switchLayout is looked up among the switches. A
                                                                                                                                                        // missing switchLayout is reported only when
                                                                                                                                                        // firstSwitch through fourthSwitchLabel were all
                                                                                                                                                        // found.
                                                                                                                                                        ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, R.id.switchLayout);
                                                                                                                                                        if (switchLayout != null) {
                                                                                                                                                            id = R.id.fourthSwitch;
                                                                                                                                                            SwitchMaterial fourthSwitch = ViewBindings.findChildViewById(rootView, R.id.fourthSwitch);
                                                                                                                                                            if (fourthSwitch != null) {
                                                                                                                                                                id = R.id.fourthSwitchDesc;
                                                                                                                                                                TextView fourthSwitchDesc = ViewBindings.findChildViewById(rootView, R.id.fourthSwitchDesc);
                                                                                                                                                                if (fourthSwitchDesc != null) {
                                                                                                                                                                    id = R.id.fifthSwitch;
                                                                                                                                                                    SwitchMaterial fifthSwitch = ViewBindings.findChildViewById(rootView, R.id.fifthSwitch);
                                                                                                                                                                    if (fifthSwitch != null) {
                                                                                                                                                                        id = R.id.sixthSwitch;
                                                                                                                                                                        SwitchMaterial sixthSwitch = ViewBindings.findChildViewById(rootView, R.id.sixthSwitch);
                                                                                                                                                                        if (sixthSwitch != null) {
                                                                                                                                                                            id = R.id.sixthSwitchLabel;
                                                                                                                                                                            TextView sixthSwitchLabel = ViewBindings.findChildViewById(rootView, R.id.sixthSwitchLabel);
                                                                                                                                                                            if (sixthSwitchLabel != null) {
                                                                                                                                                                                id = R.id.seventhSwitchLabel;
                                                                                                                                                                                TextView seventhSwitchLabel = ViewBindings.findChildViewById(rootView, R.id.seventhSwitchLabel);
                                                                                                                                                                                if (seventhSwitchLabel != null) {
                                                                                                                                                                                    id = R.id.footerList;
                                                                                                                                                                                    LinearLayout footerList = ViewBindings.findChildViewById(rootView, R.id.footerList);
                                                                                                                                                                                    if (footerList != null) {
                                                                                                                                                                                        id = R.id.footerText;
                                                                                                                                                                                        TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
                                                                                                                                                                                        if (footerText != null) {
                                                                                                                                                                                            id = R.id.footerSwitch;
                                                                                                                                                                                            SwitchMaterial footerSwitch = ViewBindings.findChildViewById(rootView, R.id.footerSwitch);
                                                                                                                                                                                            if (footerSwitch != null) {
                                                                                                                                                                                                // optionLayout is passed twice, as rootView and as
                                                                                                                                                                                                // optionLayout, so getRoot() and the optionLayout
                                                                                                                                                                                                // field return the same object. The other arguments
                                                                                                                                                                                                // follow the lookup order above, which is also the
                                                                                                                                                                                                // constructor's parameter order. When adding a view,
                                                                                                                                                                                                // keep the two in step.
                                                                                                                                                                                                return new FragmentBinding(optionLayout, headerTitle, headerSubtitle, statusText, countText, cardLayout, cardTitle, cardSubtitle, rowLayout, progressBar, progressLabel, progressValue, progressPercent, sectionLayout, optionLayout, contentFrame, detailList, detailLabel, detailValue, actionLayout, actionText, actionHint, groupLayout, segmentGroup, segmentFirst, segmentSecond, segmentThird, segmentFourth, segmentFifth, settingsLayout, divider, switchList, firstSwitch, secondSwitch, firstSwitchLabel, thirdSwitch, thirdSwitchLabel, fourthSwitchLabel, switchLayout, fourthSwitch, fourthSwitchDesc, fifthSwitch, sixthSwitch, sixthSwitchLabel, seventhSwitchLabel, footerList, footerText, footerSwitch);
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since full success returns from inside the
        // chain. id names the failed view. For example, if headerTitle and headerSubtitle are
        // found but statusText is not, id was last set to R.id.statusText. The message then ends
        // with that id's full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates a fixed layout resource and binds it. viewGroup may be null only when
     * attachToParent is false, because addView is called on it otherwise. With a null viewGroup,
     * the inflated root gets no layout params from a parent.
     */
    public static FragmentBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // viewGroup is passed as the parent, but attachToRoot is false. LayoutInflater uses the
        // parent only to build the root's layout params and returns the inflated view, not the
        // parent, which is what bind needs.
        View view = layoutInflater.inflate(2131624111, viewGroup, false);
        // addView runs before bind. If bind throws, the inflated view has already been added to
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // The inflated view becomes the root for bind, so it must be a ConstraintLayout for bind's
        // cast to succeed.
        return bind(view);
    }

    /** Looks up a view of the settings rows; a missing one fails as in bind. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View rootView, int id) {
        // This searches only rootView's children, like the lookups in bind, so rootView itself
        // never matches id.
        View view = ViewBindings.findChildViewById(rootView, id);
        // The message has the same format as bind's, so callers see one kind of failure whichever
        // phase finds the missing view.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast to T is unchecked and erased at run time, so it never fails here. The type
        // check happens at the caller's assignment: a view of the wrong class throws
        // ClassCastException on that field's line in the constructor.
        return (T) view;
    }

    /**
     * Returns the root that bind cast to ConstraintLayout. It is the same object as the
     * optionLayout field.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
