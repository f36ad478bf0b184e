package a24me.veltaza.mvvm.view.activities.webapp_promo;

import a24me.veltaza.utils.AppPreferences;
import app.veltaza.managers.AnalyticsManager;

/** Sets WebappPromoActivity's @Inject fields (written by hand in the generated shape). */
public final class WebappPromoActivity_MembersInjector {
  public static void injectAnalyticsManager(WebappPromoActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSpInteractor(WebappPromoActivity instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
