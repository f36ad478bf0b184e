package a24me.veltaza;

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
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonCImpl build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /** The application-wide component: the app's singletons and the receivers' and app's injectors. */
  public static final class SingletonCImpl implements VeltaZaEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
    final ApplicationContextModule applicationContextModule;

    final SingletonCImpl singletonCImpl = this;

    SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
    }

    Application application() {
      return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    // ---- singletons (one DoubleCheck provider per @Singleton binding, in ManagerModule's build order) ----

    private static <T> Provider<T> singleton(Provider<T> provider) {
      return DoubleCheck.provider(provider);
    }

    /** ManagerModule.provideSpInteractor (called directly once app/di/ManagerModule compiles). */
    final Provider<AppPreferences> appPreferencesProvider = singleton(() -> new AppPreferences(application()));

    /** ManagerModule.provideVeltazaDatabase: "calendardb" with the 1..13 migrations, no destructive fallback. */
    final Provider<VeltazaDatabase> veltazaDatabaseProvider = singleton(() -> {
      VeltazaDatabase.Migrations m = VeltazaDatabase.Migrations.INSTANCE;
      return Room.databaseBuilder(application(), VeltazaDatabase.class, "calendardb")
          .addMigrations(m.getMigration1To2(), m.getMigration2To3(), m.getMigration3To4(), m.getMigration4To5(),
              m.getMigration5To6(), m.getMigration6To7(), m.getMigration7To8(), m.getMigration8To9(),
              m.getMigration9To10(), m.getMigration10To11(), m.getMigration11To12(), m.getMigration12To13())
          .build();
    });

    /** ManagerModule.provideAnalyticsManager. */
    final Provider<app.veltaza.managers.AnalyticsManager> analyticsManagerProvider = singleton(
        () -> new app.veltaza.managers.AnalyticsManager(application(), appPreferencesProvider.get()));

    /** ApiModule.provideCookieJar: one jar, shared by the HTTP client and AuthManager (which clears it on logout). */
    final Provider<com.franmontiel.persistentcookiejar.ClearableCookieJar> cookieJarProvider = singleton(
        () -> app.di.ApiModule.INSTANCE.provideCookieJar(application()));

    /** ApiModule.provideRestService over provideApiMethods (Retrofit at spInteractor.baseUrl, read when first built). */
    final Provider<a24me.veltaza.retrofit.ApiRetryRepository> apiRetryRepositoryProvider = singleton(() -> {
      app.di.ApiModule api = app.di.ApiModule.INSTANCE;
      AppPreferences prefs = appPreferencesProvider.get();
      okhttp3.OkHttpClient client = api.provideOkHttpClient(prefs, cookieJarProvider.get(), application());
      return api.provideRestService(api.provideApiMethods(client, api.provideGson(), prefs), prefs, application());
    });

    /** ManagerModule.provideSynchronizationManager. */
    final Provider<app.veltaza.managers.SynchronizationManager> synchronizationManagerProvider = singleton(
        () -> new app.veltaza.managers.SynchronizationManager(application(), veltazaDatabaseProvider.get(),
            apiRetryRepositoryProvider.get(), appPreferencesProvider.get()));

    /** Workers built through HiltWorkerFactory: worker class name -> assisted factory. */
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> map = new HashMap<>();
      map.put("a24me.veltaza.workers.synchronization.DownloadWorker", () -> (ctx, params) -> {
        a24me.veltaza.workers.synchronization.DownloadWorker w = new a24me.veltaza.workers.synchronization.DownloadWorker(ctx, params);
        w.synchronizationManager = synchronizationManagerProvider.get();
        return w;
      });
      map.put("a24me.veltaza.workers.synchronization.UploadWorker", () -> (ctx, params) -> {
        a24me.veltaza.workers.synchronization.UploadWorker w = new a24me.veltaza.workers.synchronization.UploadWorker(ctx, params);
        w.synchronizationManager = synchronizationManagerProvider.get();
        return w;
      });
      return map;
    }

    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
    }

    @Override
    public void injectVeltaZaApp(VeltaZaApp veltaZaApp) {
      // VeltaZaAppMembersInjector takes over once all of its manager types compile.
      veltaZaApp.workerFactory = hiltWorkerFactory();
      veltaZaApp.spInteractor = appPreferencesProvider.get();
      veltaZaApp.veltazaDatabase = veltazaDatabaseProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }
  }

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

    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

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
      BaseActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.WebViewActivity_GeneratedInjector,
      a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity_GeneratedInjector,
      a24me.veltaza.customComponents.EnterPinCustomInjector,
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
      BaseActivity_MembersInjector.injectSpInteractor(baseActivity, singletonCImpl.appPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsManager(baseActivity, singletonCImpl.analyticsManagerProvider.get());
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.WebViewActivity webViewActivity) {
    }

    @Override
    public void inject(a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity webappPromoActivity) {
      a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity_MembersInjector.injectAnalyticsManager(webappPromoActivity, singletonCImpl.analyticsManagerProvider.get());
      a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity_MembersInjector.injectSpInteractor(webappPromoActivity, singletonCImpl.appPreferencesProvider.get());
    }

    @Override
    public void injectPinCustom(a24me.veltaza.customComponents.EnterPinCustom enterPinCustom) {
      a24me.veltaza.customComponents.EnterPinCustomMembersInjector.injectSpInteractor(enterPinCustom, singletonCImpl.appPreferencesProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelCImpl.viewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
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
      a24me.veltaza.mvvm.view.fragments.WebViewFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment_GeneratedInjector,
      a24me.veltaza.mvvm.view.fragments.addGroup.ShareByFragment_GeneratedInjector,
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
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectWebViewFragment(a24me.veltaza.mvvm.view.fragments.WebViewFragment webViewFragment) {
    }

    @Override
    public void injectShareByFragment(a24me.veltaza.mvvm.view.fragments.addGroup.ShareByFragment shareByFragment) {
    }

    @Override
    public void injectSearchTabFragment(a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment searchTabFragment) {
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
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
    final SingletonCImpl singletonCImpl;

    final FragmentCImpl fragmentCImpl;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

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
      Map<Class<?>, Boolean> keys = new HashMap<>();
      keys.put(a24me.veltaza.mvvm.viewmodel.AddGroupViewModel.class, true);
      return keys;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      map.put(a24me.veltaza.mvvm.viewmodel.AddGroupViewModel.class, () -> a24me.veltaza.mvvm.viewmodel.AddGroupViewModel_Factory
          .newInstance(singletonCImpl.application(), singletonCImpl.appPreferencesProvider.get()));
      return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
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
  static final class ServiceCImpl implements ServiceComponent, GeneratedComponent {
    final SingletonCImpl singletonCImpl;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service service) {
      this.singletonCImpl = singletonCImpl;
    }
  }
}
