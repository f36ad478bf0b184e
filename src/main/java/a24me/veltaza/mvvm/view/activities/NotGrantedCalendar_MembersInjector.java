package a24me.veltaza.mvvm.view.activities;

import dagger.MembersInjector;

import a24me.veltaza.utils.AppPreferences;

/**
 * Fills a NotGrantedCalendar's spInteractor field with an AppPreferences taken from a provider.
 * create and the constructor only store that provider. Each injectMembers call asks it for a
 * value, so whether instances share one AppPreferences depends on what the provider returns.
 */
public final class NotGrantedCalendar_MembersInjector implements MembersInjector<NotGrantedCalendar> {
  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  public NotGrantedCalendar_MembersInjector(javax.inject.Provider<AppPreferences> spInteractorProvider) {
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<NotGrantedCalendar> create(javax.inject.Provider<AppPreferences> spInteractorProvider) {
    return new NotGrantedCalendar_MembersInjector(spInteractorProvider);
  }

  @Override
  public void injectMembers(NotGrantedCalendar instance) {
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  /**
   * Plain field assignment. It can be called directly with a value already in hand, skipping the
   * provider.
   */
  public static void injectSpInteractor(NotGrantedCalendar instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
