package a24me.veltaza.mvvm.view.activities;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Base for VeltazaBusinessTabsActivity (its @AndroidEntryPoint base over BaseActivity): injects the activity once a context exists. */
public abstract class Hilt_VeltazaBusinessTabsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_VeltazaBusinessTabsActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Overrides BaseActivity.inject, and the flag keeps repeated calls from injecting twice. The
    // component is taken by casting this activity to GeneratedComponentManagerHolder.
    if (!injected) {
      injected = true;
      ((VeltazaBusinessTabsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((VeltazaBusinessTabsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
