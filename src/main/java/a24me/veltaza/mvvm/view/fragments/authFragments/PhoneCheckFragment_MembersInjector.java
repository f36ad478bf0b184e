/*
 * Sets the analyticsManager field of a PhoneCheckFragment: injectMembers asks the provider for a
 * value on each call and passes it to the static setter, which other code can also call directly.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import dagger.MembersInjector;

import app.veltaza.managers.AnalyticsManager;

public final class PhoneCheckFragment_MembersInjector implements MembersInjector<PhoneCheckFragment> {
  private javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public PhoneCheckFragment_MembersInjector(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(PhoneCheckFragment instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(PhoneCheckFragment instance, AnalyticsManager analyticsManager) {
    // Each call overwrites the previous value in the field.
    instance.analyticsManager = analyticsManager;
  }
}
