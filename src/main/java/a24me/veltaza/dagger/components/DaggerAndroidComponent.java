/*
 * Builds and holds the app's object graph. The builder collects two modules, and the private
 * constructor runs initialize once to wire every provider field from the module factories. The
 * inject methods then copy those objects into the fields of objects the framework creates, such as
 * view models, receivers, workers, widgets, adapters and activities. Every provider field except
 * the widget-manager one is wrapped in DoubleCheck, so within one component each returns the same
 * object on every get, built lazily on first use together with whatever it depends on. Initialize
 * must assign providers in dependency order, and build must succeed before any inject method can
 * be reached.
 */
package a24me.veltaza.dagger.components;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.VeltaZaApp_MembersInjector;
import a24me.veltaza.customComponents.agendacalendarview.CalendarManager;
import a24me.veltaza.customComponents.agendacalendarview.agenda.AgendaView;
import a24me.veltaza.customComponents.agendacalendarview.agenda.AgendaView_MembersInjector;
import a24me.veltaza.customComponents.bubbleshowcase.BubbleMessageView;
import a24me.veltaza.customComponents.bubbleshowcase.BubbleMessageView_MembersInjector;
import a24me.veltaza.customComponents.groupList.GroupItem;
import a24me.veltaza.customComponents.twostagerating.TwoStageRate;
import a24me.veltaza.customComponents.twostagerating.TwoStageRate_MembersInjector;
import a24me.veltaza.dagger.modules.AndroidModule;
import a24me.veltaza.dagger.modules.AndroidModule_CustomBusFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideAnalyticsManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideAppFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideBadgeManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideColorManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideContactsManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideDBFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideEventRepositoryFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideGoogleTasksManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideGroupsRepositoryFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideIAPManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideLocalCalendarSyncManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideLoginManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideMediaPlayerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideOSManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideProcrastinationManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideSPFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideSyncRegistryFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideTAMFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideTooltipManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideUserDataRepositoryFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideWeatherManagerFactory;
import a24me.veltaza.dagger.modules.AndroidModule_ProvideWisgetManagerFactory;
import a24me.veltaza.dagger.modules.ApiModule;
import a24me.veltaza.dagger.modules.ApiModule_ProvideApiMethodsFactory;
import a24me.veltaza.dagger.modules.ApiModule_ProvideCookieJarFactory;
import a24me.veltaza.dagger.modules.ApiModule_ProvideGsonFactory;
import a24me.veltaza.dagger.modules.ApiModule_ProvideOkHttpFactory;
import a24me.veltaza.dagger.modules.ApiModule_ProvideRestServiceFactory;
import a24me.veltaza.fcm.FCMReceiver;
import a24me.veltaza.fcm.FCMReceiver_MembersInjector;
import a24me.veltaza.managers.AnalyticsManager;
import app.veltaza.managers.BadgeManager;
import a24me.veltaza.managers.BadgeManager_MembersInjector;
import a24me.veltaza.managers.ColorManager;
import a24me.veltaza.managers.ContactsManager;
import app.veltaza.managers.EventManager;
import a24me.veltaza.managers.GoogleTasksManager;
import a24me.veltaza.managers.GroupsManager;
import a24me.veltaza.managers.IAPBillingManager;
import a24me.veltaza.managers.LocalCalendarSyncManager;
import a24me.veltaza.managers.LoginManager;
import a24me.veltaza.managers.LoginManager_MembersInjector;
import a24me.veltaza.managers.MediaPlayerManager;
import a24me.veltaza.managers.OSCalendarManager;
import a24me.veltaza.managers.ProcrastinationManager;
import a24me.veltaza.managers.SynchronizationManager;
import a24me.veltaza.managers.SynchronizationManager_MembersInjector;
import a24me.veltaza.managers.TaskActionsManager;
import a24me.veltaza.managers.TooltipManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.managers.WeatherManager;
import a24me.veltaza.managers.WidgetManager;
import a24me.veltaza.mvvm.view.activities.BaseActivity;
import a24me.veltaza.mvvm.view.activities.BaseActivity_MembersInjector;
import a24me.veltaza.mvvm.view.activities.NotGrantedCalendar;
import a24me.veltaza.mvvm.view.activities.NotGrantedCalendar_MembersInjector;
import a24me.veltaza.mvvm.view.activities.RichEditTextActivity;
import a24me.veltaza.mvvm.view.activities.SplashActivity;
import a24me.veltaza.mvvm.view.activities.SplashActivity_MembersInjector;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AccountsAdapter;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AccountsAdapter_MembersInjector;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter_MembersInjector;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.MonthViewWeeksAdapter;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.MonthViewWeeksAdapter_MembersInjector;
import a24me.veltaza.mvvm.view.fragments.SomedayFragment;
import a24me.veltaza.mvvm.view.fragments.SomedayFragment_MembersInjector;
import a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment;
import a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment_MembersInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog;
import a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog_MembersInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment;
import a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment_MembersInjector;
import a24me.veltaza.mvvm.view.fragments.search.EventsTab;
import a24me.veltaza.mvvm.view.fragments.search.EventsTab_MembersInjector;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaEventsWidgetService;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidget;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidgetFactory;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidgetFactory_MembersInjector;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidget_MembersInjector;
import a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService;
import a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService_MembersInjector;
import a24me.veltaza.mvvm.view.widgets.month.MonthWidget;
import a24me.veltaza.mvvm.view.widgets.month.MonthWidgetFactory;
import a24me.veltaza.mvvm.view.widgets.month.MonthWidgetFactory_MembersInjector;
import a24me.veltaza.mvvm.view.widgets.month.MonthWidget_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel;
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel;
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.EventViewModel;
import a24me.veltaza.mvvm.viewmodel.EventViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel;
import a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel;
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel;
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel;
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.NoteViewModel;
import a24me.veltaza.mvvm.viewmodel.PurchaseViewModel;
import a24me.veltaza.mvvm.viewmodel.PurchaseViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.SearchViewModel;
import a24me.veltaza.mvvm.viewmodel.SearchViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.SelectionViewModel;
import a24me.veltaza.mvvm.viewmodel.SelectionViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel;
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel;
import a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.TaskViewModel;
import a24me.veltaza.mvvm.viewmodel.TaskViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel;
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel;
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel_MembersInjector;
import a24me.veltaza.mvvm.viewmodel.eventDetail.EventAttendeesViewModel;
import a24me.veltaza.mvvm.viewmodel.eventDetail.EventAttendeesViewModel_MembersInjector;
import a24me.veltaza.receivers.BootReceiver;
import a24me.veltaza.receivers.BootReceiver_MembersInjector;
import a24me.veltaza.receivers.CalendarReminderReceiver;
import a24me.veltaza.receivers.CalendarReminderReceiver_MembersInjector;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import a24me.veltaza.receivers.VeltazaReminderReceiver_MembersInjector;
import a24me.veltaza.receivers.LocalEventSyncReceiver;
import a24me.veltaza.receivers.LocalEventSyncReceiver_MembersInjector;
import a24me.veltaza.receivers.LocaleReceiver;
import a24me.veltaza.receivers.LocaleReceiver_MembersInjector;
import a24me.veltaza.receivers.NotificationStatusReceiver;
import a24me.veltaza.receivers.NotificationStatusReceiver_MembersInjector;
import a24me.veltaza.receivers.ProcrastinationReceiver;
import a24me.veltaza.receivers.ProcrastinationReceiver_MembersInjector;
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver;
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver_MembersInjector;
import a24me.veltaza.receivers.SnoozeEventReceiver;
import a24me.veltaza.receivers.SnoozeEventReceiver_MembersInjector;
import a24me.veltaza.receivers.TodayAgendaReceiver;
import a24me.veltaza.receivers.TodayAgendaReceiver_MembersInjector;
import a24me.veltaza.receivers.TomorrowAgendaReceiver;
import a24me.veltaza.receivers.TomorrowAgendaReceiver_MembersInjector;
import a24me.veltaza.receivers.WeatherReceiver;
import a24me.veltaza.receivers.WeatherReceiver_MembersInjector;
import a24me.veltaza.retrofit.ApiMethods;
import a24me.veltaza.retrofit.RestService;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.SPInteractor;
import a24me.veltaza.workers.CalendarEventsWorker;
import a24me.veltaza.workers.CalendarEventsWorker_MembersInjector;
import a24me.veltaza.workers.MidnightWorker;
import a24me.veltaza.workers.MidnightWorker_MembersInjector;
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker;
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker_MembersInjector;
import a24me.veltaza.workers.synchronization.BaseSyncWorker;
import a24me.veltaza.workers.synchronization.BaseSyncWorker_MembersInjector;
import a24me.veltaza.workers.synchronization.DownloadWorker;
import a24me.veltaza.workers.synchronization.UploadWorker;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Memoized objects live only in this object's own provider fields. A second component made by
 * another build call starts with empty caches and calls the module methods again, so a manager
 * taken from one component is not shared through DoubleCheck with the other.
 */
