package a24me.veltaza.mvvm.view.widgets.agenda;

import L4.i_2;

import O4.c_2;
import O4.e_2;

import android.widget.RemoteViewsService;

/**
 * Base for AgendaEventsWidgetService. Members are injected before the service's own onCreate runs.
 */
public abstract class Hilt_AgendaEventsWidgetService extends RemoteViewsService implements c_2 {
    private volatile i_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_AgendaEventsWidgetService() {}

    /**
     * The volatile field plus the lock ensure one manager per service, even with concurrent first
     * calls.
     */
    public final i_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected i_2 createComponentManager() {
        return new i_2(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so repeated calls never inject twice.
            injected = true;
            ((AgendaEventsWidgetService_GeneratedInjector) e0()).injectAgendaEventsWidgetService((AgendaEventsWidgetService) e_2.a(this));
        }
    }

    @Override
    public final Object e0() {
        return getComponentManager().e0();
    }

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate, so the fields are filled for everything the base
        // onCreate starts.
        inject();
        super.onCreate();
    }
}
