/*
 * Sets the SPInteractor field of an existing AddGroupViewModel: injectMembers takes the value from
 * the stored provider, and the static injectSpInteractor writes a value the caller already holds.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGroupViewModel_MembersInjector implements MembersInjector<AddGroupViewModel> {
  private final Provider<SPInteractor> spInteractorProvider;

  public AddGroupViewModel_MembersInjector(Provider<SPInteractor> spInteractorProvider) {
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<AddGroupViewModel> create(
      Provider<SPInteractor> spInteractorProvider) {
    return new AddGroupViewModel_MembersInjector(spInteractorProvider);
  }

  @Override
  public void injectMembers(AddGroupViewModel instance) {
    // A null instance fails here with a NullPointerException, but only after the provider's get()
    // has already run.
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectSpInteractor(AddGroupViewModel instance,
      SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
