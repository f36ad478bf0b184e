package a24me.veltaza.mvvm.view.activities;

import dagger.MembersInjector;

import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

/**
 * Sets a RichEditTextActivity's eventManager, colorManager and spInteractor fields from three
 * providers held since construction. injectMembers calls get on each provider every time it runs.
 * Each static inject method does a single assignment and can be called directly with a value
 * already obtained.
 */
public final class RichEditTextActivity_MembersInjector implements MembersInjector<RichEditTextActivity> {
  @Override
  public void injectMembers(RichEditTextActivity instance) {
    // Providers are asked for values here rather than in the constructor, so nothing is obtained
    // until an activity is injected. The order is event manager, then color manager, then
    // preferences.
    injectEventManager(instance, eventManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  private javax.inject.Provider<ColorManager> colorManagerProvider;

  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  /**
   * Parameters come in the order event manager, color manager, preferences, and create uses the
   * same order. This differs from the order the fields are declared in.
   */
  public RichEditTextActivity_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<ColorManager> colorManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<RichEditTextActivity> create(
      javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<ColorManager> colorManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    return new RichEditTextActivity_MembersInjector(eventManagerProvider, colorManagerProvider, spInteractorProvider);
  }

  public static void injectEventManager(RichEditTextActivity instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectColorManager(RichEditTextActivity instance, ColorManager colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectSpInteractor(RichEditTextActivity instance,
      AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
