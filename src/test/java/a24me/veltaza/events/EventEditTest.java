package a24me.veltaza.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.mvvm.model.EventReminder;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity;
import app.veltaza.managers.SynchronizationManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import testsupport.Background;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import testsupport.DeviceCalendar;
import testsupport.Ui;
import testsupport.Waiting;

/** E1-E4: the event detail screen as the calendar's add button opens it (CalendarActivity.performEventShowing). */
@RunWith(RobolectricTestRunner.class)
public class EventEditTest {
    final VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();

    /** The screen as CalendarActivity.performEventShowing opens it; its intent parcelled, as on a device (Robolectric hands over the objects). */
    public Activity open(Event24Me e) {
        Bundle extras = e.toBundle();
        extras.putString("showGroup", e.getGroupID());
        Activity a = Ui.start(Ui.parcelled(new Intent(app, EventDetailActivity.class).putExtras(extras).putExtra("defTrans", true)));
        Waiting.until("screen bound", () -> a.findViewById(R.id.progressView).getVisibility() != View.VISIBLE);
        // its reminders (and the type's default one) are bound once loaded off the main thread
        a24me.veltaza.mvvm.viewmodel.EventDetailViewModel details = new androidx.lifecycle.ViewModelProvider((FragmentActivity) a)
                .get(a24me.veltaza.mvvm.viewmodel.EventDetailViewModel.class);
        Waiting.until("its reminders loaded", () -> {
            androidx.lifecycle.LiveData<?> reminders = org.robolectric.util.ReflectionHelpers.getField(details, "remindersLD");
            return reminders != null && reminders.getValue() != null;
        });
        return a;
    }

