/*
 * Holds typed references to the views of one ConstraintLayout-rooted layout, so callers reach each
 * view through a final field instead of searching by id. The static bind method is the only way to
 * get an instance. It looks up each required id under the given root in a fixed order, turns three
 * of the found views into nested bindings, and hands everything to the private constructor, which
 * only stores it. The lookups stop at the first null result, and bind then throws a
 * NullPointerException whose message carries that id's resource name. The root itself fills both
 * the private rootView field and the public mainLayout field.
 */
package app.databinding;

import a24me.veltaza.customComponents.customViews.KeyboardListenScrollView;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import a24me.veltaza.R;
import S1.ViewFinder;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once there, so a binding keeps pointing at the same view objects for its whole life. It holds
 * references only: changing a view through a field changes that view in the tree the binding was
 * made from. Binding the same root twice gives two objects that share those views.
 */
public final class EventEditBinding {

    /**
     * Same object as mainLayout, because bind passes the cast root for both. This field stays
     * private, so mainLayout is the public way to reach the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled by the first lookup in bind. If the layout has no view with id header_title, bind
     * throws at once and names header_title, without checking any other id.
     */
    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView summaryText;

    /**
     * Declared as LinearLayout, so the view found under details_container must be a LinearLayout
     * or a subclass. Any other view class makes the cast in bind throw ClassCastException instead
     * of the missing-view NullPointerException.
     */
    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final ImageView actionIcon;

    /**
     * The view with id enable_switch must be a Material Components MaterialSwitch. A plain
     * platform Switch or a SwitchCompat with that id fails the cast in bind.
     */
    @NonNull
    public final MaterialSwitch enableSwitch;

    /**
     * Not a view but a second binding, built by ReminderBinding.bind over the view with id
     * reminder_section. Views inside that section are not fields of this class, so callers go
     * through this object to reach them.
     */
    @NonNull
    public final ReminderBinding reminderSection;

    /**
     * Looked up right after the reminder_section binding is built, so this id is checked only if
     * that nested bind call returned normally.
     */
    @NonNull
    public final TextView reminderLabel;

    /**
     * First of five RecyclerView fields, with attendeeList, recipientList, participantList and
     * historyList, each bound from its own id. bind only finds them and sets nothing on them.
     */
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final FrameLayout progressOverlay;

    /**
     * Typed as the app's KeyboardListenScrollView, so the view with id scroll_view must be that
     * class or a subclass. A plain ScrollView carrying the same id fails the cast in bind.
     */
    @NonNull
    public final KeyboardListenScrollView scrollView;

    /**
     * Typed as plain View, so bind stores whatever view carries id separator without a cast, and
     * only its absence can make bind fail. The same holds for dividerTop, dividerMiddle and the
     * four bottom dividers.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final FrameLayout bottomContainer;

    /**
     * Second nested binding, built by AttachmentBinding.bind over the view with id
     * attachment_section, in the same way as reminderSection.
     */
    @NonNull
    public final AttachmentBinding attachmentSection;

    /**
     * Checked only after the AttachmentBinding.bind call for attachment_section has returned
     * normally, because that call sits just before this lookup in the chain.
     */
    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final TextView counterText;

    /**
     * No id lookup fills this field. It is the view passed to bind, cast to ConstraintLayout, and
     * so always the same object as rootView. Code that needs the root of this layout can read it
     * here.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * Must be a WebView or a subclass. bind only finds it and applies no settings or content to
     * it.
     */
    @NonNull
    public final WebView descriptionWeb;

    @NonNull
    public final TextView locationText;

    /**
     * Declared as the AndroidX LinearLayoutCompat, not the platform LinearLayout used for
     * detailsContainer. The two classes are unrelated, so each id must carry its own kind of view
     * or the cast in bind throws.
     */
    @NonNull
    public final LinearLayoutCompat optionsRow;

    @NonNull
    public final TextView dateText;

