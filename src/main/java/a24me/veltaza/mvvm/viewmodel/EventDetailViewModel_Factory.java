package a24me.veltaza.mvvm.viewmodel;

import P4.b_2;

import app.veltaza.managers.ColorManager;
import app.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.OsCalendarManager;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import z5.a_2;

/**
 * Eight providers feed one EventDetailViewModel, and each get() builds a new one.
 */
public final class EventDetailViewModel_Factory implements b_2<EventDetailViewModel> {
  private a_2<Application> appProvider;

  private a_2<OsCalendarManager> osCalendarManagerProvider;

  private a_2<VeltazaDatabase> veltazaDatabaseProvider;

  private a_2<AppPreferences> spInteractorProvider;

  private a_2<EventManager> eventManagerProvider;

  private a_2<ContactsManager> contactsManagerProvider;

  private a_2<GroupManager> groupsManagerProvider;

  private a_2<ColorManager> colorManagerProvider;

  @Override
  public EventDetailViewModel get() {
    // The providers are read in constructor order. Every call reads each provider again.
    return newInstance(appProvider.get(), osCalendarManagerProvider.get(), veltazaDatabaseProvider.get(), spInteractorProvider.get(), eventManagerProvider.get(), contactsManagerProvider.get(), groupsManagerProvider.get(), colorManagerProvider.get());
  }

  /**
   * The parameter types are all distinct, so a reordered argument list would fail to compile
   * rather than silently swap.
   */
  public static EventDetailViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager, VeltazaDatabase veltazaDatabase,
      AppPreferences spInteractor, EventManager eventManager, ContactsManager contactsManager,
      GroupManager groupsManager, ColorManager colorManager) {
    return new EventDetailViewModel(app, osCalendarManager, veltazaDatabase, spInteractor, eventManager, contactsManager, groupsManager, colorManager);
  }
}
