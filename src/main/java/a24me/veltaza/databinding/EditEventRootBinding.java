/*
 * Declares the typed handle for the edit_event_root layout: a final field for each view it holds,
 * the six bindable variables that the parent bindings in this document pass into it, and static
 * factories that inflate or bind the layout. Getters read the protected @Bindable fields, while
 * the matching setters are abstract, so storing a value and scheduling a rebind belong to a
 * concrete subclass. The constructor receives every view already located and assigns each one
 * once. It also links the nested app bar binding to this one.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.Event24Me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Extends ViewDataBinding, so observer registration, rebind scheduling and the executeBindings
 * pass come from that base class together with a concrete subclass.
 */
public abstract class EditEventRootBinding extends ViewDataBinding {

    /**
     * The event object the parent bindings hand down. They observe it at their own slot 3 before
     * passing it here.
     */
    @Bindable
    protected Event24Me mEvent;
    /**
     * Holds the ObservableField object itself rather than its string. The parent passes the same
     * holder instance, so a set() on it is visible through both bindings.
     */
    @Bindable
    protected ObservableField<String> mTimezone;
    @Bindable
    protected ObservableField<String> mRule;
    /**
     * A plain string, unlike the observable timezone holder above. It changes only when the setter
     * is called again.
     */
    @Bindable
    protected String mTzId;
    /**
     * A primitive that defaults to 0 until set. It has no null state, unlike the other bindable
     * fields.
     */
    @Bindable
    protected int mDividerColor;
    /**
     * A boxed Boolean, so it can be null. Readers must treat null separately from true and false.
     */
    @Bindable
    protected Boolean mIsUS;

    /**
     * Abstract, so a concrete subclass decides how the new value is stored and when the views are
     * refreshed.
     */
    public abstract void setEvent(@Nullable Event24Me Event);

    /**
     * Returns the stored reference as it is, and returns null until a setter has run.
     */
    @Nullable
    public Event24Me getEvent() {
        return mEvent;
    }
    /**
     * Receives the holder rather than a string, which lets a concrete subclass observe later set()
     * calls on it.
     */
    public abstract void setTimezone(@Nullable ObservableField<String> timezone);
    @Nullable
    public ObservableField<String> getTimezone() {
        return mTimezone;
    }
    @Nullable
    public ObservableField<String> getRule() {
        return mRule;
    }
    /**
     * Receives the rule holder in the same way as setTimezone receives the timezone holder.
     */
    public abstract void setRule(@Nullable ObservableField<String> rule);
    public abstract void setTzId(@Nullable String tzId);
    @Nullable
    public String getTzId() {
        return mTzId;
    }
    /**
     * Takes a primitive, so a caller holding an Integer must unbox it and cannot pass null.
     */
    public abstract void setDividerColor(int dividerColor);

    public int getDividerColor() {
        return mDividerColor;
    }
    @Nullable
    public Boolean getIsUS() {
        return mIsUS;
    }

