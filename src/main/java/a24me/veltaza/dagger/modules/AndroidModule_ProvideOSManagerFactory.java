/*
 * Supplies an OSCalendarManager, the type produced by the module's provideOSManager, from five
 * dependencies: Application, AnalyticsManager, SPInteractor, MediaPlayerManager and
 * ContactsManager. The constructor and create() only store the module and providers. get()
 * resolves all five and delegates to the static provideOSManager, which calls the module and
 * rejects a null result.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.managers.AnalyticsManager;
import a24me.veltaza.managers.ContactsManager;
import a24me.veltaza.managers.MediaPlayerManager;
import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.utils.SPInteractor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideOSManagerFactory implements Factory<OSCalendarManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SPInteractor> spInteractorProvider;

  private final Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public AndroidModule_ProvideOSManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.mediaPlayerManagerProvider = mediaPlayerManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  @Override
  public OSCalendarManager get() {
    // The five providers are queried left to right in parameter order, so anything they build is
    // created before the module method is entered. If one of them throws, provideOSManager is
    // never called.
    return provideOSManager(module, applicationProvider.get(), analyticsManagerProvider.get(), spInteractorProvider.get(), mediaPlayerManagerProvider.get(), contactsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same six arguments in the same order and
   * performs no checks or lookups.
   */
  public static AndroidModule_ProvideOSManagerFactory create(AndroidModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SPInteractor> spInteractorProvider,
      Provider<MediaPlayerManager> mediaPlayerManagerProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new AndroidModule_ProvideOSManagerFactory(module, applicationProvider, analyticsManagerProvider, spInteractorProvider, mediaPlayerManagerProvider, contactsManagerProvider);
  }

  public static OSCalendarManager provideOSManager(AndroidModule instance,
      Application application, AnalyticsManager analyticsManager, SPInteractor spInteractor,
      MediaPlayerManager mediaPlayerManager, ContactsManager contactsManager) {
    // Throws NullPointerException with this message when the module returns null, keeping the
    // non-null contract of get().
    return Preconditions.checkNotNull(instance.provideOSManager(application, analyticsManager, spInteractor, mediaPlayerManager, contactsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
