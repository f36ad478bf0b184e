/*
 * Base class for GroupsTab, on top of SearchTabFragment. It injects the tab on attach and routes
 * its context and layout inflater through Hilt's fragment wrappers. The first attach creates the
 * context wrapper from the host context, and later calls reuse it. onGetLayoutInflater clones the
 * base inflater around a wrapper built from it. inject pulls the generated component via this
 * object and fills the subclass. The injected flag keeps injection to one run across both onAttach
 * overloads.
 */
package a24me.veltaza.mvvm.view.fragments.search;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class Hilt_GroupsTab extends SearchTabFragment {
    private ContextWrapper componentContext;
    /**
     * Stored alongside the wrapper. While false, getContext returns null once the host context is
     * gone.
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
            // This branch is also hit before any attach, while the flag still has its default
            // false.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach comes first so that super.getContext() returns the host before the
        // wrapper is built from it.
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
            injected = true;
            ((GroupsTab_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGroupsTab((GroupsTab) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A retained fragment re-attached to another activity would keep the old wrapper, so this
        // check rejects that case.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
