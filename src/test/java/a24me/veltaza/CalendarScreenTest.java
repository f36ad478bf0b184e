package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a24me.veltaza.customComponents.weekview.WeekView;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.fragments.CalendarItemsFragment;
import a24me.veltaza.mvvm.view.fragments.MonthViewFragment;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.NotesFragment;
import a24me.veltaza.mvvm.view.fragments.mainScreenTabs.TaskFragment;
import android.content.Intent;
import org.joda.time.DateTime;
import android.view.View;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Background;
import testsupport.Ui;
import testsupport.Waiting;

/** The calendar screen of a group: C1 pages, C2 views, C6 month day -> agenda, C8 notes tab. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    /** Opens group g1's calendar the way the group list does (SelectGroupActivity's group bundle). */
    static CalendarActivity openGroupCalendar() {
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

    @Test
    public void groupCalendarOpensWithCalendarTasksAndNotesPages() {
        CalendarActivity cal = openGroupCalendar();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) cal.findViewById(R.id.container_calendar)).getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof CalendarItemsFragment);
        assertTrue(pages.getItem(1) instanceof TaskFragment);
        assertTrue(pages.getItem(2) instanceof NotesFragment);
        assertTrue(Ui.texts(cal).contains("Family"));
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

    @Test
    public void tappingAMonthDayOpensThatDaysAgenda() {
        CalendarActivity cal = openGroupCalendar();
        cal.onUserInteraction();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(5);
        Waiting.idle(1000);
        // the grid tags each day by its start with only the 12-hour field cleared (MonthViewGridBuilder sets Calendar.HOUR to 0):
        // noon when the week was built in the afternoon, midnight in the morning
        long todayTag = DateTime.now().withTimeAtStartOfDay().plusHours(DateTime.now().getHourOfDay() < 12 ? 0 : 12).getMillis();
        View day = cal.getWindow().getDecorView().findViewWithTag("FR:" + todayTag);
        day.performClick();
        Waiting.idle(1000);
        assertTrue(shown(cal, "AgendaDialog"));
        assertEquals(todayTag, cal.getSupportFragmentManager().findFragmentByTag("AgendaDialog").requireArguments().getLong("OpenDate"));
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
