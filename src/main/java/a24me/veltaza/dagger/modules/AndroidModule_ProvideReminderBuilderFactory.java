/*
 * Supplies a NotificationCompat.Builder from the module's provideReminderBuilder, with the
 * Application, fetched from its provider on each get(), as its only input.
 */
package a24me.veltaza.dagger.modules;

import android.app.Application;

import androidx.core.app.NotificationCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideReminderBuilderFactory implements Factory<NotificationCompat.Builder> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideReminderBuilderFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationCompat.Builder get() {
    // No builder is cached here, so each get() asks the module again. Whether the module hands
    // back a new builder each time is up to its provideReminderBuilder.
    return provideReminderBuilder(module, applicationProvider.get());
  }

  public static AndroidModule_ProvideReminderBuilderFactory create(AndroidModule module,
      Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideReminderBuilderFactory(module, applicationProvider);
  }

  public static NotificationCompat.Builder provideReminderBuilder(AndroidModule instance,
      Application application) {
    // Rejects a null builder with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideReminderBuilder(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
