package a24me.veltaza.mvvm.view.activities;

import D4.a_2;

import app.veltaza.managers.ColorManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.utils.AppPreferences;

public final class RichEditTextActivity_MembersInjector implements a_2<RichEditTextActivity> {
  private z5.a_2<ColorManager> colorManagerProvider;

  private z5.a_2<EventManager> eventManagerProvider;

  private z5.a_2<AppPreferences> spInteractorProvider;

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
