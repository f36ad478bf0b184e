package a24me.veltaza.mvvm.view.fragments.mainScreenTabs;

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
 * Base for NotificationsFragment. It owns its own component manager, unlike the tab bases that
 * resolve one through e_2.a.
 */
public abstract class Hilt_NotificationsFragment extends Fragment implements c_2 {
    private ContextWrapper componentContext;
    private volatile g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    Hilt_NotificationsFragment() {}

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    public final Object e0() {
        return getComponentManager().e0();
    }

    @Override
    public Context getContext() {
        // Returns null before attach, unless disableGetContextFix was set by an earlier
        // initComponentContext.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed into K4.a_2.b, and that result becomes this
        // fragment's default ViewModel factory.
        return K4.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
        // The clone keeps the base inflater's settings but uses the context from g_2.c for views
        // inflated here.
        return baseLayoutInflater.cloneInContext(g_2.c(baseLayoutInflater, this));
    }

    public final g_2 getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once set.
        // createComponentManager runs at most once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((NotificationsFragment_GeneratedInjector) e0()).injectNotificationsFragment((NotificationsFragment) e_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The check passes only before the first init, or when the stored context resolves back to
        // this same activity.
        d_2.d(componentContext == null || g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Also reached through super.onAttach(Context). The injected flag keeps that second pass
        // from injecting twice.
        inject();
    }
}
