/*
 * Fills the dependency fields of an existing EventDetailViewModel. The constructor, or create,
 * stores one provider per dependency. injectMembers then asks each provider for a value and passes
 * it to the matching static setter, which assigns the view model's field directly, so those fields
 * must be visible from this package. The setters are public, so code that already holds values can
 * set single fields without any provider.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailViewModel_MembersInjector implements MembersInjector<EventDetailViewModel> {
  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<ColorManager> colorManagerProvider;

  /**
   * Each argument is a Provider with its own type argument, so passing them in the wrong order
   * fails to compile instead of swapping fields. No provider is checked for null here, so a null
   * provider only fails when injectMembers calls get() on it.
   */
  public EventDetailViewModel_MembersInjector(
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<ColorManager> colorManagerProvider) {
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
  }

  /**
   * Takes the same arguments as the constructor and returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<EventDetailViewModel> create(
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<ColorManager> colorManagerProvider) {
    return new EventDetailViewModel_MembersInjector(osCalendarManagerProvider, veltazaDatabaseProvider, spInteractorProvider, eventManagerProvider, contactsManagerProvider, groupsManagerProvider, colorManagerProvider);
  }

  @Override
  public void injectMembers(EventDetailViewModel instance) {
    // The providers are queried in this fixed order, with one get() per field on every call. If a
    // get() throws, fields set by earlier lines keep their new values and later fields keep their
    // old ones.
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectOsCalendarManager(EventDetailViewModel instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  public static void injectVeltazaDatabase(EventDetailViewModel instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectSpInteractor(EventDetailViewModel instance,
      SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectEventManager(EventDetailViewModel instance,
      EventManager eventManager) {
    // EventManager is imported from app.veltaza.managers while the other managers come from
    // a24me.veltaza.managers, so this import must match the type EventDetailViewModel declares for
    // the field.
    instance.eventManager = eventManager;
  }

  public static void injectContactsManager(EventDetailViewModel instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectGroupsManager(EventDetailViewModel instance,
      GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectColorManager(EventDetailViewModel instance,
      ColorManager colorManager) {
    instance.colorManager = colorManager;
  }
}
