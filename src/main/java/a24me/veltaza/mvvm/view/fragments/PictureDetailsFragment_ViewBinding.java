/*
 * Binds a PictureDetailsFragment to its layout: the image view is assigned as a field, and the
 * close-screen view is wired to call the fragment's close handler. The binder keeps the clicked
 * view so unbind can detach its listener as well as null the image field.
 */
package a24me.veltaza.mvvm.view.fragments;

import android.view.View;
import android.widget.ImageView;

import a24me.veltaza.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PictureDetailsFragment_ViewBinding implements Unbinder {
  private PictureDetailsFragment target;

  private View closeScreenView;

  public PictureDetailsFragment_ViewBinding(final PictureDetailsFragment target, View source) {
    this.target = target;

    target.pic = Utils.findOptionalViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    // Required lookup: a layout without this id makes the constructor throw rather than leave the
    // close action unwired.
    closeScreenView = Utils.findRequiredView(source, R.id.closeScreen, "method 'onCloseScreenClick'");
    closeScreenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseScreenClick();
      }
    });
  }

  @Override
  public void unbind() {
    PictureDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;

    closeScreenView.setOnClickListener(null);
    closeScreenView = null;
  }
}
