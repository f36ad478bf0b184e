/*
 * Holds typed references to every view of one group row, found once under a FrameLayout root so
 * callers need no further lookups. inflate builds the row from item_list_group and passes the root
 * to bind. bind looks up each child by id in a fixed order and binds the nested title layout
 * through GroupTitleBinding. It then either returns a fully filled instance or throws, naming the
 * first id it could not find. Besides the views, the instance carries a mutable Group reference,
 * so one object keeps both a row's views and the model it currently shows.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

/** View binding for layout item_list_group (written by hand: no data-binding compiler in this build). */
public final class ItemListGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to FrameLayout, so the layout's root
   * element must be a FrameLayout.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView archiveIndicator;

  @NonNull
  public final android.view.View currentGroupIndicator;

  @NonNull
  public final android.widget.ImageView groupPhoto;

  @NonNull
  public final android.widget.ImageView invisibleIndicator;

  @NonNull
  public final android.widget.LinearLayout itemContainer;

  @NonNull
  public final android.widget.TextView lastChangeTime;

  @NonNull
  public final android.widget.ImageView memberIndicator;

  @NonNull
  public final android.widget.ImageView mutedIndicator;

  @NonNull
  public final android.view.View selectionOverlay;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView timeText;

  /**
   * A nested binding rather than a view: it wraps the child with id groupTitle, so the title's own
   * views are reached through this object.
   */
  @NonNull
  public final GroupTitleBinding toolbar;

  @NonNull
  public final android.view.View trailingView;

  @NonNull
  public final android.widget.ProgressBar uploadingProgress;

  @NonNull
  public final android.widget.TextView whatChangedText;

  @NonNull
  public final android.widget.TextView whoChangedText;

  private ItemListGroupBinding(android.widget.FrameLayout rootView, android.widget.ImageView archiveIndicator, android.view.View currentGroupIndicator, android.widget.ImageView groupPhoto, android.widget.ImageView invisibleIndicator, android.widget.LinearLayout itemContainer, android.widget.TextView lastChangeTime, android.widget.ImageView memberIndicator, android.widget.ImageView mutedIndicator, android.view.View selectionOverlay, android.widget.TextView subtitleText, android.widget.TextView timeText, GroupTitleBinding toolbar, android.view.View trailingView, android.widget.ProgressBar uploadingProgress, android.widget.TextView whatChangedText, android.widget.TextView whoChangedText) {
    this.rootView = rootView;
    this.archiveIndicator = archiveIndicator;
    this.currentGroupIndicator = currentGroupIndicator;
    this.groupPhoto = groupPhoto;
    this.invisibleIndicator = invisibleIndicator;
    this.itemContainer = itemContainer;
    this.lastChangeTime = lastChangeTime;
    this.memberIndicator = memberIndicator;
    this.mutedIndicator = mutedIndicator;
    this.selectionOverlay = selectionOverlay;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.toolbar = toolbar;
    this.trailingView = trailingView;
    this.uploadingProgress = uploadingProgress;
    this.whatChangedText = whatChangedText;
    this.whoChangedText = whoChangedText;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so the returned root
    // is the inflated layout rather than the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGroupBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it still holds the id that was not
    // found; the code after the block turns it into a name.
    int id;
    // The labelled block gives every missing view a single exit: each null check breaks out to the
    // throw below, and only the path where all lookups succeed reaches the return.
    missingId: {
      id = R.id.archiveIndicator;
      android.widget.ImageView archiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (archiveIndicator == null) {
        break missingId;
      }
      id = R.id.currentGroupIndicator;
      android.view.View currentGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentGroupIndicator == null) {
        break missingId;
      }
      id = R.id.groupPhoto;
      android.widget.ImageView groupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoto == null) {
        break missingId;
      }
      id = R.id.invisibleIndicator;
      android.widget.ImageView invisibleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (invisibleIndicator == null) {
        break missingId;
      }
      id = R.id.itemContainer;
      android.widget.LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }
      id = R.id.lastChangeTime;
      android.widget.TextView lastChangeTime = ViewBindings.findChildViewById(rootView, id);
      if (lastChangeTime == null) {
        break missingId;
      }
      id = R.id.memberIndicator;
      android.widget.ImageView memberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (memberIndicator == null) {
        break missingId;
      }
      id = R.id.mutedIndicator;
      android.widget.ImageView mutedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mutedIndicator == null) {
        break missingId;
      }
      id = R.id.selectionOverlay;
      android.view.View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      android.widget.TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.timeText;
      android.widget.TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      // The nested layout is found by the id groupTitle, not by the field name toolbar, so
      // renaming that id in the layout means changing this line, not the field.
      id = R.id.groupTitle;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs only after the groupTitle view is known to exist. Any exception from
      // GroupTitleBinding.bind propagates from here, before the remaining lookups run.
      GroupTitleBinding toolbar = GroupTitleBinding.bind(toolbarView);
      id = R.id.trailingView;
      android.view.View trailingView = ViewBindings.findChildViewById(rootView, id);
      if (trailingView == null) {
        break missingId;
      }
      id = R.id.uploadingProgress;
      android.widget.ProgressBar uploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }
      id = R.id.whatChangedText;
      android.widget.TextView whatChangedText = ViewBindings.findChildViewById(rootView, id);
      if (whatChangedText == null) {
        break missingId;
      }
      id = R.id.whoChangedText;
      android.widget.TextView whoChangedText = ViewBindings.findChildViewById(rootView, id);
      if (whoChangedText == null) {
        break missingId;
      }
      // The root is cast only here, so a root that is not a FrameLayout throws ClassCastException
      // even after every child lookup has succeeded.
      return new ItemListGroupBinding((android.widget.FrameLayout) rootView, archiveIndicator, currentGroupIndicator, groupPhoto, invisibleIndicator, itemContainer, lastChangeTime, memberIndicator, mutedIndicator, selectionOverlay, subtitleText, timeText, toolbar, trailingView, uploadingProgress, whatChangedText, whoChangedText);
    }
    // Reached only through a break. getResourceName turns the int into a "package:type/entry" name
    // for the message. For example, if timeText is absent, id still equals R.id.timeText and the
    // message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Not touched by bind: it starts null and changes only through setGroup, so a freshly bound row
   * holds no group until a caller assigns one.
   */
  @Nullable
  private a24me.veltaza.mvvm.model.veltazaModels.Group group;

  /** The group this row shows; GroupsAdapter sets it on every bind. */
  @Nullable
  public a24me.veltaza.mvvm.model.veltazaModels.Group getGroup() {
    return group;
  }

  /**
   * Stores the reference as given and updates no view, so the row's text and icons change only
   * when the caller sets them itself.
   */
  public void setGroup(@Nullable a24me.veltaza.mvvm.model.veltazaModels.Group group) {
    this.group = group;
  }
}
