/*
 * Gives the application a lazily built Dagger component and injects the application into it once,
 * at the start of onCreate. The component manager calls the supplier to build DaggerAppComponent
 * around this application's context. The injected flag makes the injection step run at most once
 * for each instance.
 */
package a24me.veltaza;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Application;

public abstract class VeltaZaBaseApplication extends Application implements GeneratedComponentManagerHolder {

  /**
   * The supplier only runs when the manager first needs the component, so the component is not
   * built when this field is constructed.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().applicationModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(VeltaZaBaseApplication.this)).build();
    }
  });
  private boolean injected = false;

  public final ApplicationComponentManager componentManager() { return componentManager; }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant call does nothing. It also stays set if
      // the injection throws, so the injection is not retried.
      injected = true;
      ((VeltaZaEntryPoint) generatedComponent()).injectVeltaZaApp((VeltaZaApp) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public final Object generatedComponent() { return componentManager().generatedComponent(); }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so VeltaZaApp's fields are already set when control
    // returns to a subclass's onCreate.
    injectIfNeeded();
    super.onCreate();
  }
}
