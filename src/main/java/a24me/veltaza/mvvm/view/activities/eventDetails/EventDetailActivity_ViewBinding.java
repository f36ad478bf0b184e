/*
 * Wires six required views of an EventDetailActivity to click handlers and stores each view in
 * this binding so unbind can detach it. Three of the views (yes, no, maybe) share the
 * onAttendeeStatusClick handler and get the clicked view to tell which was pressed. Any missing
 * view makes the constructor throw, and unbind may run only once.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails;

import a24me.veltaza.R;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  /**
   * Keeps the removeLocation view for unbind; each of the five fields below keeps one other
   * clickable view in the same way.
   */
  private View view7f0a0441;

  private View view7f0a0443;

  private View view7f0a05fc;

  private View view7f0a03ae;

  private View view7f0a032c;

  private View view7f0a0444;

  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if removeLocation is absent, the thrown IllegalStateException names
    // onRemoveLocationClick.
    view = Utils.findRequiredView(source, R.id.removeLocation, "method 'onRemoveLocationClick'");
    view7f0a0441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes on the view that was clicked, which onRemoveLocationClick receives as its
        // argument.
        target.onRemoveLocationClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeRepeatBtn, "method 'removeRecurrence'");
    view7f0a0443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeRecurrence();
      }
    });
    // yesBtn, noBtn and maybeBtn each get their own listener, and all three call
    // onAttendeeStatusClick, so the handler must check the view it receives, for example by its
    // id.
    view = Utils.findRequiredView(source, R.id.yesBtn, "method 'onAttendeeStatusClick'");
    view7f0a05fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAttendeeStatusClick(clicked);
      }
    });
    // Same handler as yesBtn; a tap here hands noBtn to onAttendeeStatusClick.
    view = Utils.findRequiredView(source, R.id.noBtn, "method 'onAttendeeStatusClick'");
    view7f0a03ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAttendeeStatusClick(clicked);
      }
    });
    // Same handler again, this time with maybeBtn as the argument.
    view = Utils.findRequiredView(source, R.id.maybeBtn, "method 'onAttendeeStatusClick'");
    view7f0a032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAttendeeStatusClick(clicked);
      }
    });
    // Like the other five views, a missing removeTimezoneBtn aborts the whole binding with an
    // exception.
    view = Utils.findRequiredView(source, R.id.removeTimezoneBtn, "method 'removeTimezone'");
    view7f0a0444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeTimezone();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target on the first unbind makes a later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // All six listeners are removed and their saved views dropped, so no click can reach the
    // activity after unbind.
    view7f0a0441.setOnClickListener(null);
    view7f0a0441 = null;
    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
    view7f0a05fc.setOnClickListener(null);
    view7f0a05fc = null;
    view7f0a03ae.setOnClickListener(null);
    view7f0a03ae = null;
    view7f0a032c.setOnClickListener(null);
    view7f0a032c = null;
    view7f0a0444.setOnClickListener(null);
    view7f0a0444 = null;
  }
}
