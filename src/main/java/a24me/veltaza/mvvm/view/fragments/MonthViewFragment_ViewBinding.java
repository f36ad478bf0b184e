/*
 * Binds a MonthViewFragment to its layout by assigning the day-names header and the days
 * RecyclerView from the source view, and unbind nulls both so the fragment stops referring to the
 * old views.
 */
package a24me.veltaza.mvvm.view.fragments;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.DayNamesHeader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MonthViewFragment_ViewBinding implements Unbinder {
  private MonthViewFragment target;

  public MonthViewFragment_ViewBinding(MonthViewFragment target, View source) {
    this.target = target;

    // Both lookups are optional, so either field may be null when the layout lacks its id, and
    // callers must check before use.
    target.dayNamesHeader = Utils.findOptionalViewAsType(source, R.id.dayNamesHeader, "field 'dayNamesHeader'", DayNamesHeader.class);
    target.daysRecycler = Utils.findOptionalViewAsType(source, R.id.daysRecycler, "field 'daysRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MonthViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayNamesHeader = null;
    target.daysRecycler = null;
  }
}
