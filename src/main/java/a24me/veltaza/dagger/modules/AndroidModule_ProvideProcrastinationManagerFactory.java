/*
 * Supplies a ProcrastinationManager by reading an Application, an SPInteractor and an EventManager
 * from their providers whenever get() runs and passing them to the module's
 * provideProcrastinationManager. The static helper also serves callers that already hold the three
 * objects, and it is where a null module result is turned into an exception.
 */
package a24me.veltaza.dagger.modules;

import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.ProcrastinationManager;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideProcrastinationManagerFactory implements Factory<ProcrastinationManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<EventManager> eventManagerProvider;

  public AndroidModule_ProvideProcrastinationManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public ProcrastinationManager get() {
    // Dependencies are fetched fresh on each call in argument order. No result is stored here, so
    // every get() invokes the module again.
    return provideProcrastinationManager(module, applicationProvider.get(), spInteractorProvider.get(), eventManagerProvider.get());
  }

  public static AndroidModule_ProvideProcrastinationManagerFactory create(AndroidModule module,
      Provider<Application> applicationProvider, Provider<SPInteractor> spInteractorProvider,
      Provider<EventManager> eventManagerProvider) {
    return new AndroidModule_ProvideProcrastinationManagerFactory(module, applicationProvider, spInteractorProvider, eventManagerProvider);
  }

  public static ProcrastinationManager provideProcrastinationManager(AndroidModule instance,
      Application application, SPInteractor spInteractor, EventManager eventManager) {
    // A null return makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProcrastinationManager(application, spInteractor, eventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
