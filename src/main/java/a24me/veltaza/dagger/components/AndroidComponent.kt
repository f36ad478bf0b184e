/*
 * Declares the app's Dagger component, built from AndroidModule and ApiModule, which performs
 * field injection into objects created outside Dagger, such as activities, receivers, widgets and
 * workers. Callers obtain the generated implementation and call the inject overload that matches
 * the object's declared type before reading any @Inject field. Bindings marked @Singleton in the
 * modules are created once per component instance and shared by every object that this component
 * injects.
 */
package a24me.veltaza.dagger.components

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.agendacalendarview.agenda.AgendaView
import a24me.veltaza.customComponents.bubbleshowcase.BubbleMessageView
import a24me.veltaza.customComponents.groupList.GroupItem
import a24me.veltaza.customComponents.twostagerating.TwoStageRate
import a24me.veltaza.dagger.modules.AndroidModule
import a24me.veltaza.dagger.modules.ApiModule
import a24me.veltaza.fcm.FCMReceiver
import app.veltaza.managers.BadgeManager
import a24me.veltaza.managers.LoginManager
import a24me.veltaza.managers.OSCalendarManager
import a24me.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.view.activities.BaseActivity
import a24me.veltaza.mvvm.view.activities.NotGrantedCalendar
import a24me.veltaza.mvvm.view.activities.RichEditTextActivity
import a24me.veltaza.mvvm.view.activities.SplashActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AccountsAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.MonthViewWeeksAdapter
import a24me.veltaza.mvvm.view.fragments.SomedayFragment
import a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment
import a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog
import a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment
import a24me.veltaza.mvvm.view.fragments.search.EventsTab
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaEventsWidgetService
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidget
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidgetFactory
import a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService
import a24me.veltaza.mvvm.view.widgets.month.MonthWidget
import a24me.veltaza.mvvm.view.widgets.month.MonthWidgetFactory
import a24me.veltaza.mvvm.viewmodel.AddGroupViewModel
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.mvvm.viewmodel.GoogleTasksViewModel
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel
import a24me.veltaza.mvvm.viewmodel.NoteViewModel
import a24me.veltaza.mvvm.viewmodel.PurchaseViewModel
import a24me.veltaza.mvvm.viewmodel.SearchViewModel
import a24me.veltaza.mvvm.viewmodel.SelectionViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.SmartAlertsViewModel
import a24me.veltaza.mvvm.viewmodel.TaskViewModel
import a24me.veltaza.mvvm.viewmodel.TeachUserViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.mvvm.viewmodel.eventDetail.EventAttendeesViewModel
import a24me.veltaza.receivers.BootReceiver
import a24me.veltaza.receivers.CalendarReminderReceiver
import a24me.veltaza.receivers.VeltazaReminderReceiver
import a24me.veltaza.receivers.LocalEventSyncReceiver
import a24me.veltaza.receivers.LocaleReceiver
import a24me.veltaza.receivers.NotificationStatusReceiver
import a24me.veltaza.receivers.ProcrastinationReceiver
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.receivers.SnoozeEventReceiver
import a24me.veltaza.receivers.TodayAgendaReceiver
import a24me.veltaza.receivers.TomorrowAgendaReceiver
import a24me.veltaza.receivers.WeatherReceiver
import a24me.veltaza.workers.CalendarEventsWorker
import a24me.veltaza.workers.MidnightWorker
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker
import a24me.veltaza.workers.synchronization.BaseSyncWorker
import a24me.veltaza.workers.synchronization.DownloadWorker
import a24me.veltaza.workers.synchronization.UploadWorker

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidModule::class, ApiModule::class])
interface AndroidComponent {

    //application level
    fun inject(veltaZaApp: VeltaZaApp)

    //customElements
    fun inject(calendarManager: CalendarManager)
    fun inject(agendaView: AgendaView)
    fun inject(bubbleMessageView: BubbleMessageView)
    fun inject(groupItem: GroupItem)
    fun inject(twoStageRate: TwoStageRate)

    // custom util
    fun inject(fcmReceiver: FCMReceiver)
    /**
     * Overloads are chosen by the argument's static type at the call site, so an object passed
     * through a wider type gets only that type's members injected.
     */
    fun inject(badgeManager: BadgeManager)
    fun inject(loginManager: LoginManager)
    fun inject(osCalendarManager: OSCalendarManager)
    fun inject(synchronizationManager: SynchronizationManager)

