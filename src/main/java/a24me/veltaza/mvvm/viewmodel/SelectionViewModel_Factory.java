/*
 * Wires an Application, a ContactsManager and a VeltazaDatabase into SelectionViewModel. The
 * providers are kept by the constructor, or by the equivalent static create. get() resolves them
 * in argument order and forwards them through newInstance to the view model constructor.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.ContactsManager;
import a24me.veltaza.room.VeltazaDatabase;

import android.app.Application;

import javax.inject.Provider;

/**
 * Each get() yields a fresh SelectionViewModel. The VeltazaDatabase it receives is whatever its
 * provider hands out.
 */
public final class SelectionViewModel_Factory implements Factory<SelectionViewModel> {
  private Provider<Application> applicationProvider;

  private Provider<ContactsManager> contactsManagerProvider;

  private Provider<VeltazaDatabase> veltazaDatabaseProvider;

  /**
   * No provider is called here. A null provider would only fail once get() dereferences it.
   */
  public SelectionViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider) {
    this.applicationProvider = applicationProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
  }

  public static SelectionViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<VeltazaDatabase> veltazaDatabaseProvider) {
    // Equivalent to the public constructor, with the same parameter order.
    return new SelectionViewModel_Factory(applicationProvider, contactsManagerProvider, veltazaDatabaseProvider);
  }

  @Override
  public SelectionViewModel get() {
    return newInstance(applicationProvider.get(), contactsManagerProvider.get(), veltazaDatabaseProvider.get());
  }

  /**
   * Skips the providers entirely. Callers pass dependencies that are already built, including the
   * database instance the view model will use.
   */
  public static SelectionViewModel newInstance(Application application,
      ContactsManager contactsManager, VeltazaDatabase veltazaDatabase) {
    return new SelectionViewModel(application, contactsManager, veltazaDatabase);
  }
}
