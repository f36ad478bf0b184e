/*
 * Sets the analyticsManager field of a PinVerifyFragment, with injectMembers taking the value from
 * the provider it was built with and delegating to the static setter.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import dagger.MembersInjector;

import app.veltaza.managers.AnalyticsManager;

public final class PinVerifyFragment_MembersInjector implements MembersInjector<PinVerifyFragment> {
  private javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public PinVerifyFragment_MembersInjector(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(PinVerifyFragment instance) {
    // Calling injectMembers again gets the provider's current value and writes it over the field.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(PinVerifyFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
