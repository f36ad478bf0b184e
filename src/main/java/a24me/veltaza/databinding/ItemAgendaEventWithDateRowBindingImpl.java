/*
 * Binds one agenda row that embeds a weather strip as an included binding and shows the event's
 * location string in a text view. The caller passes in the event through setEvent or setVariable.
 * That registers the event as observed local field 0, marks it dirty and requests a rebind. Later
 * change callbacks from the event or from the include arrive through onFieldChange and set more
 * dirty bits. executeBindings takes and clears those bits under the object lock, rewrites the
 * location text only when an event-related bit is set, and always lets the weather strip run its
 * own pending bindings.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemAgendaEventWithDateRowBindingImpl extends ItemAgendaEventWithDateRowBinding  {

    /**
     * Describes the single include: the root in slot 0 contains a weather_strip layout, and that
     * layout's binding is placed in slot 2 of the mapped array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, 
            new String[] {"weather_strip"},
            new int[] {2},
            new int[] {a24me.veltaza.R.layout.weather_strip});
        // Maps each layout id to its slot, 3 through 28, in the 29-entry array built by
        // mapBindings. Slots 0 to 2 are filled from the root, a bound view found without an id
        // lookup, and the weather include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(a24me.veltaza.R.id.eventLayout, 3);
        sViewsWithIds.put(a24me.veltaza.R.id.sizeFix, 4);
        sViewsWithIds.put(a24me.veltaza.R.id.times, 5);
        sViewsWithIds.put(a24me.veltaza.R.id.timeFrom, 6);
        sViewsWithIds.put(a24me.veltaza.R.id.timeTo, 7);
        sViewsWithIds.put(a24me.veltaza.R.id.allDayLabel, 8);
        sViewsWithIds.put(a24me.veltaza.R.id.mask, 9);
        sViewsWithIds.put(a24me.veltaza.R.id.eventDetailsLayout, 10);
        sViewsWithIds.put(a24me.veltaza.R.id.namePhotoLayout, 11);
        sViewsWithIds.put(a24me.veltaza.R.id.typepic, 12);
        sViewsWithIds.put(a24me.veltaza.R.id.titleLayout, 13);
        sViewsWithIds.put(a24me.veltaza.R.id.view_agenda_event_title, 14);
        sViewsWithIds.put(a24me.veltaza.R.id.picsLayout, 15);
        sViewsWithIds.put(a24me.veltaza.R.id.sharedPic, 16);
        sViewsWithIds.put(a24me.veltaza.R.id.repeatPic, 17);
        sViewsWithIds.put(a24me.veltaza.R.id.notesPic, 18);
        sViewsWithIds.put(a24me.veltaza.R.id.status, 19);
        sViewsWithIds.put(a24me.veltaza.R.id.photosLayout, 20);
        sViewsWithIds.put(a24me.veltaza.R.id.pic1, 21);
        sViewsWithIds.put(a24me.veltaza.R.id.pic2, 22);
        sViewsWithIds.put(a24me.veltaza.R.id.pic3, 23);
        sViewsWithIds.put(a24me.veltaza.R.id.pic4, 24);
        sViewsWithIds.put(a24me.veltaza.R.id.pic5, 25);
        sViewsWithIds.put(a24me.veltaza.R.id.pic6, 26);
        sViewsWithIds.put(a24me.veltaza.R.id.third_line, 27);
        sViewsWithIds.put(a24me.veltaza.R.id.no_events_title, 28);
    }

    /**
     * Walks the inflated view tree once with the include and id tables to fill all 29 slots, then
     * hands the array to the private constructor.
     */
    public ItemAgendaEventWithDateRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 2 as the local field count: one slot for the observed event and one for the included
     * header binding. Each array entry is cast to the view type the base class expects at that
     * position.
     */
    private ItemAgendaEventWithDateRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (a24me.veltaza.databinding.WeatherStripBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (a24me.veltaza.customComponents.PendingFrame) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Clears the tags that the mapping pass used on the two bound views; setRootTag then
        // attaches this binding to the root view.
        this.rootElement.setTag(null);
        this.viewAgendaEventLocation.setTag(null);
        setRootTag(root);
        // The field starts with all bits set, and invalidateAll replaces that with bit 0x8 so the
        // first executeBindings fills the location text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is enough because 0x8 alone falls inside the 0xd
                // mask in executeBindings, so the location is recomputed whatever bits were
                // pending before.
                mDirtyFlags = 0x8L;
        }
        // The included strip keeps its own flags, so it is invalidated separately; executeBindings
        // later runs it through executeBindingsOn.
        dateWeatherHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included strip also counts, so a caller that waits for the row
        // to settle waits for both bindings.
        if (dateWeatherHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 16 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        boolean variableSet = true;
        if (16 == variableId) {
            setEvent((a24me.veltaza.mvvm.model.Event24Me) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable a24me.veltaza.mvvm.model.Event24Me Event) {
        // Moves observation at local field 0 from any previous event to this one, so only the
        // current event's changes reach onFieldChange.
        updateRegistration(0, Event);
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x1 is inside the 0xd mask, so the next executeBindings rereads the location
            // from the new event.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the included strip runs under the same lifecycle as this
        // row.
        dateWeatherHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the event and field 1 is the header binding, matching the count given
        // to the base constructor. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEvent((a24me.veltaza.mvvm.model.Event24Me) object, fieldId);
            case 1 :
                return onChangeDateWeatherHeader((a24me.veltaza.databinding.WeatherStripBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvent(a24me.veltaza.mvvm.model.Event24Me Event, int fieldId) {
        // A whole-object change marks the event dirty with 0x1, the same bit setEvent uses.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateWeatherHeader(a24me.veltaza.databinding.WeatherStripBinding DateWeatherHeader, int fieldId) {
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0xd mask, so a header change never rewrites the
                    // location; the strip refreshes itself through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventLocation = null;
        a24me.veltaza.mvvm.model.Event24Me event = mEvent;

        // The mask 0xd is 0x1 | 0x4 | 0x8, covering a new event, a change to its property 25, or a
        // full invalidation. For example, flags of 0x2 alone give 0x2 & 0xd = 0, so the text is
        // left as it is.
        if ((dirtyFlags & 0xdL) != 0) {
            if (event != null) {
                // read event.location
                eventLocation = event.getLocationString();
            }
        }
        // When the event is null, eventLocation stays null and the text view is given null text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewAgendaEventLocation, eventLocation);
        }
        // Runs whatever the flags are, so the included strip applies its own pending changes in
        // the same pass.
        executeBindingsOn(dateWeatherHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
