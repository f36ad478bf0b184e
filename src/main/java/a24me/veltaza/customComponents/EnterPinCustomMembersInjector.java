/*
 * Injects AppPreferences into an EnterPinCustom from a provider. The static setter writes the
 * field directly and can be used without an injector instance.
 */
package a24me.veltaza.customComponents;

import a24me.veltaza.utils.AppPreferences;

import javax.inject.Provider;

public final class EnterPinCustomMembersInjector implements dagger.MembersInjector<EnterPinCustom> {
  private final Provider<AppPreferences> spInteractorProvider;

  public EnterPinCustomMembersInjector(Provider<AppPreferences> spInteractorProvider) {
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public void injectMembers(EnterPinCustom instance) {
    // Asks the provider for a value on every call, so each injection may receive a different
    // AppPreferences instance.
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectSpInteractor(EnterPinCustom instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
