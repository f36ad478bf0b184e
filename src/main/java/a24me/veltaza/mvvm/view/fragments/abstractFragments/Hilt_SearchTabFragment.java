package a24me.veltaza.mvvm.view.fragments.abstractFragments;

import H4.a_2;

import L4.g_2;

import O4.c_2;
import O4.d_2;
import O4.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the search tab fragment. It builds the component context once and injects dependencies
 * on first attach.
 */
public abstract class Hilt_SearchTabFragment extends Fragment implements c_2 {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_SearchTabFragment() {
  }

  /**
   * Runs its body at most once per instance. Later calls keep the first stored wrapper.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  /**
   * Before the first attach the flag is still false, so a missing base context gives null here.
   */
  @Override
  public Context getContext() {
    // Once detached, report no context unless the fix has been disabled
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return K4.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Passes on the first attach, or when g_2.d of the stored wrapper is this very activity
    // instance.
    d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment use the clone, which is bound to the context from g_2.c.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public final Object e0() {
    return componentManager().e0();
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  public final g_2 componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated attaches never inject twice. A failed injection is not
      // retried.
      injected = true;
      // The cast requires the component to implement this injector interface; otherwise it throws
      // ClassCastException.
      SearchTabFragment_GeneratedInjector injector = (SearchTabFragment_GeneratedInjector) e0();
      SearchTabFragment unsafeInstance = (SearchTabFragment) e_2.a(this);
      injector.injectSearchTabFragment(unsafeInstance);
    }
  }
}
