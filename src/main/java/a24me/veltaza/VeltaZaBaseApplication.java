package a24me.veltaza;

import L4.d_2;
import L4.f_2;

import O4.c_2;
import O4.e_2;

import android.app.Application;

public abstract class VeltaZaBaseApplication extends Application implements c_2 {

  private final d_2 componentManager = new d_2(new f_2() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().applicationModule(new M4.a_2(VeltaZaBaseApplication.this)).build();
    }
  });
  private boolean injected = false;

  public final d_2 componentManager() { return componentManager; }

  protected void injectIfNeeded() {
    // The flag makes repeated calls inject only once.
    if (!injected) {
      injected = true;
      ((VeltaZaEntryPoint) e0()).injectVeltaZaApp((VeltaZaApp) e_2.a(this));
    }
  }
  @Override
  public final Object e0() { return componentManager().e0(); }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so VeltaZaApp's fields are already set when control
    // returns to a subclass's onCreate.
    injectIfNeeded();
    super.onCreate();
  }
}
