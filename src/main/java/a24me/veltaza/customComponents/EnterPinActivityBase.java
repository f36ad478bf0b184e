/*
 * Provides an EnterPinActivity with a lazily created activity component, and injects the
 * EnterPinCustom members once the context becomes available. The component manager is built on
 * first use under a lock. The saved-state holder is taken after super.onCreate and cleared in
 * onDestroy. The default view-model factory is wrapped with the Hilt activity factory.
 */
package a24me.veltaza.customComponents;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.amirarcane.lockscreen.activity.EnterPinActivity;

public abstract class EnterPinActivityBase extends EnterPinActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * volatile makes the double-checked null test in componentManager see a fully constructed
   * manager from other threads.
   */
  private volatile ActivityComponentManager componentManagerHolder;
  private final Object componentLock = new Object();

  private SavedStateHandleHolder lifecycleComponent;
  EnterPinActivityBase() {
    // Registers the callback during construction, so injection happens when the context-available
    // callback fires rather than at some later step.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnContextAvailable();
      }
    });
  }

  private void setupViewModel() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // The holder is stored only on this branch, so lifecycleComponent stays null when the
      // application is not a GeneratedComponentManager.
      lifecycleComponent = componentManager().getSavedStateHandleHolder();
      if(lifecycleComponent.isInvalid()) {
        // Extras are supplied only when the holder reports itself invalid, so a holder that is
        // still valid keeps its existing extras.
        lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the activity's component manager, creating it once on first use.
   */
  public final ActivityComponentManager componentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private boolean injected = false;
  protected void injectOnContextAvailable() {
    if (!injected) {
      injected = true;
      ((EnterPinCustomInjector) generatedComponent()).injectPinCustom(((EnterPinCustom) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() { return componentManager().generatedComponent(); }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()); }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. It does nothing unless the application is an dagger.hilt.internal.GeneratedComponentManager.
    setupViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the case where setupViewModel never assigned a holder.
    if(lifecycleComponent != null) {
      lifecycleComponent.clear();
    }
  }
}
