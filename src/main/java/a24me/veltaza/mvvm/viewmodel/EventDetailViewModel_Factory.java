/*
 * Dagger factory that assembles an EventDetailViewModel from eight dependencies. They range from
 * the Application and OsCalendarManager through the database, preferences and the event, contacts,
 * group and color managers. The constructor and create store one provider per dependency. get asks
 * every provider for a value on each call and passes all eight to newInstance, which hands them
 * unchanged to the EventDetailViewModel constructor. Arguments are matched by position, so the
 * order must be the same in the constructor, create, get and newInstance.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.OsCalendarManager;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class EventDetailViewModel_Factory implements Factory<EventDetailViewModel> {
  private Provider<Application> appProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  private Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<EventManager> eventManagerProvider;

  private Provider<ContactsManager> contactsManagerProvider;

  /**
   * Supplies the GroupManager that goes in seventh, under the name groupsManager.
   */
  private Provider<GroupManager> groupsManagerProvider;

  /**
   * Supplies the last argument. ColorManager is imported from a24me.veltaza.managers, while the
   * other managers here come from app.veltaza.managers.
   */
  private Provider<ColorManager> colorManagerProvider;

  /**
   * Takes the eight providers in the same order in which newInstance takes their values.
   */
  public EventDetailViewModel_Factory(Provider<Application> appProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<AppPreferences> spInteractorProvider, Provider<EventManager> eventManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<GroupManager> groupsManagerProvider, Provider<ColorManager> colorManagerProvider) {
    this.appProvider = appProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
  }

  /**
   * Static entry point that passes the eight providers on to the constructor unchanged and in the
   * same order.
   */
  public static EventDetailViewModel_Factory create(Provider<Application> appProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<AppPreferences> spInteractorProvider, Provider<EventManager> eventManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<GroupManager> groupsManagerProvider, Provider<ColorManager> colorManagerProvider) {
    return new EventDetailViewModel_Factory(appProvider, osCalendarManagerProvider, veltazaDatabaseProvider, spInteractorProvider, eventManagerProvider, contactsManagerProvider, groupsManagerProvider, colorManagerProvider);
  }

  @Override
  public EventDetailViewModel get() {
    // Reads the providers from first to last, appProvider through colorManagerProvider, so one
    // call yields one new view model.
    return newInstance(appProvider.get(), osCalendarManagerProvider.get(), veltazaDatabaseProvider.get(), spInteractorProvider.get(), eventManagerProvider.get(), contactsManagerProvider.get(), groupsManagerProvider.get(), colorManagerProvider.get());
  }

  public static EventDetailViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager, VeltazaDatabase veltazaDatabase,
      AppPreferences spInteractor, EventManager eventManager, ContactsManager contactsManager,
      GroupManager groupsManager, ColorManager colorManager) {
    // Builds the view model directly from values the caller already has, without going through
    // providers.
    return new EventDetailViewModel(app, osCalendarManager, veltazaDatabase, spInteractor, eventManager, contactsManager, groupsManager, colorManager);
  }
}
