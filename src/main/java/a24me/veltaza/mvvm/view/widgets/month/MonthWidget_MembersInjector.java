/*
 * Fills a MonthWidget's eventManager, spInteractor and widgetManager fields with an EventManager,
 * an AppPreferences and a WidgetUpdater from three providers. injectMembers takes one value from
 * each provider in that order and hands it to a static setter that assigns the field directly.
 */
package a24me.veltaza.mvvm.view.widgets.month;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.WidgetUpdater;
import a24me.veltaza.utils.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthWidget_MembersInjector implements MembersInjector<MonthWidget> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<AppPreferences> spInteractorProvider;

  /**
   * Supplies WidgetUpdater values, which the setter below stores in the widgetManager field.
   */
  private final Provider<WidgetUpdater> widgetManagerProvider;

  public MonthWidget_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<AppPreferences> spInteractorProvider, Provider<WidgetUpdater> widgetManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.widgetManagerProvider = widgetManagerProvider;
  }

  public static MembersInjector<MonthWidget> create(Provider<EventManager> eventManagerProvider,
      Provider<AppPreferences> spInteractorProvider, Provider<WidgetUpdater> widgetManagerProvider) {
    return new MonthWidget_MembersInjector(eventManagerProvider, spInteractorProvider, widgetManagerProvider);
  }

  @Override
  public void injectMembers(MonthWidget instance) {
    // Each call asks all three providers again, so re-injecting a widget replaces its fields with
    // whatever the providers return at that moment.
    injectEventManager(instance, eventManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
  }

  public static void injectEventManager(MonthWidget instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectSpInteractor(MonthWidget instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectWidgetManager(MonthWidget instance, WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }
}
