/*
 * Sets the single calendar-manager field of an EventAttendeesViewModel from a Dagger provider,
 * calling get() each time injectMembers runs rather than when the injector is created.
 */
package a24me.veltaza.mvvm.viewmodel.eventDetail;

import a24me.veltaza.managers.OSCalendarManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventAttendeesViewModel_MembersInjector implements MembersInjector<EventAttendeesViewModel> {
  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  public EventAttendeesViewModel_MembersInjector(
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    this.osCalendarManagerProvider = osCalendarManagerProvider;
  }

  public static MembersInjector<EventAttendeesViewModel> create(
      Provider<OSCalendarManager> osCalendarManagerProvider) {
    return new EventAttendeesViewModel_MembersInjector(osCalendarManagerProvider);
  }

  @Override
  public void injectMembers(EventAttendeesViewModel instance) {
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
  }

  /**
   * Stores the value straight into the field with no null check, which needs that field to be
   * reachable from this package.
   */
  public static void injectOsCalendarManager(EventAttendeesViewModel instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }
}
