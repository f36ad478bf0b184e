/*
 * Writes a SpInteractor into a BaseCalendarItemFramgment. injectMembers takes one value from the
 * stored provider and hands it to the static setter. Other code that already holds a value can
 * call that setter directly.
 */
package a24me.veltaza.mvvm.view.fragments.abstractFragments;

import dagger.MembersInjector;

import a24me.veltaza.utils.SpInteractor;

public final class BaseCalendarItemFramgment_MembersInjector implements MembersInjector<BaseCalendarItemFramgment> {
  private javax.inject.Provider<SpInteractor> spInteractorProvider;

  public BaseCalendarItemFramgment_MembersInjector(
      javax.inject.Provider<SpInteractor> spInteractorProvider) {
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public void injectMembers(BaseCalendarItemFramgment instance) {
    // The provider is queried on each injectMembers call, not once when the injector is built.
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectSpInteractor(BaseCalendarItemFramgment instance,
      SpInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
