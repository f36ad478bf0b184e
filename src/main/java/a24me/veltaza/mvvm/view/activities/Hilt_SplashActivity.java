package a24me.veltaza.mvvm.view.activities;

import O4.c_2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_SplashActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SplashActivity() {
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
    // component is taken by casting this activity to c_2.
    if (!injected) {
      injected = true;
      ((SplashActivity_GeneratedInjector) ((c_2) O4.e_2.a(this)).e0()).inject((SplashActivity) O4.e_2.a(this));
    }
  }
}
