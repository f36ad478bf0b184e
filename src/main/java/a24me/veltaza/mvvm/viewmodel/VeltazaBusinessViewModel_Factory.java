/*
 * Connects the Application, the billing manager and the preferences to VeltazaBusinessViewModel.
 * The constructor stores their providers, and get() resolves them in that order. newInstance
 * forwards the values to the view model constructor unchanged.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.IapBillingManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

/**
 * Builds a VeltazaBusinessViewModel from three providers. Nothing is cached, so every get()
 * returns a new view model.
 */
public final class VeltazaBusinessViewModel_Factory implements Factory<VeltazaBusinessViewModel> {
  private Provider<Application> appProvider;

  private Provider<IapBillingManager> iapBillingManagerProvider;

  private Provider<AppPreferences> spInteractorProvider;

  /**
   * Parameter order is application, billing, preferences, the same order that get() and
   * newInstance use.
   */
  public VeltazaBusinessViewModel_Factory(Provider<Application> appProvider,
      Provider<IapBillingManager> iapBillingManagerProvider,
      Provider<AppPreferences> spInteractorProvider) {
    this.appProvider = appProvider;
    this.iapBillingManagerProvider = iapBillingManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public VeltazaBusinessViewModel get() {
    return newInstance(appProvider.get(), iapBillingManagerProvider.get(), spInteractorProvider.get());
  }

  /**
   * Builds the view model from ready-made dependencies, without touching any provider.
   */
  public static VeltazaBusinessViewModel newInstance(Application app,
      IapBillingManager iapBillingManager, AppPreferences spInteractor) {
    return new VeltazaBusinessViewModel(app, iapBillingManager, spInteractor);
  }
}
