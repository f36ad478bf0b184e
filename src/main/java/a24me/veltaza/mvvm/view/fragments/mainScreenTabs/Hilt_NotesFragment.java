/*
 * Base class for NotesFragment. It injects the subclass when the fragment attaches and routes its
 * context and layout inflater through Hilt's fragment wrappers. The first attach wraps the host
 * context, and that wrapper is kept for the rest of the fragment's life. getContext returns that
 * wrapper, and onGetLayoutInflater wraps the base inflater. inject gets the generated component
 * from this object and fills the subclass. Both onAttach overloads run the same wrap-then-inject
 * steps, and the injected flag turns every run after the first into a no-op.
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

public abstract class Hilt_NotesFragment extends BaseCalendarItemFramgment {
    private ContextWrapper componentContext;
    /**
     * Set together with the wrapper. While it is false, getContext returns null once the host is
     * gone instead of the old wrapper.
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
        // Before the first attach this flag is still false, so an unattached fragment also gets
        // null here.
        if (super.getContext() == null && !disableGetContextFix) {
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
            injected = true;
            ((NotesFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNotesFragment((NotesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The old wrapper is read before initComponentContext runs, because that method never
        // replaces an existing wrapper. Re-attaching to a different activity therefore fails this
        // check.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
