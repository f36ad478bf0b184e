package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.RichEditTextActivity;
import a24me.veltaza.utils.DateUtils;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import testsupport.Background;
import testsupport.Shots;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import testsupport.Ui;
import testsupport.Waiting;

/** The tasks tab of a group's calendar: C7 complete a task, reorder by drag, add a task (and a note on C8); C9 the someday list. */
@RunWith(RobolectricTestRunner.class)
public class TasksTabTest {
    @Test
    public void tickingATaskCompletesIt() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        long id = task(app, "Buy milk", TODAY + 3_600_000L);
        VeltazaEvent ordered = stored(app, id); // its place in the list and its colour, as a synced task has them
        ordered.rank = "5";
        ordered.color = "#4CAF50";
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().update(ordered)).get();
        CalendarActivity cal = tasksTab("Buy milk");
        View row = (View) Ui.find(cal.getWindow().getDecorView(), "Buy milk").getParent();
        row.findViewById(R.id.check_box).performClick();
        Waiting.until("the task stored as done", () -> "2".equals(stored(app, id).status));
        assertEquals("5 #4CAF50", stored(app, id).rank + " " + stored(app, id).color);
    }

    /** E1 from the C7/C8 tabs, the screen's intent parcelled as on a device: the Tasks tab's add button makes a task and the
     *  Notes tab's a note with the text written in the note editor, of the group shown, each listed on its tab. A new note is
     *  all-day: its screen and its row show its local day in Los Angeles in the evening (UTC a day ahead) and in Berlin after
     *  midnight (UTC a day behind). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTasksAndNotesTabsAddATaskAndANote() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        String[][] places = {{"America/Los_Angeles", "21:00"}, {"Europe/Berlin", "00:30"}};
        List<String> expected = new ArrayList<>();
        for (String[] place : places) {
            LocalDate day = LocalDate.now(DateTimeZone.forID(place[0]));
            deviceAt(place[0], day.toLocalDateTime(LocalTime.parse(place[1])));
            try {
                CalendarActivity cal = CalendarScreenTest.openGroupCalendar();
                String[] titles = {"Buy milk in " + place[0], "Gate code in " + place[0]};
                for (int tab = 1; tab <= 2; tab++) {
                    ((ViewPager) cal.findViewById(R.id.container_calendar)).setCurrentItem(tab);
                    Ui.click(cal, R.id.add_event_btn);
                    Activity item = added(cal);
                    if (tab == 1) {
                        Ui.type(item, R.id.eventTitleEt, titles[0]);
                    } else { // a new note opens the note editor; what is written there comes back as its text
                        shadowOf(item).receiveResult(shadowOf(item).getNextStartedActivity(), Activity.RESULT_OK,
                                new Intent().putExtra(RichEditTextActivity.HTML_NOTE, "<p>" + titles[1] + "</p>"));
                        Waiting.idle(300);
                        Shots.draw(item, "new-note-" + place[0].replace('/', '-'));
                        assertEquals(day.toString("EEE, MMM d, yyyy", Locale.US), ((TextView) item.findViewById(R.id.eventStartDateTv)).getText().toString());
                    }
                    save(item);
                }
                expected.addAll(List.of("Task:" + titles[0] + ":g1:", "Note:" + titles[1] + ":g1:<p>" + titles[1] + "</p>"));
                CalendarActivity listed = CalendarScreenTest.openGroupCalendar();
                String noteDay = DateUtils.INSTANCE.getMonthDayShortFormat().format(day.toDate());
                for (int tab = 1; tab <= 2; tab++) {
                    ((ViewPager) listed.findViewById(R.id.container_calendar)).setCurrentItem(tab);
                    String title = titles[tab - 1];
                    Waiting.until(title + " listed on its tab", () -> Ui.texts(listed).contains(title));
                }
                View note = Ui.find(listed.getWindow().getDecorView(), titles[1]);
                while (!(note.getParent() instanceof RecyclerView)) note = (View) note.getParent();
                assertTrue(Ui.texts(note) + " on " + noteDay, Ui.texts(note).contains(noteDay));
            } finally {
                deviceAt(null, null);
            }
        }
        List<String> rows = new ArrayList<>();
        for (VeltazaEvent v : Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getAllVeltazaEventsSync()).get()) {
            rows.add(v.type + ":" + v.text + ":" + v.getGroupID() + ":" + (v.notes == null || v.notes.isEmpty() ? "" : v.notes.get(0).getNote()));
        }
        assertEquals(expected, rows);
    }

    /** C7: a daily task that ended yesterday, ticked on its first day only (as the app excludes a done instance), is late on the
     *  calendar's items for its second day, still open, not for the ticked first day. */
    @Test
    public void aDailyTaskTickedOnItsFirstDayIsLateForItsSecond() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        DateTime first = new DateTime(TODAY).minusDays(3).plusHours(9);
        long id = task(app, "Stretch", first.getMillis());
        VeltazaEvent daily = stored(app, id);
        daily.recurrence = new Recurrence();
        daily.recurrence.unit = 1; // daily, its last day yesterday
        daily.recurrence.recurEndDate = String.valueOf(new DateTime(TODAY).minusDays(1).getMillis());
        daily.setRecurring(true);
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().update(daily)).get();
        Background.get(() -> app.eventManager.excludeThisInstance(app.eventManager.findEventByLocalId(id), first.getMillis(), id, "2").blockingFirst());
        android.util.Pair<java.util.Calendar, java.util.Calendar> window = a24me.veltaza.utils.CalendarUtils.INSTANCE.provideBigTimeFrame();
        VeltazaEvent late = app.eventManager.loadEventsForPeriod(window.first, window.second, false, null, false, false).blockingFirst().stream()
                .map(e -> e.veltazaEvent).filter(v -> v.isLate() && "Stretch".equals(v.text)).findFirst().get();
        assertEquals(first.plusDays(1).getMillis() + " 1", late.getLateOriginalTime() + " " + late.status);
    }

    /** C7 grouped by label: a done task tapped under its label is deleted and its row goes; a task under the label before it,
     *  whose local id is a thousand more (label ids count in thousands), stays listed. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp") // every label's rows on the screen
    public void aDoneTaskDeletedUnderItsLabelLeavesTheOtherLabelsTaskListed() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        UserDataManager labels = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).userDataManagerProvider.get();
        MasterLabel master = labels.generateInitialMasterLabel(); // the user's labels, as a synced account has them
        master.setUserId("ann@example.com");
        Background.submit(() -> labels.upsertMasterLabel(master)).get();
        long done = task(app, "Buy milk", TODAY + 3_600_000L);
        VeltazaEvent milk = stored(app, done);
        milk.status = "2";
        milk.setLabels(new ArrayList<>(List.of(new SimpleLabel(master.getLabels().get(1).getLabelId()))));
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().update(milk)).get();
        VeltazaEvent mum = stored(app, task(app, "Call mum", TODAY + 7_200_000L));
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().delete(mum)).get();
        mum.localId = done + 1000; // an account with a thousand tasks more
        mum.setLabels(new ArrayList<>(List.of(new SimpleLabel(master.getLabels().get(0).getLabelId()))));
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().addEntity(mum)).get();
        app.spInteractor.setTasksShow(1); // the tab's view menu: grouped by label
        CalendarActivity cal = tasksTab("Call mum");
        RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
        Waiting.idle(1100); // the row ignores taps within a second of the last one
        list.findContainingViewHolder(Ui.find(list, "Buy milk")).itemView.findViewById(R.id.click_area).performClick();
        Waiting.until("the done task's row gone", () -> !Ui.texts(list).contains("Buy milk"));
        assertTrue(Ui.texts(list).toString(), Ui.texts(list).contains("Call mum"));
    }

    /** In Berlin, a task at half past midnight tomorrow (still today in UTC) is listed under Tomorrow. */
    @Test
    public void aTaskJustAfterMidnightIsListedUnderTomorrowInBerlin() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        LocalDate day = LocalDate.now(DateTimeZone.forID("Europe/Berlin"));
        deviceAt("Europe/Berlin", day.toLocalDateTime(LocalTime.parse("12:00")));
        try {
            task(app, "Pay rent", day.plusDays(1).toLocalDateTime(LocalTime.parse("00:30")).toDateTime().getMillis());
            List<String> texts = Ui.texts(tasksTab("Pay rent"));
            assertTrue(texts.toString(), texts.indexOf(app.getString(R.string.tomorrow)) < texts.indexOf("Pay rent"));
        } finally {
            deviceAt(null, null);
        }
    }

    private static final TimeZone ZONE = TimeZone.getDefault();

    /** The device in the zone with Joda's clock (the app's "now") at the local time there; with nulls, back to the JVM's zone and clock. */
    public static void deviceAt(String zone, LocalDateTime time) {
        TimeZone.setDefault(zone == null ? ZONE : TimeZone.getTimeZone(zone));
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault())); // the app's zone data (android.joda) knows it
        if (time == null) DateTimeUtils.setCurrentMillisSystem();
        else DateTimeUtils.setCurrentMillisFixed(time.toDateTime().getMillis());
    }

    @Test
    public void draggingATaskOntoAnotherPutsItAtThatTimeBelowIt() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        long moved = task(app, "Water plants", TODAY + 3_600_000L);
        task(app, "Call mum", TODAY + 7_200_000L);
        CalendarActivity cal = tasksTab("Call mum");
        RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
        drop(list, list.findContainingViewHolder(Ui.find(list, "Water plants")), list.findContainingViewHolder(Ui.find(list, "Call mum")));
        Waiting.until("the dragged task stored at the other's time", () -> String.valueOf(TODAY + 7_200_000L).equals(stored(app, moved).getStartDate()));
        Waiting.until("the tasks listed in their new order", () -> Ui.texts(cal).indexOf("Call mum") < Ui.texts(cal).indexOf("Water plants"));
    }

    @Test
    public void droppingATaskUnderTheTomorrowHeaderMovesItToTomorrowsNextHour() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        long moved = task(app, "Water plants", TODAY + 3_600_000L);
        CalendarActivity cal = tasksTab("Water plants");
        RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
        long due = DateTime.now().withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).plusHours(1).plusDays(1).getMillis();
        drop(list, list.findContainingViewHolder(Ui.find(list, "Water plants")), list.findContainingViewHolder(Ui.find(list, app.getString(R.string.tomorrow))));
        Waiting.until("the task stored for tomorrow", () -> String.valueOf(due).equals(stored(app, moved).getStartDate()));
    }

    /** An all-day task dropped under the Today header at 23:30 is stored for today, not for the day of the next whole hour. */
    @Test
    public void anAllDayTaskDroppedUnderTheTodayHeaderLateInTheEveningStaysToday() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        long tomorrow = today.plusDays(1).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        long moved = task(app, "Pay rent", tomorrow);
        VeltazaEvent allDay = stored(app, moved); // all-day, as the app stores it: UTC midnights of its day and the next
        allDay.allDay = "1";
        allDay.endDate = String.valueOf(tomorrow + 86_400_000L);
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().update(allDay)).get();
        deviceAt(ZONE.getID(), today.toLocalDateTime(LocalTime.parse("23:30")));
        try {
            CalendarActivity cal = tasksTab("Pay rent");
            RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
            drop(list, list.findContainingViewHolder(Ui.find(list, "Pay rent")), list.findContainingViewHolder(Ui.find(list, app.getString(R.string.today))));
            String day = String.valueOf(today.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis());
            Waiting.until("the task stored for today", () -> day.equals(stored(app, moved).getStartDate()));
        } finally {
            deviceAt(null, null);
        }
    }

    /** A one-day all-day task dropped under the Tomorrow header is stored for tomorrow, still ending after it starts. */
    @Test
    public void anAllDayTaskDroppedUnderTheTomorrowHeaderStaysADayLong() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        long today = LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        long moved = task(app, "Pay rent", today);
        VeltazaEvent allDay = stored(app, moved);
        allDay.allDay = "1";
        allDay.endDate = String.valueOf(today + 86_400_000L);
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().update(allDay)).get();
        CalendarActivity cal = tasksTab("Pay rent");
        RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
        drop(list, list.findContainingViewHolder(Ui.find(list, "Pay rent")), list.findContainingViewHolder(Ui.find(list, app.getString(R.string.tomorrow))));
        String tomorrow = String.valueOf(today + 86_400_000L);
        Waiting.until("the task stored for tomorrow", () -> tomorrow.equals(stored(app, moved).getStartDate()));
        assertEquals(String.valueOf(today + 2 * 86_400_000L - 1), stored(app, moved).endDate);
    }

    /** Drags a row onto another as ItemTouchHelper drives the list's callback: pick up, move over, release. */
    private static void drop(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) throws Exception {
        ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                drag = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
            }
        }
        drag.onSelectedChanged(from, ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(drag.onMove(list, from, to));
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        drag.clearView(list, from);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSomedayRowOpensTheListOfDatelessTasks() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        task(app, "Learn Spanish", null);
        UserDataManager labels = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).userDataManagerProvider.get();
        MasterLabel master = labels.generateInitialMasterLabel(); // the user's labels, as a synced account has them
        master.setUserId("ann@example.com");
        Background.submit(() -> labels.upsertMasterLabel(master)).get();
        CalendarActivity cal = someday(1, "Learn Spanish");
        View list = cal.getSupportFragmentManager().findFragmentByTag("SomedayFragment").getView();
        Shots.draw(cal, "someday-list-before-adding");
        // the add button there makes a task without a date, stored as one and listed there as the screen's result comes back
        Ui.click(cal, R.id.add_event_btn);
        Activity item = added(cal);
        Ui.type(item, R.id.eventTitleEt, "Write a novel");
        save(item);
        shadowOf(cal).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        Waiting.until("the new task on the open someday list", () -> Ui.find(list, "Write a novel") != null);
        assertEquals(app.getString(R.string.num_of_tasks_placeholder, 2), ((TextView) list.findViewById(R.id.task_count_text)).getText().toString());
        Shots.draw(cal, "someday-list-after-adding");
        tasksTab(app.getString(R.string.someday_tasks, 2));
    }

    /** The tasks tab's someday row (that many tasks) tapped, once the someday list it opens shows that title. */
    static CalendarActivity someday(int count, String shown) {
        String row = RuntimeEnvironment.getApplication().getString(R.string.someday_tasks, count);
        CalendarActivity cal = tasksTab(row);
        RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
        Waiting.idle(1100); // the row ignores taps within a second of the last one
        list.findContainingViewHolder(Ui.find(list, row)).itemView.findViewById(R.id.click_area).performClick();
        Waiting.until("the someday list", () -> {
            Fragment someday = cal.getSupportFragmentManager().findFragmentByTag("SomedayFragment");
            return someday != null && someday.getView() != null && Ui.find(someday.getView(), shown) != null;
        });
        return cal;
    }

    /** The item the calendar's add button opened, on its screen. */
    private static Activity added(CalendarActivity cal) {
        Intent[] next = new Intent[1];
        Waiting.until("the new item's screen", () -> (next[0] = shadowOf(cal).getNextStartedActivity()) != null);
        Activity item = Ui.start(Ui.parcelled(next[0]));
        Waiting.until("the screen bound", () -> item.findViewById(R.id.progressView).getVisibility() != View.VISIBLE);
        return item;
    }

    private static void save(Activity item) {
        item.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        Waiting.until("the item saved", item::isFinishing);
    }

    private static final long TODAY = DateTime.now().withTimeAtStartOfDay().getMillis();

    static CalendarActivity tasksTab(String shown) {
        CalendarActivity cal = CalendarScreenTest.openGroupCalendar();
        ((ViewPager) cal.findViewById(R.id.container_calendar)).setCurrentItem(1);
        Waiting.until("the tasks tab", () -> Ui.texts(cal).contains(shown));
        return cal;
    }

    /** A task of group g1 as the app stores it; a null start makes it a someday (dateless) task. */
    static long task(VeltaZaApp app, String title, Long start) throws Exception {
        VeltazaEvent t = new VeltazaEvent();
        t.type = "Task";
        t.status = "1";
        t.text = title;
        t.setGroupID("g1");
        t.setStartDate(String.valueOf(start));
        t.endDate = start == null ? "null" : String.valueOf(start + 1_800_000L);
        return Background.submit(() -> app.veltazaDatabase.veltazaEventDao().addEntity(t)).get();
    }

    static VeltazaEvent stored(VeltaZaApp app, long id) {
        try {
            return Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