public final class DaggerAndroidComponent implements a24me.veltaza.dagger.components.AndroidComponent {
  /**
   * Kept after initialize because getWidgetManager calls the module's widget method directly
   * instead of going through a provider. It is the object handed to Builder.androidModule, and
   * build refuses to proceed without it, so it is non-null for the component's whole life.
   */
  private final a24me.veltaza.dagger.modules.AndroidModule androidModule;

  /**
   * Passed to most factories in initialize, including database, preferences, cookie jar, HTTP
   * client, rest service, badge, analytics, IAP, media player, contacts, OS calendar, groups,
   * color, task actions, weather, tooltip and widget. It is therefore assigned first, and its
   * first get fixes the Application for the whole graph.
   */
  private Provider<Application> provideAppProvider;

  private Provider<VeltazaDatabase> provideDBProvider;

  private Provider<SPInteractor> provideSPProvider;

  /**
   * One jar per component. It goes both to the HTTP client factory in initialize and, through
   * injectLoginManager, into a login manager, so both work on the same cookie-store object.
   */
  private Provider<ClearableCookieJar> provideCookieJarProvider;

  private Provider<OkHttpClient> provideOkHttpProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ApiMethods> provideApiMethodsProvider;

  /**
   * Top of the network chain cookie jar, OkHttp client and ApiMethods, where ApiMethods also needs
   * Gson and preferences. The first get of this provider builds whatever part of that chain has
   * not been built yet.
   */
  private Provider<RestService> provideRestServiceProvider;

  /**
   * The user-data factory takes this provider, so the badge manager is built before user data
   * whenever user data is first requested.
   */
  private Provider<BadgeManager> provideBadgeManagerProvider;

  private Provider<UserDataManager> provideUserDataRepositoryProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<IAPBillingManager> provideIAPManagerProvider;

  private Provider<MediaPlayerManager> provideMediaPlayerProvider;

  private Provider<ContactsManager> provideContactsManagerProvider;

  private Provider<OSCalendarManager> provideOSManagerProvider;

  private Provider<GroupsManager> provideGroupsRepositoryProvider;

  /**
   * The only provider field not wrapped in DoubleCheck. Each get on it reaches the module's widget
   * method again instead of returning a cached object.
   */
  private Provider<WidgetManager> provideWisgetManagerProvider;

  private Provider<EventManager> provideEventRepositoryProvider;

  private Provider<ColorManager> provideColorManagerProvider;

  private Provider<TaskActionsManager> provideTAMProvider;

  private Provider<ProcrastinationManager> provideProcrastinationManagerProvider;

  private Provider<LocalCalendarSyncManager> provideLocalCalendarSyncManagerProvider;

  private Provider<GoogleTasksManager> provideGoogleTasksManagerProvider;

  private Provider<WeatherManager> provideWeatherManagerProvider;

  /**
   * One bus per component. Only the settings view model and the activities filled through the
   * BaseActivity injector receive it, so those objects post and subscribe on the same EventBus
   * object.
   */
  private Provider<EventBus> customBusProvider;

  private Provider<LoginManager> provideLoginManagerProvider;

  private Provider<TooltipManager> provideTooltipManagerProvider;

  /**
   * One CompositeDisposable per component, handed to the synchronization manager and to the base
   * and upload sync workers. Because all holders share one object, disposables added or cleared
   * through any holder change what the others see.
   */
  private Provider<CompositeDisposable> provideSyncRegistryProvider;

  /**
   * The constructor is private, so Builder.build is the only way to obtain a component, and a
   * component always has its android module and a non-null api module by the time it is built.
   */
  private DaggerAndroidComponent(Builder builder) {
    this.androidModule = builder.androidModule;
    // Runs inside the constructor, so by the time a caller holds the component every provider
    // field is assigned and no inject method can see a null provider.
    initialize(builder);

  }

  /**
   * Returns a builder with both modules unset. androidModule must be supplied before build;
   * apiModule may be left out and then gets a default.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls the module's static widget method with the memoized Application instead of using a
   * cached value, so every inject helper that sets a widget manager makes its own module call. For
   * example, injecting an EventViewModel and then a GroupsViewModel runs that module method twice;
   * whether both calls return one object or two is decided by AndroidModule.
   */
  private WidgetManager getWidgetManager() {
    return AndroidModule_ProvideWisgetManagerFactory.provideWisgetManager(androidModule, provideAppProvider.get());
  }

