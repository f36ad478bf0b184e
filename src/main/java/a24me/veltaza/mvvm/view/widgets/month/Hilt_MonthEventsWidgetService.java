package a24me.veltaza.mvvm.view.widgets.month;

import L4.i_2;

import O4.c_2;
import O4.e_2;

import android.widget.RemoteViewsService;

/**
 * Base for MonthEventsWidgetService. It injects members once, before super.onCreate.
 */
public abstract class Hilt_MonthEventsWidgetService extends RemoteViewsService implements c_2 {
    private volatile i_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_MonthEventsWidgetService() {}

    public final i_2 getComponentManager() {
        // Lock-free after the first call. The second null check under the lock stops a racing
        // thread creating another manager.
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
            // One-shot flag. A second inject() call is a no-op.
            injected = true;
            ((MonthEventsWidgetService_GeneratedInjector) e0()).injectMonthEventsWidgetService((MonthEventsWidgetService) e_2.a(this));
        }
    }

    @Override
    public final Object e0() {
        return getComponentManager().e0();
    }

    @Override
    public void onCreate() {
        // Must stay ahead of super.onCreate, or spInteractor and widgetManager would still be
        // unset when it runs.
        inject();
        super.onCreate();
    }
}
