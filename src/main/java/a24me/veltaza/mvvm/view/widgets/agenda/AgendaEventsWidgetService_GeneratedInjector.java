package a24me.veltaza.mvvm.view.widgets.agenda;

/** Injects an {@link AgendaEventsWidgetService} (implemented by the service component). */
public interface AgendaEventsWidgetService_GeneratedInjector {
  void injectAgendaEventsWidgetService(AgendaEventsWidgetService service);
}