    public abstract void setIsUS(@Nullable Boolean IsUS);
    /**
     * Each view field is final and marked non-null. The constructor assigns it once from the
     * argument of the same name, so callers read views directly instead of looking them up.
     */
    @NonNull
    public final a24me.veltaza.customComponents.customViews.CustomMapView locationMap;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editRoot;
    @NonNull
    public final android.widget.ImageView locationPic;
    @NonNull
    public final android.widget.TextView timeLabel;
    @NonNull
    public final a24me.veltaza.customComponents.richTextEditor.RobotoRichEditTextEditor editor;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideLine;
    @NonNull
    public final com.google.android.material.card.MaterialCardView locationContainer;
    @NonNull
    public final android.widget.TextView yesBtn;
    @NonNull
    public final android.widget.TextView noBtn;
    @NonNull
    public final android.widget.TextView editNoteLabel;
    @NonNull
    public final android.widget.TextView timeZoneBtn;
    @NonNull
    public final android.view.View gap;
    @NonNull
    public final a24me.veltaza.customComponents.customViews.KeyboardListenScrollView contentScroll;
    /**
     * This field and the other hover fields are plain View or FrameLayout references, stored like
     * every other view.
     */
    @NonNull
    public final android.widget.FrameLayout duplicateHover;
    @NonNull
    public final android.widget.Switch requestParticipationSwitcher;
    @NonNull
    public final android.widget.TextView labelsLabel;
    @NonNull
    public final android.view.View darkHover;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView otherLabel;
    @NonNull
    public final com.github.mmin18.widget.RealtimeBlurView topBlur;
    @NonNull
    public final android.widget.ImageView removeRepeatBtn;
    @NonNull
    public final android.widget.ImageView removeTimezoneBtn;
    @NonNull
    public final android.widget.TextView remindersLabel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView taskNotesRecycler;
    @NonNull
    public final android.widget.TextView accountName;
    @NonNull
    public final android.widget.TextView maybeBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout noteEditorLayout;
    /**
     * A binding for a nested layout rather than a view. Its own views are reached through it, and
     * the constructor links it to this binding.
     */
    @NonNull
    public final a24me.veltaza.databinding.EventDetailAppBarBinding editEventAppBar;
    @NonNull
    public final android.widget.ImageView doesntRepeatPic;
    @NonNull
    public final android.widget.LinearLayout editNoteHint;
    @NonNull
    public final android.widget.ImageView allDayPic;
    @NonNull
    public final android.widget.EditText eventNoteEt;
    @NonNull
    public final android.widget.TextView eventEndTimeTv;
    @NonNull
    public final android.view.View topGap;
    @NonNull
    public final android.widget.ImageView notePic;
    @NonNull
    public final android.widget.ImageView removeLocation;
    @NonNull
    public final android.widget.TextView eventStartDateTv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView labelsRecycler;
    @NonNull
    public final android.widget.TextView eventEndDateTv;
    @NonNull
    public final android.widget.TextView locationLabel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView attendeesRecycler;
    @NonNull
    public final android.widget.ImageView timeZonePic;
    @NonNull
    public final android.widget.ImageView removeNoteBtn;
    @NonNull
    public final android.view.View readOnlyHoverOtherParams;
    @NonNull
    public final android.widget.TextView eventStartTimeTv;
    @NonNull
    public final android.widget.Switch allDaySwitcher;
    @NonNull
    public final android.view.View notesGap;
    @NonNull
    public final android.widget.ImageView mapHover;
    @NonNull
    public final android.widget.TextView notesLabel;
    @NonNull
    public final android.widget.TextView repeatBtn;
    @NonNull
    public final android.widget.ImageView accountPic;
    @NonNull
    public final android.widget.TextView addLocationBtn;
    @NonNull
    public final android.view.View readOnlyHoverLocation;
    @NonNull
    public final android.view.View readOnlyHoverTime;
    @NonNull
    public final android.view.View readOnlyHoverNote;
    @NonNull
    public final android.widget.TextView attendeesLabel;
    @NonNull
    public final android.widget.FrameLayout contentBelowBarHover;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView remindersRecycler;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout attendeeStatusStrip;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scrollRoot;
    @NonNull
    public final android.widget.TextView textView;

