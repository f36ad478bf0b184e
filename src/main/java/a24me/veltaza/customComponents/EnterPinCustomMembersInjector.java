package a24me.veltaza.customComponents;

import a24me.veltaza.utils.SpInteractor;

public final class EnterPinCustomMembersInjector implements dagger.MembersInjector<EnterPinCustom> {
  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectSpInteractor(EnterPinCustom instance, SpInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
