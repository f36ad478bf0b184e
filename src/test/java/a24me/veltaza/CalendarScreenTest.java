package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.customComponents.weekview.WeekView;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.WeekListAdapter;
import a24me.veltaza.mvvm.view.fragments.CalendarItemsFragment;
import a24me.veltaza.mvvm.view.fragments.MonthViewFragment;
import a24me.veltaza.mvvm.view.fragments.WeekListFragment;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotesFragment;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.TaskFragment;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter;
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.veltaza.customComponents.agendacalendarview.AgendaCalendarView;
import app.veltaza.customComponents.agendacalendarview.CalendarManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Background;
import testsupport.DeviceCalendar;
import testsupport.OwnEvents;
import testsupport.Shots;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.Zones;

/** The calendar screen of a group: C1 pages, C2 views (month, week list, agenda), C6 month day -> agenda, C8 notes tab. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    /** Opens group g1's calendar the way the group list does (SelectGroupActivity's group bundle). */
    public static CalendarActivity openGroupCalendar() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        Group g = new Group();
        g.setId("g1");
        g.setName("Family");
        g.setGroupSettings(new GroupSettings(null, null, "1", null)); // its members may add items
        Background.get(() -> ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).groupManagerProvider.get().insertGroupToLocalDb(g)); // stored before the screen reads it
        Intent intent = new Intent(app, CalendarActivity.class).putExtra("calendarMode", CALENDAR_MODE.GROUP.ordinal())
                .putExtra("showGroup", "g1").putExtra("groupName", "Family");
        CalendarActivity cal = (CalendarActivity) Ui.start(intent);
        // the screen sets its pages once its mode is read on an io thread (idling the looper does not wait for that)
        Waiting.until("the calendar's pages", () -> ((ViewPager) cal.findViewById(R.id.container_calendar)).getAdapter() != null);
        Waiting.idle(1000);
        return cal;
    }

    /** C1: the calendar opens with its pages; a setting changed while it is open (Settings posts RefreshEvent) refreshes it. */
    @Test
    public void groupCalendarOpensWithCalendarTasksAndNotesPages() {
        CalendarActivity cal = openGroupCalendar();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) cal.findViewById(R.id.container_calendar)).getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof CalendarItemsFragment);
        assertTrue(pages.getItem(1) instanceof TaskFragment);
        assertTrue(pages.getItem(2) instanceof NotesFragment);
        assertTrue(Ui.texts(cal).contains("Family"));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshing = ((CalendarItemsFragment) pages.getItem(0)).getBinding().swipeRefresh;
        assertFalse(refreshing.isRefreshing());
        cal.settingsViewModel().setNeedShowTasks(false);
        Waiting.until("the calendar refreshing", refreshing::isRefreshing);
    }

    @Test
    public void viewSelectorSwitchesBetweenDayThreeDaysWeekWeekListAgendaAndMonth() {
        CalendarActivity cal = openGroupCalendar();
        Spinner selector = cal.findViewById(R.id.id_0221);
        WeekView week = cal.findViewById(R.id.id_0817);
        cal.onUserInteraction();
        int[] days = {1, 3, 7};
        for (int i = 0; i < 3; i++) {
            selector.setSelection(i);
            Waiting.idle(1000);
            assertTrue(week.isShown());
            assertEquals(days[i], week.getNumberOfVisibleDays());
        }
        selector.setSelection(3);
        Waiting.idle(1000);
        assertTrue(shown(cal, "WeekListFragment"));
        selector.setSelection(4);
        Waiting.idle(1000);
        assertTrue(cal.findViewById(R.id.id_00e4).isShown());
        assertTrue(Ui.texts(cal).contains("Today"));
        selector.setSelection(5);
        Waiting.idle(1000);
        assertTrue(shown(cal, MonthViewFragment.class.getName()));
    }

    /** C2: with the month picker opened from the month label, picking the shown view (week) again applies it, closing the picker. */
    @Test
    public void pickingTheShownViewAgainClosesTheMonthPicker() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the platform's spinner: no callback for the item already selected
        try {
            CalendarActivity cal = openGroupCalendar();
            Spinner selector = cal.findViewById(R.id.id_0221);
            cal.onUserInteraction();
            selector.setSelection(2);
            Waiting.idle(1000);
            FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) cal.findViewById(R.id.container_calendar)).getAdapter();
            View picker = ((CalendarItemsFragment) pages.getItem(0)).getBinding().calendarLayout;
            ((CalendarItemsFragment) pages.getItem(0)).getBinding().monthLayout.performClick();
            Waiting.idle(500);
            assertEquals(View.VISIBLE, picker.getVisibility());
            selector.setSelection(2);
            Waiting.idle(1000);
            assertEquals(View.GONE, picker.getVisibility());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void tappingAMonthDayOpensThatDaysAgenda() {
        CalendarActivity cal = openGroupCalendar();
        cal.onUserInteraction();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(5);
        Waiting.idle(1000);
        long today = DateTime.now().withTimeAtStartOfDay().getMillis(); // the grid tags each day by its start, whatever the hour now
        View day = cal.getWindow().getDecorView().findViewWithTag("FR:" + today);
        day.performClick();
        Waiting.idle(1000);
        assertTrue(shown(cal, "AgendaDialog"));
        assertEquals(today, cal.getSupportFragmentManager().findFragmentByTag("AgendaDialog").requireArguments().getLong("OpenDate"));
    }

    /** C2 month: a user in New York changes the first day of the week to Sunday (the calendar set up on Monday); the month
     *  shows each event once, in its day's cell, under that weekday's name; the group events, awaiting the user's answer, are
     *  striped under their titles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMonthShowsEachEventOnceOnItsDayUnderItsWeekday() throws Exception {
        Zones.in("America/New_York", this::monthOfASundayFirstUser); // the app's zone data (android.joda) knows it
    }

    private void monthOfASundayFirstUser() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // one of two days in a row is a weekday the ISO week keys of a Sunday row filed twice (again one week later)
        OwnEvents.withReminder(app, "Dentist", today.plusHours(10).getMillis(), 30);
        OwnEvents.withReminder(app, "Gym", today.plusDays(1).plusHours(10).getMillis(), 30);
        CalendarActivity cal = onMondayThenSunday();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(5);
        Waiting.until("the events drawn", () -> cells(cal, "Dentist").size() > 0 && cells(cal, "Gym").size() > 0);
        View screen = cal.getWindow().getDecorView();
        Bitmap shot = Shots.draw(screen, screen.getWidth(), screen.getHeight(), "month-sunday-first");
        ViewGroup header = cal.findViewById(R.id.dayNamesHeaderRoot);
        assertEquals(today.withDayOfWeek(DateTimeConstants.SUNDAY).dayOfWeek().getAsShortText(), ((TextView) header.getChildAt(0)).getText().toString());
        String[] titles = {"Dentist", "Gym"};
        for (int i = 0; i < 2; i++) {
            List<View> cells = cells(cal, titles[i]);
            assertEquals(titles[i] + " drawn once", 1, cells.size());
            View cell = cells.get(0);
            while (!(cell.getParent() instanceof GridLayout)) cell = (View) cell.getParent();
            DateTime day = today.plusDays(i);
            View column = ((View) cell.getParent()).findViewWithTag("FR:" + day.getMillis());
            assertNotNull(titles[i] + " in its day's row", column);
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            int x = at[0] + cell.getWidth() / 2;
            column.getLocationInWindow(at);
            assertTrue(titles[i] + " in its day's column", x >= at[0] && x < at[0] + column.getWidth());
            assertEquals(day.dayOfWeek().getAsShortText(), dayNameOver(cal, cell));
            cell.getLocationInWindow(at);
            assertNotEquals("drawn", Color.WHITE, shot.getPixel(x, at[1] + cell.getHeight() / 2));
            assertTrue(titles[i] + " over its stripes", Shots.onTop(shot, screen, (TextView) cells.get(0)));
        }
    }

    /** The group's calendar set up with weeks starting on Monday, then the first day changed to Sunday as Settings changes it. */
    private static CalendarActivity onMondayThenSunday() {
        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setFirstDay(Calendar.MONDAY);
        CalendarActivity cal = openGroupCalendar();
        Waiting.until("the calendar set up on Monday", () -> CalendarManager.getInstance().getFirstDayOfWeek() == Calendar.MONDAY);
        new ViewModelProvider(cal).get(SettingsViewModel.class).setFirstDayOfWeek(Calendar.SUNDAY);
        Waiting.idle(1000);
        cal.onUserInteraction();
        return cal;
    }

    /** The month header's day name over the middle of the view. */
    private static String dayNameOver(CalendarActivity cal, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        ViewGroup header = cal.findViewById(R.id.dayNamesHeaderRoot);
        for (int c = 0; c < header.getChildCount(); c++) {
            header.getChildAt(c).getLocationInWindow(at);
            if (x >= at[0] && x < at[0] + header.getChildAt(c).getWidth()) return ((TextView) header.getChildAt(c)).getText().toString();
        }
        return null;
    }

    /** C2 on an empty calendar (a new user's): the week list and the agenda show their days; after the first day of the week
     *  changes, the month's day names sit over the rows' columns. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyCalendarShowsItsDaysInEachView() {
        CalendarActivity cal = onMondayThenSunday();
        Spinner views = cal.findViewById(R.id.id_0221);
        views.setSelection(3);
        Waiting.until("the week list's today row", () -> {
            Fragment list = cal.getSupportFragmentManager().findFragmentByTag("WeekListFragment");
            return list != null && list.getView() != null && list.getView().findViewWithTag("Today") != null;
        });
        View list = cal.getSupportFragmentManager().findFragmentByTag("WeekListFragment").getView();
        Shots.draw(list, list.getWidth(), list.getHeight(), "week-list-empty");
        views.setSelection(4);
        RecyclerView agenda = ((AgendaCalendarView) cal.findViewById(R.id.id_00e4)).getmAgendaView().getAgendaListView();
        long today = DateTime.now().withTimeAtStartOfDay().getMillis();
        Waiting.until("the agenda's days from today", () -> {
            int first = ((LinearLayoutManager) agenda.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            return first >= 0 && ((Event24Me) ((AgendaEventAdapter) agenda.getAdapter()).getItem(first)).getDayReference().getDate().getTime() == today;
        });
        Shots.draw(cal, "agenda-empty");
        views.setSelection(5);
        Waiting.until("the month", () -> cal.getWindow().getDecorView().findViewWithTag("FR:" + today) != null);
        Shots.draw(cal, "month-empty-sunday-first");
        ViewGroup header = cal.findViewById(R.id.dayNamesHeaderRoot);
        assertEquals(new DateTime(today).withDayOfWeek(DateTimeConstants.SUNDAY).dayOfWeek().getAsShortText(), ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(new DateTime(today).dayOfWeek().getAsShortText(), dayNameOver(cal, cal.getWindow().getDecorView().findViewWithTag("FR:" + today)));
    }

    /** C1 without calendar access: the calendar asks, and "Later" leaves a snackbar whose message reads on one line over its button
     *  (CommonUtils.showSnackBar), without the close it does not track or the permission snackbar's ALLOW. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void laterOnTheCalendarsQuestionLeavesAReadableSnackbar() {
        CalendarActivity cal = openGroupCalendar();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cal.getString(R.string.later));
        List<String> drawn = Ui.draw(cal, "calendar-snackbar");
        TextView message = cal.findViewById(R.id.message_text_view);
        assertEquals("Removed hours 1", message.getText() + " " + message.getLineCount());
        assertTrue(drawn.toString(), drawn.contains("CALENDAR SETTINGS") && !drawn.contains("NOT NOW") && !drawn.contains("ALLOW"));
    }

    /** C2 week list: each day's events on its row, nothing on an empty day, and the list hides the week view under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWeekListShowsTheEventsOnTheirDaysAndEmptyDaysEmpty() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        OwnEvents.withReminder(app, "Dentist", DateTime.now().withTimeAtStartOfDay().plusHours(10).getMillis(), 30);
        CalendarActivity cal = openGroupCalendar();
        cal.onUserInteraction();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(3);
        // each row fills its events a quarter second after it is bound
        Waiting.until("today's row with its event", () -> {
            Fragment list = cal.getSupportFragmentManager().findFragmentByTag("WeekListFragment");
            View today = list == null || list.getView() == null ? null : list.getView().findViewWithTag("Today");
            return today != null && Ui.texts((View) today.getParent()).contains(":::Dentist ");
        });
        Fragment list = cal.getSupportFragmentManager().findFragmentByTag("WeekListFragment");
        View root = list.getView();
        List<String> texts = Ui.texts(root);
        assertTrue(texts.toString(), texts.size() > 14 && !texts.contains(":::No title "));
        Bitmap own = Shots.draw(root, root.getWidth(), root.getHeight(), "week-list");
        assertEquals("opaque over the week view", 255, Color.alpha(own.getPixel(root.getWidth() - 2, root.getHeight() - 2)));
        // the list finds a week's row on Rx's computation threads: as many lookups at once as there are threads all answer
        WeekListAdapter adapter = ((WeekListFragment) list).weekListAdapter;
        int threads = Runtime.getRuntime().availableProcessors();
        List<Integer> found = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (int i = 0; i < threads; i++) adapter.findPosForClosestFirstDayOfWeek(System.currentTimeMillis()).subscribe(found::add);
        Waiting.until("every week lookup answered", () -> found.size() == threads);
        assertTrue(found.toString(), found.stream().allMatch(p -> p >= 0 && p.equals(found.get(0))));
    }

    /** C2 agenda: it opens at the selected day (today), shows the events, and an empty day as an empty row. */
    @Test
    public void theAgendaOpensAtTheSelectedDayWithEmptyDaysEmpty() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        OwnEvents.withReminder(app, "Dentist", DateTime.now().withTimeAtStartOfDay().plusDays(1).plusHours(10).getMillis(), 30);
        CalendarActivity cal = openGroupCalendar();
        cal.onUserInteraction();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(4);
        RecyclerView agenda = ((AgendaCalendarView) cal.findViewById(R.id.id_00e4)).getmAgendaView().getAgendaListView();
        long today = DateTime.now().withTimeAtStartOfDay().getMillis();
        Waiting.until("the agenda at today", () -> {
            int first = ((LinearLayoutManager) agenda.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            return first >= 0 && ((Event24Me) ((AgendaEventAdapter) agenda.getAdapter()).getItem(first)).getDayReference().getDate().getTime() == today
                    && Ui.texts(agenda).contains(":::Dentist ");
        });
        assertFalse(Ui.texts(agenda).toString(), Ui.texts(agenda).contains(":::No title "));
    }

    /** C2 agenda: a device calendar's event over midnight is listed once on each of its two days after the first day of the
     *  week changes (the calendar's days rebuilt with the events on them). */
    @Test
    public void anEventOverMidnightIsListedOnceADayAfterTheWeekStartChanges() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        DeviceCalendar device = DeviceCalendar.install();
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        long start = today.plusHours(23).plusMinutes(30).getMillis();
        device.addEvent(device.addCalendar("ann@gmail.com", "Work"), "Night shift", start, start + 3_600_000L, -1);
        CalendarActivity cal = onMondayThenSunday();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(4);
        RecyclerView agenda = ((AgendaCalendarView) cal.findViewById(R.id.id_00e4)).getmAgendaView().getAgendaListView();
        Waiting.until("the agenda with the event", () -> Ui.texts(agenda).contains(":::Night shift "));
        AgendaEventAdapter rows = (AgendaEventAdapter) agenda.getAdapter();
        List<Long> days = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            Event24Me row = (Event24Me) rows.getItem(i);
            if ("Night shift".equals(row.getName())) days.add(row.getDayReference().getDate().getTime());
        }
        assertEquals(List.of(today.getMillis(), today.plusDays(1).getMillis()), days);
    }

    private static List<View> cells(CalendarActivity cal, String title) {
        List<View> out = new ArrayList<>();
        Fragment month = cal.getSupportFragmentManager().findFragmentByTag(MonthViewFragment.class.getName());
        if (month != null && month.getView() != null) {
            for (TextView t : Ui.textViews(month.getView())) if (t.getText().toString().contains(title)) out.add(t);
        }
        return out;
    }

    @Test
    public void notesTabListsTheStoredNotes() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        store(app, "Note", "Gate code 4521", DateTime.now().getMillis());
        CalendarActivity cal = openGroupCalendar();
        ViewPager pager = cal.findViewById(R.id.container_calendar);
        pager.setCurrentItem(2);
        Waiting.until("the note on the notes tab", () -> Ui.texts(cal).contains("Gate code 4521"));
    }

    private static void store(VeltaZaApp app, String type, String text, long start) {
        VeltazaEvent item = new VeltazaEvent();
        item.type = type;
        item.text = text;
        item.status = "1";
        item.setStartDate(String.valueOf(start));
        item.endDate = String.valueOf(start + 3_600_000L);
        Background.get(() -> ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).veltazaDatabaseProvider.get().veltazaEventDao().addEntity(item));
    }

    private static boolean shown(CalendarActivity cal, String tag) {
        Fragment f = cal.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getView() != null && f.getView().isShown();
    }
}
