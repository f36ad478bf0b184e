/*
 * Declares the view handles of item_list_participant and four bindable variables: participant,
 * name, isAdmin and nameServer. Each variable has a getter that returns its stored field and an
 * abstract setter left to the concrete binding. Static factories inflate the layout or bind an
 * existing root view. Each short form passes DataBindingUtil's default component to its deprecated
 * Object-component overload, which performs the work.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemListParticipantBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout adminLayout;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final ImageView participantPic;

  @NonNull
  public final TextView pendingLabel;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Holds the participant model; it stays null until setParticipant is called on the concrete
   * binding.
   */
  @Bindable
  protected ParticipantModel mParticipant;

  /**
   * mName and mNameServer are separate string variables, and each is null until its own setter
   * runs.
   */
  @Bindable
  protected String mName;

  /**
   * Being a primitive, mIsAdmin reads false until setIsAdmin supplies a value, so a fresh row is
   * treated as non-admin.
   */
  @Bindable
  protected boolean mIsAdmin;

  @Bindable
  protected String mNameServer;

  /**
   * The six views are positional, and a subclass must supply them in this order to match the
   * public fields.
   */
  protected ItemListParticipantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adminLayout, TextView participantName, ImageView participantPic,
      TextView pendingLabel, TextView textView3, TextView textView4) {
    // The base keeps _localFieldCount observable slots for whichever variables the concrete
    // binding chooses to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.adminLayout = adminLayout;
    this.participantName = participantName;
    this.participantPic = participantPic;
    this.pendingLabel = pendingLabel;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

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

  public abstract void setIsAdmin(boolean IsAdmin);

  public boolean getIsAdmin() {
    // Returns the stored primitive, so it can't distinguish a value that was never set from an
    // explicit false.
    return mIsAdmin;
  }

  public abstract void setNameServer(@Nullable String NameServer);

  @Nullable
  public String getNameServer() {
    return mNameServer;
  }

  @NonNull
  public static ItemListParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is passed on so the row can take layout params from it; attaching is left to the
    // caller's flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemListParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is fixed to the item_list_participant layout id, and attachToRoot follows
    // LayoutInflater's usual contract.
    return ViewDataBinding.<ItemListParticipantBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_list_participant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemListParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root view is detached.
    return ViewDataBinding.<ItemListParticipantBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_list_participant, null, false, component);
  }

  @NonNull
  public static ItemListParticipantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemListParticipantBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding to create, and the cast assumes the view is the
    // root of item_list_participant.
    return (ItemListParticipantBinding)bind(component, view, a24me.veltaza.R.layout.item_list_participant);
  }
}
