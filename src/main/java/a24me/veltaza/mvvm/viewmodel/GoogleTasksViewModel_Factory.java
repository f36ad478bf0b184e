/*
 * Dagger factory that creates a GoogleTasksViewModel from an Application and a GoogleTasksManager.
 * get reads both providers on each call and forwards the values to the static newInstance, which
 * can also be called directly with existing instances.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.GoogleTasksManager;

import android.app.Application;

import javax.inject.Provider;

public final class GoogleTasksViewModel_Factory implements Factory<GoogleTasksViewModel> {
  private Provider<Application> appProvider;

  private Provider<GoogleTasksManager> googleTasksManagerProvider;

  public GoogleTasksViewModel_Factory(Provider<Application> appProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.appProvider = appProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  @Override
  public GoogleTasksViewModel get() {
    // The Application comes first and the tasks manager second, matching the GoogleTasksViewModel
    // constructor.
    return newInstance(appProvider.get(), googleTasksManagerProvider.get());
  }

  public static GoogleTasksViewModel newInstance(Application app,
      GoogleTasksManager googleTasksManager) {
    return new GoogleTasksViewModel(app, googleTasksManager);
  }
}
