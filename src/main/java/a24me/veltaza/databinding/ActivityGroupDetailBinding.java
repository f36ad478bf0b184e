/*
 * Holds typed references to the views of the activity_group_detail layout plus one bindable Group
 * variable. The static inflate overloads create the view tree. The bind overloads wrap a tree that
 * already exists. In every path the concrete subclass comes back through ViewDataBinding, typed as
 * this abstract class. That subclass resolves each view and passes it to the protected
 * constructor, which stores it in a final field, so callers read views straight from the fields
 * once a factory returns. setGroup is left to the subclass, while getGroup reads the shared mGroup
 * field.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.customViews.EditTextWithCounter;
import a24me.veltaza.mvvm.model.veltazaModels.Group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityGroupDetailBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat activateeReminders;

  @NonNull
  public final View addPartBtn;

  @NonNull
  public final TextView addParticipantLabel;

  @NonNull
  public final ConstraintLayout addParticipantLayout;

  @NonNull
  public final ImageView addParticipantPic;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView approveChange;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView colorCircle;

  @NonNull
  public final ImageView colorLocker;

  @NonNull
  public final TextView colorName;

  @NonNull
  public final NestedScrollView contentScroller;

  @NonNull
  public final FloatingActionButton editPhotoScreen;

  @NonNull
  public final ImageView editPic;

  @NonNull
  public final ViewSwitcher editSwitcher;

  @NonNull
  public final TextView exitGroup;

  @NonNull
  public final TextView groupActionsLabel;

  @NonNull
  public final LinearLayout groupActionsLayout;

  @NonNull
  public final ConstraintLayout groupColorLayout;

  @NonNull
  public final FrameLayout groupDetailRoot;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupMetadataLabel;

  @NonNull
  public final LinearLayout groupMetadataLayout;

  @NonNull
  public final EditTextWithCounter groupNameLayout;

  @NonNull
  public final ConstraintLayout groupNameRoot;

  @NonNull
  public final LinearLayout groupSettingsLayout;

  @NonNull
  public final TextView isPublicGroup;

  @NonNull
  public final ProgressBar linkCreationProgress;

  @NonNull
  public final TextView membersLbl;

  @NonNull
  public final View metadataHover;

  @NonNull
  public final ConstraintLayout metadataSection;

  @NonNull
  public final SwitchCompat metadataShowOnAllCalendars;

  @NonNull
  public final ImageView nameLocker;

  @NonNull
  public final RecyclerView participantsRecycler;

  @NonNull
  public final ConstraintLayout removeLink;

  @NonNull
  public final View removeLinkClick;

  @NonNull
  public final TextView removeLinkLabel;

  @NonNull
  public final ImageView removeLinkPic;

  @NonNull
  public final TextView removed;

  @NonNull
  public final FrameLayout removedRoot;

  @NonNull
  public final SwitchCompat settingsAddEvents;

  @NonNull
  public final SwitchCompat settingsAddParticipants;

  @NonNull
  public final SwitchCompat settingsEditGroupInfo;

  @NonNull
  public final View shareClick;

  @NonNull
  public final TextView shareGroupLabel;

  @NonNull
  public final ImageView sharePic;

  @NonNull
  public final ConstraintLayout shareWithLink;

  @NonNull
  public final View togglesHover;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected Group mGroup;

  /**
   * Views arrive positionally, ordered as the fields are declared. Many share a type (ImageView,
   * TextView, SwitchCompat, ConstraintLayout), so swapping two arguments still compiles but wires
   * the wrong view to a field.
   */
  protected ActivityGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat activateeReminders, View addPartBtn, TextView addParticipantLabel,
      ConstraintLayout addParticipantLayout, ImageView addParticipantPic,
      AppBarLayout appBarLayout, ImageView approveChange, CollapsingToolbarLayout collapsingToolbar,
      ImageView colorCircle, ImageView colorLocker, TextView colorName,
      NestedScrollView contentScroller, FloatingActionButton editPhotoScreen, ImageView editPic,
      ViewSwitcher editSwitcher, TextView exitGroup, TextView groupActionsLabel,
      LinearLayout groupActionsLayout, ConstraintLayout groupColorLayout,
      FrameLayout groupDetailRoot, ImageView groupImage, TextView groupMetadataLabel,
      LinearLayout groupMetadataLayout, EditTextWithCounter groupNameLayout,
      ConstraintLayout groupNameRoot, LinearLayout groupSettingsLayout, TextView isPublicGroup,
      ProgressBar linkCreationProgress, TextView membersLbl, View metadataHover,
      ConstraintLayout metadataSection, SwitchCompat metadataShowOnAllCalendars,
      ImageView nameLocker, RecyclerView participantsRecycler, ConstraintLayout removeLink,
      View removeLinkClick, TextView removeLinkLabel, ImageView removeLinkPic, TextView removed,
      FrameLayout removedRoot, SwitchCompat settingsAddEvents, SwitchCompat settingsAddParticipants,
      SwitchCompat settingsEditGroupInfo, View shareClick, TextView shareGroupLabel,
      ImageView sharePic, ConstraintLayout shareWithLink, View togglesHover, Toolbar toolbar) {
    // _localFieldCount tells the base class how many observable local fields the subclass tracks;
    // the implementation passes 1, for the group.
    super(_bindingComponent, _root, _localFieldCount);
    this.activateeReminders = activateeReminders;
    this.addPartBtn = addPartBtn;
    this.addParticipantLabel = addParticipantLabel;
    this.addParticipantLayout = addParticipantLayout;
    this.addParticipantPic = addParticipantPic;
    this.appBarLayout = appBarLayout;
    this.approveChange = approveChange;
    this.collapsingToolbar = collapsingToolbar;
    this.colorCircle = colorCircle;
    this.colorLocker = colorLocker;
    this.colorName = colorName;
    this.contentScroller = contentScroller;
    this.editPhotoScreen = editPhotoScreen;
    this.editPic = editPic;
    this.editSwitcher = editSwitcher;
    this.exitGroup = exitGroup;
    this.groupActionsLabel = groupActionsLabel;
    this.groupActionsLayout = groupActionsLayout;
    this.groupColorLayout = groupColorLayout;
    this.groupDetailRoot = groupDetailRoot;
    this.groupImage = groupImage;
    this.groupMetadataLabel = groupMetadataLabel;
    this.groupMetadataLayout = groupMetadataLayout;
    this.groupNameLayout = groupNameLayout;
    this.groupNameRoot = groupNameRoot;
    this.groupSettingsLayout = groupSettingsLayout;
    this.isPublicGroup = isPublicGroup;
    this.linkCreationProgress = linkCreationProgress;
    this.membersLbl = membersLbl;
    this.metadataHover = metadataHover;
    this.metadataSection = metadataSection;
    this.metadataShowOnAllCalendars = metadataShowOnAllCalendars;
    this.nameLocker = nameLocker;
    this.participantsRecycler = participantsRecycler;
    this.removeLink = removeLink;
    this.removeLinkClick = removeLinkClick;
    this.removeLinkLabel = removeLinkLabel;
    this.removeLinkPic = removeLinkPic;
    this.removed = removed;
    this.removedRoot = removedRoot;
    this.settingsAddEvents = settingsAddEvents;
    this.settingsAddParticipants = settingsAddParticipants;
    this.settingsEditGroupInfo = settingsEditGroupInfo;
    this.shareClick = shareClick;
    this.shareGroupLabel = shareGroupLabel;
    this.sharePic = sharePic;
    this.shareWithLink = shareWithLink;
    this.togglesHover = togglesHover;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass decides what storing a group does; in the implementation shown it
   * only assigns mGroup.
   */
  public abstract void setGroup(@Nullable Group group);

  @Nullable
  public Group getGroup() {
    // Returns whatever the last setGroup stored, or null before any call.
    return mGroup;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_group_detail and returns the binding for the new
    // tree. With attachToRoot false, root only supplies layout parameters and the caller must add
    // the view itself.
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component as above, routed through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root gets no layout parameters from a
    // container and is not added anywhere.
    return ViewDataBinding.<ActivityGroupDetailBinding>inflateInternal(inflater, R.layout.activity_group_detail, null, false, component);
  }

  public static ActivityGroupDetailBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of creating one. The view passed must be
    // the root of an activity_group_detail layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding for the given layout id, so the cast narrows it to
    // this type.
    return (ActivityGroupDetailBinding)bind(component, view, R.layout.activity_group_detail);
  }
}
