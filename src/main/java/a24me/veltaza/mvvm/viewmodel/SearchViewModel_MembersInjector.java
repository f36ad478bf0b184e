/*
 * Injects three fields into a SearchViewModel: groupsManager, spInteractor and eventManager. The
 * constructor and create() only store Providers, and nothing is resolved until injectMembers calls
 * each Provider's get() once and passes the result to a static setter that assigns the field. The
 * static setters can also be called alone, for example to put a single replacement into
 * eventManager.
 */
package a24me.veltaza.mvvm.viewmodel;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  public SearchViewModel_MembersInjector(Provider<GroupsManager> groupsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider) {
    this.groupsManagerProvider = groupsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<SearchViewModel> create(
      Provider<GroupsManager> groupsManagerProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider) {
    return new SearchViewModel_MembersInjector(groupsManagerProvider, spInteractorProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {
    // Fields are filled top to bottom, so a failure in a later get(), such as eventManager's,
    // leaves the earlier fields already set on the instance.
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectGroupsManager(SearchViewModel instance, GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectSpInteractor(SearchViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectEventManager(SearchViewModel instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
