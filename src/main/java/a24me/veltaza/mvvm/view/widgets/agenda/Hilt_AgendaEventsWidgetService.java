/*
 * Base class for AgendaEventsWidgetService. It fills the subclass's injected fields from a Hilt
 * service component as the service is created. componentManager creates the
 * ServiceComponentManager lazily under a lock. generatedComponent reads the component from it, and
 * inject casts that component to the generated injector and runs it once.
 */
package a24me.veltaza.mvvm.view.widgets.agenda;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.widget.RemoteViewsService;

public abstract class Hilt_AgendaEventsWidgetService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    Hilt_AgendaEventsWidgetService() {}

    public final ServiceComponentManager componentManager() {
        // volatile plus the repeated null check under the lock make concurrent first calls build
        // just one manager.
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
            injected = true;
            ((AgendaEventsWidgetService_GeneratedInjector) generatedComponent()).injectAgendaEventsWidgetService((AgendaEventsWidgetService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so a subclass onCreate that calls super first
        // already sees its fields set.
        inject();
        super.onCreate();
    }
}
