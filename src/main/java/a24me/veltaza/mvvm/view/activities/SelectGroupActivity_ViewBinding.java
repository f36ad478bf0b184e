/*
 * Stores the navigation view, drawer, all-calendars row and groups list of a SelectGroupActivity
 * in its fields on construction, and nulls them on unbind. Each lookup is optional and typed, so
 * absent ids leave null fields. A binding may be unbound only once.
 */
package a24me.veltaza.mvvm.view.activities;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import a24me.veltaza.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public final class SelectGroupActivity_ViewBinding implements Unbinder {
  private SelectGroupActivity target;

  /**
   * Roots the search at the decor view, so the activity's layout must be in place.
   */
  public SelectGroupActivity_ViewBinding(SelectGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGroupActivity_ViewBinding(SelectGroupActivity target, View source) {
    this.target = target;

    // Lookups that find nothing return null rather than throwing, so the drawer setup code can see
    // nulls here.
    target.navigationView = Utils.findOptionalViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // These two ids come through the fully qualified a24me.veltaza.R, the same class as the
    // imported R.
    target.allCalendarsItem = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.allCalendarItem, "field 'allCalendarsItem'", ConstraintLayout.class);
    target.groupsRecycler = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.groupsRecycler, "field 'groupsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectGroupActivity target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.drawer = null;
    target.allCalendarsItem = null;
    target.groupsRecycler = null;
  }
}
