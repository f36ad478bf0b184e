/*
 * Robolectric tests of the settings screen, opened from the group list's drawer or started
 * directly by intent. Each test chooses options through the real rows and dialogs, then finishes
 * and reopens the screen to read them back from the views and from spInteractor. open clicks the
 * drawer item and passes the new activity to bound, which stores it in the shared settings field,
 * idles and pulls the binding from the inner navigation fragment. tap waits out the rows'
 * debounce, clicks, and returns the newest dialog. Several tests draw natively and measure
 * contrast with Shots, and the clear-data test runs against a BackendApp.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.CalendarContract.Calendars;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import app.databinding.FragmentBinding;
import a24me.veltaza.mvvm.model.CalendarAccount;
import a24me.veltaza.mvvm.model.CalendarColor;
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.SettingsActivity;
import a24me.veltaza.mvvm.view.fragments.SettingsFragment;
import a24me.veltaza.utils.AppConfig;
import app.veltaza.managers.SynchronizationManager;
import testsupport.Background;
import testsupport.BackendApp;
import testsupport.DeviceCalendar;
import testsupport.Shots;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** P1: settings opened from the group list's drawer: switches, first day and default reminder are stored and read back;
 *  device calendars are shown/hidden, kept from reminders and recoloured from the custom-calendars list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The latest settings activity, set only by bound. Tests use it to finish, draw or search the
     * screen outside the binding.
     */
    private FragmentActivity settings;

    /**
     * groups must be the group list with its settings drawer item. Returns the binding of the
     * activity that the click starts.
     */
    private FragmentBinding open(Activity groups) {
        Ui.click(groups, R.id.item_settings);
        return bound((FragmentActivity) Ui.next(groups));
    }

    /**
     * Idles 500 ms so the fragments have attached before the lookup. The settings_fragment
     * container hosts a child navigation host whose primary fragment is the SettingsFragment.
     */
    private FragmentBinding bound(FragmentActivity screen) {
        settings = screen;
        Waiting.idle(500);
        return ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()).getBinding();
    }

    /**
     * Waits 1100 ms first so the click falls outside the debounce window of any earlier click,
     * then 100 ms for the dialog to show. The cast requires the row to open an AlertDialog.
     */
    private static AlertDialog tap(android.view.View row) {
        Waiting.idle(1100); // debounced rows
        row.performClick();
        Waiting.idle(100);
        return (AlertDialog) getLatestDialog();
    }

    @Test
    public void settingsAreStoredAndReadBack() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        // The second id, u1, is the one the stored settings row below is keyed by.
        app.spInteractor.setUserId("u1");
        UserSettings stored = new UserSettings();
        stored.setUserID("u1");
        stored.setFirstDayOfTheWeek(Calendar.MONDAY);
        // The DAO is called on its own thread, and join makes the row present before the settings
        // open.
        Thread t = new Thread(() -> app.veltazaDatabase.userSettingsDao().addEntity(stored));
        t.start();
        t.join();
        Activity groups = Ui.next(Ui.launch());
        FragmentBinding b = open(groups);
        // Starting states are captured so each toggle can be checked as their opposite, whatever
        // the defaults are.
        boolean week = b.weekNumbers.isChecked(), tasks = b.showTasksOnCalendar.isChecked(),
                someday = b.someDayBtn.isChecked(), notify = b.notifySwitch.isChecked();
        b.weekNumbers.performClick();
        b.showTasksOnCalendar.performClick();
        b.someDayBtn.performClick();
        b.notifySwitch.performClick();
        tap(b.firstDayOfTheWeekLayout).getListView().performItemClick(null, 0, 0); // Sunday
        AlertDialog reminders = tap(b.defaultReminderLayout);
        // getView builds the row for position 3 outside the list and clicks its title to select
        // it. The positive button then confirms the choice.
        reminders.getListView().getAdapter().getView(3, null, reminders.getListView()) // "5 minutes"
                .findViewById(R.id.tvTitle).performClick();
        reminders.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until the first day is stored before finishing makes the reopened screen read
        // the new value.
        Waiting.until("first day saved", () -> app.spInteractor.getFirstDay() == Calendar.SUNDAY);
        settings.finish();

        b = open(groups);
        FragmentBinding reopened = b; // the first day is written to and read from the database off the main thread
        Waiting.until("the first day read back", () -> "Sunday".contentEquals(reopened.firstDayOfTheWeekLabel.getText()));
        // Each switch reading as the negation of its start proves all four were saved.
        assertEquals(!week, b.weekNumbers.isChecked());
        assertEquals(!tasks, b.showTasksOnCalendar.isChecked());
        assertEquals(!someday, b.someDayBtn.isChecked());
        assertEquals(!notify, b.notifySwitch.isChecked());
        assertEquals("Sunday", b.firstDayOfTheWeekLabel.getText().toString());
        // The expected text is built from the same format string with "5 Minutes".
        assertEquals(app.getString(R.string.before_reminder_format_2, "5 Minutes"), b.defaultReminder.getText().toString());
    }

    /** P1 Clear data: the device's groups and items, made here and uploaded, are emptied and come back from the server.
     *  The question's message and both buttons read on the dark dialog. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearDataBringsTheGroupsAndItemsBack() throws Exception {
        // Sets up WorkManager for the app before the backend session starts.
        WorkManagers.forThisApp();
        // try-with-resources closes the backend when the test ends, even on failure.
        try (BackendApp b = new BackendApp().signedIn("+15550106")) {
            VeltaZaApp app = (VeltaZaApp) b.app;
            Group family = new Group();
            family.setName("Family");
            // NEED_TO_SYNC on both rows makes the upload below send them to the server.
            family.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
            VeltazaEvent dentist = new VeltazaEvent();
            dentist.text = "Dentist";
            dentist.status = "1";
            dentist.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
            long group = Background.get(() -> app.veltazaDatabase.groupDao().addEntity(family));
            long item = Background.get(() -> app.veltazaDatabase.veltazaEventDao().addEntity(dentist));
            // The SynchronizationManager provider is read by reflection from a field of the app's
            // generated component. get() is called for each use.
            Provider<SynchronizationManager> sync = ReflectionHelpers.getField(app.generatedComponent(), "synchronizationManagerProvider");
            // Upload runs before download in one background call. Adding their results only gives
            // the lambda a value to return.
            Background.get(() -> sync.get().upload() + sync.get().download(null, false, false)); // later downloads came after these uploads
            // Server ids are kept, the group's from the backend's first "group" doc and the item's
            // from its uploaded row, so both can be found again after the local wipe.
            String groupId = b.backend.docsOfType("group").get(0).get("_id").getAsString();
            String itemId = Background.get(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(item)).serverId;

            // In this test the resetTutorial row is the one that opens the clear-data question.
            AlertDialog clear = tap(open(Ui.next(Ui.launch())).resetTutorial);
            Shots.readable(clear, "dialog-clear-data", clear.findViewById(R.id.message), clear.findViewById(R.id.cancelBtn),
                    clear.findViewById(R.id.okBtn));
            clear.findViewById(R.id.okBtn).performClick();
            // Both rows must be found by server id under local ids different from the first
            // inserts. That proves they were deleted and downloaded again rather than kept.
            Waiting.until("the group and the item back in new rows", () -> Background.get(() -> {
                Group g = app.veltazaDatabase.groupDao().getGroupByServerIdSync(groupId);
                VeltazaEvent e = app.veltazaDatabase.veltazaEventDao().getEventByServerIdSync(itemId);
                return g != null && g.localId != group && e != null && e.localId != item;
            }));
        }
    }

    /** P1 drawn: each row shows its name; every notification mode and both temperature units are chosen and read back on reopening. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationModesAndTemperatureUnitAreChosenAndReadBack() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        Activity groups = Ui.next(Ui.launch());
        FragmentBinding b = open(groups);
        // Ui.draw renders the screen and returns the drawn texts. The failure message lists them
        // all.
        List<String> drawn = Ui.draw(settings, "settings");
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("Settings", "First day of the week", "Week numbers",
                "Show tasks on calendar", "Group someday tasks", "App theme", "Temperature unit", "°C", "°F", "App notifications",
                "Default reminder", "Reminder sound", "Sound effects", "Password lock")));
        List<String> modes = Arrays.asList("Off", "Silent", "Time sensitive", "On");
        // Each pass opens the dialog, checks its four items in order, picks one and checks the
        // label. The loop ends on index 3, "On", which reopening must show.
        for (int mode = 0; mode < modes.size(); mode++) {
            AlertDialog dialog = tap(b.appNotificationsLayout);
            ListAdapter items = dialog.getListView().getAdapter();
            assertEquals(modes.size(), items.getCount());
            for (int i = 0; i < modes.size(); i++) assertEquals(modes.get(i), items.getItem(i).toString());
            dialog.getListView().performItemClick(null, mode, 0);
            Waiting.idle(100);
            assertEquals(modes.get(mode), b.appNotifType.getText().toString());
        }
        // The position is 0 or 1, so 1 minus it picks the other unit: from 0 (Celsius) it gives 1
        // (Fahrenheit), and from 1 it gives 0.
        int unit = 1 - b.segmentGroup.getPosition(); // the other unit: 0 Celsius, 1 Fahrenheit
        (unit == 0 ? b.segmentFirst : b.segmentSecond).performClick();
        settings.finish();

        b = open(groups);
        assertEquals("On", b.appNotifType.getText().toString());
        // 3 is the index of "On" in modes.
        assertEquals(3, app.spInteractor.getAppNotifType());
        assertEquals(unit, b.segmentGroup.getPosition());
        assertEquals(unit, app.spInteractor.getDegreeFormat());
        assertTrue((unit == 0 ? b.segmentFirst : b.segmentSecond).isSelected());
        assertFalse((unit == 0 ? b.segmentSecond : b.segmentFirst).isSelected());
    }

    /**
     * Reads one integer column of the calendar with that id from the calendar provider. The row
     * must exist, since moveToFirst's result is not checked. The cursor is closed by
     * try-with-resources.
     */
    private static int calendarInt(long id, String column) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContentUris.withAppendedId(Calendars.CONTENT_URI, id),
                new String[] {column}, null, null, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void deviceCalendarsShowNotifyAndColour() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        // Both calendar permissions are granted before the calendar is installed and the screen
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The returned id is used below to read this calendar's provider columns.
        long work = DeviceCalendar.install().addCalendar("ann@gmail.com", "Work");
        app.spInteractor.setUserId("ann@example.com");
        open(Ui.next(Ui.launch())).customCalendarLayout.performClick();
        Waiting.idle(500);
        RecyclerView list = settings.findViewById(R.id.list);
        Waiting.until("calendars listed", () -> list.getChildCount() > 0);
        assertTrue(Ui.texts(settings).containsAll(Arrays.asList("ann@gmail.com", "Work")));
        // The first row of the first account's accountsList is the Work calendar, the only one
        // installed.
        View row = ((ViewGroup) list.getChildAt(0).findViewById(R.id.accountsList)).getChildAt(0);

        row.performClick(); // hide
        // Hiding must write VISIBLE = 0 into the provider's row.
        Waiting.until("calendar hidden", () -> calendarInt(work, Calendars.VISIBLE) == 0);
        row.findViewById(R.id.selectButton).performClick(); // no reminders from it
        // An account with the same name, calendar name and id is built only to query the stored
        // preference that selectButton turned off.
        CalendarAccount account = new CalendarAccount("ann@gmail.com", "Work");
        account.calendarId = work;
        assertFalse(app.spInteractor.isCalendarAccountEnabled(account));
        row.findViewById(R.id.colorIcon).performClick();
        Waiting.until("colour picker", () -> getLatestDialog() != null && getLatestDialog().isShowing());
        // The colour picker's custom view holds the GridView as its first child. Item 2's colour
        // must then be written as CALENDAR_COLOR.
        GridView colours = (GridView) ((ViewGroup) getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        colours.performItemClick(null, 2, 0);
        Waiting.idle(200);
        assertEquals(((CalendarColor) colours.getAdapter().getItem(2)).getColor(), calendarInt(work, Calendars.CALENDAR_COLOR));
    }

    /** The settings' dialogs read (white titles and buttons on a dark surface); a reminder sound is chosen from its
     *  list, a custom default reminder (2 hours) from its dialog; Email tasks opens its prompt with the help link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reminderSoundCustomReminderAndEmailTasksDialogs() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        FragmentBinding b = open(Ui.next(Ui.launch()));
        AlertDialog firstDay = tap(b.firstDayOfTheWeekLayout);
        // The title text and negative button are checked against the dialog's dark surface.
        Shots.readable(firstDay, "dialog-first-day", firstDay.findViewById(R.id.text), firstDay.getButton(DialogInterface.BUTTON_NEGATIVE));
        firstDay.dismiss();

        AlertDialog sounds = tap(b.reminderSoundLayout);
        RecyclerView list = sounds.findViewById(R.id.list);
        Waiting.until("the sounds listed", () -> list.getChildCount() > 0);
        // Selects the row whose text is Bamboo. The positive button commits it, and the label and
        // stored raw resource follow.
        Ui.tap(list, "Bamboo");
        Shots.readable(sounds, "dialog-reminder-sound", sounds.getButton(DialogInterface.BUTTON_POSITIVE));
        sounds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waiting.until("the sound shown", () -> "Bamboo".contentEquals(b.reminderSoundLabel.getText()));
        assertEquals(R.raw.bamboo, app.spInteractor.getReminderSound());

        AlertDialog reminders = tap(b.defaultReminderLayout);
        ListView rows = reminders.getListView();
        rows.getAdapter().getView(rows.getCount() - 1, null, rows).findViewById(R.id.tvTitle).performClick(); // Custom
        Waiting.idle(300);
        // The custom dialog opens on top, so the latest dialog is it, not the reminder list.
        Dialog custom = getLatestDialog();
        ((TextView) custom.findViewById(R.id.customReminderValue)).setText("2");
        // 2 with the Hours unit gives 2 × 60 = 120 minutes, the value the stored default reminder
        // must reach.
        Ui.tap(custom.findViewById(R.id.types), "(Hours)");
        // "(Minutes)" is checked as an option that is not chosen.
        Shots.readable(custom, "dialog-custom-reminder", custom.findViewById(R.id.customReminderOK),
                (TextView) Ui.find(custom.findViewById(R.id.types), "(Minutes)"));
        custom.findViewById(R.id.customReminderOK).performClick();
        reminders.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waiting.until("the custom default reminder stored", () -> app.spInteractor.getDefaultReminder() == 120);

        AlertDialog email = tap(b.emailTasksLayout);
        TextView message = email.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the message must cover exactly the help link's text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("View the help article", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        Shots.readable(email, "dialog-email-tasks", email.findViewById(R.id.text), message, email.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** App theme → Dark turns the screens dark; their texts still read. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void darkThemeDarkensTheScreens() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        Intent intent = new Intent(app, SettingsActivity.class);
        // chooseTheme opens one settings screen and picks Dark. The intent then starts a fresh
        // one, which bound makes the shared settings activity.
        chooseTheme(intent, 1); // Dark
        FragmentBinding b = bound((FragmentActivity) Ui.start(intent));
        Bitmap shot = Shots.draw(settings, "settings-dark");
        // darkUnder samples one pixel just inside the weekNumbers row.
        assertTrue("the screen is dark", darkUnder(b.weekNumbers, shot));
        for (TextView row : new TextView[] {b.weekNumbers, b.emailTasksLayout, b.resetTutorial}) {
            // Each row is measured against the whole window's decor view at a contrast of at least
            // 4.5.
            assertTrue(row.getText() + " reads", Shots.contrast(shot, settings.getWindow().getDecorView(), row) >= 4.5);
        }
    }

    /** The App theme chosen in Settings (Dark, then Light) holds when the app is started again as a fresh process
     *  (the device's configuration, testsupport.ProcessStart), which forgets the night mode set at the choice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenAppThemeHoldsAfterTheAppStartsAgain() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        Intent intent = new Intent(app, SettingsActivity.class);
        for (String theme : new String[] {"Dark", "Light"}) {
            // Option 1 is Dark and 2 is Light, as in chooseTheme.
            chooseTheme(intent, "Dark".equals(theme) ? 1 : 2);
            RuntimeEnvironment.setQualifiers(RuntimeEnvironment.getQualifiers()); // the device's configuration (AppCompat set night in the app's)
            ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callApplicationOnCreate(app);
            // After the configuration is reapplied and the application's onCreate runs again, this
            // screen can take its theme only from what was stored.
            FragmentBinding b = bound((FragmentActivity) Ui.start(intent));
            Bitmap shot = Shots.draw(settings, "settings-after-start-" + theme);
            assertEquals(theme, b.appThemeLabel.getText().toString());
            assertEquals(theme + " read back as dark or not", "Dark".equals(theme), app.spInteractor.isDarkTheme());
            // The label, the stored flag and the drawn pixel must all agree with the theme chosen
            // in this pass.
            assertEquals(theme + " after the start", "Dark".equals(theme), darkUnder(b.weekNumbers, shot));
            Activity groups = Ui.next(Ui.launch()); // the group list's no-photo avatars show on its bar
            ViewGroup avatars = groups.findViewById(R.id.overlapView);
            Waiting.until("the groups loaded", () -> Ui.texts(groups).contains(app.getString(R.string.no_calendars)));
            Bitmap list = Shots.draw(groups, "group-list-after-start-" + theme);
            // The fourth avatar's centre must contrast at least 2:1 with what is drawn behind the
            // avatar row, in both themes.
            assertTrue(theme, Shots.contrast(Shots.centre(avatars.getChildAt(3)), Shots.behind(list, groups.getWindow().getDecorView(), avatars)) >= 2);
        }
    }

    /** Settings → App theme → the option at that position (1 Dark, 2 Light), as the user picks it. */
    private void chooseTheme(Intent settingsIntent, int option) {
        // Clicks the item at the given list position in the theme dialog. The 300 ms idle lets the
        // choice apply before the caller starts settings again.
        tap(bound((FragmentActivity) Ui.start(settingsIntent)).appThemeLayout).getListView().performItemClick(null, option, 0);
        Waiting.idle(300);
    }

    /** Whether the screen drawn in the shot is dark just inside that view's corner. */
    private static boolean darkUnder(View view, Bitmap shot) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The pixel sits 2 px inside the view's top-left corner, located by the view's window
        // position. A luminance under 0.1 counts as dark.
        return Color.luminance(shot.getPixel(at[0] + 2, at[1] + 2)) < 0.1f;
    }
}
