/*
 * Binds six views of a PasswordRecoveryActivity (email field and its wrapper, toolbar,
 * description, reset button, assistance layout) onto its fields when constructed, and nulls them
 * in unbind. Lookups are optional, so any field may stay null if the layout lacks that id. Unbind
 * must be called at most once.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public final class PasswordRecoveryActivity_ViewBinding implements Unbinder {
  private PasswordRecoveryActivity target;

  /**
   * Uses the activity window's decor view, which requires the content view to be set before
   * binding.
   */
  public PasswordRecoveryActivity_ViewBinding(PasswordRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordRecoveryActivity_ViewBinding(PasswordRecoveryActivity target, View source) {
    this.target = target;

    // Missing ids give null instead of an exception; the activity's code is the one that has to
    // cope with that.
    target.emailEt = Utils.findOptionalViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.toolbar = Utils.findOptionalViewAsType(source, app.veltaza.www.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.desc = Utils.findOptionalViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.resetBtn = Utils.findOptionalViewAsType(source, R.id.resetBtn, "field 'resetBtn'", TextView.class);
    // The TextInputLayout and the EditText inside it are held as two separate fields, so the
    // wrapper and the field itself can each be used directly.
    target.emailInput = Utils.findOptionalViewAsType(source, R.id.emailInput, "field 'emailInput'", TextInputLayout.class);
    target.assistanceLayout = Utils.findOptionalViewAsType(source, R.id.assistanceLayout, "field 'assistanceLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PasswordRecoveryActivity target = this.target;
    // A second call throws because the first cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once unbinding is done.
    target.emailEt = null;
    target.toolbar = null;
    target.desc = null;
    target.resetBtn = null;
    target.emailInput = null;
    target.assistanceLayout = null;
  }
}
