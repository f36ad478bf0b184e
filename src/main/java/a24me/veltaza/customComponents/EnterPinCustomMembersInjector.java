package a24me.veltaza.customComponents;

import a24me.veltaza.utils.AppPreferences;

public final class EnterPinCustomMembersInjector {
  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectSpInteractor(EnterPinCustom instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
