/*
 * Builds and wires the app's dependency graph for Hilt's Android runtime. A root component,
 * created from an ApplicationContextModule, holds each shared manager, the database and the HTTP
 * layer as a lazily built, cached provider. Child components for retained activities, activities,
 * fragments, views, view models and services are created on demand by builders that pass down
 * references to their parents. Injection methods on each component fetch instances from the root's
 * providers and write them into the target object, either through members-injector helpers or by
 * assigning fields directly. The root also supplies the worker factory map for WorkManager and
 * accessor methods for entry points that ask for services outside injection.
 */
package a24me.veltaza;

import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.mvvm.view.activities.SplashActivity;
import a24me.veltaza.mvvm.view.activities.SplashActivity_GeneratedInjector;
import a24me.veltaza.mvvm.view.activities.WelcomeActivity;
import a24me.veltaza.mvvm.view.activities.WelcomeActivity_GeneratedInjector;
import a24me.veltaza.mvvm.view.activities.PasswordRecoveryActivity;
import a24me.veltaza.mvvm.view.activities.PasswordRecoveryActivity_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.NamePasswordDialogFragment;
import a24me.veltaza.mvvm.view.fragments.NamePasswordDialogFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.authFragments.*;
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel;
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel_Factory;
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel;
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel_Factory;
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel;
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel_Factory;
import a24me.veltaza.receivers.*;
import a24me.veltaza.retrofit.ApiMethods;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.workers.CalendarEventsWorker;
import a24me.veltaza.workers.MidnightWorker;
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker;
import app.di.ApiModule;
import app.di.ManagerModule;
import app.veltaza.managers.*;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.google.gson.Gson;
import entrypoint.AppEntryPoint;
import okhttp3.OkHttpClient;
import a24me.veltaza.mvvm.view.activities.BaseActivity;
import a24me.veltaza.mvvm.view.activities.BaseActivity_MembersInjector;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;
import a24me.veltaza.mvvm.view.activities.BaseActivity_GeneratedInjector;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;
import androidx.work.ListenableWorker;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The app's Hilt component tree, written by hand in the shape the Hilt compiler gives it: one
 * singleton component (built by VeltaZaBaseApplication) and the retained-activity, activity,
 * fragment, view, view-with-fragment, view-model and service components that Hilt's runtime
 * managers build from it through their builder entry points. Singletons come from app/di's
 * ManagerModule and ApiModule, each behind one DoubleCheck provider; injectors call the
 * *_MembersInjector and *_Factory classes of the tree.
 *
 * How a class joins the graph: a singleton gets one provider in SingletonCImpl (ManagerModule/ApiModule's
 * provideX); an activity/fragment/service with a Hilt_X base gets X_GeneratedInjector (void inject(X)) implemented
 * by ActivityCImpl/FragmentCImpl/ServiceCImpl through X_MembersInjector; a receiver's X_GeneratedInjector and the
 * app's entry points are implemented by SingletonCImpl; a @HiltViewModel goes into ViewModelCImpl's viewModelKeys()
 * and getHiltViewModelMap() (X_Factory.newInstance); a worker with injected fields goes into workerFactories().
 */
