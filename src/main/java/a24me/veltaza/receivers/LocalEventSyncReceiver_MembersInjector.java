/*
 * Sets the single widgetManager field of a LocalEventSyncReceiver from a WidgetUpdater provider.
 * injectMembers() routes the value through the static injectSettingsManager(), whose name differs
 * from the field it writes.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.WidgetUpdater;

public final class LocalEventSyncReceiver_MembersInjector implements MembersInjector<LocalEventSyncReceiver> {
  private javax.inject.Provider<WidgetUpdater> widgetManagerProvider;

  public LocalEventSyncReceiver_MembersInjector(javax.inject.Provider<WidgetUpdater> widgetManagerProvider) {
    this.widgetManagerProvider = widgetManagerProvider;
  }

  @Override
  public void injectMembers(LocalEventSyncReceiver instance) {
    // The provider is asked again on every call, so repeated injection replaces the field with
    // whatever it returns then.
    injectSettingsManager(instance, widgetManagerProvider.get());
  }

  public static void injectSettingsManager(LocalEventSyncReceiver instance,
      WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }
}
