/*
 * Declares the typed handle for the event participant row, which holds five non-null views and two
 * bindable slots: a participant model and a display name. Every inflate and bind factory goes to
 * ViewDataBinding with R.layout.item_event_participant, and a concrete subclass passes the views
 * to the constructor in a fixed order. The setters are abstract, and the getters return the
 * protected fields those setters write.
 */
package a24me.veltaza.databinding;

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

public abstract class ItemEventParticipantBinding extends ViewDataBinding {
  @NonNull
  public final TextView participantConfirmStatus;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final ImageView participantPic;

  @NonNull
  public final ImageView participantStatus;

  @NonNull
  public final TextView pendingParticipantLabel;

  @Bindable
  protected ParticipantModel mParticipant;

  @Bindable
  protected String mName;

  /**
   * Views are matched by position, so reordering the parameters would attach the wrong view to
   * each field.
   */
  protected ItemEventParticipantBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView participantConfirmStatus, TextView participantName,
      ImageView participantPic, ImageView participantStatus, TextView pendingParticipantLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.participantConfirmStatus = participantConfirmStatus;
    this.participantName = participantName;
    this.participantPic = participantPic;
    this.participantStatus = participantStatus;
    this.pendingParticipantLabel = pendingParticipantLabel;
  }

  /**
   * Abstract, so the subclass decides whether setting the participant schedules a rebind.
   */
  public abstract void setParticipant(@Nullable ParticipantModel participant);

  @Nullable
  public ParticipantModel getParticipant() {
    return mParticipant;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEventParticipantBinding>inflateInternal(inflater, R.layout.item_event_participant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it.
    return ViewDataBinding.<ItemEventParticipantBinding>inflateInternal(inflater, R.layout.item_event_participant, null, false, component);
  }

  public static ItemEventParticipantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventParticipantBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_event_participant.
    return (ItemEventParticipantBinding)bind(component, view, R.layout.item_event_participant);
  }
}
