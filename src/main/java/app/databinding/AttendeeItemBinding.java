/*
 * Abstract base that fixes the avatar and row views at construction and holds the attendee;
 * AttendeeItemBindingImpl supplies setItem and turns item into the shown text.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.EventAttendee;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * An attendee row of the event editor (AttendeeAdapter): avatar, name, and the row itself as the remove button.
 */
public abstract class AttendeeItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final LinearLayout row;
    @Bindable
    protected EventAttendee item;

    protected AttendeeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, LinearLayout row) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.row = row;
    }

    public abstract void setItem(@Nullable EventAttendee item);

    /**
     * Returns the last value passed to setItem, or null before any call.
     */
    @Nullable
    public EventAttendee getItem() {
        return item;
    }
}