    /**
     * The parameters follow a different order from the field declarations. Many of them share a
     * type, such as TextView, ImageView or View, so two swapped arguments of the same type would
     * still compile while assigning the wrong views.
     */
    protected EditEventRootBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView accountName
        , android.widget.ImageView accountPic
        , android.widget.TextView addLocationBtn
        , android.widget.ImageView allDayPic
        , android.widget.Switch allDaySwitcher
        , androidx.constraintlayout.widget.ConstraintLayout attendeeStatusStrip
        , android.widget.TextView attendeesLabel
        , androidx.recyclerview.widget.RecyclerView attendeesRecycler
        , android.widget.FrameLayout contentBelowBarHover
        , a24me.veltaza.customComponents.customViews.KeyboardListenScrollView contentScroll
        , android.view.View darkHover
        , android.view.View divider
        , android.widget.ImageView doesntRepeatPic
        , android.widget.FrameLayout duplicateHover
        , a24me.veltaza.databinding.EventDetailAppBarBinding editEventAppBar
        , android.widget.LinearLayout editNoteHint
        , android.widget.TextView editNoteLabel
        , androidx.constraintlayout.widget.ConstraintLayout editRoot
        , a24me.veltaza.customComponents.richTextEditor.RobotoRichEditTextEditor editor
        , android.widget.TextView eventEndDateTv
        , android.widget.TextView eventEndTimeTv
        , android.widget.EditText eventNoteEt
        , android.widget.TextView eventStartDateTv
        , android.widget.TextView eventStartTimeTv
        , android.view.View gap
        , android.widget.TextView labelsLabel
        , androidx.recyclerview.widget.RecyclerView labelsRecycler
        , com.google.android.material.card.MaterialCardView locationContainer
        , android.widget.TextView locationLabel
        , a24me.veltaza.customComponents.customViews.CustomMapView locationMap
        , android.widget.ImageView locationPic
        , android.widget.ImageView mapHover
        , android.widget.TextView maybeBtn
        , android.widget.TextView noBtn
        , androidx.constraintlayout.widget.ConstraintLayout noteEditorLayout
        , android.widget.ImageView notePic
        , android.view.View notesGap
        , android.widget.TextView notesLabel
        , android.widget.TextView otherLabel
        , android.view.View readOnlyHoverLocation
        , android.view.View readOnlyHoverNote
        , android.view.View readOnlyHoverOtherParams
        , android.view.View readOnlyHoverTime
        , android.widget.TextView remindersLabel
        , androidx.recyclerview.widget.RecyclerView remindersRecycler
        , android.widget.ImageView removeLocation
        , android.widget.ImageView removeNoteBtn
        , android.widget.ImageView removeRepeatBtn
        , android.widget.ImageView removeTimezoneBtn
        , android.widget.TextView repeatBtn
        , android.widget.Switch requestParticipationSwitcher
        , androidx.constraintlayout.widget.ConstraintLayout scrollRoot
        , androidx.constraintlayout.widget.Guideline startGuideLine
        , androidx.recyclerview.widget.RecyclerView taskNotesRecycler
        , android.widget.TextView textView
        , android.widget.TextView timeLabel
        , android.widget.TextView timeZoneBtn
        , android.widget.ImageView timeZonePic
        , com.github.mmin18.widget.RealtimeBlurView topBlur
        , android.view.View topGap
        , android.widget.TextView yesBtn
    ) {
        // _localFieldCount sets how many observed slots the base class reserves for the concrete
        // subclass's updateRegistration calls.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain one-time assignments with no checks: a null passed here is stored as null despite
        // the @NonNull annotations.
        this.locationMap = locationMap;
        this.editRoot = editRoot;
        this.locationPic = locationPic;
        this.timeLabel = timeLabel;
        this.editor = editor;
        this.startGuideLine = startGuideLine;
        this.locationContainer = locationContainer;
        this.yesBtn = yesBtn;
        this.noBtn = noBtn;
        this.editNoteLabel = editNoteLabel;
        this.timeZoneBtn = timeZoneBtn;
        this.gap = gap;
        this.contentScroll = contentScroll;
        this.duplicateHover = duplicateHover;
        this.requestParticipationSwitcher = requestParticipationSwitcher;
        this.labelsLabel = labelsLabel;
        this.darkHover = darkHover;
        this.divider = divider;
        this.otherLabel = otherLabel;
        this.topBlur = topBlur;
        this.removeRepeatBtn = removeRepeatBtn;
        this.removeTimezoneBtn = removeTimezoneBtn;
        this.remindersLabel = remindersLabel;
        this.taskNotesRecycler = taskNotesRecycler;
        this.accountName = accountName;
        this.maybeBtn = maybeBtn;
        this.noteEditorLayout = noteEditorLayout;
        this.editEventAppBar = editEventAppBar;
        // Marks this binding as the container of the app bar binding, so the base class can route
        // the nested binding's rebind requests through this binding.
        setContainedBinding(this.editEventAppBar);
        this.doesntRepeatPic = doesntRepeatPic;
        this.editNoteHint = editNoteHint;
        this.allDayPic = allDayPic;
        this.eventNoteEt = eventNoteEt;
        this.eventEndTimeTv = eventEndTimeTv;
        this.topGap = topGap;
        this.notePic = notePic;
        this.removeLocation = removeLocation;
        this.eventStartDateTv = eventStartDateTv;
        this.labelsRecycler = labelsRecycler;
        this.eventEndDateTv = eventEndDateTv;
        this.locationLabel = locationLabel;
        this.attendeesRecycler = attendeesRecycler;
        this.timeZonePic = timeZonePic;
        this.removeNoteBtn = removeNoteBtn;
        this.readOnlyHoverOtherParams = readOnlyHoverOtherParams;
        this.eventStartTimeTv = eventStartTimeTv;
        this.allDaySwitcher = allDaySwitcher;
        this.notesGap = notesGap;
        this.mapHover = mapHover;
        this.notesLabel = notesLabel;
        this.repeatBtn = repeatBtn;
        this.accountPic = accountPic;
        this.addLocationBtn = addLocationBtn;
        this.readOnlyHoverLocation = readOnlyHoverLocation;
        this.readOnlyHoverTime = readOnlyHoverTime;
        this.readOnlyHoverNote = readOnlyHoverNote;
        this.attendeesLabel = attendeesLabel;
        this.contentBelowBarHover = contentBelowBarHover;
        this.remindersRecycler = remindersRecycler;
        this.attendeeStatusStrip = attendeeStatusStrip;
        this.scrollRoot = scrollRoot;
        this.textView = textView;
    }

    /**
     * Uses the default component from DataBindingUtil, which is usually null unless the app has
     * set one.
     */
    public static EditEventRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated because of the untyped component parameter. The non-deprecated overload
     * above supplies that parameter for the caller.
     */
    @Deprecated
    public static EditEventRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates edit_event_root, attaching it to root only when attachToRoot is
        // true, and returns the binding created for it.
        return androidx.databinding.ViewDataBinding.<EditEventRootBinding>inflateInternal(inflater, a24me.veltaza.R.layout.edit_event_root, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the layout's root view gets no layout params resolved from a
     * container.
     */
    public static EditEventRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditEventRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, which keeps the inflated tree detached.
        return androidx.databinding.ViewDataBinding.<EditEventRootBinding>inflateInternal(inflater, a24me.veltaza.R.layout.edit_event_root, null, false, component);
    }
    /**
     * Binds a view that has already been inflated, again using the default component.
     */
    public static EditEventRootBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditEventRootBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id given here matching this class. Binding a view from a
        // different layout would produce a binding of another type.
        return (EditEventRootBinding)bind(component, view, a24me.veltaza.R.layout.edit_event_root);
    }
}
