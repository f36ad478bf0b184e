/*
 * Sets an AccountsAdapter's osCalendarManager and spInteractor fields from two providers. The
 * providers are kept from construction on, so one injector can fill many adapters. injectMembers
 * asks each provider for a value and hands it to a static setter, which writes the field directly.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters;

import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsAdapter_MembersInjector implements MembersInjector<AccountsAdapter> {
  private final Provider<OSCalendarManager> osCalendarManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public AccountsAdapter_MembersInjector(Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<AccountsAdapter> create(
      Provider<OSCalendarManager> osCalendarManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new AccountsAdapter_MembersInjector(osCalendarManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(AccountsAdapter instance) {
    // Provider.get runs on every call, so whether adapters share one OSCalendarManager depends on
    // how the provider is bound. If this get throws, neither field is set.
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectOsCalendarManager(AccountsAdapter instance,
      OSCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  public static void injectSpInteractor(AccountsAdapter instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
