package a24me.veltaza;

import dagger.hilt.android.components.ServiceComponent;

import a24me.veltaza.mvvm.view.widgets.agenda.AgendaEventsWidgetService_GeneratedInjector;
import a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService_GeneratedInjector;
import a24me.veltaza.services.ServiceEntryPoint;

/**
 * Collects the service injector interfaces implemented by the generated service component.
 */
public abstract class WidgetServiceInjectorHub implements a24me.veltaza.fcm.FcmServiceEntry, AgendaEventsWidgetService_GeneratedInjector,
        MonthEventsWidgetService_GeneratedInjector, ServiceEntryPoint, ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
