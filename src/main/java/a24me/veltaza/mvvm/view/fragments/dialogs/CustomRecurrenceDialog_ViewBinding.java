/*
 * Binds a CustomRecurrenceDialog to its layout. Spinners, text inputs and labels are assigned as
 * fields, seven weekday buttons and the current-date label are both assigned and wired to click
 * handlers, and the cancel and ok buttons are only wired. Every clickable view is also kept in a
 * field of this binder so that unbind can remove its listener after nulling the dialog's fields.
 * The constructor runs top to bottom, so if a required id is absent from the layout it throws
 * partway, before later views are bound.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs;

import a24me.veltaza.R;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CustomRecurrenceDialog_ViewBinding implements Unbinder {
  private CustomRecurrenceDialog target;

  /**
   * These binder-owned references to clickable views exist so that unbind can detach their
   * listeners, and they are nulled there.
   */
  private View currentDateView;

  private View sunBtnView;

  private View monBtnView;

  private View tueBtnView;

  private View wedBtnView;

  private View thuBtnView;

  private View friBtnView;

  private View satBtnView;

  private View cancelBtnView;

  private View okBtnView;

  public CustomRecurrenceDialog_ViewBinding(final CustomRecurrenceDialog target, View source) {
    this.target = target;

    // Reused for each required view: it first holds the found view, which is then cast into the
    // dialog's field and stored in the matching binder field.
    View view;
    // Optional lookups leave the field null if the layout has no such id, whereas the required
    // ones below throw.
    target.recurrenceTypeSpinner = Utils.findOptionalViewAsType(source, R.id.recurrenceTypeSpinner, "field 'recurrenceTypeSpinner'", Spinner.class);
    target.untilSpinner = Utils.findOptionalViewAsType(source, R.id.untilSpinner, "field 'untilSpinner'", Spinner.class);
    target.monthSpinner = Utils.findOptionalViewAsType(source, R.id.monthSpinner, "field 'monthSpinner'", Spinner.class);
    target.everyValueEt = Utils.findOptionalViewAsType(source, R.id.everyValueEt, "field 'everyValueEt'", EditText.class);
    target.numberOfEventsEt = Utils.findOptionalViewAsType(source, R.id.numberOfEventsEt, "field 'numberOfEventsEt'", EditText.class);
    target.repeatType = Utils.findOptionalViewAsType(source, R.id.repeatType, "field 'repeatType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.currentDate, "method 'currentDateClick'");
    // castView checks that the found view is a TextView and throws if it is not, so the field
    // never holds a wrong type.
    target.currentDate = Utils.castView(view, R.id.currentDate, "field 'currentDate'", TextView.class);
    currentDateView = view;
    // Unlike the cancel and ok handlers, this one receives the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currentDateClick(p0);
      }
    });
    // All seven weekday buttons call the same onDayClick and pass the tapped view, which is the
    // only input that differs between them; a tap on the Tuesday button passes the same object
    // stored in tueBtn.
    view = Utils.findRequiredView(source, R.id.sunBtn, "method 'onDayClick'");
    target.sunBtn = Utils.castView(view, R.id.sunBtn, "field 'sunBtn'", TextView.class);
    sunBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monBtn, "method 'onDayClick'");
    target.monBtn = Utils.castView(view, R.id.monBtn, "field 'monBtn'", TextView.class);
    monBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tueBtn, "method 'onDayClick'");
    target.tueBtn = Utils.castView(view, R.id.tueBtn, "field 'tueBtn'", TextView.class);
    tueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wedBtn, "method 'onDayClick'");
    target.wedBtn = Utils.castView(view, R.id.wedBtn, "field 'wedBtn'", TextView.class);
    wedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thuBtn, "method 'onDayClick'");
    target.thuBtn = Utils.castView(view, R.id.thuBtn, "field 'thuBtn'", TextView.class);
    thuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friBtn, "method 'onDayClick'");
    target.friBtn = Utils.castView(view, R.id.friBtn, "field 'friBtn'", TextView.class);
    friBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.satBtn, "method 'onDayClick'");
    target.satBtn = Utils.castView(view, R.id.satBtn, "field 'satBtn'", TextView.class);
    satBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    // These three lookups are optional again; they come after the weekday buttons, so a throw
    // above leaves them unassigned.
    target.numberOfEventsTv = Utils.findOptionalViewAsType(source, R.id.numberOfEventTv, "field 'numberOfEventsTv'", TextView.class);
    target.root = Utils.findOptionalViewAsType(source, R.id.dialogRoot, "field 'root'", ConstraintLayout.class);
    target.weekDays = Utils.findOptionalViewAsType(source, R.id.weekDays, "field 'weekDays'", ConstraintLayout.class);
    // Cancel and ok are required and wired to no-argument handlers, but neither is assigned to a
    // dialog field here.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancel'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onOk'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  public void unbind() {
    CustomRecurrenceDialog target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recurrenceTypeSpinner = null;
    target.untilSpinner = null;
    target.monthSpinner = null;
    target.everyValueEt = null;
    target.numberOfEventsEt = null;
    target.repeatType = null;
    target.currentDate = null;
    target.sunBtn = null;
    target.monBtn = null;
    target.tueBtn = null;
    target.wedBtn = null;
    target.thuBtn = null;
    target.friBtn = null;
    target.satBtn = null;
    target.numberOfEventsTv = null;
    target.root = null;
    target.weekDays = null;

    // Each stored view has its listener removed before its reference is dropped; without this, the
    // views would keep calling into the dialog after unbinding.
    currentDateView.setOnClickListener(null);
    currentDateView = null;
    sunBtnView.setOnClickListener(null);
    sunBtnView = null;
    monBtnView.setOnClickListener(null);
    monBtnView = null;
    tueBtnView.setOnClickListener(null);
    tueBtnView = null;
    wedBtnView.setOnClickListener(null);
    wedBtnView = null;
    thuBtnView.setOnClickListener(null);
    thuBtnView = null;
    friBtnView.setOnClickListener(null);
    friBtnView = null;
    satBtnView.setOnClickListener(null);
    satBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
