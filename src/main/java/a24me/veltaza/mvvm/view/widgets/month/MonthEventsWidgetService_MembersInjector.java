package a24me.veltaza.mvvm.view.widgets.month;

import D4.a_2;

import app.veltaza.managers.WidgetUpdater;
import a24me.veltaza.utils.AppPreferences;

public final class MonthEventsWidgetService_MembersInjector implements a_2<MonthEventsWidgetService> {
  private z5.a_2<AppPreferences> spInteractorProvider;

  private z5.a_2<WidgetUpdater> widgetManagerProvider;

  /**
   * Assigns the field directly, so spInteractor must remain visible to this package.
   */
  public static void injectSpInteractor(MonthEventsWidgetService instance,
      AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  /**
   * Same rule for widgetManager: renaming it or making it private breaks this assignment.
   */
  public static void injectWidgetManager(MonthEventsWidgetService instance,
      WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }
}
