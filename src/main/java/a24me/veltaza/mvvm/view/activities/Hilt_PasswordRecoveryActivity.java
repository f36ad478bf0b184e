/*
 * Sets up dependency injection for PasswordRecoveryActivity on AppCompatActivity. The constructor
 * registers a context-available listener that calls inject once a context exists. inject then has
 * the activity component fill the activity's members, guarded by a flag so it happens once.
 * componentManager builds one ActivityComponentManager lazily with double-checked locking.
 * onCreate links the manager's SavedStateHandleHolder to the default creation extras, and
 * onDestroy clears that holder.
 */
package a24me.veltaza.mvvm.view.activities;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for PasswordRecoveryActivity: it fills the activity's members once a context exists and keeps one
 * component manager for the activity's lifetime.
 */
public abstract class Hilt_PasswordRecoveryActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the lock-free read in componentManager cannot see a half-built manager published
   * by another thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_PasswordRecoveryActivity() {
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
    // Runs only when the application is an dagger.hilt.internal.GeneratedComponentManager; otherwise savedStateHandleHolder stays null,
    // and onDestroy checks for that.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory as the fallback, so view models requested through this activity
    // can come from the activity component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
      savedStateHandleHolder.clear();
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // This is double-checked locking: the lock is taken only while the field is still null. The
    // second check inside the lock stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The injected flag makes every call after the first a no-op, so members are filled only once.
    if (!injected) {
      injected = true;
      ((PasswordRecoveryActivity_GeneratedInjector) generatedComponent()).inject((PasswordRecoveryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
