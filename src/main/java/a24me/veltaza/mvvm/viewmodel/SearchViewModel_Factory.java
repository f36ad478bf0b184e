/*
 * Creates SearchViewModel instances. The constructor keeps four providers, and each get() resolves
 * them in argument order and hands the values to newInstance. newInstance calls the view model
 * constructor with them in the same order.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.GroupManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private Provider<Application> appProvider;

  private Provider<GroupManager> groupsManagerProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<EventManager> eventManagerProvider;

  /**
   * Stores providers only, so building the factory never creates a manager.
   */
  public SearchViewModel_Factory(Provider<Application> appProvider,
      Provider<GroupManager> groupsManagerProvider, Provider<AppPreferences> spInteractorProvider,
      Provider<EventManager> eventManagerProvider) {
    this.appProvider = appProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Nothing is cached, so two calls give two separate view models, even if the providers return
    // shared managers.
    return newInstance(appProvider.get(), groupsManagerProvider.get(), spInteractorProvider.get(), eventManagerProvider.get());
  }

  public static SearchViewModel newInstance(Application app, GroupManager groupsManager,
      AppPreferences spInteractor, EventManager eventManager) {
    return new SearchViewModel(app, groupsManager, spInteractor, eventManager);
  }
}
