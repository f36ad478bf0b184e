package a24me.veltaza.mvvm.view.activities;

import L4.h_2;

import O4.c_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for WebViewActivity: it fills the activity's members once a context exists and keeps one
 * component manager for the activity's lifetime.
 */
public abstract class Hilt_WebViewActivity extends AppCompatActivity implements c_2 {
  private volatile L4.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private h_2 savedStateHandleHolder;

  private boolean injected = false;

  Hilt_WebViewActivity() {
    registerContextListener();
  }

  /**
   * Passes the layout to AppCompatActivity. The listener must also be registered here, because
   * this path does not run the no-arg constructor.
   */
  Hilt_WebViewActivity(int contentLayoutId) {
    super(contentLayoutId);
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

  private void initSavedStateHandle() {
    // Runs only when the application is an O4.b_2; otherwise savedStateHandleHolder stays null,
    // and onDestroy checks for that.
    if (getApplication() instanceof O4.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object e0() {
    return getComponentManager().e0();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return K4.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final L4.a_2 getComponentManager() {
    // Double-checked locking: the volatile field plus the lock make createComponentManager run at
    // most once across threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected L4.a_2 createComponentManager() {
    return new L4.a_2(this);
  }

  protected void inject() {
    // The flag makes repeated context callbacks no-ops. It is set before the call, so a failed
    // inject is not retried.
    if (!injected) {
      injected = true;
      ((WebViewActivity_GeneratedInjector) e0()).inject((WebViewActivity) O4.e_2.a(this));
    }
  }
}
