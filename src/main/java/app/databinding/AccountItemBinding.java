/*
 * Declares the typed binding for a calendar-account row. The four views are fixed when the binding
 * is constructed. The account and the default account id are bindable variables that only a
 * subclass can set, so callers go through setAccount and setDefaultAccountId to change what the
 * row shows.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.CalendarAccount;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A device-calendar row of the settings' calendars list (AccountsAdapter): colour, shown/hidden, notify, default marker.
 */
public abstract class AccountItemBinding extends ViewDataBinding {
    @NonNull
    public final View activeMarker;
    @NonNull
    public final ImageView colorIcon;
    @NonNull
    public final ImageView selectButton;
    @NonNull
    public final ImageView visibilityToggle;
    @Bindable
    protected CalendarAccount account;
    @Bindable
    protected Long defaultAccountId;

    /**
     * The local field count goes straight to ViewDataBinding, and the subclass passes in the four
     * views already resolved from the inflated layout.
     */
    protected AccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View activeMarker,
            ImageView colorIcon, ImageView selectButton, ImageView visibilityToggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeMarker = activeMarker;
        this.colorIcon = colorIcon;
        this.selectButton = selectButton;
        this.visibilityToggle = visibilityToggle;
    }

    public abstract void setAccount(@Nullable CalendarAccount account);

    public abstract void setDefaultAccountId(@Nullable Long defaultAccountId);
}
