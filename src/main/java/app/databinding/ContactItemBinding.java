/*
 * Declares the views and bindable variables of a contact row. The two image views are fixed at
 * construction. The contact model and name sit in protected fields that only a subclass's
 * implementations of the two abstract setters assign and later read when rebinding.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.ContactModel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ContactItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView photoView;
    /**
     * Held for the subclass, which reads it back each time it refreshes the views.
     */
    @Bindable
    protected ContactModel contact;
    @Bindable
    protected String name;

    protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, ImageView photoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.photoView = photoView;
    }

    public abstract void setContact(@Nullable ContactModel contact);

    public abstract void setName(@Nullable String name);
}
