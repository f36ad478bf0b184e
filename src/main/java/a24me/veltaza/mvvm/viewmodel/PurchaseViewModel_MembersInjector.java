/*
 * Sets the two injected fields of a PurchaseViewModel, analyticsManager and spInteractor, from two
 * Providers captured at construction. injectMembers asks each Provider for a value once per call
 * and hands it to the matching static setter, which writes the field directly; those fields
 * therefore need package or wider access in PurchaseViewModel.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseViewModel_MembersInjector implements MembersInjector<PurchaseViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public PurchaseViewModel_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<PurchaseViewModel> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new PurchaseViewModel_MembersInjector(analyticsManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(PurchaseViewModel instance) {
    // analyticsManager is assigned before spInteractor; if the first get() throws, neither field
    // is written.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectAnalyticsManager(PurchaseViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSpInteractor(PurchaseViewModel instance, SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
