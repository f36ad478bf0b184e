/*
 * Binds the pager, tabs and filter text field of a SelectionActivity into its fields and clears
 * them again on unbind. All lookups run in the constructor, and unbind is single-use.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.R;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class SelectionActivity_ViewBinding implements Unbinder {
  private SelectionActivity target;

  /**
   * Decor-view root means binding only works after the content view is set.
   */
  public SelectionActivity_ViewBinding(SelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectionActivity_ViewBinding(SelectionActivity target, View source) {
    this.target = target;

    // Optional lookup: no view with the id container leaves mViewPager null instead of failing.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabs = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.filterEditText = Utils.findOptionalViewAsType(source, R.id.filterString, "field 'filterEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectionActivity target = this.target;
    // target being null signals an earlier unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabs = null;
    target.filterEditText = null;
  }
}
