/*
 * Hilt base for MeetSubInfoFragment, built on DialogFragment. On attach it wraps the host context,
 * obtains the fragment component through a lazily created FragmentComponentManager and casts it to
 * MeetSubInfoFragment_GeneratedInjector to set the subclass's fields. Afterwards getContext,
 * layout inflation and the view model factory go through the wrapped context or through Hilt
 * instead of the raw host.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the contact e-mail and location dialog. It builds the component context once and injects
 * dependencies on first attach.
 */
public abstract class Hilt_MeetSubInfoFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Captured together with componentContext and never refreshed, so it is false before the first
   * attach.
   */
  private boolean disableGetContextFix;

  /**
   * volatile makes the double-checked creation in componentManager publish the manager fully.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * inject checks this so the two onAttach overloads inject only once.
   */
  private boolean injected = false;

  Hilt_MeetSubInfoFragment() {
  }

  Hilt_MeetSubInfoFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, report no context unless the fix has been disabled
    if (super.getContext() == null && !disableGetContextFix) {
      // Example: detached with the fix enabled returns null, while detached with it disabled
      // returns the wrapper made at the first attach.
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default DialogFragment factory is wrapped by Hilt's, so view models of this dialog can
    // receive injected dependencies.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    // Taken before initComponentContext, so the first attach sees null and the activity comparison
    // is skipped.
    ContextWrapper wrapper = componentContext;
    // Passes on the first attach, or when FragmentComponentManager.d of the stored wrapper is this very activity
    // instance.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment use the clone, which is bound to the context from FragmentComponentManager.c.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Subclasses may override; componentManager calls it at most once, inside the lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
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
      // Set ahead of injection, so an injection that throws is not repeated on a later attach.
      injected = true;
      MeetSubInfoFragment_GeneratedInjector injector = (MeetSubInfoFragment_GeneratedInjector) generatedComponent();
      MeetSubInfoFragment unsafeInstance = (MeetSubInfoFragment) UnsafeCasts.unsafeCast(this);
      injector.injectMeetSubInfoFragment(unsafeInstance);
    }
  }
}
