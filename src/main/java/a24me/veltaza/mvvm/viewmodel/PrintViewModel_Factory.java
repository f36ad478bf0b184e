/*
 * Builds PrintViewModel in two steps. The constructor receives only the Application. The
 * preferences object is then written into the instance's spInteractor field through
 * PrintViewModel_MembersInjector.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class PrintViewModel_Factory implements Factory<PrintViewModel> {
  private Provider<Application> appProvider;

  private Provider<AppPreferences> spInteractorProvider;

  public PrintViewModel_Factory(
      Provider<Application> appProvider, Provider<AppPreferences> spInteractorProvider) {
    this.appProvider = appProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  /**
   * Static shortcut, equivalent to calling the constructor with the same two providers.
   */
  public static PrintViewModel_Factory create(
      Provider<Application> appProvider, Provider<AppPreferences> spInteractorProvider) {
    return new PrintViewModel_Factory(appProvider, spInteractorProvider);
  }

  @Override
  public PrintViewModel get() {
    PrintViewModel instance = newInstance(appProvider.get());
    // Runs after construction, so spInteractor is not yet set while the PrintViewModel constructor
    // executes. Code in that constructor must not read it.
    PrintViewModel_MembersInjector.injectSpInteractor(instance, spInteractorProvider.get());
    return instance;
  }

  public static PrintViewModel newInstance(Application app) {
    return new PrintViewModel(app);
  }
}
