package a24me.veltaza;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import a24me.veltaza.mvvm.view.fragments.AccountsFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.BlankFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.CalendarItemsFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.DefaultReminderFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.ListDataFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.MonthViewFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.NamePasswordDialogFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.PictureDetailsFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.SettingsFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.SomedayFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.WebViewFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.WeekListFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.abstractFragments.BaseCalendarItemFramgment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.abstractFragments.SearchTabFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.addGroup.GroupAddSubInfoFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.addGroup.ShareByFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.authFragments.BusinessPersonalFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.authFragments.ChooseTypeFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.authFragments.PhoneCheckFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.authFragments.PinVerifyFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.AgendaDialogFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.MeetSubInfoFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.dialogs.TimePickDialog_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotesFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotificationsFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.TaskFragment_GeneratedInjector;
import a24me.veltaza.mvvm.view.fragments.search.GroupsTab_GeneratedInjector;

/**
 * Collects the fragment injector interfaces implemented by the generated fragment component.
 */
public abstract class FragmentInjectorHub implements
        AccountsFragment_GeneratedInjector, BlankFragment_GeneratedInjector, CalendarItemsFragment_GeneratedInjector,
        DefaultReminderFragment_GeneratedInjector, ListDataFragment_GeneratedInjector, MonthViewFragment_GeneratedInjector,
        NamePasswordDialogFragment_GeneratedInjector, PictureDetailsFragment_GeneratedInjector, SelectPersonFragment_GeneratedInjector,
        SettingsFragment_GeneratedInjector, SomedayFragment_GeneratedInjector, WebViewFragment_GeneratedInjector,
        WeekListFragment_GeneratedInjector, BaseCalendarItemFramgment_GeneratedInjector, SearchTabFragment_GeneratedInjector,
        GroupAddSubInfoFragment_GeneratedInjector, ShareByFragment_GeneratedInjector, BusinessPersonalFragment_GeneratedInjector,
        ChooseTypeFragment_GeneratedInjector, PhoneCheckFragment_GeneratedInjector, PinVerifyFragment_GeneratedInjector,
        AgendaDialogFragment_GeneratedInjector, CustomRecurrenceDialog_GeneratedInjector, MeetSubInfoFragment_GeneratedInjector,
        RecurrenceTypeFragment_GeneratedInjector, TimePickDialog_GeneratedInjector, NotesFragment_GeneratedInjector,
        NotificationsFragment_GeneratedInjector, TaskFragment_GeneratedInjector, GroupsTab_GeneratedInjector,
        FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
