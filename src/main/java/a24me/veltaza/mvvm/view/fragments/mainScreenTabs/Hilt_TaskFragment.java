/*
 * Base class for TaskFragment, on top of BaseCalendarItemFramgment. It injects the subclass on
 * attach and hands out Hilt-wrapped context and inflater objects. initComponentContext builds the
 * context wrapper from the host only on the first attach and keeps it afterwards. getContext and
 * onGetLayoutInflater return wrapped objects. inject finds the generated component through this
 * object's GeneratedComponentManagerHolder view and fills the subclass. The injected flag keeps
 * the two onAttach paths from injecting twice.
 */
package a24me.veltaza.mvvm.view.fragments.mainScreenTabs;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class Hilt_TaskFragment extends BaseCalendarItemFramgment {
    private ContextWrapper componentContext;
    /**
     * Captured once with the wrapper. It decides whether getContext may still return the wrapper
     * after the host is gone.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            // Also taken before any attach, because the flag starts false.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    protected void inject() {
        if (!injected) {
            // For these casts to succeed, the runtime object must be both a
            // GeneratedComponentManagerHolder and a TaskFragment.
            injected = true;
            ((TaskFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTaskFragment((TaskFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Reads the previous wrapper before it could be built. A second attach to a different
        // activity fails here instead of silently keeping the first activity's wrapper.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
