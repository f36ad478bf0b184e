package a24me.veltaza.mvvm.view.widgets.month;

/** Injects a {@link MonthEventsWidgetService} (implemented by the service component). */
public interface MonthEventsWidgetService_GeneratedInjector {
  void injectMonthEventsWidgetService(MonthEventsWidgetService service);
}
