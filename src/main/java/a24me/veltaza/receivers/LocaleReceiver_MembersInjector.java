/*
 * Sets the widgetManager field of a LocaleReceiver. injectMembers() fetches a WidgetUpdater from
 * the provider and passes it to the static injectSettingsManager(), which writes widgetManager.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.WidgetUpdater;

public final class LocaleReceiver_MembersInjector implements MembersInjector<LocaleReceiver> {
  private javax.inject.Provider<WidgetUpdater> widgetManagerProvider;

  public LocaleReceiver_MembersInjector(javax.inject.Provider<WidgetUpdater> widgetManagerProvider) {
    this.widgetManagerProvider = widgetManagerProvider;
  }

  @Override
  public void injectMembers(LocaleReceiver instance) {
    injectSettingsManager(instance, widgetManagerProvider.get());
  }

  /**
   * This plain assignment has no null check, and it can be called without a provider.
   */
  public static void injectSettingsManager(LocaleReceiver instance, WidgetUpdater widgetManager) {
    instance.widgetManager = widgetManager;
  }
}
