/*
 * Finds the pager, tab bar and search field of a SearchVeltazaActivity under a root view and
 * stores them in its fields; unbind clears them. Binding happens entirely in the constructor and
 * may be undone only once.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.R;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class SearchVeltazaActivity_ViewBinding implements Unbinder {
  private SearchVeltazaActivity target;

  /**
   * Binds against the decor view, so setContentView must have happened first.
   */
  public SearchVeltazaActivity_ViewBinding(SearchVeltazaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchVeltazaActivity_ViewBinding(SearchVeltazaActivity target, View source) {
    this.target = target;

    // The pager is looked up by the id container; like the other two lookups, it yields null if
    // that id is absent.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.searchEt = Utils.findOptionalViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchVeltazaActivity target = this.target;
    // Guards against double unbinding: target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
    target.searchEt = null;
  }
}
