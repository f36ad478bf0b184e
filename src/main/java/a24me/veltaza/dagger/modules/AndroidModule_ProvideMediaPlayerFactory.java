/*
 * Supplies a MediaPlayerManager by fetching the Application and SPInteractor from their providers
 * on each get() and passing them to the module's provideMediaPlayer, whose result must not be
 * null.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.MediaPlayerManager;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideMediaPlayerFactory implements Factory<MediaPlayerManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  public AndroidModule_ProvideMediaPlayerFactory(AndroidModule module,
      Provider<Application> applicationProvider, Provider<SPInteractor> spInteractorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public MediaPlayerManager get() {
    // Both providers are read on every call, application first. No instance is kept here, so
    // repeat calls reach the module again.
    return provideMediaPlayer(module, applicationProvider.get(), spInteractorProvider.get());
  }

  public static AndroidModule_ProvideMediaPlayerFactory create(AndroidModule module,
      Provider<Application> applicationProvider, Provider<SPInteractor> spInteractorProvider) {
    return new AndroidModule_ProvideMediaPlayerFactory(module, applicationProvider, spInteractorProvider);
  }

  public static MediaPlayerManager provideMediaPlayer(AndroidModule instance,
      Application application, SPInteractor spInteractor) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // dependency.
    return Preconditions.checkNotNull(instance.provideMediaPlayer(application, spInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
