package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.utils.AppPreferences;
import app.veltaza.managers.AnalyticsManager;

/**
 * Static setters for BaseActivity's injected fields; each writes one field directly.
 */
public final class BaseActivity_MembersInjector {
  public static void injectSpInteractor(BaseActivity instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectAnalyticsManager(BaseActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
