package a24me.veltaza.mvvm.view.fragments.authFragments;

import dagger.MembersInjector;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.SpInteractor;

/**
 * Static helpers that assign fields directly.
 */
public final class BusinessPersonalFragment_MembersInjector implements MembersInjector<BusinessPersonalFragment> {
  private javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  private javax.inject.Provider<SpInteractor> spInteractorProvider;

  public static void injectAnalyticsManager(BusinessPersonalFragment instance,
      AnalyticsManager analyticsManager) {
    // analyticsManager must be visible from this package, not private.
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSpInteractor(BusinessPersonalFragment instance,
      SpInteractor spInteractor) {
    // spInteractor likewise must not be private in the fragment.
    instance.spInteractor = spInteractor;
  }
}
