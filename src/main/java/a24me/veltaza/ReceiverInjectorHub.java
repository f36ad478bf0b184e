package a24me.veltaza;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.veltaza.managers.BadgeManager;

import a24me.veltaza.receivers.ApiStatusEntryPoint;
import a24me.veltaza.receivers.BootEntryPoint;
import a24me.veltaza.receivers.CalendarReminderEntryPoint;
import a24me.veltaza.receivers.ContextEntryPoint;
import a24me.veltaza.receivers.VeltazaReminderEntryPoint;
import a24me.veltaza.receivers.LocalEventSyncEntryPoint;
import a24me.veltaza.receivers.LocaleEntryPoint;
import a24me.veltaza.receivers.NotificationStatusEntryPoint;
import a24me.veltaza.receivers.ProcrastinationEntryPoint;
import a24me.veltaza.receivers.ScheduleReminderEntryPoint;
import a24me.veltaza.receivers.SnoozeEntryPoint;
import a24me.veltaza.receivers.TimeUpdateEntryPoint;
import a24me.veltaza.receivers.WeatherEntryPoint;

import o.c_2;
import o.d_2;

/*
 * Collects the application-level entry points implemented by the generated singleton component.
 * */
public abstract class ReceiverInjectorHub implements VeltaZaEntryPoint,
        o.a_2, o.b_2, c_2, d_2, BadgeManager.EventManagerProvider,
        ApiStatusEntryPoint, BootEntryPoint, CalendarReminderEntryPoint, ContextEntryPoint,
        VeltazaReminderEntryPoint, LocalEventSyncEntryPoint, LocaleEntryPoint, NotificationStatusEntryPoint,
        ProcrastinationEntryPoint, ScheduleReminderEntryPoint, SnoozeEntryPoint, TimeUpdateEntryPoint,
        WeatherEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
