/*
 * Fills the tierManager field of a VeltazaBusinessTabsActivity. The constructor or create keeps a
 * Provider, and each injectMembers call takes a RequestTierMapper from it and passes it to
 * injectTierManager, which writes the field.
 */
package a24me.veltaza.mvvm.view.activities;

import app.veltaza.managers.RequestTierMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VeltazaBusinessTabsActivity_MembersInjector implements MembersInjector<VeltazaBusinessTabsActivity> {
  private final Provider<RequestTierMapper> tierManagerProvider;

  public VeltazaBusinessTabsActivity_MembersInjector(Provider<RequestTierMapper> tierManagerProvider) {
    this.tierManagerProvider = tierManagerProvider;
  }

  public static MembersInjector<VeltazaBusinessTabsActivity> create(Provider<RequestTierMapper> tierManagerProvider) {
    return new VeltazaBusinessTabsActivity_MembersInjector(tierManagerProvider);
  }

  @Override
  public void injectMembers(VeltazaBusinessTabsActivity instance) {
    // The provider is asked again on every call, so separately injected activities get whatever
    // that provider returns each time.
    injectTierManager(instance, tierManagerProvider.get());
  }

  /** Assigns the field directly, so tierManager must stay non-private. */
  public static void injectTierManager(VeltazaBusinessTabsActivity instance, RequestTierMapper tierManager) {
    instance.tierManager = tierManager;
  }
}
