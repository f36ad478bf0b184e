/*
 * Injects a TooltipManager and an SPInteractor into a TeachUserViewModel. injectMembers fetches
 * each from its stored Provider and routes it through a static setter that assigns the field
 * directly, so both fields need package-level or wider access in TeachUserViewModel.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.TooltipManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeachUserViewModel_MembersInjector implements MembersInjector<TeachUserViewModel> {
  private final Provider<TooltipManager> tooltipManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public TeachUserViewModel_MembersInjector(Provider<TooltipManager> tooltipManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<TeachUserViewModel> create(
      Provider<TooltipManager> tooltipManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new TeachUserViewModel_MembersInjector(tooltipManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(TeachUserViewModel instance) {
    // tooltipManager is written first; each call to injectMembers fetches both values again and
    // overwrites any earlier ones.
    injectTooltipManager(instance, tooltipManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectTooltipManager(TeachUserViewModel instance,
      TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  /**
   * Usable without the injector, for instance to give an already built view model a different
   * spInteractor.
   */
  public static void injectSpInteractor(TeachUserViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
