/*
 * Connects an AccountsFragment to its inflated layout by looking up the sections RecyclerView in
 * the source view and storing it on the fragment, and unbind later clears that reference.
 */
package a24me.veltaza.mvvm.view.fragments;

import a24me.veltaza.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AccountsFragment_ViewBinding implements Unbinder {
  private AccountsFragment target;

  public AccountsFragment_ViewBinding(AccountsFragment target, View source) {
    this.target = target;

    // Optional lookup: if the layout lacks this id, the field stays null instead of the
    // constructor throwing.
    target.sectionsRecycler = Utils.findOptionalViewAsType(source, R.id.sectionsRecycler, "field 'sectionsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionsRecycler = null;
  }
}
