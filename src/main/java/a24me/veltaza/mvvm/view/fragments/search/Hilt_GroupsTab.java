package a24me.veltaza.mvvm.view.fragments.search;

import H4.a_2;

import L4.g_2;

import O4.c_2;
import O4.d_2;
import O4.e_2;

import a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Base for GroupsTab. Context, inflater and injection are set up on attach, before any view is
 * inflated.
 */
public abstract class Hilt_GroupsTab extends SearchTabFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment sees null, unless disableGetContextFix was set during an earlier
        // attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Order matters: the base context must exist before initComponentContext builds
        // componentContext from it.
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater.cloneInContext(g_2.c(baseLayoutInflater, this));
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((GroupsTab_GeneratedInjector) ((c_2) e_2.a(this)).e0()).injectGroupsTab((GroupsTab) e_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Passes on first attach (null) or on re-attach to the same activity. Any other activity
        // fails.
        d_2.d(componentContext == null || g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
