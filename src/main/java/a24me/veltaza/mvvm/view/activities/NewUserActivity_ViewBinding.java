/*
 * Looks up the tos, privacy-policy, Facebook, mail, guest and toolbar views under a root view and
 * stores them in fields of a NewUserActivity; unbind later nulls those fields. The constructor
 * does all lookups immediately, so the layout must already be inflated, and each binding instance
 * can be unbound only once.
 */
package a24me.veltaza.mvvm.view.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import a24me.veltaza.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class NewUserActivity_ViewBinding implements Unbinder {
  private NewUserActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this
   * constructor runs.
   */
  public NewUserActivity_ViewBinding(NewUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewUserActivity_ViewBinding(NewUserActivity target, View source) {
    this.target = target;

    // Optional lookups return null for a missing id instead of throwing, so any of these six
    // fields may be null in the activity.
    target.tos = Utils.findOptionalViewAsType(source, R.id.tos, "field 'tos'", TextView.class);
    target.privacyPolicy = Utils.findOptionalViewAsType(source, R.id.pp, "field 'privacyPolicy'", TextView.class);
    target.useFb = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.useFacebook, "field 'useFb'", TextView.class);
    target.useMail = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.useMail, "field 'useMail'", TextView.class);
    target.asGuest = Utils.findOptionalViewAsType(source, a24me.veltaza.R.id.asGuest, "field 'asGuest'", TextView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NewUserActivity target = this.target;
    // Clearing this.target first makes a repeated unbind fail here rather than touch the activity
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tos = null;
    target.privacyPolicy = null;
    target.useFb = null;
    target.useMail = null;
    target.asGuest = null;
    target.toolbar = null;
  }
}
