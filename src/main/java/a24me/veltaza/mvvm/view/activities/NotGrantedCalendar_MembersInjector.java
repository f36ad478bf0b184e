package a24me.veltaza.mvvm.view.activities;

import D4.a_2;

import a24me.veltaza.utils.AppPreferences;

public final class NotGrantedCalendar_MembersInjector implements a_2<NotGrantedCalendar> {
  private z5.a_2<AppPreferences> spInteractorProvider;

  /**
   * Writes the field directly, so spInteractor must not be private in NotGrantedCalendar.
   */
  public static void injectSpInteractor(NotGrantedCalendar instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
