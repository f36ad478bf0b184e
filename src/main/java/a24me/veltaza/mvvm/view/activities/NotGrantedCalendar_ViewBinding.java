/*
 * Stores the actionButton and explainTv text views of a NotGrantedCalendar screen into its fields,
 * then nulls them on unbind. All lookups happen in the constructor, and the binding can be unbound
 * only once.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class NotGrantedCalendar_ViewBinding implements Unbinder {
  private NotGrantedCalendar target;

  /**
   * The decor view is the search root, so the content view must already be set.
   */
  public NotGrantedCalendar_ViewBinding(NotGrantedCalendar target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotGrantedCalendar_ViewBinding(NotGrantedCalendar target, View source) {
    this.target = target;

    // An absent id yields null here rather than an exception, so both fields can end up null.
    target.actionButton = Utils.findOptionalViewAsType(source, R.id.actionButton, "field 'actionButton'", TextView.class);
    target.explainTv = Utils.findOptionalViewAsType(source, R.id.explain_tv, "field 'explainTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NotGrantedCalendar target = this.target;
    // target doubles as the "still bound" flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.explainTv = null;
  }
}
