/*
 * Gives a LoginManager its cookie jar from the persistent cookie jar library. The stored Provider
 * is queried once per injectMembers call, and the result is written straight into the
 * clearableCookieJar field.
 */
package a24me.veltaza.managers;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
  private final Provider<ClearableCookieJar> clearableCookieJarProvider;

  public LoginManager_MembersInjector(Provider<ClearableCookieJar> clearableCookieJarProvider) {
    this.clearableCookieJarProvider = clearableCookieJarProvider;
  }

  public static MembersInjector<LoginManager> create(
      Provider<ClearableCookieJar> clearableCookieJarProvider) {
    return new LoginManager_MembersInjector(clearableCookieJarProvider);
  }

  @Override
  public void injectMembers(LoginManager instance) {
    injectClearableCookieJar(instance, clearableCookieJarProvider.get());
  }

  /**
   * Assigns whatever it is given, null included, and can be called alone to set the field without
   * a Provider.
   */
  public static void injectClearableCookieJar(LoginManager instance,
      ClearableCookieJar clearableCookieJar) {
    instance.clearableCookieJar = clearableCookieJar;
  }
}