    public Activity save(Activity a) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        Waiting.until("screen closed", a::isFinishing);
        return a;
    }

    List<String> storedItems() throws Exception {
        List<String> out = new ArrayList<>();
        for (VeltazaEvent v : Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getAllVeltazaEventsSync()).get()) {
            out.add(v.type + ":" + v.text);
        }
        return out;
    }

    List<String> deviceTitles() {
        List<String> out = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] {CalendarContract.Events.TITLE}, null, null, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    /** Tab 0 adds an event, tabs 1 and 2 a calendar item (isVeltaZa) whose type the screen's selector then sets. */
    Activity create(int type, String title) {
        Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, type > 0, null).blockingFirst());
        if (type > 0) ((ViewGroup) a.findViewById(R.id.eventType)).getChildAt(type).performClick();
        Ui.type(a, R.id.eventTitleEt, title);
        return save(a);
    }

    /** E1, and the type selector as drawn: each segment's word reads, the chosen one stands apart. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void createAnEventATaskAndANote() throws Exception {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        create(0, "Dentist");
        create(1, "Buy milk");
        create(2, "Ideas");
        Waiting.idle(500);
        assertEquals(List.of("Dentist", "Buy milk", "Ideas"), deviceTitles());

        Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, true, null).blockingFirst());
        ViewGroup types = a.findViewById(R.id.eventType);
        types.getChildAt(1).performClick();
        android.graphics.Bitmap shot = testsupport.Shots.draw(a, "event-type-task");
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) assertTrue(i + " reads", testsupport.Shots.contrast(shot, root, (TextView) types.getChildAt(i)) >= 4.5);
        assertNotEquals(testsupport.Shots.behind(shot, root, types.getChildAt(0)), testsupport.Shots.behind(shot, root, types.getChildAt(1)));
    }

    /** The default calendar in a colour of the app's palette (Google's Blueberry): a new event's screen still binds and saves. */
    @Test
    public void aNewEventOnACalendarInAPaletteColour() {
        app.spInteractor.setUserId("ann@example.com");
        long calendar = DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        app.osCalendarManager.updateCalendarColor(calendar, 0xff5484ed);
        create(0, "Dentist");
        assertEquals(List.of("Dentist"), deviceTitles());
    }

    /** The screen the detail screen started for a result, run with the given action; its result comes back. */
    void viaScreen(Activity from, java.util.function.Consumer<Activity> action) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity other = Ui.start(started.intent);
        action.accept(other);
        shadowOf(from).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        Waiting.idle(300);
    }

    long saved(Activity a) {
        return ((Event24Me) shadowOf(a).getResultIntent().getParcelableExtra("event")).getLocalId();
    }

    final java.util.TimeZone jvmZone = java.util.TimeZone.getDefault();

    /** The device moved to another zone as the system does it: the default zone, then the broadcast android.joda's receiver follows. */
    public void zone(String id) {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(id));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void restoreZone() {
        zone(jvmZone.getID());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's window, the zone list drawn at its size
    public void editTitleTimeTimeZoneAndAllDay() {
        zone("Europe/Berlin");
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long id = saved(create(0, "Dentist"));
        assertEquals("Europe/Berlin", app.osCalendarManager.getEventById(id).getTimeZoneId()); // a new event is in the device's zone
        Activity a = open(app.osCalendarManager.getEventById(id));
        assertTrue(Ui.texts(a).contains("Europe/Berlin"));
        Ui.type(a, R.id.eventTitleEt, "Dentist moved");
        Ui.click(a, R.id.eventStartTimeTv);
        View dialog = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("TimePick").getView();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(14);
        picker.setMinute(30);
        dialog.findViewById(R.id.timeZone).performClick();
        viaScreen(a, sel -> {
            List<String> zones = Ui.draw(sel, "time-zones"); // rows of one zone name (East Africa Time, ...) differ by their time text
            assertTrue(zones.toString(), zones.stream().anyMatch(t -> t.endsWith(" GMT+3")));
            Ui.type(sel, R.id.searchInput, "Tokyo");
            Ui.tap(sel.getWindow().getDecorView(), "Japan Standard Time");
        });
        dialog.findViewById(R.id.okBtn).performClick();
        save(a);
        Event24Me e = app.osCalendarManager.getEventById(id);
        GregorianCalendar start = new GregorianCalendar();
        start.setTimeInMillis(e.getStartMillis());
        assertEquals("Dentist moved Asia/Tokyo 14:30", e.getName() + " " + e.getTimeZoneId() + " " + start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));

        Activity again = open(e);
        Ui.click(again, R.id.eventStartTimeTv); // the time dialog names the event's zone, not the device's
        androidx.fragment.app.DialogFragment time = (androidx.fragment.app.DialogFragment) ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("TimePick");
        assertEquals("Asia/Tokyo", ((TextView) time.requireView().findViewById(R.id.timeZone)).getText().toString());
        time.dismiss();
        Ui.click(again, R.id.repeatBtn); // the repeat dialog reads the event's zone (Asia/Tokyo)
        androidx.fragment.app.DialogFragment repeat = (androidx.fragment.app.DialogFragment) ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("customRecur");
        assertTrue(repeat.getDialog().isShowing());
        repeat.dismiss();
        View allDay = again.findViewById(R.id.allDaySwitcher);
        allDay.setPressed(true);
        allDay.performClick();
        save(again);
        assertEquals("1 UTC", app.osCalendarManager.getEventById(id).getAllDay() + " " + app.osCalendarManager.getEventById(id).getTimeZoneId());
        assertTrue(((android.widget.CompoundButton) open(app.osCalendarManager.getEventById(id)).findViewById(R.id.allDaySwitcher)).isChecked());
    }

    /** E10: the time-zone list opened from the time dialog marks the zone the event is in. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theTimeZoneListMarksTheEventsZone() {
        zone("Europe/Berlin");
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        Activity a = open(app.osCalendarManager.getEventById(saved(create(0, "Dentist"))));
        Ui.click(a, R.id.eventStartTimeTv);
        ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("TimePick").getView().findViewById(R.id.timeZone).performClick();
        viaScreen(a, sel -> {
            Ui.type(sel, R.id.searchInput, "Europe/Berlin");
            Ui.draw(sel, "time-zone-marked");
            View row = (View) Ui.find(sel.getWindow().getDecorView(), java.util.TimeZone.getTimeZone("Europe/Berlin").getDisplayName()).getParent().getParent();
            assertEquals(View.VISIBLE, row.findViewById(R.id.checkIcon).getVisibility());
        });
    }

    public static void confirm() {
        Waiting.idle(300); // the dialog's show listener (which sets some dialogs' own OK handler) runs
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View ok = d.findViewById(R.id.okBtn);
        (ok != null ? ok : ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE)).performClick();
        Waiting.idle(500);
    }

    @Test
    public void repeatDailyAndDeleteASingleEvent() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long single = saved(create(0, "Dentist"));
        long series = daily("Standup");
        assertEquals("FREQ=DAILY;INTERVAL=1;WKST=MO", app.osCalendarManager.getEventById(series).getRecurrenceRule());

        Activity d = open(app.osCalendarManager.getEventById(single));
        d.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        confirm();
        assertEquals(List.of("Standup"), deviceTitles());

    }

    /** A new device event repeating daily (the repeat button's preset); returns its id. */
    long daily(String title) {
        Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
        Ui.type(a, R.id.eventTitleEt, title);
        Ui.click(a, R.id.repeatBtn);
        ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").getView().findViewById(R.id.doneButton).performClick();
        return saved(save(a));
    }

    static String utc(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(millis));
    }

    @Test
    public void deleteThisThenAllOfADeviceSeries() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long series = daily("Standup");
        Activity d = openOccurrence(series, 2);
        d.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        recur(d, 0);
        Event24Me e = app.osCalendarManager.getEventById(series);
        assertEquals(utc(e.getStartMillis() + 2 * 86_400_000L), e.getExDate());

        Activity all = open(e);
        all.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        recur(all, 2);
        assertEquals(List.of(), deviceTitles());
    }

    @Test
    public void editThisThenThisAndFollowingOfADeviceSeries() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long series = daily("Standup");
        long start = app.osCalendarManager.getEventById(series).getStartMillis();
        Activity one = openOccurrence(series, 1);
        Ui.type(one, R.id.eventTitleEt, "Standup moved");
        one.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        recur(one, 0);
        assertEquals(utc(start + 86_400_000L), app.osCalendarManager.getEventById(series).getExDate());

        Activity later = openOccurrence(series, 3);
        Ui.type(later, R.id.eventTitleEt, "Retro");
        later.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        recur(later, 1);
        assertEquals(List.of("Standup", "Standup moved", "Retro"), deviceTitles());
        assertTrue(app.osCalendarManager.getEventById(series).getRecurrenceRule().contains("UNTIL=" + utc(start + 2 * 86_400_000L).substring(0, 8)));
        Event24Me retro = app.osCalendarManager.getEventById(series + 2);
        assertEquals((start + 3 * 86_400_000L) + " FREQ=DAILY;INTERVAL=1;WKST=MO", retro.getStartMillis() + " " + retro.getRecurrenceRule());
    }

    /** E2, E3: a daily device series whose end is moved to the next day drops its repeat (an event of a day or more does not
     *  repeat); once saved, the device's event no longer repeats. */
    @Test
    public void aDeviceSeriesMadeToEndTheNextDayNoLongerRepeats() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long series = daily("Standup");
        Activity edit = open(app.osCalendarManager.getEventById(series));
        Ui.click(edit, R.id.eventEndDateTv);
        android.widget.DatePicker end = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.datePicker);
        Calendar next = new GregorianCalendar(end.getYear(), end.getMonth(), end.getDayOfMonth() + 1);
        end.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DATE));
        save(edit);
        assertEquals("", app.osCalendarManager.getEventById(series).getRecurrenceRule());
    }

    /** The default reminder, one picked from the reminder dialog and a custom one (2 hours) are stored; the dialog
     *  (AlertUtils': dark-grey buttons on a light surface) reads. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theDefaultReminderAnAddedOneAndACustomOneAreStored() {
        app.spInteractor.setUserEmail("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long id = saved(create(0, "Dentist"));
        Activity a = open(app.osCalendarManager.getEventById(id));
        Ui.tap(a.getWindow().getDecorView(), "Add another reminder");
        confirm();
        Ui.tap(a.getWindow().getDecorView(), "Add another reminder");
        androidx.appcompat.app.AlertDialog reminders = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        testsupport.Shots.readable(reminders, "dialog-event-reminders", reminders.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        android.widget.ListView rows = reminders.getListView();
        rows.getAdapter().getView(rows.getCount() - 1, null, rows).findViewById(R.id.tvTitle).performClick(); // Custom
        Waiting.idle(300);
        android.app.Dialog custom = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) custom.findViewById(R.id.customReminderValue)).setText("2");
        Ui.tap(custom.findViewById(R.id.types), "(Hours)");
        custom.findViewById(R.id.customReminderOK).performClick();
        reminders.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Waiting.idle(300);
        save(a);
        List<Integer> minutes = new ArrayList<>();
        for (EventReminder r : app.osCalendarManager.getRemindersForEvent(id)) minutes.add(r.getMinutes());
        assertEquals(List.of(60, 0, 120), minutes);
    }

    /** An all-day event's custom reminder of 2 days at 09:00 reads two days before, not the day before. */
    @Test
    public void anAllDayCustomReminderReadsItsDays() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.DateTime().withTime(9, 30, 0, 0).getMillis()); // the dialog's time: 09:00
        try {
            Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
            View allDay = a.findViewById(R.id.allDaySwitcher);
            allDay.setPressed(true);
            allDay.performClick();
            Ui.tap(a.getWindow().getDecorView(), "Add another reminder");
            androidx.appcompat.app.AlertDialog reminders = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.ListView rows = reminders.getListView();
            rows.getAdapter().getView(rows.getCount() - 1, null, rows).findViewById(R.id.tvTitle).performClick(); // Custom
            Waiting.idle(300);
            android.app.Dialog custom = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) custom.findViewById(R.id.customReminderValue)).setText("2"); // days
            custom.findViewById(R.id.customReminderOK).performClick();
            reminders.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            Waiting.idle(300);
            List<String> texts = Ui.texts(a);
            assertTrue(texts.toString(), texts.contains(app.getString(R.string.at, app.getString(R.string.n_days_before, 2), "09:00")));
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** The repeating-event dialog (this / this and following / all) answered with the given row; the screen then closes. */
    static void recur(Activity a, int row) {
        pick(a, row);
        Waiting.until("screen closed", a::isFinishing); // the edits close it once their device-calendar write (off the main thread) is done
    }

    /** The repeating-event dialog answered with the given row (a group event's delete then asks for all or for me). */
    static void pick(Activity a, int row) {
        Waiting.idle(300);
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("Recur")).getDialog();
        d.getListView().performItemClick(null, row, row);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The calendar's tap on a later occurrence of a device series: its times, the series' id. */
    Activity openOccurrence(long series, int daysLater) {
        Event24Me e = app.osCalendarManager.getEventById(series);
        e.setStartMillis(e.getStartMillis() + daysLater * 86_400_000L);
        e.setEndMillis(e.getEndMillis() + daysLater * 86_400_000L);
        return open(e);
    }

    /** A new device event saved with the repeat dialog's rule: every {@code every} of mode {@code mode}, {@code count} times. */
    long customRule(String title, String every, int mode, String count) {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
        Ui.type(a, R.id.eventTitleEt, title);
        Ui.click(a, R.id.repeatBtn);
        View dialog = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").getView();
        ((TextView) dialog.findViewById(R.id.repeatEvery)).setText(every);
        ((android.widget.Spinner) dialog.findViewById(R.id.repeatMode)).setSelection(mode);
        ((android.widget.Spinner) dialog.findViewById(R.id.untilSpinner)).setSelection(2);
        Waiting.idle(300);
        ((TextView) dialog.findViewById(R.id.weeklyNumber)).setText(count);
        dialog.findViewById(R.id.doneButton).performClick();
        return saved(save(a));
    }

    /** In New York: the series' UNTIL, written in UTC, keeps the occurrence before the deleted one. */
    @Test
    public void aCustomRuleThenAllOnEditAndThisAndFollowingOnDelete() {
        zone("America/New_York");
        long series = customRule("Gym", "2", 1, "5");
        assertTrue(app.osCalendarManager.getEventById(series).getRecurrenceRule().startsWith("FREQ=WEEKLY;COUNT=5;INTERVAL=2;BYDAY="));

        Activity edit = open(app.osCalendarManager.getEventById(series));
        String shown = ((TextView) edit.findViewById(R.id.repeatBtn)).getText().toString();
        assertTrue(shown, shown.startsWith("Repeats every 2 weeks;"));
        Ui.type(edit, R.id.eventTitleEt, "Swim");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        recur(edit, 2);
        assertEquals(List.of("Swim"), deviceTitles());

        Activity d = openOccurrence(series, 14);
        d.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        recur(d, 1);
        Waiting.until("the series cut", () -> app.osCalendarManager.getEventById(series).getRecurrenceRule().contains("UNTIL")); // the screen closes before this cut is written
        Event24Me ended = app.osCalendarManager.getEventById(series);
        assertTrue(ended.getRecurrenceRule(), ended.getRecurrenceRule().startsWith("FREQ=WEEKLY;UNTIL=" + utc(ended.getStartMillis() + 13 * 86_400_000L) + ";"));
    }

    @Test
    public void aMonthlyCustomRuleReopensAsMonthlyAndSavesUnchanged() {
        long series = customRule("Rent", "3", 2, "4");
        String rule = app.osCalendarManager.getEventById(series).getRecurrenceRule();
        assertTrue(rule, rule.startsWith("FREQ=MONTHLY;COUNT=4;INTERVAL=3"));

        Activity edit = open(app.osCalendarManager.getEventById(series));
        Ui.click(edit, R.id.repeatBtn);
        Waiting.idle(300);
        View again = ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("customRecur").getView();
        assertEquals(2, ((android.widget.Spinner) again.findViewById(R.id.repeatMode)).getSelectedItemPosition());
        assertEquals("3", ((TextView) again.findViewById(R.id.repeatEvery)).getText().toString());
        assertTrue(Ui.texts(again).toString(), Ui.texts(again).containsAll(List.of("months", "events"))); // the plurals' words
        again.findViewById(R.id.doneButton).performClick();
        Ui.type(edit, R.id.eventTitleEt, "Rent paid");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.saveEventAction));
        recur(edit, 2);
        assertEquals(List.of("Rent paid"), deviceTitles());
        assertEquals(rule.replace(";WKST=MO", ""), app.osCalendarManager.getEventById(series).getRecurrenceRule()); // written back without the default week start
    }

    /** E3: an occurrence count cleared before Done (it threw on the empty text): the dialog closes and the daily rule is saved. */
    @Test
    public void aClearedCountStillSavesTheRule() {
        long series = customRule("Walk", "1", 0, "");
        assertTrue(app.osCalendarManager.getEventById(series).getRecurrenceRule().startsWith("FREQ=DAILY;"));
    }

    /** The screen's repeat dialog set to weekly, ending on a date: the Until date picker its date row opens. */
    static android.app.Dialog untilPicker(Activity a) {
        Ui.click(a, R.id.repeatBtn);
        View dialog = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").getView();
        ((android.widget.Spinner) dialog.findViewById(R.id.repeatMode)).setSelection(1);
        ((android.widget.Spinner) dialog.findViewById(R.id.untilSpinner)).setSelection(1);
        Waiting.idle(300);
        dialog.findViewById(R.id.date).performClick();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** E3 in Berlin: the Until picker opens on the date its row shows (the start a month on), drawn at a phone's size;
     *  its buttons, and those of the screen's other dark dialogs (the start's date, a new label), read. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theUntilPickerOpensOnTheDateShown() {
        zone("Europe/Berlin");
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
        android.app.Dialog picker = untilPicker(a);
        android.widget.DatePicker date = picker.findViewById(R.id.datePicker);
        testsupport.Shots.readable(picker, "until-picker", picker.findViewById(R.id.decline), picker.findViewById(R.id.accept));
        TextView shown = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").requireView().findViewById(R.id.date);
        assertEquals(shown.getText().toString(), (date.getMonth() + 1) + "/" + date.getDayOfMonth());
        Ui.click(a, R.id.eventStartDateTv);
        android.app.Dialog start = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        testsupport.Shots.readable(start, "start-date-picker", start.findViewById(R.id.cancelBtn), start.findViewById(R.id.okBtn));
        ((ViewGroup) a.findViewById(R.id.labelsRecycler)).getChildAt(0).performClick(); // its footer, "Add label"
        android.app.Dialog label = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        testsupport.Shots.readable(label, "add-label", label.findViewById(R.id.title));
    }

    /** The Until row of the screen's repeat dialog, checked against the date its picker opens on (closed again). */
    static String untilRow(Activity a) {
        TextView row = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").requireView().findViewById(R.id.date);
        row.performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.DatePicker date = picker.findViewById(R.id.datePicker);
        assertEquals(row.getText().toString(), (date.getMonth() + 1) + "/" + date.getDayOfMonth());
        picker.findViewById(R.id.decline).performClick();
        return row.getText().toString();
    }

    /** A new event at that time a day from now (of the group of that name, when given), weekly until the day the Until picker is set
     *  to three weeks on: four occurrences. The dialog's Until row (and its picker opened again), the screen's repeat row, and once
     *  saved the calendar's occurrence reopened, its repeat row and its dialog's Until row, name that day; returns its id. */
    public long weeklyUntil(String title, String group, int hour, int minute) {
        Calendar start = new GregorianCalendar();
        start.add(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        Activity a = open(app.eventManager.createEvent(start, false, false, null).blockingFirst());
        Ui.type(a, R.id.eventTitleEt, title);
        if (group != null) belongsTo(a, group);
        android.app.Dialog picker = untilPicker(a);
        start.add(Calendar.DATE, 21);
        ((android.widget.DatePicker) picker.findViewById(R.id.datePicker)).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        picker.findViewById(R.id.accept).performClick();
        String day = (start.get(Calendar.MONTH) + 1) + "/" + start.get(Calendar.DATE);
        assertEquals(day, untilRow(a));
        ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("customRecur").requireView().findViewById(R.id.doneButton).performClick();
        Waiting.idle(300); // the row is bound on the next frame
        String repeat = ((TextView) a.findViewById(R.id.repeatBtn)).getText().toString();
        assertTrue(repeat, repeat.endsWith("Until " + day));
        long id = saved(save(a));
        Waiting.idle(300);
        Activity again = open(listed(title).findFirst().get());
        repeat = ((TextView) again.findViewById(R.id.repeatBtn)).getText().toString(); // a group item's rule keeps no week days
        assertTrue(repeat, repeat.endsWith("Until " + day));
        Ui.click(again, R.id.repeatBtn);
        assertEquals(title + " " + repeat, day, untilRow(again));
        return id;
    }

    java.util.stream.Stream<Event24Me> listed(String title) {
        android.util.Pair<Calendar, Calendar> window = a24me.veltaza.utils.CalendarUtils.INSTANCE.provideBigTimeFrame();
        return app.eventManager.loadEventsForPeriod(window.first, window.second, false, null, false, false).blockingFirst().stream()
                .filter(e -> title.equals(e.getName()));
    }

    long shown(String title) {
        return listed(title).count();
    }

    /** E1, E3 in Berlin at 00:30 and in the evening, in New York and Los Angeles in the evening: a weekly group
     *  event until a day shows that day and its occurrences up to it and none after, also once uploaded; a device event shows that
     *  day and its rule ends after its last occurrence and before the next day. */
    @Test
    public void aWeeklyRuleUntilADayEndsThatDay() throws Exception {
        try (testsupport.BackendApp server = new testsupport.BackendApp().signedIn("+15550381")) {
            DeviceCalendar.install().addCalendar(app.spInteractor.getUserId(), "Ann");
            a24me.veltaza.mvvm.model.veltazaModels.Group choir = new a24me.veltaza.mvvm.model.veltazaModels.Group();
            choir.setName("Choir");
            a24me.veltaza.mvvm.model.veltazaModels.Group created = app.retrofitClient.addGroup(choir).blockingFirst();
            Background.submit(() -> app.veltazaDatabase.groupDao().addEntity(created)).get();
            testsupport.WorkManagers.forThisApp();
            for (String at : List.of("Europe/Berlin 0 30", "Europe/Berlin 20 0", "America/New_York 20 0", "America/Los_Angeles 20 0")) {
                String[] parts = at.split(" ");
                zone(parts[0]);
                int hour = Integer.parseInt(parts[1]), minute = Integer.parseInt(parts[2]);
                long practice = weeklyUntil("Practice " + at, "Choir", hour, minute);
                assertEquals(at, 4, shown("Practice " + at));
                SynchronizationManager.sendToServerIfNeeded(app);
                Waiting.until("uploaded", () -> Background.get(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(practice)).serverId != null);
                assertEquals(at, 4, shown("Practice " + at));

                Event24Me gym = app.osCalendarManager.getEventById(weeklyUntil("Gym " + at, null, hour, minute));
                long last = gym.getStartMillis() + 21 * 86_400_000L, end = Long.parseLong(gym.recurrence.recurEndDate);
                assertTrue(gym.getRecurrenceRule(), last <= end && end < last + 86_400_000L);
            }
        }
    }

    @Test
    public void removeTheDefaultReminderFromSettings() {
        app.spInteractor.setUserId("ann@example.com");
        app.spInteractor.setDefaultReminder(15);
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long id = saved(create(0, "Dentist"));
        assertEquals(15, app.osCalendarManager.getRemindersForEvent(id).get(0).getMinutes());
        Activity a = open(app.osCalendarManager.getEventById(id));
        ((ViewGroup) a.findViewById(R.id.remindersRecycler)).getChildAt(0).findViewById(R.id.actionButton).performClick();
        save(a);
        assertEquals(List.of(), app.osCalendarManager.getRemindersForEvent(id));
    }

    @Test
    public void moveToAnotherCalendarAndColour() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar calendar = DeviceCalendar.install();
        calendar.addCalendar("ann@example.com", "Ann");
        long work = calendar.addCalendar("ann@example.com", "Work");
        long id = saved(create(0, "Dentist"));
        Activity a = open(app.osCalendarManager.getEventById(id));
        Ui.click(a, R.id.accountName);
        Waiting.until("calendars listed", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        Ui.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Work");
        Ui.click(a, R.id.colorPic);
        android.widget.ListView colours = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        int picked = ((a24me.veltaza.mvvm.model.CalendarColor) colours.getAdapter().getItem(3)).getColor();
        colours.performItemClick(null, 3, 3);
        save(a);
        Event24Me e = app.osCalendarManager.getEventById(id);
        assertEquals(work + " " + picked, e.getCalendarId() + " " + e.getColor());
        Activity rename = open(e);
        Ui.type(rename, R.id.eventTitleEt, "Dentist at 3");
        save(rename);
        assertEquals(work, app.osCalendarManager.getEventById(id).getCalendarId()); // stays in the calendar it was moved to
    }

    @Test
    public void duplicateIsLockedUnpaidAndCopiesWhenPaid() {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        long id = saved(create(0, "Dentist"));
        Activity a = open(app.osCalendarManager.getEventById(id));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.duplicate));
        assertEquals(a24me.veltaza.mvvm.view.activities.MakePurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        app.iapBillingManager.getTierLiveData().setValue(1); // paid, set by the test only
        Activity b = open(app.osCalendarManager.getEventById(id));
        b.onOptionsItemSelected(new RoboMenuItem(R.id.duplicate));
        save(b);
        assertEquals(List.of("Dentist", "Dentist"), deviceTitles());
    }

    String status(long id) {
        return Background.get(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id).status);
    }

    /** The trash as the drawer's deleted-items entry starts it (ToolbarNavigationListener): a removed item is listed under its day's
     *  header (drawn) and restored. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aRemovedItemIsListedInTheTrashAndRestored() throws Exception {
        app.spInteractor.setUserId("ann@example.com");
        long start = System.currentTimeMillis() + 86_400_000L;
        long id = testsupport.OwnEvents.withReminder(app, "Old plan", start, 10);
        Background.submit(() -> {
            VeltazaEvent v = app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id);
            v.status = "3";
            return app.veltazaDatabase.veltazaEventDao().update(v);
        }).get();
        Activity trash = Ui.start(new Intent(app, a24me.veltaza.mvvm.view.activities.RemovedItemsActivity.class));
        Waiting.until("listed", () -> Ui.find(trash.getWindow().getDecorView(), "Old plan") != null);
        List<String> drawn = Ui.draw(trash, "trash");
        String day = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(new java.util.Date(start));
        assertTrue(drawn.toString(), drawn.containsAll(java.util.Arrays.asList("Removed items", day, "Old plan")));
        Waiting.idle(1100);
        ((ViewGroup) trash.findViewById(R.id.removedItemsRecycler)).getChildAt(0).findViewById(R.id.selectOverlay).performClick();
        Waiting.until("restored", () -> "1".equals(status(id)));
    }

    void group(String id, String name) throws Exception {
        a24me.veltaza.mvvm.model.veltazaModels.Group g = new a24me.veltaza.mvvm.model.veltazaModels.Group();
        g.setId(id);
        g.setName(name);
        g.setGroupColor("#4caf50");
        g.setParticipants(new java.util.HashMap<>(java.util.Map.of("ann@example.com", new a24me.veltaza.mvvm.model.veltazaModels.Participant("1", "2")))); // Ann is its admin
        Background.submit(() -> app.veltazaDatabase.groupDao().addEntity(g)).get();
    }

    /** The screen's event moved to the group of that name through the belongs-to list (the account name on the screen). */
    static void belongsTo(Activity a, String group) {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Ui.click(a, R.id.accountName);
        Waiting.until("calendars and groups listed", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before);
        Ui.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), group);
        Waiting.idle(500);
    }

    /** A new event moved from the device calendar to a group through the belongs-to list (the account name on the screen). */
    @Test
    public void moveANewEventToAGroup() throws Exception {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        group("g2", "Work");
        Activity a = open(app.eventManager.createEvent(new GregorianCalendar(), false, false, null).blockingFirst());
        Ui.type(a, R.id.eventTitleEt, "Picnic");
        belongsTo(a, "Work");
        long id = saved(save(a));
        Waiting.idle(500);
        assertEquals(List.of(), deviceTitles());
        assertEquals("g2", Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id).getGroupID()).get());
    }
}
