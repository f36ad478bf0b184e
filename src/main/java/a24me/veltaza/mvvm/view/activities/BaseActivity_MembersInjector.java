/*
 * Assigns BaseActivity's six lateinit fields from outside the class. Kotlin compiles each lateinit
 * property to a public field, so a plain Java assignment reaches it. Reading any of these fields
 * before its setter has run throws UninitializedPropertyAccessException.
 */
package a24me.veltaza.mvvm.view.activities;

import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.utils.AppPreferences;
import app.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.FeatureGate;
import app.veltaza.managers.IapBillingManager;
import app.veltaza.managers.TeachTooltipManager;

/**
 * Static setters for BaseActivity's injected fields; each writes one field directly.
 */
public final class BaseActivity_MembersInjector {
  /**
   * spInteractor must be set before onStart, which reads isInBackground and isNeedPasswordLock
   * from it, and before isSignedIn is read.
   */
  public static void injectSpInteractor(BaseActivity instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectAnalyticsManager(BaseActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectColorManager(BaseActivity instance, ColorManager colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectIapBillingManager(BaseActivity instance, IapBillingManager iapBillingManager) {
    instance.iapBillingManager = iapBillingManager;
  }

  public static void injectTooltipManager(BaseActivity instance, TeachTooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }

  public static void injectBillingManager(BaseActivity instance, FeatureGate billingManager) {
    instance.billingManager = billingManager;
  }
}
