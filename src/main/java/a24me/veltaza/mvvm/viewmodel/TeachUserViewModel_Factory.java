/*
 * Builds TeachUserViewModel instances from three providers. The constructor only stores them.
 * get() resolves each provider in field order and passes the results to newInstance(), whose
 * argument order must match the TeachUserViewModel constructor.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.TeachTooltipManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class TeachUserViewModel_Factory implements Factory<TeachUserViewModel> {
  private Provider<Application> appProvider;

  private Provider<TeachTooltipManager> tooltipManagerProvider;

  private Provider<AppPreferences> spInteractorProvider;

  public TeachUserViewModel_Factory(Provider<Application> appProvider,
      Provider<TeachTooltipManager> tooltipManagerProvider,
      Provider<AppPreferences> spInteractorProvider) {
    this.appProvider = appProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public TeachUserViewModel get() {
    // Every call asks all three providers again, so an exception from any one of them stops
    // construction before the view model exists.
    return newInstance(appProvider.get(), tooltipManagerProvider.get(), spInteractorProvider.get());
  }

  public static TeachUserViewModel newInstance(Application app,
      TeachTooltipManager tooltipManager, AppPreferences spInteractor) {
    return new TeachUserViewModel(app, tooltipManager, spInteractor);
  }
}
