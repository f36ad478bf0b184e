/*
 * Binds a click on the view with id userPic to HeaderViewHolder.onUserPickClick through a
 * debouncing listener, and unbind reverses this. The constructor keeps the target and the view so
 * that unbind can remove the listener, and unbind may run only once.
 */
package a24me.veltaza.customComponents.agendacalendarview;

import android.view.View;

import a24me.veltaza.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  private View userPicView;

  public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if source has no userPic view, and the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.userPic, "method 'onUserPickClick'");
    userPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPickClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    userPicView.setOnClickListener(null);
    userPicView = null;
  }
}