public final class DaggerAppComponent {
  /**
   * Not instantiable; the only way in is builder(), which returns a fresh Builder on every call.
   */
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the root component needs. Each build() creates a separate
   * SingletonCImpl with its own cached providers, so building twice in one process would give two
   * databases, two HTTP clients and two of every manager.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationContextModule applicationContextModule) {
      // Rejects null at once with a NullPointerException rather than waiting for build(); calling
      // it again replaces the module set earlier.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns the concrete SingletonCImpl type, so callers see every entry-point and injector
     * interface it implements without casting.
     */
    public SingletonCImpl build() {
      // Throws IllegalStateException if applicationModule(...) was never called, so a root
      // component can never exist without an Application to hand to the providers.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /** The application-wide component: the app's singletons and the receivers' and app's injectors. */
  public static final class SingletonCImpl implements VeltaZaEntryPoint, AppEntryPoint,
      a24me.veltaza.mvvm.view.widgets.WidgetEntryPoint, di.AccountsEntryPoint,
      a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapterEntryPoint,
      BadgeManager.EventManagerProvider,
      BootReceiver_GeneratedInjector,
      CalendarReminderReceiver_GeneratedInjector,
      GeofenceBroadcastReceiver_GeneratedInjector,
      LocalEventSyncReceiver_GeneratedInjector,
      LocaleReceiver_GeneratedInjector,
      NotificationStatusReceiver_GeneratedInjector,
      ProcrastinationReceiver_GeneratedInjector,
      ScheduleVeltazaReminderReceiver_GeneratedInjector,
      SnoozeEventReceiver_GeneratedInjector,
      TimeUpdateReceiver_GeneratedInjector,
      VeltazaReminderReceiver_GeneratedInjector,
      WeatherReceiver_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, injection.AppComponent, GeneratedComponent {
    /**
     * Source of the Application passed to most providers; it is read through application() each
     * time rather than copied into a field of its own.
     */
    final ApplicationContextModule applicationContextModule;

    /**
     * Alias of this, handed to child builders so every child component reaches the same root
     * providers and therefore the same cached instances.
     */
    final SingletonCImpl singletonCImpl = this;

    SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
    }

    /**
     * Returns the Application held by the module. Many provider lambdas below call it when they
     * first run; the module is set in the constructor, so it is available before any get() can
     * happen.
     */
    Application application() {
      return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    // ---- singletons (one DoubleCheck provider per @Singleton binding, in ManagerModule's build order) ----

    private static <T> Provider<T> singleton(Provider<T> provider) {
      // DoubleCheck calls the wrapped lambda on the first get() only and caches the result,
      // locking so that concurrent first calls still end up with one instance. Example: the first
      // eventManagerProvider.get() runs its lambda, which calls get() on the database, preferences
      // and the other providers it names; a later call from a receiver or a view model returns
      // that same EventManager without running anything.
      return DoubleCheck.provider(provider);
    }

    /** ManagerModule.provideSpInteractor (called directly once app/di/ManagerModule compiles). */
    final Provider<AppPreferences> appPreferencesProvider = singleton(() -> new AppPreferences(application()));

    /** ManagerModule.provideVeltazaDatabase: "calendardb" with the 1..13 migrations, no destructive fallback. */
    final Provider<VeltazaDatabase> veltazaDatabaseProvider = singleton(() -> {
      // Migrations is a singleton object holding one migration per schema step; each step is
      // passed to Room beside the version it starts from.
      VeltazaDatabase.Migrations m = VeltazaDatabase.Migrations.INSTANCE;
      // Room chains these steps from the installed schema version to the current one; for example
      // a device on version 9 runs 9 to 10, 10 to 11, 11 to 12 and 12 to 13 in turn. Nothing here
      // lets Room drop and recreate the tables, so a version with no path makes opening fail, and
      // each new schema version needs its migration appended here. Changing the file name opens a
      // different, empty database.
      return Room.databaseBuilder(application(), VeltazaDatabase.class, "calendardb")
          .addMigrations(m.getMigration1To2(), m.getMigration2To3(), m.getMigration3To4(), m.getMigration4To5(),
              m.getMigration5To6(), m.getMigration6To7(), m.getMigration7To8(), m.getMigration8To9(),
              m.getMigration9To10(), m.getMigration10To11(), m.getMigration11To12(), m.getMigration12To13())
          .build();
    });

    /**
     * Each provider below delegates to one ManagerModule method. Arguments are fetched from other
     * providers only when the lambda first runs, and every field has been assigned by then, so a
     * provider may name fields declared further down, such as apiRetryRepositoryProvider or
     * analyticsManagerProvider.
     */
    final Provider<BadgeManager> badgeManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideBadgeManager(application()));
    /**
     * Pulls in the database, preferences, API repository and badge manager, so the first request
     * for UserDataManager also builds the cookie jar, the OkHttpClient and the Retrofit layer.
     */
    final Provider<UserDataManager> userDataManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideUserDataManager(application(), this.veltazaDatabaseProvider.get(), this.appPreferencesProvider.get(), this.apiRetryRepositoryProvider.get(), this.badgeManagerProvider.get()));
    /**
     * Reads analyticsManagerProvider, declared further down; the lambda runs after construction,
     * so the field is already set when it is read.
     */
    final Provider<IapBillingManager> iapBillingManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideIapBillingManager(application(), this.userDataManagerProvider.get(), this.analyticsManagerProvider.get()));
    final Provider<SoundPlayer> soundPlayerProvider = singleton(() -> ManagerModule.INSTANCE.provideMediaPlayerManager(application(), this.appPreferencesProvider.get()));
    final Provider<ContactsManager> contactsManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideContactsManager(application(), this.appPreferencesProvider.get(), this.veltazaDatabaseProvider.get(), this.apiRetryRepositoryProvider.get(), this.userDataManagerProvider.get()));
    /**
     * OsCalendarManager needs ContactsManager, which itself needs UserDataManager, so building it
     * first constructs the whole user-data chain as well.
     */
    final Provider<OsCalendarManager> osCalendarManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideOsCalendarManager(application(), this.analyticsManagerProvider.get(), this.appPreferencesProvider.get(), this.soundPlayerProvider.get(), this.contactsManagerProvider.get()));
    /**
     * GroupManager's first get() fans out to eight dependencies, among them OsCalendarManager and
     * IapBillingManager; ColorManager, EventManager and several view models depend on GroupManager
     * in turn.
     */
    final Provider<GroupManager> groupManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideGroupsManager(this.apiRetryRepositoryProvider.get(), this.appPreferencesProvider.get(), this.veltazaDatabaseProvider.get(), application(), this.contactsManagerProvider.get(), this.userDataManagerProvider.get(), this.osCalendarManagerProvider.get(), this.iapBillingManagerProvider.get()));
    /**
     * Because ColorManager needs GroupManager, every activity that goes through injectBaseActivity
     * triggers GroupManager and its eight dependencies on first use.
     */
    final Provider<ColorManager> colorManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideColorManager(this.groupManagerProvider.get(), application()));
    final Provider<WidgetUpdater> widgetUpdaterProvider = singleton(() -> ManagerModule.INSTANCE.provideWidgetManager(application()));
    final Provider<CalendarAccountSync> calendarAccountSyncProvider = singleton(() -> ManagerModule.INSTANCE.provideCalendarAccountsManager(this.veltazaDatabaseProvider.get(), this.osCalendarManagerProvider.get()));
    /**
     * EventManager takes ten arguments, including GroupManager, ColorManager and
     * CalendarAccountSync, so the first injection of any class that needs it builds most of the
     * graph.
     */
    final Provider<EventManager> eventManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideEventManager(application(), this.veltazaDatabaseProvider.get(), this.appPreferencesProvider.get(), this.apiRetryRepositoryProvider.get(), this.groupManagerProvider.get(), this.widgetUpdaterProvider.get(), this.soundPlayerProvider.get(), this.iapBillingManagerProvider.get(), this.colorManagerProvider.get(), this.calendarAccountSyncProvider.get()));
    /**
     * Injectors and view-model factories match on the provider's type, not on the ManagerModule
     * method name; provideSyncHelper here yields the GoogleTasksManager.
     */
    final Provider<GoogleTasksManager> googleTasksManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideSyncHelper(this.userDataManagerProvider.get(), this.eventManagerProvider.get(), this.iapBillingManagerProvider.get()));
    final Provider<CalendarSyncManager> calendarSyncManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideEventSyncManager(this.eventManagerProvider.get(), this.osCalendarManagerProvider.get(), this.calendarAccountSyncProvider.get()));
    final Provider<GeofenceManager> geofenceManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideLocationRemindersManager(application(), this.eventManagerProvider.get(), this.iapBillingManagerProvider.get()));
    final Provider<WeatherManager> weatherManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideWeatherManager(this.apiRetryRepositoryProvider.get(), this.appPreferencesProvider.get(), application()));
    /**
     * AuthManager also takes ten arguments; its first get() builds EventManager, WeatherManager
     * and GeofenceManager too, and it receives the same cookie jar instance that the OkHttpClient
     * uses.
     */
    final Provider<AuthManager> authManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideDataSyncManager(application(), this.apiRetryRepositoryProvider.get(), this.appPreferencesProvider.get(), this.eventManagerProvider.get(), this.veltazaDatabaseProvider.get(), this.userDataManagerProvider.get(), this.widgetUpdaterProvider.get(), this.weatherManagerProvider.get(), this.cookieJarProvider.get(), this.geofenceManagerProvider.get()));
    /**
     * FeatureGate is built from the IapBillingManager alone; BaseActivity and
     * GroupAddSubInfoFragment receive it.
     */
    final Provider<FeatureGate> featureGateProvider = singleton(() -> ManagerModule.INSTANCE.provideBillingSyncManager(this.iapBillingManagerProvider.get()));
    final Provider<ProcrastinationManager> procrastinationManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideHeartbeatManager(application(), this.appPreferencesProvider.get(), this.eventManagerProvider.get()));
    final Provider<ShareActions> shareActionsProvider = singleton(() -> ManagerModule.INSTANCE.provideTimerManager(application(), this.userDataManagerProvider.get()));
    /**
     * RequestTierMapper takes no dependencies; DoubleCheck still caches one instance, so
     * VeltazaBusinessTabsActivity and GroupsViewModel share it.
     */
    final Provider<RequestTierMapper> requestTierMapperProvider = singleton(() -> ManagerModule.INSTANCE.provideSimpleManager());
    final Provider<TeachTooltipManager> teachTooltipManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideVersionManager(application(), this.appPreferencesProvider.get()));
    /**
     * WearEventSyncManager needs EventManager, UserDataManager, GroupManager and ContactsManager;
     * WatchDataService and EventViewModel receive it.
     */
    final Provider<WearEventSyncManager> wearEventSyncManagerProvider = singleton(() -> ManagerModule.INSTANCE.provideSharingManager(application(), this.appPreferencesProvider.get(), this.eventManagerProvider.get(), this.userDataManagerProvider.get(), this.groupManagerProvider.get(), this.contactsManagerProvider.get()));

    /** ManagerModule.provideAnalyticsManager. */
    final Provider<app.veltaza.managers.AnalyticsManager> analyticsManagerProvider = singleton(
        () -> new app.veltaza.managers.AnalyticsManager(application(), this.appPreferencesProvider.get()));

    /** ApiModule.provideCookieJar: one jar, shared by the HTTP client and AuthManager (which clears it on logout). */
    final Provider<com.franmontiel.persistentcookiejar.ClearableCookieJar> cookieJarProvider = singleton(
        () -> app.di.ApiModule.INSTANCE.provideCookieJar(application()));

    /** ApiModule.provideRestService over provideApiMethods (Retrofit at spInteractor.baseUrl, read when first built). */
    final Provider<a24me.veltaza.retrofit.ApiRetryRepository> apiRetryRepositoryProvider = singleton(() -> {
      // ApiModule is a singleton object. The OkHttpClient, Gson and ApiMethods built here have no
      // providers of their own, so they exist only inside the returned repository and, with
      // DoubleCheck around this lambda, are built once.
      app.di.ApiModule api = app.di.ApiModule.INSTANCE;
      // One AppPreferences instance feeds both the client and the Retrofit layer, so both read the
      // same stored settings.
      AppPreferences prefs = this.appPreferencesProvider.get();
      okhttp3.OkHttpClient client = api.provideOkHttpClient(prefs, this.cookieJarProvider.get(), application());
      // provideRestService wraps the Retrofit interface into the ApiRetryRepository that managers,
      // view models, FCMReceiver and the application receive.
      return api.provideRestService(api.provideApiMethods(client, api.provideGson(), prefs), prefs, application());
    });

    /** ManagerModule.provideSynchronizationManager. */
    final Provider<app.veltaza.managers.SynchronizationManager> synchronizationManagerProvider = singleton(
        () -> {
          // Built with four constructor arguments and then given three more through setters, so
          // those three are not available while the constructor runs; code run from the
          // constructor cannot rely on them.
          app.veltaza.managers.SynchronizationManager m = new app.veltaza.managers.SynchronizationManager(application(),
              this.veltazaDatabaseProvider.get(), this.apiRetryRepositoryProvider.get(), this.appPreferencesProvider.get());
          m.setGoogleTasksManager(this.googleTasksManagerProvider.get()); // the original's injected field
          // GroupManager's first get() here may also build OsCalendarManager, ContactsManager and
          // IapBillingManager.
          m.setGroupsManager(this.groupManagerProvider.get());
          m.setUserDataManager(this.userDataManagerProvider.get());
          return m;
        });

    /** Workers built through HiltWorkerFactory: worker class name -> assisted factory. */
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      // A new map on every call. HiltWorkerFactory looks up a worker's fully qualified class name
      // in it, so a worker class missing here is created without the fields set below.
      Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> map = new HashMap<>();
      // The two synchronization workers are keyed by string literals rather than Class.getName(),
      // so renaming or moving either class drops it from the lookup without a compile error; the
      // other three keys follow renames.
      map.put("a24me.veltaza.workers.synchronization.DownloadWorker", () -> (ctx, params) -> {
        // The outer lambda is the Provider and the inner one the assisted factory; WorkManager
        // supplies the Context and WorkerParameters for each run, so each run gets a new worker
        // while the managers set on it are shared singletons.
        a24me.veltaza.workers.synchronization.DownloadWorker w = new a24me.veltaza.workers.synchronization.DownloadWorker(ctx, params);
        // Fields are assigned after the constructor returns, so the worker can use them once its
        // work starts but not from its constructor.
        w.synchronizationManager = this.synchronizationManagerProvider.get();
        return w;
      });
      map.put("a24me.veltaza.workers.synchronization.UploadWorker", () -> (ctx, params) -> {
        a24me.veltaza.workers.synchronization.UploadWorker w = new a24me.veltaza.workers.synchronization.UploadWorker(ctx, params);
        w.synchronizationManager = synchronizationManagerProvider.get();
        return w;
      });
      // MidnightWorker receives five singletons; its widgetManager field takes the WidgetUpdater,
      // matched by type rather than by name.
      map.put(MidnightWorker.class.getName(), () -> (context, params) -> {
        MidnightWorker w = new MidnightWorker(context, params);
        w.widgetManager = widgetUpdaterProvider.get();
        w.procrastinationManager = procrastinationManagerProvider.get();
        w.badgeManager = badgeManagerProvider.get();
        w.userDataManager = userDataManagerProvider.get();
        w.eventManager = eventManagerProvider.get();
        return w;
      });
      // Receives the database, UserDataManager and GroupManager, the latter as groupsManager.
      map.put(RescheduleVeltazaRemindersWorker.class.getName(), () -> (context, params) -> {
        RescheduleVeltazaRemindersWorker w = new RescheduleVeltazaRemindersWorker(context, params);
        w.veltazaDatabase = veltazaDatabaseProvider.get();
        w.userDataManager = userDataManagerProvider.get();
        w.groupsManager = groupManagerProvider.get();
        return w;
      });
      // CalendarEventsWorker's localCalendarSyncManager field takes the CalendarSyncManager and
      // spInteractor the AppPreferences singleton.
      map.put(CalendarEventsWorker.class.getName(), () -> (context, params) -> {
        CalendarEventsWorker w = new CalendarEventsWorker(context, params);
        w.widgetManager = widgetUpdaterProvider.get();
        w.localCalendarSyncManager = calendarSyncManagerProvider.get();
        w.spInteractor = appPreferencesProvider.get();
        w.osCalendarManager = osCalendarManagerProvider.get();
        return w;
      });
      // The caller gets a mutable HashMap; hiltWorkerFactory() passes it straight to
      // WorkerFactoryModule.
      return map;
    }

    /**
     * Builds a new HiltWorkerFactory over a fresh map each call; injectVeltaZaApp calls it once
     * per injection of the application.
     */
    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
    }

    @Override
    public void injectVeltaZaApp(VeltaZaApp veltaZaApp) {
      // Fetches each singleton and hands it to the application's setters; every get() here forces
      // that service to be built during application injection rather than on first use, so the
      // whole manager graph, the database and the HTTP client exist once this method returns.
      // injectAppManager receives the AnalyticsManager.
      VeltaZaAppMembersInjector.injectAppManager(veltaZaApp, analyticsManagerProvider.get());
      VeltaZaAppMembersInjector.injectBadgeManager(veltaZaApp, badgeManagerProvider.get());
      VeltaZaAppMembersInjector.injectCalendarAccountsManager(veltaZaApp, calendarAccountSyncProvider.get());
      VeltaZaAppMembersInjector.injectContactsManager(veltaZaApp, contactsManagerProvider.get());
      VeltaZaAppMembersInjector.injectEventManager(veltaZaApp, eventManagerProvider.get());
      VeltaZaAppMembersInjector.injectGoogleTasksManager(veltaZaApp, googleTasksManagerProvider.get());
      VeltaZaAppMembersInjector.injectDatabase(veltaZaApp, veltazaDatabaseProvider.get());
      VeltaZaAppMembersInjector.injectGroupsManager(veltaZaApp, groupManagerProvider.get());
      VeltaZaAppMembersInjector.injectIapBillingManager(veltaZaApp, iapBillingManagerProvider.get());
      // injectSyncScheduler receives the CalendarSyncManager and, below, injectLoginManager the
      // AuthManager and injectUtils the AppPreferences.
      VeltaZaAppMembersInjector.injectSyncScheduler(veltaZaApp, calendarSyncManagerProvider.get());
      VeltaZaAppMembersInjector.injectLocationRemindersManager(veltaZaApp, geofenceManagerProvider.get());
      VeltaZaAppMembersInjector.injectLoginManager(veltaZaApp, authManagerProvider.get());
      VeltaZaAppMembersInjector.injectOsCalendarManager(veltaZaApp, osCalendarManagerProvider.get());
      VeltaZaAppMembersInjector.injectProcrastinationManager(veltaZaApp, procrastinationManagerProvider.get());
      VeltaZaAppMembersInjector.injectRetrofitService(veltaZaApp, apiRetryRepositoryProvider.get());
      VeltaZaAppMembersInjector.injectUtils(veltaZaApp, appPreferencesProvider.get());
      VeltaZaAppMembersInjector.injectUserDataManager(veltaZaApp, userDataManagerProvider.get());
      VeltaZaAppMembersInjector.injectWeatherManager(veltaZaApp, weatherManagerProvider.get());
      VeltaZaAppMembersInjector.injectWidgetManager(veltaZaApp, widgetUpdaterProvider.get());
      // The worker factory reaches the application here, so any WorkManager setup that depends on
      // the injected workers has to run after this injection.
      VeltaZaAppMembersInjector.injectAppCallbacks(veltaZaApp, hiltWorkerFactory());
    }

    @Override
    public EventManager eventManager() {
      // Entry-point accessors: several interfaces implemented by this class ask for the same
      // singleton under different method names, and each simply returns the cached provider value.
      return eventManagerProvider.get();
    }

    @Override
    public AppPreferences spInteractor() {
      // spInteractor(), appPreferences() and getSpInteractor() all return the one AppPreferences
      // instance.
      return appPreferencesProvider.get();
    }

    @Override
    public AppPreferences appPreferences() {
      return appPreferencesProvider.get();
    }

    @Override
    public AnalyticsManager analyticsManager() {
      return analyticsManagerProvider.get();
    }

    @Override
    public IapBillingManager iapBillingManager() {
      return iapBillingManagerProvider.get();
    }

    @Override
    public AppPreferences getSpInteractor() {
      return appPreferencesProvider.get();
    }

    @Override
    public OsCalendarManager getOsManager() {
      // getOsManager() and the workers, receivers and view models that take OsCalendarManager all
      // see the same instance.
      return osCalendarManagerProvider.get();
    }

    @Override
    public WidgetUpdater widgetUpdater() {
      return widgetUpdaterProvider.get();
    }

    @Override
    public GroupManager groupsManager() {
      return groupManagerProvider.get();
    }

    @Override
    public AuthManager loginManager() {
      return authManagerProvider.get();
    }

    @Override
    public WeatherManager weatherManager() {
      return weatherManagerProvider.get();
    }

    @Override
    public EventManager getEventManager() {
      // getEventManager(), getGroupsManager() and getWeatherManager() return the same instances as
      // eventManager(), groupsManager() and weatherManager().
      return eventManagerProvider.get();
    }

    @Override
    public GroupManager getGroupsManager() {
      return groupManagerProvider.get();
    }

    @Override
    public WeatherManager getWeatherManager() {
      return weatherManagerProvider.get();
    }

    @Override
    public void injectBootReceiver(BootReceiver receiver) {
      // Receivers have no component of their own; their injectors live on this root, so a receiver
      // only ever gets singletons, the same cached instances on every broadcast.
      // injectReminderManager receives the GeofenceManager.
      BootReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      BootReceiver_MembersInjector.injectDatabase(receiver, veltazaDatabaseProvider.get());
      BootReceiver_MembersInjector.injectReminderManager(receiver, geofenceManagerProvider.get());
      BootReceiver_MembersInjector.injectOsCalendarManager(receiver, osCalendarManagerProvider.get());
      BootReceiver_MembersInjector.injectSpInteractor(receiver, appPreferencesProvider.get());
      BootReceiver_MembersInjector.injectUserDataManager(receiver, userDataManagerProvider.get());
    }

    @Override
    public void injectCalendarReminderReceiver(CalendarReminderReceiver receiver) {
      // Receives EventManager, OsCalendarManager and AppPreferences, the last through
      // injectSpInteractor.
      CalendarReminderReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      CalendarReminderReceiver_MembersInjector.injectOsCalendarManager(receiver, osCalendarManagerProvider.get());
      CalendarReminderReceiver_MembersInjector.injectSpInteractor(receiver, appPreferencesProvider.get());
    }

    @Override
    public void injectGeofenceBroadcastReceiver(GeofenceBroadcastReceiver receiver) {
      GeofenceBroadcastReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      // injectLocationRemindersManager receives the GeofenceManager, the same instance
      // BootReceiver holds as its reminder manager.
      GeofenceBroadcastReceiver_MembersInjector.injectLocationRemindersManager(receiver, geofenceManagerProvider.get());
    }

    @Override
    public void injectLocalEventSyncReceiver(LocalEventSyncReceiver receiver) {
      // injectSettingsManager receives the WidgetUpdater; LocaleReceiver below gets the same
      // instance the same way.
      LocalEventSyncReceiver_MembersInjector.injectSettingsManager(receiver, widgetUpdaterProvider.get());
    }

    @Override
    public void injectLocaleReceiver(LocaleReceiver receiver) {
      LocaleReceiver_MembersInjector.injectSettingsManager(receiver, widgetUpdaterProvider.get());
    }

    @Override
    public void injectNotificationStatusReceiver(NotificationStatusReceiver receiver) {
      // injectNotificationManager receives the BadgeManager.
      NotificationStatusReceiver_MembersInjector.injectNotificationManager(receiver, badgeManagerProvider.get());
      NotificationStatusReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      NotificationStatusReceiver_MembersInjector.injectDatabase(receiver, veltazaDatabaseProvider.get());
      NotificationStatusReceiver_MembersInjector.injectOsCalendarManager(receiver, osCalendarManagerProvider.get());
      NotificationStatusReceiver_MembersInjector.injectSpInteractor(receiver, appPreferencesProvider.get());
      NotificationStatusReceiver_MembersInjector.injectUserDataManager(receiver, userDataManagerProvider.get());
    }

    @Override
    public void injectProcrastinationReceiver(ProcrastinationReceiver receiver) {
      ProcrastinationReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      ProcrastinationReceiver_MembersInjector.injectSpInteractor(receiver, appPreferencesProvider.get());
    }

    @Override
    public void injectScheduleVeltazaReminderReceiver(ScheduleVeltazaReminderReceiver receiver) {
      // Four singletons, the database among them; building EventManager here may build
      // GroupManager and CalendarAccountSync as well.
      ScheduleVeltazaReminderReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      ScheduleVeltazaReminderReceiver_MembersInjector.injectDatabase(receiver, veltazaDatabaseProvider.get());
      ScheduleVeltazaReminderReceiver_MembersInjector.injectOsCalendarManager(receiver, osCalendarManagerProvider.get());
      ScheduleVeltazaReminderReceiver_MembersInjector.injectUserDataManager(receiver, userDataManagerProvider.get());
    }

    @Override
    public void injectSnoozeEventReceiver(SnoozeEventReceiver receiver) {
      // Receives only the database.
      SnoozeEventReceiver_MembersInjector.injectDatabase(receiver, veltazaDatabaseProvider.get());
    }

    @Override
    public void injectTimeUpdateReceiver(TimeUpdateReceiver receiver) {
    }

    @Override
    public void injectVeltazaReminderReceiver(VeltazaReminderReceiver receiver) {
      // Receives EventManager, the database, GroupManager and UserDataManager.
      VeltazaReminderReceiver_MembersInjector.injectEventManager(receiver, eventManagerProvider.get());
      VeltazaReminderReceiver_MembersInjector.injectDatabase(receiver, veltazaDatabaseProvider.get());
      VeltazaReminderReceiver_MembersInjector.injectGroupsManager(receiver, groupManagerProvider.get());
      VeltazaReminderReceiver_MembersInjector.injectUserDataManager(receiver, userDataManagerProvider.get());
    }

    @Override
    public void injectWeatherReceiver(WeatherReceiver receiver) {
      // Receives AppPreferences and WeatherManager; building WeatherManager also builds the API
      // repository.
      WeatherReceiver_MembersInjector.injectSpInteractor(receiver, appPreferencesProvider.get());
      WeatherReceiver_MembersInjector.injectWeatherManager(receiver, weatherManagerProvider.get());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set means no module contributes a value for this flag, so the library's default
      // behaviour for fragment contexts applies.
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Called by Hilt's retained-component manager to create the component that outlives
      // configuration changes; a new builder each call, all tied to this root.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per service; the components it builds inject only root singletons.
      return new ServiceCBuilder(singletonCImpl);
    }
  }

  /**
   * Two-step builder: savedStateHandleHolder(...) must be called before build(), which otherwise
   * throws IllegalStateException.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /** Lives as long as an activity's ViewModelStore; builds the activity and view-model components. */
  static final class ActivityRetainedCImpl implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    final SingletonCImpl singletonCImpl;

    final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck gives one ActivityRetainedLifecycle per retained component, so every
     * getActivityRetainedLifecycle() call on the same component returns the same object, while a
     * new retained component gets a new one.
     */
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity instance gets its own ActivityCImpl, but activities recreated under the same
      // retained component share this parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * activity(...) must be called before build(), which otherwise throws IllegalStateException;
   * passing null throws NullPointerException at once.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /** One per activity instance: the activities' injectors (X_GeneratedInjector.inject(X)). */
  static final class ActivityCImpl implements ActivityComponent,
      BaseActivity_GeneratedInjector, SplashActivity_GeneratedInjector, WelcomeActivity_GeneratedInjector,
      PasswordRecoveryActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.WebViewActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity_GeneratedInjector,
      a24me.veltaza.customComponents.EnterPinCustomInjector,
      a24me.veltaza.mvvm.view.activities.AddGroupActivity_GeneratedInjector, a24me.veltaza.mvvm.view.activities.CalendarActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.NotGrantedCalendar_GeneratedInjector, a24me.veltaza.mvvm.view.activities.RichEditTextActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.VeltazaBusinessTabsActivity_GeneratedInjector, a24me.veltaza.mvvm.view.activities.EventInfoActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.SelectionActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    final SingletonCImpl singletonCImpl;

    final ActivityRetainedCImpl activityRetainedCImpl;

    final ActivityCImpl activityCImpl = this;

    final Activity activity;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activity;
    }

    @Override
    public void inject(BaseActivity baseActivity) {
      // BaseActivity and each subclass injector that calls injectBaseActivity get the same six
      // members; subclasses that add fields set them after these six.
      injectBaseActivity(baseActivity);
    }

    /** BaseActivity's members; every subclass injector sets them first. */
    private void injectBaseActivity(BaseActivity instance) {
      // injectSpInteractor receives AppPreferences, injectTooltipManager the TeachTooltipManager
      // and injectBillingManager the FeatureGate; injectColorManager's first get() also builds
      // GroupManager.
      BaseActivity_MembersInjector.injectSpInteractor(instance, singletonCImpl.appPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      BaseActivity_MembersInjector.injectColorManager(instance, singletonCImpl.colorManagerProvider.get());
      BaseActivity_MembersInjector.injectIapBillingManager(instance, singletonCImpl.iapBillingManagerProvider.get());
      BaseActivity_MembersInjector.injectTooltipManager(instance, singletonCImpl.teachTooltipManagerProvider.get());
      BaseActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.featureGateProvider.get());
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      // Splash and Welcome add no members of their own, so they get only BaseActivity's.
      injectBaseActivity(splashActivity);
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      injectBaseActivity(welcomeActivity);
    }

    @Override
    public void inject(PasswordRecoveryActivity passwordRecoveryActivity) {
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.WebViewActivity webViewActivity) {
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity webappPromoActivity) {
      // WebappPromoActivity gets its two fields through its own members injector; this method sets
      // none of BaseActivity's six.
      a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity_MembersInjector.injectAnalyticsManager(webappPromoActivity, singletonCImpl.analyticsManagerProvider.get());
      a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity_MembersInjector.injectSpInteractor(webappPromoActivity, singletonCImpl.appPreferencesProvider.get());
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.AddGroupActivity addGroupActivity) {
      injectBaseActivity(addGroupActivity);
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.CalendarActivity calendarActivity) {
      injectBaseActivity(calendarActivity);
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.NotGrantedCalendar notGrantedCalendar) {
      // NotGrantedCalendar receives only AppPreferences, through its own members injector.
      a24me.veltaza.mvvm.view.activities.NotGrantedCalendar_MembersInjector.injectSpInteractor(notGrantedCalendar, singletonCImpl.appPreferencesProvider.get());
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.RichEditTextActivity richEditTextActivity) {
      // Base members first, then the subclass's EventManager, the same superclass-first order
      // Dagger uses for inherited members.
      injectBaseActivity(richEditTextActivity);
      a24me.veltaza.mvvm.view.activities.RichEditTextActivity_MembersInjector.injectEventManager(richEditTextActivity, singletonCImpl.eventManagerProvider.get());
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.VeltazaBusinessTabsActivity veltazaBusinessTabsActivity) {
      injectBaseActivity(veltazaBusinessTabsActivity);
      // injectTierManager receives the RequestTierMapper after the base members.
      a24me.veltaza.mvvm.view.activities.VeltazaBusinessTabsActivity_MembersInjector.injectTierManager(veltazaBusinessTabsActivity, singletonCImpl.requestTierMapperProvider.get());
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.EventInfoActivity eventInfoActivity) {
      injectBaseActivity(eventInfoActivity);
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.SelectionActivity selectionActivity) {
    }

    @Override
    public void injectPinCustom(a24me.veltaza.customComponents.EnterPinCustom enterPinCustom) {
      // EnterPinCustom is reached through EnterPinCustomInjector and given only AppPreferences.
      a24me.veltaza.customComponents.EnterPinCustomMembersInjector.injectSpInteractor(enterPinCustom, singletonCImpl.appPreferencesProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds what Hilt's default view-model factory uses: the key map decides which classes go
      // through Hilt, and the ViewModelCBuilder, tied to this activity's retained component,
      // creates a ViewModelCImpl for each requested view model. Both objects are new on each call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelCImpl.viewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets its own FragmentCImpl under this activity's component.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built with this activity get a ViewCImpl under this component.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Passing null throws NullPointerException here; build() throws IllegalStateException if
      // fragment(...) was never called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /** One per fragment instance: the fragments' injectors. */
  static final class FragmentCImpl implements FragmentComponent,
      ChooseTypeFragment_GeneratedInjector, BusinessPersonalFragment_GeneratedInjector, PhoneCheckFragment_GeneratedInjector,
      PinVerifyFragment_GeneratedInjector, NamePasswordDialogFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.WebViewFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.addGroup.ShareByFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.dialogs.AgendaDialogFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.CalendarItemsFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.dialogs.MeetSubInfoFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.ListDataFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.MonthViewFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.SelectPersonFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.SettingsFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.AccountsFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.dialogs.TimePickDialog_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.WeekListFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.addGroup.GroupAddSubInfoFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotesFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.mainScreenTabs.TaskFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.search.GroupsTab_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.SomedayFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    final SingletonCImpl singletonCImpl;

    final ActivityRetainedCImpl activityRetainedCImpl;

    final ActivityCImpl activityCImpl;

    final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse their activity's factory, so the same view-model key set and retained
      // component serve both activity and fragment view models.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectWebViewFragment(a24me.veltaza.mvvm.view.fragments.WebViewFragment webViewFragment) {
    }

    @Override
    public void injectShareByFragment(a24me.veltaza.mvvm.view.fragments.addGroup.ShareByFragment shareByFragment) {
    }

    @Override
    public void injectAgendaDialogFragment(a24me.veltaza.mvvm.view.fragments.dialogs.AgendaDialogFragment fragment) {
    }

    @Override
    public void injectCalendarItemsFragment(a24me.veltaza.mvvm.view.fragments.CalendarItemsFragment fragment) {
      // Assigned straight to the field, which must therefore be visible from this package; a
      // private field would not compile here.
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get();
    }

    @Override
    public void injectCustomRecurrenceDialog(a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog fragment) {
      // CustomRecurrenceDialog receives only AppPreferences, by direct field assignment.
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get();
    }

    @Override
    public void injectMeetSubInfoFragment(a24me.veltaza.mvvm.view.fragments.dialogs.MeetSubInfoFragment fragment) {
    }

    @Override
    public void injectListDataFragment(a24me.veltaza.mvvm.view.fragments.ListDataFragment fragment) {
    }

    @Override
    public void injectMonthViewFragment(a24me.veltaza.mvvm.view.fragments.MonthViewFragment fragment) {
    }

    @Override
    public void injectRecurrenceTypeFragment(a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment fragment) {
      // RecurrenceTypeFragment receives only OsCalendarManager.
      fragment.osCalendarManager = singletonCImpl.osCalendarManagerProvider.get();
    }

    @Override
    public void injectSelectPersonFragment(a24me.veltaza.mvvm.view.fragments.SelectPersonFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(a24me.veltaza.mvvm.view.fragments.SettingsFragment fragment) {
      // SettingsFragment receives only AppPreferences; its view model gets the rest of the
      // settings services.
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get();
    }

    @Override
    public void injectAccountsFragment(a24me.veltaza.mvvm.view.fragments.AccountsFragment fragment) {
      // nothing to inject: the fragment takes its view models from the activity
    }

    @Override
    public void injectTimePickDialog(a24me.veltaza.mvvm.view.fragments.dialogs.TimePickDialog fragment) {
    }

    @Override
    public void injectWeekListFragment(a24me.veltaza.mvvm.view.fragments.WeekListFragment fragment) {
      // WeekListFragment receives only AppPreferences.
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get();
    }

    @Override
    public void injectBaseCalendarItemFramgment(a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment fragment) {
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get();
    }

    @Override
    public void injectGroupAddSubInfoFragment(a24me.veltaza.mvvm.view.fragments.addGroup.GroupAddSubInfoFragment fragment) {
      // GroupAddSubInfoFragment's proTierValidator field takes the FeatureGate singleton, and the
      // first colorManager get() builds GroupManager too.
      fragment.colorManager = singletonCImpl.colorManagerProvider.get();
      fragment.proTierValidator = singletonCImpl.featureGateProvider.get();
    }

    @Override
    public void injectNotesFragment(a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotesFragment fragment) {
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get(); // BaseCalendarItemFramgment's field: this injector replaces its base's
    }

    @Override
    public void injectTaskFragment(a24me.veltaza.mvvm.view.fragments.mainScreenTabs.TaskFragment fragment) {
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get(); // BaseCalendarItemFramgment's field: this injector replaces its base's
    }

    @Override
    public void injectGroupsTab(a24me.veltaza.mvvm.view.fragments.search.GroupsTab fragment) {
    }

    @Override
    public void injectSomedayFragment(a24me.veltaza.mvvm.view.fragments.SomedayFragment fragment) {
      fragment.spInteractor = singletonCImpl.appPreferencesProvider.get();
      // SomedayFragment gets the TeachTooltipManager as tooltipManager alongside AppPreferences.
      fragment.tooltipManager = singletonCImpl.teachTooltipManagerProvider.get();
    }

    @Override
    public void injectSearchTabFragment(a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment searchTabFragment) {
      // Any other SearchTabFragment subclass passed here receives nothing; only EventsTab gets the
      // WeatherManager, after a cast the instanceof check guarantees to succeed.
      if (searchTabFragment instanceof a24me.veltaza.mvvm.view.fragments.search.EventsTab) { // EventsTab has no GeneratedInjector of its own
        a24me.veltaza.mvvm.view.fragments.search.EventsTab_MembersInjector.injectWeatherManager((a24me.veltaza.mvvm.view.fragments.search.EventsTab) searchTabFragment, singletonCImpl.weatherManagerProvider.get());
      }
    }

    @Override
    public void injectChooseTypeFragment(ChooseTypeFragment fragment) {
      // The four auth-flow fragments each receive AnalyticsManager; BusinessPersonalFragment also
      // gets AppPreferences.
      ChooseTypeFragment_MembersInjector.injectAnalyticsManager(fragment, singletonCImpl.analyticsManagerProvider.get());
    }

    @Override
    public void injectBusinessPersonalFragment(BusinessPersonalFragment fragment) {
      BusinessPersonalFragment_MembersInjector.injectAnalyticsManager(fragment, singletonCImpl.analyticsManagerProvider.get());
      BusinessPersonalFragment_MembersInjector.injectSpInteractor(fragment, singletonCImpl.appPreferencesProvider.get());
    }

    @Override
    public void injectPhoneCheckFragment(PhoneCheckFragment fragment) {
      PhoneCheckFragment_MembersInjector.injectAnalyticsManager(fragment, singletonCImpl.analyticsManagerProvider.get());
    }

    @Override
    public void injectPinVerifyFragment(PinVerifyFragment fragment) {
      PinVerifyFragment_MembersInjector.injectAnalyticsManager(fragment, singletonCImpl.analyticsManagerProvider.get());
    }

    @Override
    public void injectNamePasswordDialogFragment(NamePasswordDialogFragment fragment) {
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views built with fragment bindings get a component under this fragment's, carrying its
      // activity's parents along.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Passing null throws NullPointerException at once; build() throws IllegalStateException if
      // view(...) was never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /** One per @AndroidEntryPoint view. */
  static final class ViewCImpl implements ViewComponent, GeneratedComponent {
    /**
     * Holds only parent references and implements no injector interface, so a view built through
     * it receives nothing from this graph.
     */
    final SingletonCImpl singletonCImpl;

    final ActivityCImpl activityCImpl;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View view) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Passing null throws NullPointerException; build() throws IllegalStateException if no view
      // was set.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, fragmentCImpl);
    }
  }

  /** One per @AndroidEntryPoint @WithFragmentBindings view. */
  static final class ViewWithFragmentCImpl implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Like ViewCImpl, it implements no injector interface and keeps only its root and fragment
     * parents.
     */
    final SingletonCImpl singletonCImpl;

    final FragmentCImpl fragmentCImpl;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Hilt's view-model factory sets both the SavedStateHandle of the requested view model and its
   * ViewModelLifecycle; build() throws IllegalStateException if either is missing.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One per @HiltViewModel request: HiltViewModelFactory asks it for the provider of the class in
   * viewModelKeys(); each provider calls that view model's X_Factory.newInstance.
   */
  static final class ViewModelCImpl implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    final SingletonCImpl singletonCImpl;

    final SavedStateHandle savedStateHandle;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandle;
    }

    /** The @HiltViewModel classes (the X_HiltModules_KeyModule_ProvideFactory keys). */
    static Map<Class<?>, Boolean> viewModelKeys() {
      // Rebuilt on every call. It must list exactly the classes in getHiltViewModelMap(), and both
      // hold the same 19 today; a class listed here without a provider fails when requested, while
      // a provider without a key is never reached because that class goes to the default factory.
      Map<Class<?>, Boolean> keys = new HashMap<>();
      keys.put(a24me.veltaza.mvvm.viewmodel.AddGroupViewModel.class, true);
      keys.put(LoginStatusViewModel.class, true);
      keys.put(UserDataViewModel.class, true);
      keys.put(TeachUserViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.SettingsViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.PurchaseViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.PrintViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.GroupsViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.EventDetailViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.EventViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.MainScreenViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.SearchViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.SelectionViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.TaskViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.VeltazaBusinessViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.EventInfoViewModel.class, true);
      keys.put(a24me.veltaza.mvvm.viewmodel.CalendarAccountViewModel.class, true);
      return keys;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Returns a new map each call; each entry is a lambda run only for the requested class, so
      // asking for SearchViewModel builds the singletons of its four arguments and none of those
      // only the other 18 need.
      Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      map.put(a24me.veltaza.mvvm.viewmodel.AddGroupViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.AddGroupViewModel_Factory
          .newInstance(singletonCImpl.application(), singletonCImpl.appPreferencesProvider.get()));
      // Short alias for the root so the long argument lists below stay readable; it is the same
      // object as singletonCImpl.
      SingletonCImpl c = singletonCImpl;
      map.put(LoginStatusViewModel.class, () -> LoginStatusViewModel_Factory.newInstance(c.application(),
          c.appPreferencesProvider.get(), c.authManagerProvider.get(), c.analyticsManagerProvider.get(),
          c.userDataManagerProvider.get(), c.iapBillingManagerProvider.get()));
      // Arguments are positional and must follow UserDataViewModel_Factory's order; this one takes
      // eleven, among them GoogleTasksManager and ColorManager.
      map.put(UserDataViewModel.class, () -> UserDataViewModel_Factory.newInstance(c.application(),
          c.veltazaDatabaseProvider.get(), c.appPreferencesProvider.get(), c.apiRetryRepositoryProvider.get(),
          c.userDataManagerProvider.get(), c.analyticsManagerProvider.get(), c.eventManagerProvider.get(),
          c.groupManagerProvider.get(), c.iapBillingManagerProvider.get(), c.googleTasksManagerProvider.get(),
          c.colorManagerProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.CalendarAccountViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.CalendarAccountViewModel_Factory
          .newInstance(c.application(), c.osCalendarManagerProvider.get()));
      map.put(TeachUserViewModel.class, () -> TeachUserViewModel_Factory.newInstance(c.application(),
          c.teachTooltipManagerProvider.get(), c.appPreferencesProvider.get()));
      // SettingsViewModel takes 19 positional arguments; the EventBus is EventBus.getDefault(),
      // greenrobot EventBus's process-wide default bus, not a provider of this graph.
      map.put(a24me.veltaza.mvvm.viewmodel.SettingsViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.SettingsViewModel_Factory.newInstance(
          c.application(), c.appPreferencesProvider.get(), c.osCalendarManagerProvider.get(), c.veltazaDatabaseProvider.get(),
          c.apiRetryRepositoryProvider.get(), c.userDataManagerProvider.get(), c.widgetUpdaterProvider.get(), c.contactsManagerProvider.get(),
          c.weatherManagerProvider.get(), c.analyticsManagerProvider.get(), org.greenrobot.eventbus.EventBus.getDefault(), c.badgeManagerProvider.get(),
          c.soundPlayerProvider.get(), c.iapBillingManagerProvider.get(), c.calendarSyncManagerProvider.get(), c.groupManagerProvider.get(),
          c.eventManagerProvider.get(), c.googleTasksManagerProvider.get(), c.calendarAccountSyncProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.PurchaseViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.PurchaseViewModel_Factory.newInstance(
          c.application(), c.analyticsManagerProvider.get(), c.appPreferencesProvider.get(), c.iapBillingManagerProvider.get()));
      // Built in two steps: the factory takes only the Application, then AppPreferences is
      // injected into a field, so the view model's constructor and initializers cannot see it.
      map.put(a24me.veltaza.mvvm.viewmodel.PrintViewModel.class, () -> {
        a24me.veltaza.mvvm.viewmodel.PrintViewModel vm = a24me.veltaza.mvvm.viewmodel.PrintViewModel_Factory.newInstance(c.application());
        a24me.veltaza.mvvm.viewmodel.PrintViewModel_MembersInjector.injectSpInteractor(vm, c.appPreferencesProvider.get());
        return vm;
      });
      // GroupsViewModel takes 13 arguments, including the RequestTierMapper that
      // VeltazaBusinessTabsActivity also receives.
      map.put(a24me.veltaza.mvvm.viewmodel.GroupsViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.GroupsViewModel_Factory.newInstance(
          c.application(), c.groupManagerProvider.get(), c.appPreferencesProvider.get(), c.contactsManagerProvider.get(),
          c.colorManagerProvider.get(), c.eventManagerProvider.get(), c.widgetUpdaterProvider.get(), c.analyticsManagerProvider.get(),
          c.userDataManagerProvider.get(), c.teachTooltipManagerProvider.get(), c.calendarSyncManagerProvider.get(),
          c.osCalendarManagerProvider.get(), c.requestTierMapperProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.EventDetailViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.EventDetailViewModel_Factory.newInstance(c.application(),
          c.osCalendarManagerProvider.get(), c.veltazaDatabaseProvider.get(), c.appPreferencesProvider.get(), c.eventManagerProvider.get(),
          c.contactsManagerProvider.get(), c.groupManagerProvider.get(), c.colorManagerProvider.get()));
      // EventViewModel takes 19 positional arguments; the ShareActions singleton reaches no other
      // consumer in the graph, and WearEventSyncManager only this and WatchDataService.
      map.put(a24me.veltaza.mvvm.viewmodel.EventViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.EventViewModel_Factory.newInstance(c.application(),
          c.iapBillingManagerProvider.get(), c.soundPlayerProvider.get(), c.veltazaDatabaseProvider.get(), c.osCalendarManagerProvider.get(),
          c.contactsManagerProvider.get(), c.appPreferencesProvider.get(), c.apiRetryRepositoryProvider.get(), c.eventManagerProvider.get(),
          c.colorManagerProvider.get(), c.groupManagerProvider.get(), c.analyticsManagerProvider.get(), c.widgetUpdaterProvider.get(),
          c.shareActionsProvider.get(), c.userDataManagerProvider.get(), c.procrastinationManagerProvider.get(), c.calendarSyncManagerProvider.get(),
          c.googleTasksManagerProvider.get(), c.wearEventSyncManagerProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel_Factory.newInstance(c.application(),
          c.googleTasksManagerProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.MainScreenViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.MainScreenViewModel_Factory.newInstance(c.application(),
          c.analyticsManagerProvider.get(), c.appPreferencesProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.SearchViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.SearchViewModel_Factory.newInstance(c.application(),
          c.groupManagerProvider.get(), c.appPreferencesProvider.get(), c.eventManagerProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.SelectionViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.SelectionViewModel_Factory.newInstance(c.application(),
          c.contactsManagerProvider.get(), c.veltazaDatabaseProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel_Factory.newInstance(c.application(),
          c.appPreferencesProvider.get(), c.weatherManagerProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.TaskViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.TaskViewModel_Factory.newInstance(c.application(),
          c.weatherManagerProvider.get(), c.eventManagerProvider.get(), c.userDataManagerProvider.get(), c.appPreferencesProvider.get(),
          c.googleTasksManagerProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.VeltazaBusinessViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.VeltazaBusinessViewModel_Factory.newInstance(c.application(),
          c.iapBillingManagerProvider.get(), c.appPreferencesProvider.get()));
      map.put(a24me.veltaza.mvvm.viewmodel.EventInfoViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.EventInfoViewModel_Factory.newInstance(c.application(),
          c.osCalendarManagerProvider.get(), c.eventManagerProvider.get()));
      return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here takes assisted arguments, so the assisted map is empty.
      return Collections.emptyMap();
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Passing null throws NullPointerException; build() throws IllegalStateException if
      // service(...) was never called.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /** One per @AndroidEntryPoint service: the services' injectors. */
  static final class ServiceCImpl implements ServiceComponent, GeneratedComponent,
      a24me.veltaza.mvvm.view.widgets.agenda.AgendaEventsWidgetService_GeneratedInjector, a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService_GeneratedInjector,
      a24me.veltaza.fcm.FcmServiceEntry, a24me.veltaza.services.WatchDataService_GeneratedInjector {
    final SingletonCImpl singletonCImpl;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service service) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectWatchDataService(a24me.veltaza.services.WatchDataService service) {
      // Fields are assigned directly; watchManager takes the WearEventSyncManager and settings the
      // AppPreferences singleton.
      service.eventManager = singletonCImpl.eventManagerProvider.get();
      service.settings = singletonCImpl.appPreferencesProvider.get();
      service.veltazaDatabase = singletonCImpl.veltazaDatabaseProvider.get();
      service.watchManager = singletonCImpl.wearEventSyncManagerProvider.get();
      service.osCalendarManager = singletonCImpl.osCalendarManagerProvider.get();
    }

    @Override
    public void injectFCMReceiver(a24me.veltaza.fcm.FCMReceiver fcmReceiver) {
      // FCMReceiver is injected through FcmServiceEntry on the service component, so it receives
      // only root singletons, set straight into its fields.
      fcmReceiver.apiRetryRepository = singletonCImpl.apiRetryRepositoryProvider.get();
      fcmReceiver.veltazaDatabase = singletonCImpl.veltazaDatabaseProvider.get();
      fcmReceiver.spInteractor = singletonCImpl.appPreferencesProvider.get();
      fcmReceiver.userDataManager = singletonCImpl.userDataManagerProvider.get();
    }

    @Override
    public void injectAgendaEventsWidgetService(a24me.veltaza.mvvm.view.widgets.agenda.AgendaEventsWidgetService service) {
    }

    @Override
    public void injectMonthEventsWidgetService(a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService service) {
      // MonthEventsWidgetService's widgetManager takes the WidgetUpdater, alongside
      // AppPreferences.
      a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService_MembersInjector.injectSpInteractor(service, singletonCImpl.appPreferencesProvider.get());
      a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService_MembersInjector.injectWidgetManager(service, singletonCImpl.widgetUpdaterProvider.get());
    }
  }
}
