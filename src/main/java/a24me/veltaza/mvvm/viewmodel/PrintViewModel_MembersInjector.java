/*
 * Writes a preferences object into an existing PrintViewModel's spInteractor field. injectMembers
 * takes it from the stored provider, while the static injectSpInteractor takes it as an argument.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.MembersInjector;

import a24me.veltaza.utils.AppPreferences;

import javax.inject.Provider;

public final class PrintViewModel_MembersInjector implements MembersInjector<PrintViewModel> {
  private Provider<AppPreferences> spInteractorProvider;

  public PrintViewModel_MembersInjector(Provider<AppPreferences> spInteractorProvider) {
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public void injectMembers(PrintViewModel instance) {
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  /**
   * Overwrites any value already in the field. The factory calls this right after constructing the
   * view model.
   */
  public static void injectSpInteractor(PrintViewModel instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
