/*
 * Dagger members injector for MonthEventsWidgetService. It assigns two fields: spInteractor, an
 * AppPreferences, and widgetManager, a WidgetUpdater. injectMembers reads each provider and passes
 * the value to a static setter, and components can call those setters directly with values they
 * already hold.
 */
package a24me.veltaza.mvvm.view.widgets.month;

import dagger.MembersInjector;

import app.veltaza.managers.WidgetUpdater;
import a24me.veltaza.utils.AppPreferences;

public final class MonthEventsWidgetService_MembersInjector implements MembersInjector<MonthEventsWidgetService> {
  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  private javax.inject.Provider<WidgetUpdater> widgetManagerProvider;

  public MonthEventsWidgetService_MembersInjector(
      javax.inject.Provider<AppPreferences> spInteractorProvider,
      javax.inject.Provider<WidgetUpdater> widgetManagerProvider) {
    this.spInteractorProvider = spInteractorProvider;
    this.widgetManagerProvider = widgetManagerProvider;
  }

  @Override
  public void injectMembers(MonthEventsWidgetService instance) {
    // spInteractor is set before widgetManager, and each provider is asked afresh on every call.
    injectSpInteractor(instance, spInteractorProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
  }

  public static void injectSpInteractor(MonthEventsWidgetService instance,
      AppPreferences spInteractor) {
    // Assigned directly, so the field must be visible to classes in this package.
    instance.spInteractor = spInteractor;
  }

  public static void injectWidgetManager(MonthEventsWidgetService instance,
      WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }
}
