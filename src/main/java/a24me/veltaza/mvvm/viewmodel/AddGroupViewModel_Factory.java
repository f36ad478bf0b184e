package a24me.veltaza.mvvm.viewmodel;

import P4.b_2;

import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import z5.a_2;

/**
 * Each get() fetches fresh provider values and builds a new AddGroupViewModel.
 */
public final class AddGroupViewModel_Factory implements b_2<AddGroupViewModel> {
  private a_2<Application> appProvider;

  private a_2<AppPreferences> spInteractorProvider;

  @Override
  public AddGroupViewModel get() {
    return newInstance(appProvider.get(), spInteractorProvider.get());
  }

  /**
   * Arguments go straight to the constructor, in the same order.
   */
  public static AddGroupViewModel newInstance(Application app, AppPreferences spInteractor) {
    return new AddGroupViewModel(app, spInteractor);
  }
}
