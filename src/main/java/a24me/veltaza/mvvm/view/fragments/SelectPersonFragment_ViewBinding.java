/*
 * Binds a SelectPersonFragment to its layout, assigning two person lists, the search field, the
 * root and top panel containers, the refresh wrapper and the no-contacts label, and wiring the
 * back and done buttons to fragment handlers. The button views are held in fields of this binder
 * rather than the fragment, because unbind needs them to remove the listeners. Unbind reverses
 * every assignment and can run only once.
 */
package a24me.veltaza.mvvm.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import a24me.veltaza.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SelectPersonFragment_ViewBinding implements Unbinder {
  private SelectPersonFragment target;

  private View backButtonView;

  private View doneButtonView;

  public SelectPersonFragment_ViewBinding(final SelectPersonFragment target, View source) {
    this.target = target;

    // Each field lookup here is optional and yields null when the id is absent, so the fragment
    // must tolerate any of these being null.
    target.selectedPersonsRecycler = Utils.findOptionalViewAsType(source, R.id.selectedPersonsRecycler, "field 'selectedPersonsRecycler'", RecyclerView.class);
    target.allPersonsRecycler = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.allPersonsRecycler, "field 'allPersonsRecycler'", RecyclerView.class);
    target.searchPerson = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.searchPerson, "field 'searchPerson'", EditText.class);
    target.root = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.selectPersonRoot, "field 'root'", ConstraintLayout.class);
    target.topPanel = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.topPanel, "field 'topPanel'", ConstraintLayout.class);
    target.allPersonsRefresher = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.allPersonsRefresher, "field 'allPersonsRefresher'", SwipeRefreshLayout.class);
    target.noContactsFound = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.notContactsFound, "field 'noContactsFound'", TextView.class);
    // Unlike the fields, both buttons are required, and a layout without either id aborts binding
    // with an exception.
    backButtonView = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not call the handler twice.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    doneButtonView = Utils.findRequiredView(source, R.id.doneButton, "method 'onDoneClick'");
    doneButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedPersonsRecycler = null;
    target.allPersonsRecycler = null;
    target.searchPerson = null;
    target.root = null;
    target.topPanel = null;
    target.allPersonsRefresher = null;
    target.noContactsFound = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer call into
    // a fragment whose views were released.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
