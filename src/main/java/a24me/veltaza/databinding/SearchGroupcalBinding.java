/*
 * Binds the search_groupcal layout, which holds two toolbars inside a ViewSwitcher, a search
 * EditText with its hint, and a TabLayout above a ViewPager. Both inflate overloads end in bind,
 * which resolves the seven children in a fixed order. bind throws naming the first child that is
 * absent and otherwise stores them all in an immutable binding.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

/** View binding for layout search_groupcal (written by hand: no data-binding compiler in this build). */
public final class SearchGroupcalBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * editToolbar and toolbar are separate Toolbar instances; toolbarSwitcher shows one of its
   * children at a time, and this binding only exposes the views without choosing between them.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar editToolbar;

  @NonNull
  public final android.widget.EditText searchEditText;

  @NonNull
  public final android.widget.TextView searchHint;

  /**
   * The TabLayout and ViewPager are separate fields; connecting tabs to pages is left to the
   * caller.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ViewSwitcher toolbarSwitcher;

  /**
   * Uses the original androidx ViewPager, not ViewPager2, so it takes a PagerAdapter.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  private SearchGroupcalBinding(android.widget.LinearLayout rootView, androidx.appcompat.widget.Toolbar editToolbar, android.widget.EditText searchEditText, android.widget.TextView searchHint, com.google.android.material.tabs.TabLayout tabLayout, androidx.appcompat.widget.Toolbar toolbar, android.widget.ViewSwitcher toolbarSwitcher, androidx.viewpager.widget.ViewPager viewPager) {
    this.rootView = rootView;
    this.editToolbar = editToolbar;
    this.searchEditText = searchEditText;
    this.searchHint = searchHint;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarSwitcher = toolbarSwitcher;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGroupcalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGroupcalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated LinearLayout root that bind casts, rather than the
    // parent.
    View root = inflater.inflate(R.layout.search_groupcal, parent, false);
    // When attachToParent is true, parent must not be null; the one-argument overload passes null
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGroupcalBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the missing view, and the code after the block
    // turns it into the exception message.
    missingId: {
      // Checked in field order; for example, if editToolbar is present but searchHint and
      // viewPager are both absent, the message names searchHint.
      id = R.id.editToolbar;
      androidx.appcompat.widget.Toolbar editToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editToolbar == null) {
        break missingId;
      }
      id = R.id.searchEditText;
      android.widget.EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      id = R.id.searchHint;
      android.widget.TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbarSwitcher;
      android.widget.ViewSwitcher toolbarSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSwitcher == null) {
        break missingId;
      }
      id = R.id.viewPager;
      androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // Reached only when every lookup found its view; the root must be a LinearLayout for the
      // cast.
      return new SearchGroupcalBinding((android.widget.LinearLayout) rootView, editToolbar, searchEditText, searchHint, tabLayout, toolbar, toolbarSwitcher, viewPager);
    }
    // The id becomes its full "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
