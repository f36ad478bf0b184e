package a24me.veltaza.mvvm.viewmodel;

import P4.b_2;

import app.veltaza.managers.GoogleTasksManager;

import android.app.Application;

import z5.a_2;

/**
 * A new GoogleTasksViewModel is built per get(), from the two providers.
 */
public final class GoogleTasksViewModel_Factory implements b_2<GoogleTasksViewModel> {
  private a_2<Application> appProvider;

  private a_2<GoogleTasksManager> googleTasksManagerProvider;

  @Override
  public GoogleTasksViewModel get() {
    return newInstance(appProvider.get(), googleTasksManagerProvider.get());
  }

  /**
   * Both arguments pass to the constructor in the same order.
   */
  public static GoogleTasksViewModel newInstance(Application app,
      GoogleTasksManager googleTasksManager) {
    return new GoogleTasksViewModel(app, googleTasksManager);
  }
}
