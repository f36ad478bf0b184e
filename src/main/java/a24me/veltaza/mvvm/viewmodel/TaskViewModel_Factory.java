/*
 * Builds TaskViewModel instances from six injected providers so that Dagger/Hilt can create the
 * view model on demand. The constructor and create() only store the providers, and nothing is
 * resolved until get() runs. get() asks each provider for its object in field order and passes the
 * six results to newInstance(), which calls the TaskViewModel constructor. Adding a dependency
 * means adding it in the same position in the fields, the constructor, create(), get() and
 * newInstance().
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.UserDataManager;
import app.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class TaskViewModel_Factory implements Factory<TaskViewModel> {
  private Provider<Application> appProvider;

  private Provider<WeatherManager> weatherManagerProvider;

  private Provider<EventManager> eventManagerProvider;

  private Provider<UserDataManager> userDataManagerProvider;

  /**
   * The AppPreferences provider is kept under the name spInteractorProvider and becomes the fifth
   * constructor argument.
   */
  private Provider<AppPreferences> spInteractorProvider;

  private Provider<GoogleTasksManager> googleTasksManagerProvider;

  public TaskViewModel_Factory(Provider<Application> appProvider,
      Provider<WeatherManager> weatherManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.appProvider = appProvider;
    this.weatherManagerProvider = weatherManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  /**
   * This static entry point does the same as the constructor and checks nothing; a null provider
   * fails only later, with a NullPointerException inside get().
   */
  public static TaskViewModel_Factory create(Provider<Application> appProvider,
      Provider<WeatherManager> weatherManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new TaskViewModel_Factory(appProvider, weatherManagerProvider, eventManagerProvider, userDataManagerProvider, spInteractorProvider, googleTasksManagerProvider);
  }

  @Override
  public TaskViewModel get() {
    // Every call resolves all six providers again, and the binding of each type decides whether
    // the object is new or shared. If any provider throws, no TaskViewModel is built.
    return newInstance(appProvider.get(), weatherManagerProvider.get(), eventManagerProvider.get(), userDataManagerProvider.get(), spInteractorProvider.get(), googleTasksManagerProvider.get());
  }

  /**
   * A caller that already holds the six objects can build the view model here without going
   * through any provider.
   */
  public static TaskViewModel newInstance(Application app, WeatherManager weatherManager,
      EventManager eventManager, UserDataManager userDataManager, AppPreferences spInteractor,
      GoogleTasksManager googleTasksManager) {
    return new TaskViewModel(app, weatherManager, eventManager, userDataManager, spInteractor, googleTasksManager);
  }
}
