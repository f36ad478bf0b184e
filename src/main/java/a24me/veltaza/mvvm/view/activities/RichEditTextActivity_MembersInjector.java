package a24me.veltaza.mvvm.view.activities;

import dagger.MembersInjector;

import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

public final class RichEditTextActivity_MembersInjector implements MembersInjector<RichEditTextActivity> {
  @Override
  public void injectMembers(RichEditTextActivity instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  private javax.inject.Provider<ColorManager> colorManagerProvider;

  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  /**
   * Each static setter assigns one field directly, so eventManager, colorManager and spInteractor
   * in RichEditTextActivity must stay non-private.
   */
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