    /**
     * The one EditText field. bind accepts an EditText or any subclass such as AppCompatEditText,
     * and reads or changes none of its text.
     */
    @NonNull
    public final EditText notesInput;

    @NonNull
    public final LinearLayoutCompat timeRow;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView repeatText;

    @NonNull
    public final RecyclerView attendeeList;

    /**
     * A FrameLayout found by its own id reminder_container, separate from reminderSection. It is
     * stored as a view and not wrapped in a nested binding.
     */
    @NonNull
    public final FrameLayout reminderContainer;

    @NonNull
    public final LinearLayoutCompat colorRow;

    @NonNull
    public final TextView colorLabel;

    @NonNull
    public final ImageView colorIcon;

    @NonNull
    public final FrameLayout colorContainer;

    @NonNull
    public final ImageView pickerIcon;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final TextView visibilityText;

    @NonNull
    public final TextView ownerText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final RecyclerView recipientList;

    /**
     * First of four plain View dividers, looked up one after another through divider_bottom_a to
     * divider_bottom_d. All four ids are required, and each is a separate lookup.
     */
    @NonNull
    public final View dividerBottomA;

    @NonNull
    public final View dividerBottomB;

    @NonNull
    public final View dividerBottomC;

    @NonNull
    public final View dividerBottomD;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecyclerView participantList;

    @NonNull
    public final ImageView avatarIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView copyIcon;

    @NonNull
    public final ImageView exportIcon;

    @NonNull
    public final ImageView printIcon;

    @NonNull
    public final TextView footerText;

    /**
     * The second MaterialSwitch, found by notify_switch late in the chain. A ClassCastException
     * from this cast means every id before it in bind was found.
     */
    @NonNull
    public final MaterialSwitch notifySwitch;

    /**
     * A ConstraintLayout found by id footer_layout, distinct from the root. Unlike mainLayout it
     * comes from a lookup, not from casting the argument of bind.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView emptyText;

    /**
     * A ConstraintLayout Guideline with id mid_guideline. bind demands it like any other view, so
     * removing the guideline from the layout makes bind throw even though a guideline draws
     * nothing.
     */
    @NonNull
    public final Guideline midGuideline;

    /**
     * Third nested binding, from RecurrenceBinding.bind over the view with id recurrence_section.
     * It is built after mid_guideline is found and before history_list is looked up.
     */
    @NonNull
    public final RecurrenceBinding recurrenceSection;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView warningText;

    @NonNull
    public final TextView infoText;

    /**
     * Filled by the last of the lookups. Reaching it means every earlier id was found, so bind
     * goes on to build the instance.
     */
    @NonNull
    public final ImageView helpIcon;

