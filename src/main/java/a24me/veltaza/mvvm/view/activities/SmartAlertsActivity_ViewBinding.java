/*
 * Binds a SmartAlertsActivity: three optional views go into its fields, and three required views
 * get click listeners that call the activity's enable handlers. The listener views are kept in
 * this binding's own fields so unbind can detach the listeners. The order matters: the constructor
 * must finish before unbind, and unbind runs only once. A missing required view throws during
 * construction.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.R;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SmartAlertsActivity_ViewBinding implements Unbinder {
  private SmartAlertsActivity target;

  /**
   * Holds the first clickable view so unbind can remove its listener; the two fields below do the
   * same for the other clickable views.
   */
  private View view7f0a01fc;

  private View view7f0a01fd;

  private View view7f0a01fb;

  public SmartAlertsActivity_ViewBinding(SmartAlertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartAlertsActivity_ViewBinding(final SmartAlertsActivity target, View source) {
    this.target = target;

    // One local is reused for each required view before it is saved in its own field.
    View view;
    // Optional lookups return null when the id is absent, so these three fields may be null.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.smart_alerts_toolbar, "field 'toolbar'", Toolbar.class);
    target.tomorrowsLayout = Utils.findOptionalViewAsType(source, R.id.tomorrowsLayout, "field 'tomorrowsLayout'", ConstraintLayout.class);
    target.todaysLayout = Utils.findOptionalViewAsType(source, R.id.todaysLayout, "field 'todaysLayout'", ConstraintLayout.class);
    // Required lookup: a missing enabledSmartAlerts view throws an IllegalStateException whose
    // message names onEnabledClick, so construction fails instead of leaving a dead control.
    view = Utils.findRequiredView(source, R.id.enabledSmartAlerts, "method 'onEnabledClick'");
    view7f0a01fc = view;
    // The debouncing listener drops rapid repeat clicks, so the handler is not fired several times
    // by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnabledClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enabledWeatherAlerts, "method 'onEnabledWeatherClick'");
    view7f0a01fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnabledWeatherClick();
      }
    });
    view = Utils.findRequiredView(source, app.veltaza.www.R.id.enabledProcastination, "method 'onEnabledProcrastinationClick'");
    view7f0a01fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnabledProcrastinationClick();
      }
    });
  }

  @Override
  public void unbind() {
    SmartAlertsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here because target is already null.
    this.target = null;

    target.toolbar = null;
    target.tomorrowsLayout = null;
    target.todaysLayout = null;

    // Listeners are detached before the fields are cleared, so the views stop calling into the
    // activity after unbind.
    view7f0a01fc.setOnClickListener(null);
    view7f0a01fc = null;
    view7f0a01fd.setOnClickListener(null);
    view7f0a01fd = null;
    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
  }
}
