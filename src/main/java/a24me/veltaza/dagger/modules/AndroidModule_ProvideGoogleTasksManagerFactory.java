/*
 * Produces a GoogleTasksManager from a UserDataManager and an EventManager. Each get() pulls both
 * from their providers and passes them to AndroidModule.provideGoogleTasksManager through a static
 * proxy that rejects null.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import app.veltaza.managers.UserDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideGoogleTasksManagerFactory
    implements Factory<GoogleTasksManager> {

  private final AndroidModule module;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  public AndroidModule_ProvideGoogleTasksManagerFactory(
      AndroidModule module,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.userDataManagerProvider = userDataManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public GoogleTasksManager get() {
    // UserDataManager is resolved first, then EventManager; the module method runs only after both
    // providers return.
    return provideGoogleTasksManager(
        module, userDataManagerProvider.get(), eventManagerProvider.get());
  }

  public static AndroidModule_ProvideGoogleTasksManagerFactory create(
      AndroidModule module,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    // Only stores the three references; no provider is called here.
    return new AndroidModule_ProvideGoogleTasksManagerFactory(
        module, userDataManagerProvider, eventManagerProvider);
  }

  /** Proxies {@link AndroidModule#provideGoogleTasksManager(UserDataManager, EventManager)}. */
  public static GoogleTasksManager provideGoogleTasksManager(
      AndroidModule instance, UserDataManager userDataManager, EventManager eventManager) {
    // A null from the module becomes a NullPointerException with the quoted message rather than a
    // null manager.
    return Preconditions.checkNotNull(
        instance.provideGoogleTasksManager(userDataManager, eventManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
