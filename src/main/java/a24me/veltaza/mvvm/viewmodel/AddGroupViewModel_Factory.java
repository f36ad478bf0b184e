/*
 * Dagger factory that builds a new AddGroupViewModel from an Application and an AppPreferences.
 * get reads both providers on each call and passes the values to newInstance, which callers that
 * already hold the values can use directly.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class AddGroupViewModel_Factory implements Factory<AddGroupViewModel> {
  private Provider<Application> appProvider;

  private Provider<AppPreferences> spInteractorProvider;

  public AddGroupViewModel_Factory(Provider<Application> appProvider,
      Provider<AppPreferences> spInteractorProvider) {
    this.appProvider = appProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public AddGroupViewModel get() {
    // Providers are read in argument order, and each call returns a new view model.
    return newInstance(appProvider.get(), spInteractorProvider.get());
  }

  public static AddGroupViewModel newInstance(Application app, AppPreferences spInteractor) {
    return new AddGroupViewModel(app, spInteractor);
  }
}
