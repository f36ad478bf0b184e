package a24me.veltaza.customComponents;

import L4.a_2;
import L4.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.amirarcane.lockscreen.activity.EnterPinActivity;

public abstract class EnterPinActivityBase extends EnterPinActivity implements O4.c_2 {
  private volatile a_2 componentManagerHolder;
  private final Object componentLock = new Object();

  private h_2 lifecycleComponent;
  EnterPinActivityBase() {
    // Registered in the constructor so members are injected as soon as a context exists, ahead of
    // the activity's own setup.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new z.b_2() {
      @Override
      public void a(Context context) {
        injectOnContextAvailable();
      }
    });
  }

  private void setupViewModel() {
    if (getApplication() instanceof O4.b_2) {
      lifecycleComponent = componentManager().b();
      if(lifecycleComponent.b()) {
        lifecycleComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the activity's component manager, creating it once on first use.
   */
  public final a_2 componentManager() {
    // Double-checked locking. The volatile holder lets the unlocked read see a fully built
    // manager, and the lock ensures only one is created.
    if (componentManagerHolder == null) {
      synchronized (componentLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  /**
   * Creates the component manager for this activity.
   */
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  private boolean injected = false;
  protected void injectOnContextAvailable() {
    // Injects only once even if the listener fires again.
    if (!injected) {
      injected = true;
      ((EnterPinCustomInjector) e0()).injectPinCustom(((EnterPinCustom) O4.e_2.a(this)));
    }
  }

  @Override
  public final Object e0() { return componentManager().e0(); }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return K4.a_2.a(this, super.getDefaultViewModelProviderFactory()); }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. It does nothing unless the application is an O4.b_2.
    setupViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // lifecycleComponent stays null when setupViewModel skipped it, so this guard is required.
    if(lifecycleComponent != null) {
      lifecycleComponent.a();
    }
  }
}
