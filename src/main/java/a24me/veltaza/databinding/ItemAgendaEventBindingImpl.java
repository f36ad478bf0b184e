/*
 * Concrete binding for item_agenda_event that keeps one text view, the location, in step with an
 * Event24Me. The constructor resolves 27 view slots through mapBindings, passes them to the
 * superclass by index, and calls invalidateAll to schedule the first pass. setEvent, or a property
 * change on the observed event reported through onFieldChange, sets bits in mDirtyFlags and leads
 * to a rebind. executeBindings then takes and clears those bits under the lock and, if any of the
 * three is set, writes the event's location string into viewAgendaEventLocation. After
 * construction, every read and write of mDirtyFlags happens inside synchronized(this).
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemAgendaEventBindingImpl extends ItemAgendaEventBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the location
   * view, are not listed here, and their tags are cleared in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sizeFix, 2);
    sViewsWithIds.put(R.id.times, 3);
    sViewsWithIds.put(R.id.timeFrom, 4);
    sViewsWithIds.put(R.id.timeTo, 5);
    sViewsWithIds.put(R.id.allDayLabel, 6);
    sViewsWithIds.put(R.id.mask, 7);
    sViewsWithIds.put(R.id.eventDetailsLayout, 8);
    sViewsWithIds.put(R.id.namePhotoLayout, 9);
    sViewsWithIds.put(R.id.typepic, 10);
    sViewsWithIds.put(R.id.titleLayout, 11);
    sViewsWithIds.put(R.id.view_agenda_event_title, 12);
    sViewsWithIds.put(R.id.picsLayout, 13);
    sViewsWithIds.put(R.id.sharedPic, 14);
    sViewsWithIds.put(R.id.repeatPic, 15);
    sViewsWithIds.put(R.id.notesPic, 16);
    sViewsWithIds.put(R.id.status, 17);
    sViewsWithIds.put(R.id.photosLayout, 18);
    sViewsWithIds.put(R.id.pic1, 19);
    sViewsWithIds.put(R.id.pic2, 20);
    sViewsWithIds.put(R.id.pic3, 21);
    sViewsWithIds.put(R.id.pic4, 22);
    sViewsWithIds.put(R.id.pic5, 23);
    sViewsWithIds.put(R.id.pic6, 24);
    sViewsWithIds.put(R.id.third_line, 25);
    sViewsWithIds.put(R.id.no_events_title, 26);
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll replaces the value with 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemAgendaEventBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 is the slot count: indices 0 to 26, covering the 25 id entries above plus the root and
    // the location view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ItemAgendaEventBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observed-field slot, slot 0, in which setEvent registers the event. Each
    // bindings index is cast to the view type its constructor parameter expects.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (a24me.veltaza.customComponents.PendingFrame) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[26]
        , (android.widget.ImageView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ImageView) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
    // Clearing these tags removes the markers used to locate the two views, leaving their tags
    // free for other use.
    this.rootElement.setTag(null);
    this.viewAgendaEventLocation.setTag(null);
    // Links the root view to this binding before invalidateAll schedules the first binding pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any earlier bits are replaced by bit 2 alone; 0x4 still falls
      // inside the 0x7 mask in executeBindings, so the next pass rewrites the location.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Id 16 is the same id setEvent passes to notifyPropertyChanged. Any other id leaves the binding
   * untouched and returns false, so the caller knows the variable does not belong here.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (16 == variableId) {
      setEvent((Event24Me) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setEvent(@Nullable Event24Me Event) {
    // Moves the slot 0 property-change listener from the previous event to this one, so later
    // changes reach onFieldChange; a null event just drops the old registration.
    updateRegistration(0, Event);
    this.mEvent = Event;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    // Schedules executeBindings rather than running it now, so several setter calls in a row end
    // in one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the event, is observed; a true result tells the library to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeEvent((Event24Me) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEvent(Event24Me Event, int fieldId) {
    // _all marks every property as changed, so it sets the event bit. Id 25 sets the location bit,
    // matching the flag mapping below, and any other id returns false with no rebind.
    if (fieldId == a24me.veltaza.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 25) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and zeroing the flags in one locked step means a change that arrives during this pass
    // sets new bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String eventLocation = null;
    a24me.veltaza.mvvm.model.Event24Me event = mEvent;

    // 0x7 covers all three flags, so setEvent (0x1), a location change (0x2) or invalidateAll
    // (0x4) each trigger a reread; with only 0x2 set, 0x2 & 0x7 is 2, not zero.
    if ((dirtyFlags & 0x7L) != 0) {

        // With no event the location stays null, so the text view is emptied rather than keeping
        // the previous row's text.
        if (((event) != null)) {


            eventLocation = event.getLocationString();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The adapter compares the new value with the current text and skips setText when nothing
      // changed.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewAgendaEventLocation, eventLocation);
    }
  }

  /* flag mapping
      flag 0 (0x1L): event
      flag 1 (0x2L): event.location
      flag 2 (0x4L): null
    flag mapping end*/
}
