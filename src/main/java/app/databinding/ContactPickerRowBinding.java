/*
 * Declares the views and the single ContactModel variable of a contact-picker row. A subclass
 * receives the views from the mapped tree and implements setContact to push the model's values
 * into them.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.ContactModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ContactPickerRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View container;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton selectRadio;
    @NonNull
    public final android.widget.ImageView photoImage;
    // variables
    @Nullable
    protected ContactModel contact;

    protected ContactPickerRowBinding(Object _componentComponent, View _root, int _localFieldCount
        , View container
        , TextView nameText
        , TextView phoneText
        , com.google.android.material.radiobutton.MaterialRadioButton selectRadio
        , android.widget.ImageView photoImage
    ) {
        super(_componentComponent, _root, _localFieldCount);
        this.container = container;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.selectRadio = selectRadio;
        this.photoImage = photoImage;
    }

    /**
     * The implementation shown below stores the model, registers it for change notifications and
     * schedules a rebind. Null is accepted.
     */
    public abstract void setContact(@Nullable ContactModel contact);

}
