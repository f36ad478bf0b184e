/*
 * Supplies a WidgetManager from the module's provideWisgetManager, with the Application, fetched
 * from its provider on each get(), as its only input.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.WidgetManager;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideWisgetManagerFactory implements Factory<WidgetManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideWisgetManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WidgetManager get() {
    // The Application is looked up anew on every call, and nothing is stored between calls.
    return provideWisgetManager(module, applicationProvider.get());
  }

  public static AndroidModule_ProvideWisgetManagerFactory create(AndroidModule module,
      Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideWisgetManagerFactory(module, applicationProvider);
  }

  public static WidgetManager provideWisgetManager(AndroidModule instance, Application application) {
    // A null return from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideWisgetManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
