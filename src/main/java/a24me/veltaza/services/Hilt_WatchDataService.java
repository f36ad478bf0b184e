/*
 * Gives WatchDataService a lazily built Hilt service component and injects the service's members
 * from onCreate. componentManager creates the ServiceComponentManager once under its own lock
 * object, and generatedComponent reads through it. inject casts that component to
 * WatchDataService_GeneratedInjector and passes this service in.
 */
package a24me.veltaza.services;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.google.android.gms.wearable.WearableListenerService;

/**
 * Base for WatchDataService. Members are injected once, before the service's own onCreate runs.
 */
public abstract class Hilt_WatchDataService extends WearableListenerService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_WatchDataService() {}

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second onCreate or an explicit inject call
            // does nothing.
            injected = true;
            ((WatchDataService_GeneratedInjector) generatedComponent()).injectWatchDataService((WatchDataService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the fields are already set when the subclass
        // continues after its own super call.
        inject();
        super.onCreate();
    }
}
