package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.SpInteractor;

import g9.a_2;

public final class SplashActivity_MembersInjector implements a_2<SplashActivity> {
  private ab.a_2<AnalyticsManager> analyticsManagerProvider;

  private ab.a_2<SpInteractor> spInteractorProvider;

  /**
   * Assigns the field directly, so SplashActivity must keep analyticsManager visible to this
   * package, not private.
   */
  public static void injectAnalyticsManager(SplashActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * The same applies to spInteractor; a null argument is stored unchecked.
   */
  public static void injectSpInteractor(SplashActivity instance, SpInteractor spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
