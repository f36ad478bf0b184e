/*
 * Supplies a LocalCalendarSyncManager made by AndroidModule.provideLocalCalendarSyncManager from
 * one EventManager, which get() takes from the stored provider on every call.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideLocalCalendarSyncManagerFactory
    implements Factory<LocalCalendarSyncManager> {
  private final AndroidModule module;

  private final Provider<EventManager> eventManagerProvider;

  public AndroidModule_ProvideLocalCalendarSyncManagerFactory(
      AndroidModule module, Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public LocalCalendarSyncManager get() {
    // The EventManager is resolved before the module method is called. If its provider throws, no
    // sync manager is created.
    return provideLocalCalendarSyncManager(module, eventManagerProvider.get());
  }

  public static AndroidModule_ProvideLocalCalendarSyncManagerFactory create(
      AndroidModule module, Provider<EventManager> eventManagerProvider) {
    // Only stores the module and the provider; the EventManager is not resolved here.
    return new AndroidModule_ProvideLocalCalendarSyncManagerFactory(module, eventManagerProvider);
  }

  /** Proxies {@link AndroidModule#provideLocalCalendarSyncManager(EventManager)}. */
  public static LocalCalendarSyncManager provideLocalCalendarSyncManager(
      AndroidModule instance, EventManager eventManager) {
    // A null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideLocalCalendarSyncManager(eventManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
