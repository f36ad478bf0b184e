/*
 * Base class for MonthEventsWidgetService. It injects the subclass's fields from a Hilt service
 * component when the service is created. The ServiceComponentManager is created on first use
 * through double-checked locking and cached. generatedComponent delegates to it, and inject runs
 * the generated injector once, guarded by the injected flag.
 */
package a24me.veltaza.mvvm.view.widgets.month;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.widget.RemoteViewsService;

public abstract class Hilt_MonthEventsWidgetService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps inject to one run even if it is called again.
     */
    private boolean injected = false;

    Hilt_MonthEventsWidgetService() {}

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
     * Reached at most once per instance, through componentManager. A subclass may override it to
     * supply another manager.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MonthEventsWidgetService_GeneratedInjector) generatedComponent()).injectMonthEventsWidgetService((MonthEventsWidgetService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Fields are set before super.onCreate, so code running after the subclass's super call
        // can use them.
        inject();
        super.onCreate();
    }
}
