package a24me.veltaza.mvvm.view.fragments.authFragments;

import D4.a_2;

import app.veltaza.managers.AnalyticsManager;

public final class ChooseTypeFragment_MembersInjector implements a_2<ChooseTypeFragment> {
  private z5.a_2<AnalyticsManager> analyticsManagerProvider;

  public static void injectAnalyticsManager(ChooseTypeFragment instance,
      AnalyticsManager analyticsManager) {
    // Direct field write, so analyticsManager must not be private in the fragment.
    instance.analyticsManager = analyticsManager;
  }
}