    //activities
    fun inject(baseActivity: BaseActivity)
    /**
     * Members injection for a class also covers injectable members declared in its superclasses,
     * but not those added by subclasses, which need their own overload or stay unset.
     */
    fun inject(notGrantedCalendar: NotGrantedCalendar)
    fun inject(richEditTextActivity: RichEditTextActivity)
    fun inject(splashActivity: SplashActivity)

    //adapters
    fun inject(accountsAdapter: AccountsAdapter)
    fun inject(agendaEventAdapter: AgendaEventAdapter)
    fun inject(monthViewWeeksAdapter: MonthViewWeeksAdapter)

    //fragments
    fun inject(somedayFragment: SomedayFragment)
    /**
     * BaseCalendarItemFramgment is injected through its own type, so fields that a concrete
     * fragment declares beyond it are not filled by this call.
     */
    fun inject(baseCalendarItemFramgment: BaseCalendarItemFramgment)
    fun inject(customRecurrenceDialog: CustomRecurrenceDialog)
    fun inject(recurrenceTypeFragment: RecurrenceTypeFragment)
    fun inject(eventsTab: EventsTab)

    //widgets
    fun inject(agendaEventsWidgetService: AgendaEventsWidgetService)
    /**
     * Widget providers, factories and services are created by the system, so injection has to be
     * triggered from inside them rather than through constructor parameters.
     */
    fun inject(agendaWidget: AgendaWidget)
    fun inject(agendaWidgetFactory: AgendaWidgetFactory)
    fun inject(monthEventsWidgetService: MonthEventsWidgetService)
    fun inject(monthWidget: MonthWidget)
    fun inject(monthWidgetFactory: MonthWidgetFactory)

    //viewModels
    fun inject(addGroupViewModel: AddGroupViewModel)
    fun inject(eventDetailViewModel: EventDetailViewModel)
    fun inject(eventViewModel: EventViewModel)
    fun inject(googleTasksViewModel: GoogleTasksViewModel)
    fun inject(groupsViewModel: GroupsViewModel)
    fun inject(loginStatusViewModel: LoginStatusViewModel)
    fun inject(mainScreenViewModel: MainScreenViewModel)
    fun inject(noteViewModel: NoteViewModel)
    fun inject(purchaseViewModel: PurchaseViewModel)
    fun inject(searchViewModel: SearchViewModel)
    fun inject(selectionViewModel: SelectionViewModel)
    fun inject(settingsViewModel: SettingsViewModel)
    fun inject(smartAlertsViewModel: SmartAlertsViewModel)
    fun inject(taskViewModel: TaskViewModel)
    fun inject(teachUserViewModel: TeachUserViewModel)
    fun inject(userDataViewModel: UserDataViewModel)
    fun inject(eventAttendeesViewModel: EventAttendeesViewModel)

    //broadcastReceivers
    fun inject(bootReceiver: BootReceiver)
    /**
     * A receiver instance created by the system carries no fields over from earlier instances, so
     * each new instance needs its own inject call before it uses any dependency.
     */
    fun inject(calendarReminderReceiver: CalendarReminderReceiver)
    fun inject(veltazaReminderReceiver: VeltazaReminderReceiver)
    fun inject(localEventSyncReceiver: LocalEventSyncReceiver)
    fun inject(localeReceiver: LocaleReceiver)
    fun inject(notificationStatusReceiver: NotificationStatusReceiver)
    fun inject(procrastinationReceiver: ProcrastinationReceiver)
    fun inject(scheduleVeltazaReminder: ScheduleVeltazaReminderReceiver)
    fun inject(snoozeEventReceiver: SnoozeEventReceiver)
    fun inject(todayAgendaReceiver: TodayAgendaReceiver)
    fun inject(tomorrowAgendaReceiver: TomorrowAgendaReceiver)
    fun inject(weatherReceiver: WeatherReceiver)

    //workers
    fun inject(calendarEventsWorker: CalendarEventsWorker)
    /**
     * Workers receive their dependencies through these calls instead of their constructors, so
     * injection must happen before any work that reads those fields.
     */
    fun inject(midnightJob: MidnightWorker)
    fun inject(rescheduleVeltazaRemindersWorker: RescheduleVeltazaRemindersWorker)

    //sync workers
    fun inject(baseSyncWorker: BaseSyncWorker)
    /**
     * Both BaseSyncWorker and the specific sync workers have overloads; which members get set
     * depends on the overload that the caller's argument type selects.
     */
    fun inject(downloadWorker: DownloadWorker)
    fun inject(uploadWorker: UploadWorker)
}
