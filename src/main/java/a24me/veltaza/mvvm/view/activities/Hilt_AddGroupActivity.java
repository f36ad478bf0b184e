package a24me.veltaza.mvvm.view.activities;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_AddGroupActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_AddGroupActivity() {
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
      ((AddGroupActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AddGroupActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
