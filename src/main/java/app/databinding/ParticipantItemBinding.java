/*
 * Declares a data-binding class for participant_item. It holds eight view fields and four
 * @Bindable variables, and its setters are left abstract for a concrete subclass to implement.
 * inflate goes through DataBindingUtil, which returns that concrete class for the layout. getName
 * and getServerName read the protected variables directly, so they return whatever the subclass
 * setters last stored there.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A participant row (participant_item). The event's attendee list (GroupAttendeeAdapter) sets its views directly: photo,
 * nameText, owner mark, pending text and the answer; the group's list (ParticipantAdapter) binds participant, name,
 * server name and owner flag, and sets roleLabel and pendingLabel.
 */
public abstract class ParticipantItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView participantPic;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView ownerLabel;
    @NonNull
    public final TextView pendingText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView roleLabel;
    @NonNull
    public final TextView pendingLabel;
    @Bindable
    protected ParticipantModel mParticipant;
    @Bindable
    protected String mName;
    @Bindable
    protected String mServerName;
    /**
     * A boxed Boolean, so null is a possible value alongside true and false.
     */
    @Bindable
    protected Boolean mIsOwner;

    /**
     * Passes the binding component, root and count of observed local fields to ViewDataBinding,
     * then stores the view references as given.
     */
    protected ParticipantItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView participantPic,
            TextView nameText, TextView ownerLabel, TextView pendingText, ImageView statusIcon, TextView statusText,
            TextView roleLabel, TextView pendingLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.participantPic = participantPic;
        this.nameText = nameText;
        this.ownerLabel = ownerLabel;
        this.pendingText = pendingText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.roleLabel = roleLabel;
        this.pendingLabel = pendingLabel;
    }

    public abstract void setParticipant(@Nullable ParticipantModel participant);

    public abstract void setName(@Nullable String name);

    public abstract void setServerName(@Nullable String serverName);

    public abstract void setIsOwner(@Nullable Boolean isOwner);

    /**
     * Reads mName directly, so it returns null until a setter has stored a value.
     */
    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * Reads mServerName directly, so it returns null until a setter has stored a value.
     */
    @Nullable
    public String getServerName() {
        return mServerName;
    }

    @NonNull
    public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates participant_item and returns the binding instance created for
        // it; unlike the other inflate methods here, attaching to root is left to the inflater
        // instead of a separate addView.
        return DataBindingUtil.inflate(inflater, R.layout.participant_item, root, attachToRoot);
    }
}
