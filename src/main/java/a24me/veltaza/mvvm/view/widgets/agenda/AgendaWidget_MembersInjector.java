/*
 * Fills an AgendaWidget's eventManager, widgetManager, groupsManager and spInteractor fields from
 * providers supplied at construction or through create. injectMembers pulls the four values in
 * that order and writes each one through its static setter. The setters only assign, with no
 * checks, so injecting the same widget twice replaces all four fields with fresh provider values.
 */
package a24me.veltaza.mvvm.view.widgets.agenda;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaWidget_MembersInjector implements MembersInjector<AgendaWidget> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<WidgetManager> widgetManagerProvider;

  private final Provider<GroupsManager> groupsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public AgendaWidget_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<WidgetManager> widgetManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.widgetManagerProvider = widgetManagerProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  /**
   * Equivalent to calling the constructor with the same providers in the same order. Because each
   * Provider type is distinct, a call with the arguments in the wrong order will not compile.
   */
  public static MembersInjector<AgendaWidget> create(
      Provider<EventManager> eventManagerProvider, Provider<WidgetManager> widgetManagerProvider,
      Provider<GroupsManager> groupsManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new AgendaWidget_MembersInjector(eventManagerProvider, widgetManagerProvider, groupsManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(AgendaWidget instance) {
    // A throw from any get stops the sequence, leaving earlier fields set and later ones
    // untouched.
    injectEventManager(instance, eventManagerProvider.get());
    injectWidgetManager(instance, widgetManagerProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectEventManager(AgendaWidget instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectWidgetManager(AgendaWidget instance, WidgetManager widgetManager) {
    instance.widgetManager = widgetManager;
  }

  public static void injectGroupsManager(AgendaWidget instance, GroupsManager groupsManager) {
    instance.groupsManager = groupsManager;
  }

  public static void injectSpInteractor(AgendaWidget instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
