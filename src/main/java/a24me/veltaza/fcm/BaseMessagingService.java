/*
 * Gives FCMReceiver its Hilt component: componentManager creates one ServiceComponentManager on
 * first use, generatedComponent hands out that manager's component, and inject casts it to
 * FcmServiceEntry to fill the receiver's fields, so FirebaseMessagingService's startup runs with
 * the fields already set.
 */
package a24me.veltaza.fcm;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Hilt base of FCMReceiver (Hilt_FCMReceiver). It injects members once, before super.onCreate.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread passing the unlocked null check in componentManager sees a fully
     * built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BaseMessagingService() {}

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

    /**
     * Runs at most once, under componentManagerLock, from componentManager's second null check.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a later call to inject on this instance returns without
            // injecting again.
            injected = true;
            ((FcmServiceEntry) generatedComponent()).injectFCMReceiver((FCMReceiver) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
