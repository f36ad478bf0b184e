package a24me.veltaza.mvvm.view.fragments.authFragments;

import D4.a_2;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.SpInteractor;

/**
 * Static helpers that assign fields directly.
 */
public final class BusinessPersonalFragment_MembersInjector implements a_2<BusinessPersonalFragment> {
  private z5.a_2<AnalyticsManager> analyticsManagerProvider;

  private z5.a_2<SpInteractor> spInteractorProvider;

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
