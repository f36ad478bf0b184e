/*
 * Attaches an ItemFooter's two view fields to views under source, looked up by R.id.simpleFooter
 * and R.id.footerPic. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package a24me.veltaza.mvvm.view.GeneralHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import a24me.veltaza.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ItemFooter_ViewBinding implements Unbinder {
  private ItemFooter target;

  @UiThread
  public ItemFooter_ViewBinding(ItemFooter target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the description string names the field in
    // that error.
    target.footerText = Utils.findRequiredViewAsType(source, R.id.simpleFooter, "field 'footerText'", TextView.class);
    target.footerPic = Utils.findRequiredViewAsType(source, R.id.footerPic, "field 'footerPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerText = null;
    target.footerPic = null;
  }
}
