/*
 * Binds the event editor's body layout. It maps the layout's 61 binding slots into the base class
 * fields, pushes six variables into the time-zone and repeat rows, and forwards three of them to
 * the included app bar binding. Setters and observed-field changes only set bits in mDirtyFlags
 * and schedule a rebind. executeBindings later takes and clears those bits under the lock, updates
 * only the views whose bits are set, and then runs the app bar's own pending bindings. timezone,
 * rule and event are registered as observables, so their changes also mark the binding dirty;
 * tzId, dividerColor and isUS change only through their setters.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.utils.RecurrenceUtils;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * The event editor's body (edit_event_root). It shows the chosen time zone and the repeat rule,
 * shows the remove buttons only while a zone other than the device's or a rule is set, and passes
 * event, divider colour and isUS on to the included app bar.
 */
public class EditEventRootBindingImpl extends EditEventRootBinding {

    /**
     * Declares that slot 0 (the root) contains one include of event_detail_app_bar, stored at slot
     * 1; 61 is the total slot count and matches the mapBindings call.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-bearing view to its slot, 2 through 60; slots 0 and 1 are taken by the root and
     * the include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(61);
        sIncludes.setIncludes(0,
            new String[] {"event_detail_app_bar"},
            new int[] {1},
            new int[] {R.layout.event_detail_app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accountName, 2);
        sViewsWithIds.put(R.id.accountPic, 3);
        sViewsWithIds.put(R.id.addLocationBtn, 4);
        sViewsWithIds.put(R.id.allDayPic, 5);
        sViewsWithIds.put(R.id.allDaySwitcher, 6);
        sViewsWithIds.put(R.id.attendeeStatusStrip, 7);
        sViewsWithIds.put(R.id.attendeesLabel, 8);
        sViewsWithIds.put(R.id.attendeesRecycler, 9);
        sViewsWithIds.put(R.id.contentBelowBarHover, 10);
        sViewsWithIds.put(R.id.contentScroll, 11);
        sViewsWithIds.put(R.id.darkHover, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.doesntRepeatPic, 14);
        sViewsWithIds.put(R.id.duplicateHover, 15);
        sViewsWithIds.put(R.id.editNoteHint, 16);
        sViewsWithIds.put(R.id.editNoteLabel, 17);
        sViewsWithIds.put(R.id.editor, 18);
        sViewsWithIds.put(R.id.eventEndDateTv, 19);
        sViewsWithIds.put(R.id.eventEndTimeTv, 20);
        sViewsWithIds.put(R.id.eventNoteEt, 21);
        sViewsWithIds.put(R.id.eventStartDateTv, 22);
        sViewsWithIds.put(R.id.eventStartTimeTv, 23);
        sViewsWithIds.put(R.id.gap, 24);
        sViewsWithIds.put(R.id.labelsLabel, 25);
        sViewsWithIds.put(R.id.labelsRecycler, 26);
        sViewsWithIds.put(R.id.locationContainer, 27);
        sViewsWithIds.put(R.id.locationLabel, 28);
        sViewsWithIds.put(R.id.locationMap, 29);
        sViewsWithIds.put(R.id.locationPic, 30);
        sViewsWithIds.put(R.id.mapHover, 31);
        sViewsWithIds.put(R.id.maybeBtn, 32);
        sViewsWithIds.put(R.id.noBtn, 33);
        sViewsWithIds.put(R.id.noteEditorLayout, 34);
        sViewsWithIds.put(R.id.notePic, 35);
        sViewsWithIds.put(R.id.notesGap, 36);
        sViewsWithIds.put(R.id.notesLabel, 37);
        sViewsWithIds.put(R.id.otherLabel, 38);
        sViewsWithIds.put(R.id.readOnlyHoverLocation, 39);
        sViewsWithIds.put(R.id.readOnlyHoverNote, 40);
        sViewsWithIds.put(R.id.readOnlyHoverOtherParams, 41);
        sViewsWithIds.put(R.id.readOnlyHoverTime, 42);
        sViewsWithIds.put(R.id.remindersLabel, 43);
        sViewsWithIds.put(R.id.remindersRecycler, 44);
        sViewsWithIds.put(R.id.removeLocation, 45);
        sViewsWithIds.put(R.id.removeNoteBtn, 46);
        sViewsWithIds.put(R.id.removeRepeatBtn, 47);
        sViewsWithIds.put(R.id.removeTimezoneBtn, 48);
        sViewsWithIds.put(R.id.repeatBtn, 49);
        sViewsWithIds.put(R.id.requestParticipationSwitcher, 50);
        sViewsWithIds.put(R.id.scrollRoot, 51);
        sViewsWithIds.put(R.id.startGuideLine, 52);
        sViewsWithIds.put(R.id.taskNotesRecycler, 53);
        sViewsWithIds.put(R.id.textView, 54);
        sViewsWithIds.put(R.id.timeLabel, 55);
        sViewsWithIds.put(R.id.timeZoneBtn, 56);
        sViewsWithIds.put(R.id.timeZonePic, 57);
        sViewsWithIds.put(R.id.topBlur, 58);
        sViewsWithIds.put(R.id.topGap, 59);
        sViewsWithIds.put(R.id.yesBtn, 60);
    }

    /** Dirty bits: 0x1 app bar, 0x2 timezone, 0x4 rule, 0x8 event, 0x10 isUS, 0x20 tzId, 0x40 dividerColor, 0x80 all. */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 61-slot array according to the two
     * tables above; the private constructor then casts each slot to its field type.
     */
    public EditEventRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }

    private EditEventRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots used by updateRegistration and onFieldChange. The
        // arguments follow the base class's field order, not slot order; for example, the app bar
        // binding from slot 1 sits between slots 15 and 16.
        super(bindingComponent, root, 4,
            (android.widget.TextView) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.Switch) bindings[6],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
            (android.widget.TextView) bindings[8],
            (androidx.recyclerview.widget.RecyclerView) bindings[9],
            (android.widget.FrameLayout) bindings[10],
            (a24me.veltaza.customComponents.customViews.KeyboardListenScrollView) bindings[11],
            (android.view.View) bindings[12],
            (android.view.View) bindings[13],
            (android.widget.ImageView) bindings[14],
            (android.widget.FrameLayout) bindings[15],
            (a24me.veltaza.databinding.EventDetailAppBarBinding) bindings[1],
            (android.widget.LinearLayout) bindings[16],
            (android.widget.TextView) bindings[17],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (a24me.veltaza.customComponents.richTextEditor.RobotoRichEditTextEditor) bindings[18],
            (android.widget.TextView) bindings[19],
            (android.widget.TextView) bindings[20],
            (android.widget.EditText) bindings[21],
            (android.widget.TextView) bindings[22],
            (android.widget.TextView) bindings[23],
            (android.view.View) bindings[24],
            (android.widget.TextView) bindings[25],
            (androidx.recyclerview.widget.RecyclerView) bindings[26],
            (com.google.android.material.card.MaterialCardView) bindings[27],
            (android.widget.TextView) bindings[28],
            (a24me.veltaza.customComponents.customViews.CustomMapView) bindings[29],
            (android.widget.ImageView) bindings[30],
            (android.widget.ImageView) bindings[31],
            (android.widget.TextView) bindings[32],
            (android.widget.TextView) bindings[33],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[34],
            (android.widget.ImageView) bindings[35],
            (android.view.View) bindings[36],
            (android.widget.TextView) bindings[37],
            (android.widget.TextView) bindings[38],
            (android.view.View) bindings[39],
            (android.view.View) bindings[40],
            (android.view.View) bindings[41],
            (android.view.View) bindings[42],
            (android.widget.TextView) bindings[43],
            (androidx.recyclerview.widget.RecyclerView) bindings[44],
            (android.widget.ImageView) bindings[45],
            (android.widget.ImageView) bindings[46],
            (android.widget.ImageView) bindings[47],
            (android.widget.ImageView) bindings[48],
            (android.widget.TextView) bindings[49],
            (android.widget.Switch) bindings[50],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[51],
            (androidx.constraintlayout.widget.Guideline) bindings[52],
            (androidx.recyclerview.widget.RecyclerView) bindings[53],
            (android.widget.TextView) bindings[54],
            (android.widget.TextView) bindings[55],
            (android.widget.TextView) bindings[56],
            (android.widget.ImageView) bindings[57],
            (com.github.mmin18.widget.RealtimeBlurView) bindings[58],
            (android.view.View) bindings[59],
            (android.widget.TextView) bindings[60]
        );
        // Links the included app bar binding to this one as its container.
        setContainedBinding(this.editEventAppBar);
        // Clears the layout tag on the root view before setRootTag stores this binding on it, so
        // the view can later be mapped back to this binding.
        this.editRoot.setTag(null);
        setRootTag(root);
        // Starts from the all bit, so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x80 alone is part of every mask tested in
            // executeBindings, so this one bit forces a full pass.
            mDirtyFlags = 0x80L;
        }
        // The app bar keeps its own dirty state, so it is invalidated separately.
        editEventAppBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first; if none are set, the answer depends on
            // whether the app bar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return editEventAppBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id to the typed setters. A wrong type throws ClassCastException,
        // and id 11 unboxes the Integer, so a null there throws NullPointerException. Unknown ids
        // return false, which tells the caller the variable was not taken.
        boolean variableSet = true;
        if (23 == variableId) {
            setIsUS((Boolean) variable);
        } else if (41 == variableId) {
            setTimezone((ObservableField<String>) variable);
        } else if (45 == variableId) {
            setTzId((String) variable);
        } else if (34 == variableId) {
            setRule((ObservableField<String>) variable);
        } else if (11 == variableId) {
            setDividerColor((Integer) variable);
        } else if (16 == variableId) {
            setEvent((Event24Me) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable Event24Me event) {
        // Moves the slot 3 observer from the old event to the new one, so later whole-object
        // changes arrive in onFieldChange with localFieldId 3.
        updateRegistration(3, event);
        this.mEvent = event;
        markDirty(0x8L, 16);
    }

    @Override
    public void setTimezone(@Nullable ObservableField<String> timezone) {
        // Slot 1; its dirty bit 0x2 equals 1 << 1, the bit onFieldChange sets for this slot.
        updateRegistration(1, timezone);
        this.mTimezone = timezone;
        markDirty(0x2L, 41);
    }

    @Override
    public void setRule(@Nullable ObservableField<String> rule) {
        updateRegistration(2, rule);
        this.mRule = rule;
        markDirty(0x4L, 34);
    }

    @Override
    public void setTzId(@Nullable String tzId) {
        // Not observed: a new zone id is seen only through this setter, and it affects only the
        // time-zone row (mask 0xa2).
        this.mTzId = tzId;
        markDirty(0x20L, 45);
    }

    @Override
    public void setDividerColor(int dividerColor) {
        // Stored only to be forwarded to the app bar; this binding applies no colour to its own
        // views.
        this.mDividerColor = dividerColor;
        markDirty(0x40L, 11);
    }

    @Override
    public void setIsUS(@Nullable Boolean isUS) {
        this.mIsUS = isUS;
        markDirty(0x10L, 23);
    }

    /**
     * Sets the bit under the lock, so a concurrent executeBindings either picks it up in its
     * snapshot or leaves it for the next pass. It then notifies listeners of the variable's
     * property id and schedules a rebind.
     */
    private void markDirty(long flag, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        editEventAppBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 app bar, 1 timezone, 2 rule, 3 event; only a whole-object change (id 0) counts.
        if (fieldId != a24me.veltaza.BR._all || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // The slot number is the bit position, so slot 2 (rule) sets 0x4, the same bit setRule
            // uses; returning true tells the base class a rebind is needed.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits as one step; anything set while the views are being
            // updated stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> timezone = mTimezone;
        ObservableField<String> rule = mRule;
        String tzId = mTzId;
        // 0xa2 covers all, tzId and timezone. Example: zone Asia/Tokyo with tzId Europe/London
        // shows Asia/Tokyo and the remove button. An empty or null zone shows tzId and hides the
        // button, and so does a zone equal to tzId.
        if ((dirtyFlags & 0xa2L) != 0) {
            String zone = timezone != null ? timezone.get() : null;
            String shown = TextUtils.isEmpty(zone) ? tzId : zone;
            this.timeZoneBtn.setText(shown);
            boolean otherZone = !TextUtils.isEmpty(zone) && !zone.equals(tzId);
            this.removeTimezoneBtn.setVisibility(otherZone ? View.VISIBLE : View.GONE);
        }
        // 0x84 covers all and rule. An empty or null rule shows the does_not_repeat string and
        // hides the remove button; any other rule is turned into readable text using the root's
        // context.
        if ((dirtyFlags & 0x84L) != 0) {
            String rrule = rule != null ? rule.get() : null;
            if (TextUtils.isEmpty(rrule)) {
                this.repeatBtn.setText(R.string.does_not_repeat);
                this.removeRepeatBtn.setVisibility(View.GONE);
            } else {
                this.repeatBtn.setText(RecurrenceUtils.INSTANCE.ruleToHumanReadable(getRoot().getContext(), rrule));
                this.removeRepeatBtn.setVisibility(View.VISIBLE);
            }
        }
        // The masks 0x88, 0xc0 and 0x90 each pair one variable's bit with the all bit, so only
        // changed values are pushed into the app bar's setters, which in turn mark that binding
        // dirty.
        if ((dirtyFlags & 0x88L) != 0) {
            this.editEventAppBar.setEvent(mEvent);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.editEventAppBar.setDividerColor(mDividerColor);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.editEventAppBar.setIsUS(mIsUS);
        }
        // Runs the app bar's pending work now, so the values set just above show in this same
        // pass.
        executeBindingsOn(editEventAppBar);
    }
}
