/*
 * Attaches click handlers on a VeltazaHelpCenterActivity to four required views (user guide, bug,
 * priority bug, suggestion) and removes them on unbind. No fields of the activity are set; the
 * binding keeps each clicked view itself so it can later detach the listener. All four views must
 * exist, or construction throws.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.R;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class VeltazaHelpCenterActivity_ViewBinding implements Unbinder {
  private VeltazaHelpCenterActivity target;

  /**
   * Keeps the user-guide view for unbind; the next three fields hold the other clickable views.
   */
  private View view7f0a05bd;

  private View view7f0a00d8;

  private View view7f0a041d;

  private View view7f0a0513;

  public VeltazaHelpCenterActivity_ViewBinding(VeltazaHelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VeltazaHelpCenterActivity_ViewBinding(final VeltazaHelpCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing userGuideLayout throws an IllegalStateException naming onUserGuideClick, so
    // construction fails rather than skipping the handler.
    view = Utils.findRequiredView(source, R.id.userGuideLayout, "method 'onUserGuideClick'");
    view7f0a05bd = view;
    // Debouncing drops rapid repeat clicks, so a quick burst of taps opens the user guide only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserGuideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bugLayout, "method 'onBugLayoutClick'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBugLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, app.veltaza.www.R.id.priorityBugLayout, "method 'onPriorityClick'");
    view7f0a041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPriorityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestionLayout, "method 'onSuggestionClick'");
    view7f0a0513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSuggestionClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind is single-use; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The activity has no bound fields, so unbinding only detaches the four listeners and drops
    // the saved views.
    view7f0a05bd.setOnClickListener(null);
    view7f0a05bd = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a041d.setOnClickListener(null);
    view7f0a041d = null;
    view7f0a0513.setOnClickListener(null);
    view7f0a0513 = null;
  }
}