    /**
     * Stores each argument in the field of the same name and does nothing else: no checks and no
     * listeners. Parameter order is the order in which bind passes values, so adding a view means
     * adding a field, a parameter and an argument at the same position. Two views of the same type
     * given in swapped positions would still compile and end up in each other's fields. bind
     * passes the root both as the first argument and as the 23rd, which is mainLayout.
     */
    private EventEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerTitle, @NonNull ImageView headerIcon,
            @NonNull TextView subtitleText, @NonNull TextView summaryText, @NonNull LinearLayout detailsContainer,
            @NonNull ImageView arrowIcon, @NonNull ImageView actionIcon, @NonNull MaterialSwitch enableSwitch,
            @NonNull ReminderBinding reminderSection, @NonNull TextView reminderLabel, @NonNull RecyclerView itemList,
            @NonNull ImageView addIcon, @NonNull ImageView deleteIcon, @NonNull FrameLayout progressOverlay,
            @NonNull KeyboardListenScrollView scrollView, @NonNull View separator, @NonNull ImageView menuIcon,
            @NonNull FrameLayout bottomContainer, @NonNull AttachmentBinding attachmentSection,
            @NonNull FrameLayout mediaContainer, @NonNull TextView counterText, @NonNull ConstraintLayout mainLayout,
            @NonNull WebView descriptionWeb, @NonNull TextView locationText, @NonNull LinearLayoutCompat optionsRow,
            @NonNull TextView dateText, @NonNull EditText notesInput, @NonNull LinearLayoutCompat timeRow,
            @NonNull TextView timeText, @NonNull View dividerTop, @NonNull TextView repeatText,
            @NonNull RecyclerView attendeeList, @NonNull FrameLayout reminderContainer,
            @NonNull LinearLayoutCompat colorRow, @NonNull TextView colorLabel, @NonNull ImageView colorIcon,
            @NonNull FrameLayout colorContainer, @NonNull ImageView pickerIcon, @NonNull View dividerMiddle,
            @NonNull TextView visibilityText, @NonNull TextView ownerText, @NonNull TextView statusText,
            @NonNull RecyclerView recipientList, @NonNull View dividerBottomA, @NonNull View dividerBottomB,
            @NonNull View dividerBottomC, @NonNull View dividerBottomD, @NonNull TextView hintText,
            @NonNull RecyclerView participantList, @NonNull ImageView avatarIcon, @NonNull ImageView shareIcon,
            @NonNull ImageView copyIcon, @NonNull ImageView exportIcon, @NonNull ImageView printIcon,
            @NonNull TextView footerText, @NonNull MaterialSwitch notifySwitch, @NonNull ConstraintLayout footerLayout,
            @NonNull TextView emptyText, @NonNull Guideline midGuideline, @NonNull RecurrenceBinding recurrenceSection,
            @NonNull RecyclerView historyList, @NonNull TextView errorText, @NonNull TextView warningText,
            @NonNull TextView infoText, @NonNull ImageView helpIcon) {
        // The only write to rootView. The same object arrives again as the 23rd parameter and is
        // stored in mainLayout.
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.headerIcon = headerIcon;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.detailsContainer = detailsContainer;
        this.arrowIcon = arrowIcon;
        this.actionIcon = actionIcon;
        this.enableSwitch = enableSwitch;
        // Stores the nested binding object as given. The constructor does not look inside it.
        this.reminderSection = reminderSection;
        this.reminderLabel = reminderLabel;
        this.itemList = itemList;
        this.addIcon = addIcon;
        this.deleteIcon = deleteIcon;
        this.progressOverlay = progressOverlay;
        this.scrollView = scrollView;
        this.separator = separator;
        this.menuIcon = menuIcon;
        this.bottomContainer = bottomContainer;
        this.attachmentSection = attachmentSection;
        this.mediaContainer = mediaContainer;
        this.counterText = counterText;
        // Receives the same reference as rootView, because the only caller passes the root in both
        // positions. The two fields are therefore identical for every instance.
        this.mainLayout = mainLayout;
        this.descriptionWeb = descriptionWeb;
        this.locationText = locationText;
        this.optionsRow = optionsRow;
        this.dateText = dateText;
        this.notesInput = notesInput;
        this.timeRow = timeRow;
        this.timeText = timeText;
        this.dividerTop = dividerTop;
        this.repeatText = repeatText;
        this.attendeeList = attendeeList;
        this.reminderContainer = reminderContainer;
        this.colorRow = colorRow;
        this.colorLabel = colorLabel;
        this.colorIcon = colorIcon;
        this.colorContainer = colorContainer;
        this.pickerIcon = pickerIcon;
        this.dividerMiddle = dividerMiddle;
        this.visibilityText = visibilityText;
        this.ownerText = ownerText;
        this.statusText = statusText;
        this.recipientList = recipientList;
        this.dividerBottomA = dividerBottomA;
        this.dividerBottomB = dividerBottomB;
        this.dividerBottomC = dividerBottomC;
        this.dividerBottomD = dividerBottomD;
        this.hintText = hintText;
        this.participantList = participantList;
        this.avatarIcon = avatarIcon;
        this.shareIcon = shareIcon;
        this.copyIcon = copyIcon;
        this.exportIcon = exportIcon;
        this.printIcon = printIcon;
        this.footerText = footerText;
        this.notifySwitch = notifySwitch;
        this.footerLayout = footerLayout;
        this.emptyText = emptyText;
        this.midGuideline = midGuideline;
        this.recurrenceSection = recurrenceSection;
        this.historyList = historyList;
        this.errorText = errorText;
        this.warningText = warningText;
        this.infoText = infoText;
        // Last assignment. For an instance made by bind, every view field now holds a reference
        // that bind checked for null before calling the constructor.
        this.helpIcon = helpIcon;
    }

    // Looks up every required child view; throws naming the first missing id.
    @NonNull
    public static EventEditBinding bind(@NonNull View view) {
        // Declared without a value and assigned only on the path that has passed counter_text.
        // Java's definite-assignment rule accepts its use in the return because that return sits
        // inside the branch that follows the assignment.
        ConstraintLayout constraintLayout;
        // i holds the id of the lookup in progress. It is set right before each lookup and not
        // touched after, so when a lookup gives null and control drops to the throw, i names
        // exactly that id. Moving an assignment after its lookup would make the message name the
        // previous id instead.
        int i = R.id.header_title;
        // Casting null to TextView is legal in Java, so a missing view passes the cast and is
        // caught by the null check below. Only a present view of another class throws here, and
        // that ClassCastException leaves bind without the missing-view message.
        TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
        // Each found view opens the next nested if. A null result skips every remaining lookup and
        // falls through all the closing braces to the throw at the end, so nothing after the first
        // missing id is ever checked.
        if (textView != null) {
            i = R.id.header_icon;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.subtitle_text;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.summary_text;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = R.id.details_container;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
                        if (linearLayout != null) {
                            i = R.id.arrow_icon;
                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = R.id.action_icon;
                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, i);
                                if (imageView3 != null) {
                                    i = R.id.enable_switch;
                                    MaterialSwitch materialSwitch = (MaterialSwitch) ViewFinder.findChildViewById(view, i);
                                    if (materialSwitch != null) {
                                        i = R.id.reminder_section;
                                        // Kept as a plain View without a cast because it is only
                                        // handed to ReminderBinding.bind, so its class does not
                                        // matter here.
                                        View findChildViewById = ViewFinder.findChildViewById(view, i);
                                        if (findChildViewById != null) {
                                            // The nested bind runs now, before reminder_label is
                                            // looked up. Nothing here catches what it throws, so a
                                            // failure inside the section leaves this method
                                            // unchanged and before any later id in this layout is
                                            // checked.
                                            ReminderBinding bind = ReminderBinding.bind(findChildViewById);
                                            i = R.id.reminder_label;
                                            TextView textView4 = (TextView) ViewFinder.findChildViewById(view, i);
                                            if (textView4 != null) {
                                                i = R.id.item_list;
                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, i);
                                                if (recyclerView != null) {
                                                    i = R.id.add_icon;
                                                    ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                    if (imageView4 != null) {
                                                        i = R.id.delete_icon;
                                                        ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                        if (imageView5 != null) {
                                                            i = R.id.progress_overlay;
                                                            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                            if (frameLayout != null) {
                                                                i = R.id.scroll_view;
                                                                KeyboardListenScrollView keyboardListenScrollView = (KeyboardListenScrollView) ViewFinder.findChildViewById(view, i);
                                                                if (keyboardListenScrollView != null) {
                                                                    i = R.id.separator;
                                                                    View findChildViewById2 = ViewFinder.findChildViewById(view, i);
                                                                    if (findChildViewById2 != null) {
                                                                        i = R.id.menu_icon;
                                                                        ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                        if (imageView6 != null) {
                                                                            i = R.id.bottom_container;
                                                                            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                                            if (frameLayout2 != null) {
                                                                                i = R.id.attachment_section;
                                                                                View findChildViewById3 = ViewFinder.findChildViewById(view, i);
                                                                                if (findChildViewById3 != null) {
                                                                                    // Built right after attachment_section is found, in
                                                                                    // the middle of the chain like the reminder section.
                                                                                    // Its result stays in bind2 until the constructor
                                                                                    // call.
                                                                                    AttachmentBinding bind2 = AttachmentBinding.bind(findChildViewById3);
                                                                                    i = R.id.media_container;
                                                                                    FrameLayout frameLayout3 = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                                                    if (frameLayout3 != null) {
                                                                                        i = R.id.counter_text;
                                                                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                        if (textView5 != null) {
                                                                                            // The root is cast only here, after the first 21
                                                                                            // lookups have succeeded. A root that is not a
                                                                                            // ConstraintLayout still yields the missing-view
                                                                                            // message if any of those 21 ids is absent, and
                                                                                            // throws ClassCastException here only when all of
                                                                                            // them are present. For example, a FrameLayout root
                                                                                            // that lacks header_title gives the message for
                                                                                            // header_title, not a cast error.
                                                                                            constraintLayout = (ConstraintLayout) view;
                                                                                            i = R.id.description_web;
                                                                                            WebView webView = (WebView) ViewFinder.findChildViewById(view, i);
                                                                                            if (webView != null) {
                                                                                                i = R.id.location_text;
                                                                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                if (textView6 != null) {
                                                                                                    i = R.id.options_row;
                                                                                                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(view, i);
                                                                                                    if (linearLayoutCompat != null) {
                                                                                                        i = R.id.date_text;
                                                                                                        TextView textView7 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                        if (textView7 != null) {
                                                                                                            i = R.id.notes_input;
                                                                                                            EditText editText = (EditText) ViewFinder.findChildViewById(view, i);
                                                                                                            if (editText != null) {
                                                                                                                i = R.id.time_row;
                                                                                                                LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewFinder.findChildViewById(view, i);
                                                                                                                if (linearLayoutCompat2 != null) {
                                                                                                                    i = R.id.time_text;
                                                                                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                    if (textView8 != null) {
                                                                                                                        i = R.id.divider_top;
                                                                                                                        // divider_top, like the other divider ids, is read
                                                                                                                        // as a plain View. Changing its view class in the
                                                                                                                        // layout therefore keeps bind working, as long as
                                                                                                                        // the id stays.
                                                                                                                        View findChildViewById4 = ViewFinder.findChildViewById(view, i);
                                                                                                                        if (findChildViewById4 != null) {
                                                                                                                            i = R.id.repeat_text;
                                                                                                                            TextView textView9 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                            if (textView9 != null) {
                                                                                                                                i = R.id.attendee_list;
                                                                                                                                RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findChildViewById(view, i);
                                                                                                                                if (recyclerView2 != null) {
                                                                                                                                    i = R.id.reminder_container;
                                                                                                                                    FrameLayout frameLayout4 = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                                                                                                    if (frameLayout4 != null) {
                                                                                                                                        i = R.id.color_row;
                                                                                                                                        LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ViewFinder.findChildViewById(view, i);
                                                                                                                                        if (linearLayoutCompat3 != null) {
                                                                                                                                            i = R.id.color_label;
                                                                                                                                            TextView textView10 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                            if (textView10 != null) {
                                                                                                                                                i = R.id.color_icon;
                                                                                                                                                ImageView imageView7 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                if (imageView7 != null) {
                                                                                                                                                    i = R.id.color_container;
                                                                                                                                                    FrameLayout frameLayout5 = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                                                                                                                    if (frameLayout5 != null) {
                                                                                                                                                        i = R.id.picker_icon;
                                                                                                                                                        ImageView imageView8 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                        if (imageView8 != null) {
                                                                                                                                                            i = R.id.divider_middle;
                                                                                                                                                            View findChildViewById5 = ViewFinder.findChildViewById(view, i);
                                                                                                                                                            if (findChildViewById5 != null) {
                                                                                                                                                                i = R.id.visibility_text;
                                                                                                                                                                TextView textView11 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                if (textView11 != null) {
                                                                                                                                                                    i = R.id.owner_text;
                                                                                                                                                                    TextView textView12 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                    if (textView12 != null) {
                                                                                                                                                                        i = R.id.status_text;
                                                                                                                                                                        TextView textView13 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                        if (textView13 != null) {
                                                                                                                                                                            i = R.id.recipient_list;
                                                                                                                                                                            RecyclerView recyclerView3 = (RecyclerView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                            if (recyclerView3 != null) {
                                                                                                                                                                                i = R.id.divider_bottom_a;
                                                                                                                                                                                View findChildViewById6 = ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                if (findChildViewById6 != null) {
                                                                                                                                                                                    // The four bottom dividers are checked in the order
                                                                                                                                                                                    // a, b, c, d. With both b and d missing, the message
                                                                                                                                                                                    // names divider_bottom_b, since the lookup for d is
                                                                                                                                                                                    // never reached.
                                                                                                                                                                                    i = R.id.divider_bottom_b;
                                                                                                                                                                                    View findChildViewById7 = ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                    if (findChildViewById7 != null) {
                                                                                                                                                                                        i = R.id.divider_bottom_c;
                                                                                                                                                                                        View findChildViewById8 = ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                        if (findChildViewById8 != null) {
                                                                                                                                                                                            i = R.id.divider_bottom_d;
                                                                                                                                                                                            View findChildViewById9 = ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                            if (findChildViewById9 != null) {
                                                                                                                                                                                                i = R.id.hint_text;
                                                                                                                                                                                                TextView textView14 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                if (textView14 != null) {
                                                                                                                                                                                                    i = R.id.participant_list;
                                                                                                                                                                                                    RecyclerView recyclerView4 = (RecyclerView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                    if (recyclerView4 != null) {
                                                                                                                                                                                                        i = R.id.avatar_icon;
                                                                                                                                                                                                        ImageView imageView9 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                        if (imageView9 != null) {
                                                                                                                                                                                                            i = R.id.share_icon;
                                                                                                                                                                                                            ImageView imageView10 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                            if (imageView10 != null) {
                                                                                                                                                                                                                i = R.id.copy_icon;
                                                                                                                                                                                                                ImageView imageView11 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                if (imageView11 != null) {
                                                                                                                                                                                                                    i = R.id.export_icon;
                                                                                                                                                                                                                    ImageView imageView12 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                    if (imageView12 != null) {
                                                                                                                                                                                                                        i = R.id.print_icon;
                                                                                                                                                                                                                        ImageView imageView13 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                        if (imageView13 != null) {
                                                                                                                                                                                                                            i = R.id.footer_text;
                                                                                                                                                                                                                            TextView textView15 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                            if (textView15 != null) {
                                                                                                                                                                                                                                i = R.id.notify_switch;
                                                                                                                                                                                                                                MaterialSwitch materialSwitch2 = (MaterialSwitch) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                if (materialSwitch2 != null) {
                                                                                                                                                                                                                                    i = R.id.footer_layout;
                                                                                                                                                                                                                                    // footer_layout is looked up by id like any child,
                                                                                                                                                                                                                                    // whereas the root is cast directly from the
                                                                                                                                                                                                                                    // argument. A missing footer_layout is reported
                                                                                                                                                                                                                                    // through i like the others.
                                                                                                                                                                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                    if (constraintLayout2 != null) {
                                                                                                                                                                                                                                        i = R.id.empty_text;
                                                                                                                                                                                                                                        TextView textView16 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                        if (textView16 != null) {
                                                                                                                                                                                                                                            i = R.id.mid_guideline;
                                                                                                                                                                                                                                            // The cast to Guideline means that a plain View
                                                                                                                                                                                                                                            // placed under mid_guideline fails with
                                                                                                                                                                                                                                            // ClassCastException, while a missing one reaches
                                                                                                                                                                                                                                            // the throw at the end.
                                                                                                                                                                                                                                            Guideline guideline = (Guideline) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                            if (guideline != null) {
                                                                                                                                                                                                                                                i = R.id.recurrence_section;
                                                                                                                                                                                                                                                View findChildViewById10 = ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                                if (findChildViewById10 != null) {
                                                                                                                                                                                                                                                    // Third and last nested binding. It is built before
                                                                                                                                                                                                                                                    // the last five lookups, history_list through
                                                                                                                                                                                                                                                    // help_icon, so an exception from it surfaces ahead
                                                                                                                                                                                                                                                    // of any missing id among those five.
                                                                                                                                                                                                                                                    RecurrenceBinding bind3 = RecurrenceBinding.bind(findChildViewById10);
                                                                                                                                                                                                                                                    i = R.id.history_list;
                                                                                                                                                                                                                                                    RecyclerView recyclerView5 = (RecyclerView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                                    if (recyclerView5 != null) {
                                                                                                                                                                                                                                                        i = R.id.error_text;
                                                                                                                                                                                                                                                        TextView textView17 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                                        if (textView17 != null) {
                                                                                                                                                                                                                                                            i = R.id.warning_text;
                                                                                                                                                                                                                                                            TextView textView18 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                                            if (textView18 != null) {
                                                                                                                                                                                                                                                                i = R.id.info_text;
                                                                                                                                                                                                                                                                TextView textView19 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                                                if (textView19 != null) {
                                                                                                                                                                                                                                                                    i = R.id.help_icon;
                                                                                                                                                                                                                                                                    // help_icon is the final id. Once it is found, every
                                                                                                                                                                                                                                                                    // value the constructor needs is in hand.
                                                                                                                                                                                                                                                                    ImageView imageView14 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                                                                                                                                                                                                                    if (imageView14 != null) {
                                                                                                                                                                                                                                                                        // The arguments follow the constructor's parameter
                                                                                                                                                                                                                                                                        // order exactly. constraintLayout appears twice,
                                                                                                                                                                                                                                                                        // first as rootView and 23rd as mainLayout. bind,
                                                                                                                                                                                                                                                                        // bind2 and bind3 are the nested bindings for
                                                                                                                                                                                                                                                                        // reminderSection, attachmentSection and
                                                                                                                                                                                                                                                                        // recurrenceSection.
                                                                                                                                                                                                                                                                        return new EventEditBinding(constraintLayout, textView, imageView, textView2, textView3, linearLayout, imageView2, imageView3, materialSwitch, bind, textView4, recyclerView, imageView4, imageView5, frameLayout, keyboardListenScrollView, findChildViewById2, imageView6, frameLayout2, bind2, frameLayout3, textView5, constraintLayout, webView, textView6, linearLayoutCompat, textView7, editText, linearLayoutCompat2, textView8, findChildViewById4, textView9, recyclerView2, frameLayout4, linearLayoutCompat3, textView10, imageView7, frameLayout5, imageView8, findChildViewById5, textView11, textView12, textView13, recyclerView3, findChildViewById6, findChildViewById7, findChildViewById8, findChildViewById9, textView14, recyclerView4, imageView9, imageView10, imageView11, imageView12, imageView13, textView15, materialSwitch2, constraintLayout2, textView16, guideline, bind3, recyclerView5, textView17, textView18, textView19, imageView14);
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
        // Reached only when some lookup returned null, because the path where everything is found
        // returns inside the innermost if. getResourceName turns the numeric id in i into a name
        // of the form package:id/entry. For example, a missing description_web after the 21
        // earlier ids were found gives a message ending in id/description_web. The exception type
        // is NullPointerException even though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
