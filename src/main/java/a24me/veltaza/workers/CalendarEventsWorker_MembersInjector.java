/*
 * Sets the four dependency fields of a CalendarEventsWorker. The constructor, or create, stores
 * one Dagger Provider per field. injectMembers later calls get on each provider and passes the
 * result to the matching static setter, which writes the field directly. Fields are set in a fixed
 * order: widget, calendar sync, preferences, then OS calendar. Each static setter can also be
 * called alone to set one field.
 */
package a24me.veltaza.workers;

import app.veltaza.managers.CalendarSyncManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.WidgetUpdater;
import a24me.veltaza.utils.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarEventsWorker_MembersInjector implements MembersInjector<CalendarEventsWorker> {
  private final Provider<WidgetUpdater> widgetManagerProvider;

  private final Provider<CalendarSyncManager> localCalendarSyncManagerProvider;

  private final Provider<AppPreferences> spInteractorProvider;

  private final Provider<OsCalendarManager> osCalendarManagerProvider;

  /**
   * Only stores the providers, and nothing is resolved until injectMembers runs; each Provider
   * type differs, so swapping two arguments fails to compile.
   */
  public CalendarEventsWorker_MembersInjector(
      Provider<WidgetUpdater> widgetManagerProvider,
      Provider<CalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider) {
    this.widgetManagerProvider = widgetManagerProvider;
    this.localCalendarSyncManagerProvider = localCalendarSyncManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
  }

  public static MembersInjector<CalendarEventsWorker> create(
      Provider<WidgetUpdater> widgetManagerProvider,
      Provider<CalendarSyncManager> localCalendarSyncManagerProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider) {
    return new CalendarEventsWorker_MembersInjector(widgetManagerProvider, localCalendarSyncManagerProvider, spInteractorProvider, osCalendarManagerProvider);
  }

  @Override
  public void injectMembers(CalendarEventsWorker instance) {
    // If a get throws, the fields already assigned keep their new values and the remaining ones
    // are left as they were.
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectLocalCalendarSyncManager(instance, localCalendarSyncManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
  }

  public static void injectWidgetManager(CalendarEventsWorker instance,
      WidgetUpdater widgetManager) {
    // Assigns the field directly, so CalendarEventsWorker must keep it non-private and in this
    // package; a null argument is stored as is.
    instance.widgetManager = widgetManager;
  }

  public static void injectLocalCalendarSyncManager(CalendarEventsWorker instance,
      CalendarSyncManager localCalendarSyncManager) {
    instance.localCalendarSyncManager = localCalendarSyncManager;
  }

  public static void injectSpInteractor(CalendarEventsWorker instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectOsCalendarManager(CalendarEventsWorker instance,
      OsCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }
}
