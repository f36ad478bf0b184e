/*
 * Supplies a TaskActionsManager by reading the Application and UserDataManager from their
 * providers on each get() and passing them to the module's provideTAM, whose result must be
 * non-null.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.TaskActionsManager;
import app.veltaza.managers.UserDataManager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideTAMFactory implements Factory<TaskActionsManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public AndroidModule_ProvideTAMFactory(AndroidModule module,
      Provider<Application> applicationProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public TaskActionsManager get() {
    // Providers are read in argument order, application before user data. Nothing is cached, so
    // each call reaches the module again.
    return provideTAM(module, applicationProvider.get(), userDataManagerProvider.get());
  }

  public static AndroidModule_ProvideTAMFactory create(AndroidModule module,
      Provider<Application> applicationProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    // Only stores the given references. A null provider is not caught here and would fail later
    // inside get().
    return new AndroidModule_ProvideTAMFactory(module, applicationProvider, userDataManagerProvider);
  }

  public static TaskActionsManager provideTAM(AndroidModule instance, Application application,
      UserDataManager userDataManager) {
    return Preconditions.checkNotNull(instance.provideTAM(application, userDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
