/*
 * Supplies a TaskViewModel with five collaborators: weatherManager, eventManager, userDataManager,
 * spInteractor and googleTasksManager. Construction stores one Provider for each. injectMembers
 * later calls each get() once, in that order, and passes the value to a static setter that assigns
 * the matching field directly. Each setter can also be called by itself to replace one field on an
 * existing instance.
 */
package a24me.veltaza.mvvm.viewmodel;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskViewModel_MembersInjector implements MembersInjector<TaskViewModel> {
  private final Provider<WeatherManager> weatherManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<GoogleTasksManager> googleTasksManagerProvider;

  /**
   * Parameter order is the same here, in create() and in the field list; each Provider type is
   * distinct, so passing them in the wrong order fails to compile instead of cross-wiring fields.
   */
  public TaskViewModel_MembersInjector(Provider<WeatherManager> weatherManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    this.weatherManagerProvider = weatherManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.googleTasksManagerProvider = googleTasksManagerProvider;
  }

  public static MembersInjector<TaskViewModel> create(
      Provider<WeatherManager> weatherManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<GoogleTasksManager> googleTasksManagerProvider) {
    return new TaskViewModel_MembersInjector(weatherManagerProvider, eventManagerProvider, userDataManagerProvider, spInteractorProvider, googleTasksManagerProvider);
  }

  @Override
  public void injectMembers(TaskViewModel instance) {
    // Injection is not atomic: if a get() partway down throws, for example eventManager's,
    // weatherManager stays assigned while the three later fields stay unchanged.
    injectWeatherManager(instance, weatherManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectGoogleTasksManager(instance, googleTasksManagerProvider.get());
  }

  public static void injectWeatherManager(TaskViewModel instance,
      WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }

  public static void injectEventManager(TaskViewModel instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectUserDataManager(TaskViewModel instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectSpInteractor(TaskViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  /**
   * No null check is made, so a null googleTasksManager is stored as is.
   */
  public static void injectGoogleTasksManager(TaskViewModel instance,
      GoogleTasksManager googleTasksManager) {
    instance.googleTasksManager = googleTasksManager;
  }
}
