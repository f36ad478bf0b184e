/*
 * Connects a ListDataFragment to its layout by assigning the data RecyclerView found in the source
 * view; unbind releases it and may run only once per binding.
 */
package a24me.veltaza.mvvm.view.fragments;

import a24me.veltaza.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ListDataFragment_ViewBinding implements Unbinder {
  private ListDataFragment target;

  public ListDataFragment_ViewBinding(ListDataFragment target, View source) {
    this.target = target;

    target.dataList = Utils.findOptionalViewAsType(source, R.id.dataList, "field 'dataList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListDataFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataList = null;
  }
}
