/*
 * Sets the single GoogleTasksManager field of an existing GoogleTasksViewModel, either from the
 * stored provider through injectMembers or from a value passed to the static setter.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.GoogleTasksManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleTasksViewModel_MembersInjector implements MembersInjector<GoogleTasksViewModel> {
  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  public GoogleTasksViewModel_MembersInjector(
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  public static MembersInjector<GoogleTasksViewModel> create(
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new GoogleTasksViewModel_MembersInjector(googleTasksManagerProvider);
  }

  @Override
  public void injectMembers(GoogleTasksViewModel instance) {
    // Queries the provider once per call. A repeated call reassigns the field, and a null instance
    // fails only after get() has run.
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  public static void injectGoogleTasksManager(GoogleTasksViewModel instance,
      GoogleTasksManager googleTasksManager) {
    instance.googleTasksManager = googleTasksManager;
  }
}
