/*
 * Fills the single injected field of a MainScreenViewModel, analyticsManager, from a Provider
 * stored at construction. The static injectAnalyticsManager performs the actual assignment, so a
 * caller that already holds an AnalyticsManager can set the field without any Provider.
 */
package a24me.veltaza.mvvm.viewmodel;

import a24me.veltaza.managers.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainScreenViewModel_MembersInjector implements MembersInjector<MainScreenViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MainScreenViewModel_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MainScreenViewModel> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MainScreenViewModel_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MainScreenViewModel instance) {
    // Calls get() on every injection, so each instance receives whatever the Provider returns at
    // that moment.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(MainScreenViewModel instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
