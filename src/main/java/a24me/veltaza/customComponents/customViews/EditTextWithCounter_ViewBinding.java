/*
 * Fills six view fields of an EditTextWithCounter from a source view tree and sets them to null
 * again in unbind, which may run only once.
 */
package a24me.veltaza.customComponents.customViews;

import a24me.veltaza.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class EditTextWithCounter_ViewBinding implements Unbinder {
  private EditTextWithCounter target;

  public EditTextWithCounter_ViewBinding(EditTextWithCounter target) {
    // Uses the view itself as the lookup root, so the fields come from its own children.
    this(target, target);
  }

  public EditTextWithCounter_ViewBinding(EditTextWithCounter target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the id is missing, so any of these
    // fields may stay null.
    target.groupName = Utils.findOptionalViewAsType(source, R.id.groupName, "field 'groupName'", EditText.class);
    target.groupNameCounter = Utils.findOptionalViewAsType(source, R.id.groupNameCounter, "field 'groupNameCounter'", TextView.class);
    target.topDiv = source.findViewById(R.id.topDiv);
    target.bottomDiv = source.findViewById(R.id.bottomDiv);
    target.label = Utils.findOptionalViewAsType(source, app.veltaza.www.R.id.label, "field 'label'", TextView.class);
    target.groupNameSwitcher = Utils.findOptionalViewAsType(source, R.id.groupNameSwitcher, "field 'groupNameSwitcher'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    EditTextWithCounter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.groupName = null;
    target.groupNameCounter = null;
    target.topDiv = null;
    target.bottomDiv = null;
    target.label = null;
    target.groupNameSwitcher = null;
  }
}
