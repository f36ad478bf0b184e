package a24me.veltaza.mvvm.view.fragments.abstractFragments;

import D4.a_2;

import a24me.veltaza.utils.SpInteractor;

/**
 * Static helper that writes straight into the fragment, so spInteractor must not be private there.
 */
public final class BaseCalendarItemFramgment_MembersInjector implements a_2<BaseCalendarItemFramgment> {
  private z5.a_2<SpInteractor> spInteractorProvider;

  public static void injectSpInteractor(BaseCalendarItemFramgment instance,
      SpInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
