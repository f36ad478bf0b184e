package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.WidgetUpdater;

public final class LocalEventSyncReceiver_MembersInjector implements MembersInjector<LocalEventSyncReceiver> {
  public static void injectSettingsManager(LocalEventSyncReceiver instance,
      WidgetUpdater widgetManager) {
    // Despite the method name, this sets widgetManager.
    instance.widgetManager = widgetManager;
  }
}
