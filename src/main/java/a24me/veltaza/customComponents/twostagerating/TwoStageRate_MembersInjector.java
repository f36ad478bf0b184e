/*
 * Fills two fields of an already built TwoStageRate. injectMembers takes one AnalyticsManager and
 * one SPInteractor from the stored providers and writes them through the two static setters, which
 * callers can also use directly with values they already hold.
 */
package a24me.veltaza.customComponents.twostagerating;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.SPInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoStageRate_MembersInjector implements MembersInjector<TwoStageRate> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public TwoStageRate_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<TwoStageRate> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SPInteractor> spInteractorProvider) {
    return new TwoStageRate_MembersInjector(analyticsManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(TwoStageRate instance) {
    // The analytics provider is asked and its field is set before the SPInteractor provider is
    // called. If the first get() throws, neither field is assigned and the second provider is
    // never asked.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectAnalyticsManager(TwoStageRate instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSpInteractor(TwoStageRate instance,
      SPInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