  /**
   * Each factory's create keeps the Provider references it receives, so a provider field passed
   * here must already be assigned. Moving an assignment below a line that uses it would hand that
   * factory null and only fail at its first get. DoubleCheck.provider defers the module call until
   * the first get and then returns that result for every later get, with the creation guarded by a
   * lock.
   */
  private void initialize(final Builder builder) {
    this.provideAppProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideAppFactory.create(
                builder.androidModule));
    // Database and preferences need only the application. Nearly every manager below takes one or
    // both, so they follow it directly.
    this.provideDBProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideDBFactory.create(
                builder.androidModule, provideAppProvider));
    this.provideSPProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideSPFactory.create(
                builder.androidModule, provideAppProvider));
    // Reads builder.apiModule, which build has already replaced with a default ApiModule if none
    // was given, so this and the other API factories never receive a null module.
    this.provideCookieJarProvider =
        DoubleCheck.provider(ApiModule_ProvideCookieJarFactory.create(builder.apiModule, provideAppProvider));
    // Takes preferences and the cookie jar as well as the app, so both must be assigned above this
    // line.
    this.provideOkHttpProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpFactory.create(
                builder.apiModule,
                provideSPProvider,
                provideCookieJarProvider, provideAppProvider));
    // Needs nothing but the module, yet must still come before the ApiMethods provider, which
    // receives it.
    this.provideGsonProvider =
        DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    this.provideApiMethodsProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiMethodsFactory.create(
                builder.apiModule,
                provideOkHttpProvider,
                provideGsonProvider,
                provideSPProvider));
    // ApiMethods is passed to no factory other than this one, so the managers below reach the
    // network layer only through the rest-service provider.
    this.provideRestServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRestServiceFactory.create(
                builder.apiModule,
                provideApiMethodsProvider,
                provideSPProvider, provideAppProvider));
    // Built from the application alone and placed before user data, which takes it. The
    // event-manager provider depends on user data and so, indirectly, on this badge manager. A
    // badge manager therefore gets its event manager through injectBadgeManager instead of through
    // a factory argument here.
    this.provideBadgeManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideBadgeManagerFactory.create(
                builder.androidModule, provideAppProvider));
    // Combines database, preferences, rest service and badge manager. The IAP, contacts, groups,
    // event, task-actions, Google tasks and login providers all take it, so it must be assigned
    // before them.
    this.provideUserDataRepositoryProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideUserDataRepositoryFactory.create(
                builder.androidModule,
                provideDBProvider,
                provideSPProvider,
                provideRestServiceProvider,
                provideBadgeManagerProvider));
    // Needs only app and preferences, but must precede IAP and the OS manager, which both take it.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideAnalyticsManagerFactory.create(
                builder.androidModule, provideAppProvider, provideSPProvider));
    // Needs user data and analytics, both assigned above. The event-manager provider further down
    // receives it, so IAP is built whenever the event manager is first built.
    this.provideIAPManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideIAPManagerFactory.create(
                builder.androidModule,
                provideAppProvider,
                provideUserDataRepositoryProvider,
                provideAnalyticsManagerProvider));
    // Assigned before the OS manager and the event manager, which both take it.
    this.provideMediaPlayerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideMediaPlayerFactory.create(
                builder.androidModule, provideAppProvider, provideSPProvider));
    // Takes the rest service and user data in addition to app, preferences and database. The
    // OS-manager provider right below receives it.
    this.provideContactsManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideContactsManagerFactory.create(
                builder.androidModule,
                provideAppProvider,
                provideSPProvider,
                provideDBProvider,
                provideRestServiceProvider,
                provideUserDataRepositoryProvider));
    // Pulls in analytics, media player and contacts, so those three come just before it. The
    // groups and event providers below depend on it.
    this.provideOSManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideOSManagerFactory.create(
                builder.androidModule,
                provideAppProvider,
                provideAnalyticsManagerProvider,
                provideSPProvider,
                provideMediaPlayerProvider,
                provideContactsManagerProvider));
    // The first get on this provider from a fresh component builds fifteen objects in all:
    // application, database, preferences, cookie jar, OkHttp client, Gson, ApiMethods, rest
    // service, badge manager, user data, contacts, analytics, media player, OS manager and the
    // groups manager itself. It does not build IAP, weather or the event manager.
    this.provideGroupsRepositoryProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideGroupsRepositoryFactory.create(
                builder.androidModule,
                provideRestServiceProvider,
                provideSPProvider,
                provideDBProvider,
                provideAppProvider,
                provideContactsManagerProvider,
                provideUserDataRepositoryProvider,
                provideOSManagerProvider));
    // Assigned before the event and login providers, which receive this provider itself. Because
    // it is unscoped, whatever widget manager those factories obtain through it comes from a fresh
    // module call.
    this.provideWisgetManagerProvider =
        AndroidModule_ProvideWisgetManagerFactory.create(
            builder.androidModule, provideAppProvider);
    // The factory with the most arguments: nine providers, among them groups, IAP and the unscoped
    // widget provider. Procrastination, local-calendar sync, Google tasks and login all take it,
    // so it must be assigned before them.
    this.provideEventRepositoryProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideEventRepositoryFactory.create(
                builder.androidModule,
                provideOSManagerProvider,
                provideDBProvider,
                provideSPProvider,
                provideRestServiceProvider,
                provideGroupsRepositoryProvider,
                provideWisgetManagerProvider,
                provideUserDataRepositoryProvider,
                provideMediaPlayerProvider,
                provideIAPManagerProvider));
    // Needs only groups and the app, but must follow the groups provider. Its first get therefore
    // builds the whole groups chain when that has not happened yet.
    this.provideColorManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideColorManagerFactory.create(
                builder.androidModule,
                provideGroupsRepositoryProvider,
                provideAppProvider));
    // Takes user data. In this component only injectEventViewModel reads this provider.
    this.provideTAMProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideTAMFactory.create(
                builder.androidModule, provideAppProvider, provideUserDataRepositoryProvider));
    // Takes the event manager, so its first get builds the event chain if needed. The event view
    // model, the application class and the midnight worker receive it.
    this.provideProcrastinationManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideProcrastinationManagerFactory.create(
                builder.androidModule,
                provideAppProvider,
                provideSPProvider,
                provideEventRepositoryProvider));
    // Depends on the event manager alone. It is shared by the event, settings, groups and
    // application objects as well as the calendar-events worker, the synchronization manager and
    // the sync workers.
    this.provideLocalCalendarSyncManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideLocalCalendarSyncManagerFactory.create(
                builder.androidModule, provideEventRepositoryProvider));
    this.provideGoogleTasksManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideGoogleTasksManagerFactory.create(
                builder.androidModule,
                provideUserDataRepositoryProvider,
                provideEventRepositoryProvider));
    // Takes rest service, preferences and app. It must be assigned before the login provider, the
    // only factory here that receives it.
    this.provideWeatherManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideWeatherManagerFactory.create(
                builder.androidModule,
                provideRestServiceProvider,
                provideSPProvider,
                provideAppProvider));
    // Takes only the module, so building the bus never triggers any other provider.
    this.customBusProvider =
        DoubleCheck.provider(AndroidModule_CustomBusFactory.create(builder.androidModule));
    // Needs event manager, user data, weather and the unscoped widget provider, so it comes after
    // all of them. The cookie jar is not among its factory arguments; inject(LoginManager) is the
    // path here that gives a login manager the shared jar.
    this.provideLoginManagerProvider = DoubleCheck.provider(
        AndroidModule_ProvideLoginManagerFactory.create(
                builder.androidModule,
                provideRestServiceProvider,
                provideSPProvider,
                provideEventRepositoryProvider,
                provideDBProvider,
                provideUserDataRepositoryProvider,
                provideWisgetManagerProvider,
                provideWeatherManagerProvider
        )
    );
    // Takes app and preferences. It goes to base activities, the groups and teach-user view
    // models, the someday fragment and the bubble message view.
    this.provideTooltipManagerProvider =
        DoubleCheck.provider(AndroidModule_ProvideTooltipManagerFactory.create(builder.androidModule, provideAppProvider, provideSPProvider));
    // Takes only the module. This is the shared CompositeDisposable handed to the synchronization
    // manager and the sync workers.
    this.provideSyncRegistryProvider =
        DoubleCheck.provider(AndroidModule_ProvideSyncRegistryFactory.create(builder.androidModule));
  }

  /**
   * Each public inject forwards to a private helper that reads the current objects from the
   * providers and writes them into the instance; the helper's return value is dropped. Calling
   * inject twice on one object runs every setter again, which for DoubleCheck providers writes the
   * same objects back in.
   */
  @Override
  public void inject(EventViewModel eventViewModel) {
    injectEventViewModel(eventViewModel);
  }

  /**
   * The body is empty, so a NoteViewModel passed here gets no field from this component and is
   * returned unchanged.
   */
  @Override
  public void inject(NoteViewModel noteViewModel) {

  }

  @Override
  public void inject(SettingsViewModel settingsViewModel) {
    injectSettingsViewModel(settingsViewModel);
  }

  @Override
  public void inject(AccountsAdapter accountsAdapter) {
    injectAccountsAdapter(accountsAdapter);
  }

  /**
   * The two objects set here, contacts and database, are the same ones the groups and event
   * managers were built with in this component.
   */
  @Override
  public void inject(SelectionViewModel selectionViewModel) {
    injectSelectionViewModel(selectionViewModel);
  }

  /**
   * Reading the event manager here on a fresh component builds the whole event chain, groups and
   * IAP included, before this receiver gets its third field.
   */
  @Override
  public void inject(CalendarReminderReceiver calendarReminderReceiver) {
    injectCalendarReminderReceiver(calendarReminderReceiver);
  }

  @Override
  public void inject(NotificationStatusReceiver notificationStatusReceiver) {
    injectNotificationStatusReceiver(notificationStatusReceiver);
  }

  @Override
  public void inject(EventDetailViewModel eventDetailViewModel) {
    injectEventDetailViewModel(eventDetailViewModel);
  }

  @Override
  public void inject(CustomRecurrenceDialog customRecurrenceDialog) {
    injectCustomRecurrenceDialog(customRecurrenceDialog);
  }

  @Override
  public void inject(SnoozeEventReceiver snoozeEventReceiver) {
    injectSnoozeEventReceiver(snoozeEventReceiver);
  }

  @Override
  public void inject(VeltaZaApp veltaZaApp) {
    injectVeltaZaApp(veltaZaApp);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {
    injectBootReceiver(bootReceiver);
  }

  @Override
  public void inject(ScheduleVeltazaReminderReceiver scheduleVeltazaReminderReceiver) {
    injectScheduleVeltazaReminderReceiver(scheduleVeltazaReminderReceiver);
  }

  @Override
  public void inject(VeltazaReminderReceiver veltazaReminderReceiver) {
    injectVeltazaReminderReceiver(veltazaReminderReceiver);
  }

  @Override
  public void inject(RescheduleVeltazaRemindersWorker rescheduleVeltazaRemindersWorker) {
    injectRescheduleVeltazaRemindersWorker(rescheduleVeltazaRemindersWorker);
  }

  @Override
  public void inject(LoginStatusViewModel loginStatusViewModel) {
    injectLoginStatusViewModel(loginStatusViewModel);
  }

  @Override
  public void inject(LoginManager loginManager) {
    injectLoginManager(loginManager);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(UserDataViewModel userDataViewModel) {
    injectUserDataViewModel(userDataViewModel);
  }

  /**
   * The body is empty, so a CalendarManager passed here keeps whatever fields it already had.
   */
  @Override
  public void inject(CalendarManager calendarManager) {

  }

  @Override
  public void inject(AgendaWidget agendaWidget) {
    injectAgendaWidget(agendaWidget);
  }

  @Override
  public void inject(AgendaWidgetFactory agendaWidgetFactory) {
    injectAgendaWidgetFactory(agendaWidgetFactory);
  }

  @Override
  public void inject(FCMReceiver fcmReceiver) {
    injectFCMReceiver(fcmReceiver);
  }

  @Override
  public void inject(MonthWidget monthWidget) {
    injectMonthWidget(monthWidget);
  }

  @Override
  public void inject(MonthWidgetFactory monthWidgetFactory) {
    injectMonthWidgetFactory(monthWidgetFactory);
  }

  @Override
  public void inject(MidnightWorker midnightWorker) {
    injectMidnightWorker(midnightWorker);
  }

  @Override
  public void inject(CalendarEventsWorker calendarEventsWorker) {
    injectCalendarEventsWorker(calendarEventsWorker);
  }

  @Override
  public void inject(MonthEventsWidgetService monthEventsWidgetService) {
    injectMonthEventsWidgetService(monthEventsWidgetService);
  }

  @Override
  public void inject(LocaleReceiver localeReceiver) {
    injectLocaleReceiver(localeReceiver);
  }

  @Override
  public void inject(GroupsViewModel groupsViewModel) {
    injectGroupsViewModel(groupsViewModel);
  }

  /**
   * The body is empty, so a GroupItem passed here gets nothing from the component.
   */
  @Override
  public void inject(GroupItem groupItem) {

  }

  @Override
  public void inject(NotGrantedCalendar notGrantedCalendar) {
    injectNotGrantedCalendar(notGrantedCalendar);
  }

  @Override
  public void inject(SmartAlertsViewModel smartAlertsViewModel) {
    injectSmartAlertsViewModel(smartAlertsViewModel);
  }

  @Override
  public void inject(TodayAgendaReceiver todayAgendaReceiver) {
    injectTodayAgendaReceiver(todayAgendaReceiver);
  }

  @Override
  public void inject(TomorrowAgendaReceiver tomorrowAgendaReceiver) {
    injectTomorrowAgendaReceiver(tomorrowAgendaReceiver);
  }

  @Override
  public void inject(WeatherReceiver weatherReceiver) {
    injectWeatherReceiver(weatherReceiver);
  }

  @Override
  public void inject(AgendaEventAdapter agendaEventAdapter) {
    injectAgendaEventAdapter(agendaEventAdapter);
  }

  /**
   * The body is empty. Unlike MonthEventsWidgetService, which gets a widget manager and
   * preferences, an AgendaEventsWidgetService passed here receives nothing.
   */
  @Override
  public void inject(AgendaEventsWidgetService agendaEventsWidgetService) {

  }

  @Override
  public void inject(AgendaView agendaView) {
    injectAgendaView(agendaView);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(EventsTab eventsTab) {
    injectEventsTab(eventsTab);
  }

  @Override
  public void inject(MonthViewWeeksAdapter monthViewWeeksAdapter) {
    injectMonthViewWeeksAdapter(monthViewWeeksAdapter);
  }

  @Override
  public void inject(TwoStageRate twoStageRate) {
    injectTwoStageRate(twoStageRate);
  }

  /**
   * The body is empty. The OS calendar manager this component hands out comes from its factory in
   * initialize, not from this method.
   */
  @Override
  public void inject(OSCalendarManager osCalendarManager) {

  }

  @Override
  public void inject(TaskViewModel taskViewModel) {
    injectTaskViewModel(taskViewModel);
  }

  @Override
  public void inject(MainScreenViewModel mainScreenViewModel) {
    injectMainScreenViewModel(mainScreenViewModel);
  }

  @Override
  public void inject(BaseCalendarItemFramgment baseCalendarItemFramgment) {
    injectBaseCalendarItemFramgment(baseCalendarItemFramgment);
  }

  /**
   * Resolved by the static type of the argument. A RichEditTextActivity held in a
   * BaseActivity-typed variable reaches inject(BaseActivity) instead, and both paths set the same
   * six fields.
   */
  @Override
  public void inject(RichEditTextActivity richEditTextActivity) {
    injectRichEditTextActivity(richEditTextActivity);
  }

  @Override
  public void inject(ProcrastinationReceiver procrastinationReceiver) {
    injectProcrastinationReceiver(procrastinationReceiver);
  }

  @Override
  public void inject(BadgeManager badgeManager) {
    injectBadgeManager(badgeManager);
  }

  @Override
  public void inject(SomedayFragment somedayFragment) {
    injectSomedayFragment(somedayFragment);
  }

  @Override
  public void inject(PurchaseViewModel purchaseViewModel) {
    injectPurchaseViewModel(purchaseViewModel);
  }

  /**
   * The body is empty. A DownloadWorker passed here receives none of the sync fields that
   * inject(UploadWorker) and inject(BaseSyncWorker) set.
   */
  @Override
  public void inject(DownloadWorker downloadWorker) {

  }

  @Override
  public void inject(SynchronizationManager synchronizationManager) {
    injectSynchronizationManager(synchronizationManager);
  }

  @Override
  public void inject(RecurrenceTypeFragment recurrenceTypeFragment) {
    injectRecurrenceTypeFragment(recurrenceTypeFragment);
  }

  @Override
  public void inject(TeachUserViewModel teachUserViewModel) {
    injectTeachUserViewModel(teachUserViewModel);
  }

  @Override
  public void inject(AddGroupViewModel addGroupViewModel) {
    injectAddGroupViewModel(addGroupViewModel);
  }

  @Override
  public void inject(BubbleMessageView bubbleMessageView) {
    injectBubbleMessageView(bubbleMessageView);
  }

  @Override
  public void inject(SearchViewModel searchViewModel) {
    injectSearchViewModel(searchViewModel);
  }

  @Override
  public void inject(LocalEventSyncReceiver localEventSyncReceiver) {
    injectLocalEventSyncReceiver(localEventSyncReceiver);
  }

  @Override
  public void inject(EventAttendeesViewModel eventAttendeesViewModel) {
    injectEventAttendeesViewModel(eventAttendeesViewModel);
  }

  /**
   * Like the RichEditTextActivity overload, this is chosen by the argument's static type. An
   * UploadWorker passed as a BaseSyncWorker lands in the other overload, which sets the same
   * fields.
   */
  @Override
  public void inject(UploadWorker uploadWorker) {
    injectUploadWorker(uploadWorker);
  }

  @Override
  public void inject(BaseSyncWorker baseSyncWorker) {
    injectBaseSyncWorker(baseSyncWorker);
  }

  @Override
  public void inject(GoogleTasksViewModel googleTasksViewModel) {
    injectGoogleTasksViewModel(googleTasksViewModel);
  }

  /**
   * Sets seventeen fields. On a fresh component the first setter already builds the user-data and
   * analytics chains through IAP, so the database, preferences and rest-service gets that follow
   * return cached objects. The OS-manager get then adds contacts and media player.
   */
  private EventViewModel injectEventViewModel(EventViewModel instance) {
    EventViewModel_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    EventViewModel_MembersInjector.injectMediaPlayerManager(instance, provideMediaPlayerProvider.get());
    EventViewModel_MembersInjector.injectDb(instance, provideDBProvider.get());
    EventViewModel_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    EventViewModel_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    EventViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    EventViewModel_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    EventViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    EventViewModel_MembersInjector.injectColorManager(instance, provideColorManagerProvider.get());
    EventViewModel_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    EventViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    // The one setter in this method that makes a fresh module call instead of reading a
    // DoubleCheck cache.
    EventViewModel_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    EventViewModel_MembersInjector.injectTaskActionsManager(instance, provideTAMProvider.get());
    EventViewModel_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    EventViewModel_MembersInjector.injectProcrastinationManager(instance, provideProcrastinationManagerProvider.get());
    EventViewModel_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    EventViewModel_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * Also seventeen fields. Compared with the event view model it adds weather, the custom bus and
   * the badge manager, and it leaves out color, task actions and procrastination.
   */
  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    SettingsViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    SettingsViewModel_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    SettingsViewModel_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    SettingsViewModel_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    SettingsViewModel_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    SettingsViewModel_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    SettingsViewModel_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    SettingsViewModel_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    SettingsViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    SettingsViewModel_MembersInjector.injectCustomBus(instance, customBusProvider.get());
    SettingsViewModel_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    SettingsViewModel_MembersInjector.injectMediaPlayerManager(instance, provideMediaPlayerProvider.get());
    SettingsViewModel_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    SettingsViewModel_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    SettingsViewModel_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    SettingsViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    SettingsViewModel_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * Only two setters. On a fresh component the OS-manager get still builds contacts, user data and
   * the network chain behind them.
   */
  private AccountsAdapter injectAccountsAdapter(AccountsAdapter instance) {
    AccountsAdapter_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    AccountsAdapter_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  private SelectionViewModel injectSelectionViewModel(SelectionViewModel instance) {
    SelectionViewModel_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    SelectionViewModel_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * Receives the same event manager and OS manager objects as every other holder in this
   * component, because both providers are memoized.
   */
  private CalendarReminderReceiver injectCalendarReminderReceiver(CalendarReminderReceiver instance) {
    CalendarReminderReceiver_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    CalendarReminderReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    CalendarReminderReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    return instance;
  }

  /**
   * The badge manager set here is the object the user-data manager was built with, since both come
   * from the one memoized badge provider.
   */
  private NotificationStatusReceiver injectNotificationStatusReceiver(NotificationStatusReceiver instance) {
    NotificationStatusReceiver_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    NotificationStatusReceiver_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    NotificationStatusReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    NotificationStatusReceiver_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    NotificationStatusReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    NotificationStatusReceiver_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    return instance;
  }

  /**
   * The color-manager get depends on groups. By that point groups was already built by the groups
   * setter just before it, so the last setter only creates the color manager.
   */
  private EventDetailViewModel injectEventDetailViewModel(EventDetailViewModel instance) {
    EventDetailViewModel_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    EventDetailViewModel_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    EventDetailViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    EventDetailViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    EventDetailViewModel_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    EventDetailViewModel_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    EventDetailViewModel_MembersInjector.injectColorManager(instance, provideColorManagerProvider.get());
    return instance;
  }

  /**
   * Only preferences, which on a fresh component builds just the application and the preferences
   * object.
   */
  private CustomRecurrenceDialog injectCustomRecurrenceDialog(CustomRecurrenceDialog instance) {
    CustomRecurrenceDialog_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Only the database, so injecting this receiver first on a fresh component builds just the
   * application and the database.
   */
  private SnoozeEventReceiver injectSnoozeEventReceiver(SnoozeEventReceiver instance) {
    SnoozeEventReceiver_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * Seventeen setters, ordered preferences, rest service, database, OS manager, then login
   * manager. On a fresh component the login get builds the event manager with groups, IAP and
   * weather. After it, only procrastination, badge, local-calendar sync and Google tasks among the
   * later gets can still create anything new.
   */
  private VeltaZaApp injectVeltaZaApp(VeltaZaApp instance) {
    VeltaZaApp_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    VeltaZaApp_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    VeltaZaApp_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    VeltaZaApp_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    VeltaZaApp_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    // Like every getWidgetManager call, this goes to the module method again. The application's
    // widget manager is whatever that call returns, not a value cached by the component.
    VeltaZaApp_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    VeltaZaApp_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    VeltaZaApp_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    VeltaZaApp_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    VeltaZaApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    VeltaZaApp_MembersInjector.injectProcrastinationManager(instance, provideProcrastinationManagerProvider.get());
    VeltaZaApp_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    VeltaZaApp_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    VeltaZaApp_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    VeltaZaApp_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    VeltaZaApp_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    VeltaZaApp_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * Four fields. The user-data object here is the one the OS manager's contacts chain was built
   * with in this component.
   */
  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiver_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    BootReceiver_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    BootReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    BootReceiver_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    return instance;
  }

  /**
   * The OS manager, DB, EventManager and UserData are the same instances VeltaZaApp holds.
   */
  private ScheduleVeltazaReminderReceiver injectScheduleVeltazaReminderReceiver(
      ScheduleVeltazaReminderReceiver instance) {
    ScheduleVeltazaReminderReceiver_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    ScheduleVeltazaReminderReceiver_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    ScheduleVeltazaReminderReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    ScheduleVeltazaReminderReceiver_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    return instance;
  }

  /**
   * The event manager is read before the database. On a fresh component that first get already
   * builds the database, so the second setter returns the cached object.
   */
  private VeltazaReminderReceiver injectVeltazaReminderReceiver(VeltazaReminderReceiver instance) {
    VeltazaReminderReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    VeltazaReminderReceiver_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    return instance;
  }

  /**
   * Gets database and user data only. The user-data get builds the rest service and badge manager
   * if this is the first use.
   */
  private RescheduleVeltazaRemindersWorker injectRescheduleVeltazaRemindersWorker(
      RescheduleVeltazaRemindersWorker instance) {
    RescheduleVeltazaRemindersWorker_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    RescheduleVeltazaRemindersWorker_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    return instance;
  }

  /**
   * The user-data object set here is the same one the login manager received as a factory
   * argument, so this view model and its login manager read one shared user-data object.
   */
  private LoginStatusViewModel injectLoginStatusViewModel(LoginStatusViewModel instance) {
    LoginStatusViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    LoginStatusViewModel_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    LoginStatusViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    LoginStatusViewModel_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    return instance;
  }

  /**
   * Sets only the cookie jar; every other login-manager dependency comes through its factory in
   * initialize. The jar is the same object the HTTP client factory received.
   */
  private LoginManager injectLoginManager(LoginManager instance) {
    LoginManager_MembersInjector.injectClearableCookieJar(instance, provideCookieJarProvider.get());
    return instance;
  }

  /**
   * Two fields. Analytics needs only app and preferences, so injecting a splash activity first
   * builds no network object.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    SplashActivity_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Nine fields, including IAP and Google tasks. The event-manager get builds the rest of the
   * event chain on first use.
   */
  private UserDataViewModel injectUserDataViewModel(UserDataViewModel instance) {
    UserDataViewModel_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    UserDataViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    UserDataViewModel_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    UserDataViewModel_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    UserDataViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    UserDataViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    UserDataViewModel_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    UserDataViewModel_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    UserDataViewModel_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * The event manager is read before the widget manager is requested. The two widget managers
   * involved, the one the event factory got through its provider and the one set here, come from
   * separate module calls.
   */
  private AgendaWidget injectAgendaWidget(AgendaWidget instance) {
    AgendaWidget_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    AgendaWidget_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    AgendaWidget_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    AgendaWidget_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Receives the memoized login manager, whose first get builds weather and the event chain when
   * not built yet.
   */
  private AgendaWidgetFactory injectAgendaWidgetFactory(AgendaWidgetFactory instance) {
    AgendaWidgetFactory_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    AgendaWidgetFactory_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    AgendaWidgetFactory_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    AgendaWidgetFactory_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    return instance;
  }

  /**
   * Four fields. The user-data get reuses the rest service and database set just before it.
   */
  private FCMReceiver injectFCMReceiver(FCMReceiver instance) {
    FCMReceiver_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    FCMReceiver_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    FCMReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    FCMReceiver_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    return instance;
  }

  /**
   * The widget manager comes from its own module call, like the one in AgendaWidget.
   */
  private MonthWidget injectMonthWidget(MonthWidget instance) {
    MonthWidget_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    MonthWidget_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    MonthWidget_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    return instance;
  }

  /**
   * Four fields, including weather and login. The login get reuses the weather manager built by
   * the setter just before it.
   */
  private MonthWidgetFactory injectMonthWidgetFactory(MonthWidgetFactory instance) {
    MonthWidgetFactory_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    MonthWidgetFactory_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    MonthWidgetFactory_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    MonthWidgetFactory_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    return instance;
  }

  /**
   * Five fields. The procrastination get builds the event manager if needed, so the later
   * event-manager setter receives that cached object.
   */
  private MidnightWorker injectMidnightWorker(MidnightWorker instance) {
    MidnightWorker_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    MidnightWorker_MembersInjector.injectProcrastinationManager(instance, provideProcrastinationManagerProvider.get());
    MidnightWorker_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    MidnightWorker_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    MidnightWorker_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    return instance;
  }

  /**
   * The local-calendar-sync get builds the event manager first, which already brings in the OS
   * manager read by the last setter.
   */
  private CalendarEventsWorker injectCalendarEventsWorker(CalendarEventsWorker instance) {
    CalendarEventsWorker_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    CalendarEventsWorker_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    CalendarEventsWorker_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    CalendarEventsWorker_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    return instance;
  }

  /**
   * Widget manager and preferences only. Apart from the widget module call, only the application
   * and preferences providers are touched.
   */
  private MonthEventsWidgetService injectMonthEventsWidgetService(MonthEventsWidgetService instance) {
    MonthEventsWidgetService_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    MonthEventsWidgetService_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Reads only the application provider, through getWidgetManager. Injecting a LocaleReceiver
   * builds no memoized manager at all.
   */
  private LocaleReceiver injectLocaleReceiver(LocaleReceiver instance) {
    LocaleReceiver_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    return instance;
  }

  /**
   * Eleven fields, the most among the group-related objects. The tooltip get needs only app and
   * preferences, while the color get builds on the groups manager set first.
   */
  private GroupsViewModel injectGroupsViewModel(GroupsViewModel instance) {
    GroupsViewModel_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    GroupsViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    GroupsViewModel_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    GroupsViewModel_MembersInjector.injectColorManager(instance, provideColorManagerProvider.get());
    GroupsViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    GroupsViewModel_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    GroupsViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    GroupsViewModel_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    GroupsViewModel_MembersInjector.injectTooltipManager(instance, provideTooltipManagerProvider.get());
    GroupsViewModel_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    GroupsViewModel_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    return instance;
  }

  /**
   * Only preferences, so this builds at most the application and preferences objects.
   */
  private NotGrantedCalendar injectNotGrantedCalendar(NotGrantedCalendar instance) {
    NotGrantedCalendar_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Preferences and weather. The weather get also builds the rest service and its network chain on
   * first use.
   */
  private SmartAlertsViewModel injectSmartAlertsViewModel(SmartAlertsViewModel instance) {
    SmartAlertsViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    SmartAlertsViewModel_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    return instance;
  }

  /**
   * Receives the same two objects from the same two providers as TomorrowAgendaReceiver, so both
   * receivers share one event manager and one preferences object.
   */
  private TodayAgendaReceiver injectTodayAgendaReceiver(TodayAgendaReceiver instance) {
    TodayAgendaReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    TodayAgendaReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  private TomorrowAgendaReceiver injectTomorrowAgendaReceiver(TomorrowAgendaReceiver instance) {
    TomorrowAgendaReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    TomorrowAgendaReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * The same two fields as SmartAlertsViewModel, drawn from the same memoized providers.
   */
  private WeatherReceiver injectWeatherReceiver(WeatherReceiver instance) {
    WeatherReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    WeatherReceiver_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    return instance;
  }

  /**
   * Four fields. The groups get follows the event get, which has already built groups, so it
   * returns the cached object.
   */
  private AgendaEventAdapter injectAgendaEventAdapter(AgendaEventAdapter instance) {
    AgendaEventAdapter_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    AgendaEventAdapter_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    AgendaEventAdapter_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    AgendaEventAdapter_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    return instance;
  }

  /**
   * The only field set is the weather manager.
   */
  private AgendaView injectAgendaView(AgendaView instance) {
    AgendaView_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    return instance;
  }

  /**
   * Six fields. The IAP get builds user data and analytics; the analytics setter at the end then
   * receives the cached object.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectCustomBus(instance, customBusProvider.get());
    BaseActivity_MembersInjector.injectTooltipManager(instance, provideTooltipManagerProvider.get());
    BaseActivity_MembersInjector.injectColorManager(instance, provideColorManagerProvider.get());
    BaseActivity_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    BaseActivity_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * The only field set is the weather manager, as with AgendaView.
   */
  private EventsTab injectEventsTab(EventsTab instance) {
    EventsTab_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    return instance;
  }

  /**
   * The only field set is the event manager, whose first get builds most of the graph.
   */
  private MonthViewWeeksAdapter injectMonthViewWeeksAdapter(MonthViewWeeksAdapter instance) {
    MonthViewWeeksAdapter_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    return instance;
  }

  /**
   * Two fields. Analytics needs only app and preferences.
   */
  private TwoStageRate injectTwoStageRate(TwoStageRate instance) {
    TwoStageRate_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    TwoStageRate_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Five fields. The Google tasks get depends on user data and the event manager, both already
   * read by the setters above.
   */
  private TaskViewModel injectTaskViewModel(TaskViewModel instance) {
    TaskViewModel_MembersInjector.injectWeatherManager(instance, provideWeatherManagerProvider.get());
    TaskViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    TaskViewModel_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    TaskViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    TaskViewModel_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * The only field set is analytics.
   */
  private MainScreenViewModel injectMainScreenViewModel(MainScreenViewModel instance) {
    MainScreenViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * The only field set is preferences.
   */
  private BaseCalendarItemFramgment injectBaseCalendarItemFramgment(BaseCalendarItemFramgment instance) {
    BaseCalendarItemFramgment_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Uses the BaseActivity injector, so this activity gets only the six fields that injector sets,
   * drawn from the same providers as in injectBaseActivity.
   */
  private RichEditTextActivity injectRichEditTextActivity(RichEditTextActivity instance) {
    BaseActivity_MembersInjector.injectCustomBus(instance, customBusProvider.get());
    BaseActivity_MembersInjector.injectTooltipManager(instance, provideTooltipManagerProvider.get());
    BaseActivity_MembersInjector.injectColorManager(instance, provideColorManagerProvider.get());
    BaseActivity_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    BaseActivity_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Event manager and preferences, the same pair the two agenda receivers get.
   */
  private ProcrastinationReceiver injectProcrastinationReceiver(ProcrastinationReceiver instance) {
    ProcrastinationReceiver_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    ProcrastinationReceiver_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Supplies the event manager to an existing badge manager. The badge provider in initialize
   * takes only the application, and the event manager depends on user data, which depends on the
   * badge manager.
   */
  private BadgeManager injectBadgeManager(BadgeManager instance) {
    BadgeManager_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    return instance;
  }

  /**
   * The only field set is the tooltip manager.
   */
  private SomedayFragment injectSomedayFragment(SomedayFragment instance) {
    SomedayFragment_MembersInjector.injectTooltipManager(instance, provideTooltipManagerProvider.get());
    return instance;
  }

  /**
   * Analytics and preferences only, with no network or database object involved.
   */
  private PurchaseViewModel injectPurchaseViewModel(PurchaseViewModel instance) {
    PurchaseViewModel_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    PurchaseViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * Sixteen fields: the fifteen that the base sync worker injector sets, plus the Google tasks
   * manager. The sync disposable is the one CompositeDisposable shared with the sync workers.
   */
  private SynchronizationManager injectSynchronizationManager(SynchronizationManager instance) {
    SynchronizationManager_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    SynchronizationManager_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    SynchronizationManager_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    SynchronizationManager_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    SynchronizationManager_MembersInjector.injectSyncDisposable(instance, provideSyncRegistryProvider.get());
    SynchronizationManager_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    SynchronizationManager_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    SynchronizationManager_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    SynchronizationManager_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    SynchronizationManager_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    SynchronizationManager_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    SynchronizationManager_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    SynchronizationManager_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    SynchronizationManager_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    SynchronizationManager_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    SynchronizationManager_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * The only field set is the OS calendar manager, whose first get builds contacts, user data and
   * the network chain.
   */
  private RecurrenceTypeFragment injectRecurrenceTypeFragment(RecurrenceTypeFragment instance) {
    RecurrenceTypeFragment_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    return instance;
  }

  /**
   * Tooltip manager and preferences, both built from app and preferences alone.
   */
  private TeachUserViewModel injectTeachUserViewModel(TeachUserViewModel instance) {
    TeachUserViewModel_MembersInjector.injectTooltipManager(instance, provideTooltipManagerProvider.get());
    TeachUserViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * The only field set is preferences.
   */
  private AddGroupViewModel injectAddGroupViewModel(AddGroupViewModel instance) {
    AddGroupViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    return instance;
  }

  /**
   * The only field set is the tooltip manager, the same object base activities receive.
   */
  private BubbleMessageView injectBubbleMessageView(BubbleMessageView instance) {
    BubbleMessageView_MembersInjector.injectTooltipManager(instance, provideTooltipManagerProvider.get());
    return instance;
  }

  /**
   * Three fields. The event-manager get is last, and the groups get before it has already built
   * much of its chain.
   */
  private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
    SearchViewModel_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    SearchViewModel_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    SearchViewModel_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the widget manager, through a fresh module call, so the only memoized provider read is
   * the application.
   */
  private LocalEventSyncReceiver injectLocalEventSyncReceiver(LocalEventSyncReceiver instance) {
    LocalEventSyncReceiver_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    return instance;
  }

  /**
   * The only field set is the OS calendar manager.
   */
  private EventAttendeesViewModel injectEventAttendeesViewModel(EventAttendeesViewModel instance) {
    EventAttendeesViewModel_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    return instance;
  }

  /**
   * Uses the BaseSyncWorker injector and sets the same fifteen fields as injectBaseSyncWorker, in
   * the same order. Unlike the synchronization manager, it gets no Google tasks manager.
   */
  private UploadWorker injectUploadWorker(UploadWorker instance) {
    BaseSyncWorker_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    BaseSyncWorker_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    BaseSyncWorker_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    BaseSyncWorker_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    BaseSyncWorker_MembersInjector.injectSyncDisposable(instance, provideSyncRegistryProvider.get());
    BaseSyncWorker_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    BaseSyncWorker_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    BaseSyncWorker_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    BaseSyncWorker_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    return instance;
  }

  /**
   * Fifteen fields, including the shared sync disposable, which holds the same CompositeDisposable
   * the synchronization manager and upload workers get.
   */
  private BaseSyncWorker injectBaseSyncWorker(BaseSyncWorker instance) {
    BaseSyncWorker_MembersInjector.injectVeltazaDatabase(instance, provideDBProvider.get());
    BaseSyncWorker_MembersInjector.injectRestService(instance, provideRestServiceProvider.get());
    BaseSyncWorker_MembersInjector.injectSpInteractor(instance, provideSPProvider.get());
    BaseSyncWorker_MembersInjector.injectEventManager(instance, provideEventRepositoryProvider.get());
    BaseSyncWorker_MembersInjector.injectSyncDisposable(instance, provideSyncRegistryProvider.get());
    BaseSyncWorker_MembersInjector.injectWidgetManager(instance, getWidgetManager());
    BaseSyncWorker_MembersInjector.injectContactsManager(instance, provideContactsManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectLoginManager(instance, provideLoginManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectBadgeManager(instance, provideBadgeManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectUserDataManager(instance, provideUserDataRepositoryProvider.get());
    BaseSyncWorker_MembersInjector.injectGroupsManager(instance, provideGroupsRepositoryProvider.get());
    BaseSyncWorker_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectIapBillingManager(instance, provideIAPManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectLocalCalendarSyncManager(instance, provideLocalCalendarSyncManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectOsCalendarManager(instance, provideOSManagerProvider.get());
    return instance;
  }

  /**
   * Only the Google tasks manager, whose first get builds user data and the event manager.
   */
  private GoogleTasksViewModel injectGoogleTasksViewModel(GoogleTasksViewModel instance) {
    GoogleTasksViewModel_MembersInjector.injectGoogleTasksManager(instance, provideGoogleTasksManagerProvider.get());
    return instance;
  }

  /**
   * Collects the modules for one component. The modules are stored by reference and read by
   * initialize through the builder passed to the constructor.
   */
  public static final class Builder {
    /**
     * Has no default; build throws if it was never set.
     */
    private AndroidModule androidModule;

    /**
     * Optional. build fills in a new ApiModule if this is still null.
     */
    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException at once on null, so a missing module fails here
     * rather than in build. Calling this twice keeps the last module passed.
     */
    public Builder androidModule(AndroidModule androidModuleParam) {
      this.androidModule = Preconditions.checkNotNull(androidModuleParam);
      return this;
    }

    /**
     * Same null rule as androidModule. Leaving it unset is allowed, but passing null explicitly is
     * not.
     */
    public Builder apiModule(ApiModule apiModuleParam) {
      this.apiModule = Preconditions.checkNotNull(apiModuleParam);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException when androidModule was never set.
     * Each call returns a new component with empty caches, so building twice from one builder
     * gives two components that share the module objects but not the memoized managers.
     */
    public a24me.veltaza.dagger.components.AndroidComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      // Writes the default back into the builder, so a second build on the same builder reuses
      // this ApiModule object instead of creating another.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAndroidComponent(this);
    }
  }
}
