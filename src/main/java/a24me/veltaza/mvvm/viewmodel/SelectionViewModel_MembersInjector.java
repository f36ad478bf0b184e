/*
 * Connects a SelectionViewModel to a ContactsManager and a database instance, each held as a
 * Provider. Every injectMembers call resolves both Providers again and routes the values through
 * the static setters, which can also be used on their own.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.ContactsManager;
import a24me.veltaza.room.VeltazaDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns contactsManager and veltazaDatabase on SelectionViewModel. Both fields must stay
 * non-private and in this package for the direct writes to compile.
 */
public final class SelectionViewModel_MembersInjector implements MembersInjector<SelectionViewModel> {
  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  public SelectionViewModel_MembersInjector(Provider<ContactsManager> contactsManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider) {
    this.contactsManagerProvider = contactsManagerProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
  }

  public static MembersInjector<SelectionViewModel> create(
      Provider<ContactsManager> contactsManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider) {
    // Returns the same object the public constructor would build, typed as
    // MembersInjector<SelectionViewModel>.
    return new SelectionViewModel_MembersInjector(contactsManagerProvider, veltazaDatabaseProvider);
  }

  @Override
  public void injectMembers(SelectionViewModel instance) {
    // contactsManager is assigned before veltazaDatabase; the setters do no null check, so a null
    // from either Provider is stored as is.
    injectContactsManager(instance, contactsManagerProvider.get());
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
  }

  public static void injectContactsManager(SelectionViewModel instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectVeltazaDatabase(SelectionViewModel instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }
}
