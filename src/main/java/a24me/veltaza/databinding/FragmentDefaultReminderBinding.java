/*
 * Holds typed handles to the views of the default-reminder fragment layout and provides static
 * factories to inflate or attach it. It declares no bindable variables or setters, so a caller
 * only reads the view fields once the binding exists. Each inflate and bind overload passes the
 * fragment_default_reminder layout id to ViewDataBinding, which builds the concrete subclass; that
 * subclass then supplies the views through the constructor.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDefaultReminderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout allDayLayout;

  @NonNull
  public final TextView defaultAllDayLabel;

  @NonNull
  public final TextView defaultAllDayTime;

  @NonNull
  public final TextView defaultEventsLabel;

  @NonNull
  public final TextView defaultEventsTime;

  @NonNull
  public final TextView defaultNotesLabel;

  @NonNull
  public final TextView defaultNotesTime;

  @NonNull
  public final TextView defaultTasksLabel;

  @NonNull
  public final TextView defaultTasksTime;

  @NonNull
  public final ConstraintLayout eventsLayout;

  @NonNull
  public final ConstraintLayout notesLayout;

  /**
   * The only LinearLayout handle; every other container field is a ConstraintLayout.
   */
  @NonNull
  public final LinearLayout procrastinationLayout;

  @NonNull
  public final ConstraintLayout tasksLayout;

  /**
   * The subclass passes views it has already located, in the same alphabetical order as the
   * fields; _localFieldCount sizes the base class's observer slots.
   */
  protected FragmentDefaultReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout allDayLayout, TextView defaultAllDayLabel,
      TextView defaultAllDayTime, TextView defaultEventsLabel, TextView defaultEventsTime,
      TextView defaultNotesLabel, TextView defaultNotesTime, TextView defaultTasksLabel,
      TextView defaultTasksTime, ConstraintLayout eventsLayout, ConstraintLayout notesLayout,
      LinearLayout procrastinationLayout, ConstraintLayout tasksLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayLayout = allDayLayout;
    this.defaultAllDayLabel = defaultAllDayLabel;
    this.defaultAllDayTime = defaultAllDayTime;
    this.defaultEventsLabel = defaultEventsLabel;
    this.defaultEventsTime = defaultEventsTime;
    this.defaultNotesLabel = defaultNotesLabel;
    this.defaultNotesTime = defaultNotesTime;
    this.defaultTasksLabel = defaultTasksLabel;
    this.defaultTasksTime = defaultTasksTime;
    this.eventsLayout = eventsLayout;
    this.notesLayout = notesLayout;
    this.procrastinationLayout = procrastinationLayout;
    this.tasksLayout = tasksLayout;
  }

  @NonNull
  public static FragmentDefaultReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDefaultReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the factory builds, so the generic cast depends on
    // that mapping.
    return ViewDataBinding.<FragmentDefaultReminderBinding>inflateInternal(inflater, R.layout.fragment_default_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDefaultReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDefaultReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached, so no parent
    // supplies its layout params.
    return ViewDataBinding.<FragmentDefaultReminderBinding>inflateInternal(inflater, R.layout.fragment_default_reminder, null, false, component);
  }

  public static FragmentDefaultReminderBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDefaultReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of a fragment_default_reminder layout, because
    // the base bind chooses the binding by that layout id.
    return (FragmentDefaultReminderBinding)bind(component, view, R.layout.fragment_default_reminder);
  }
}
