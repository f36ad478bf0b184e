/*
 * Drives the account screens end to end under Robolectric against a test backend. Each test signs
 * a user in through user(), launches the app to reach the group list, and moves on from there
 * through the drawer or Settings. The account-screen test first installs device calendars and a
 * local group. It checks the no-access screen, grants the calendar permissions, long-presses rows
 * found by row(), and reads back through newEvent() which calendar or group the add button now
 * picks. The log-out tests confirm a dialog and wait for Welcome to start. The delete test shows
 * its dialog by hand and checks that the backend has deactivated the user.
 */
package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.Participant;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.SelectAccountActivity;
import a24me.veltaza.mvvm.view.activities.SettingsActivity;
import a24me.veltaza.mvvm.view.activities.WelcomeActivity;
import a24me.veltaza.mvvm.view.fragments.NamePasswordDialogFragment;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Background;
import testsupport.BackendApp;
import testsupport.DeviceCalendar;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** A4-A6: the account screen from the drawer, log-out from Settings, and deleting the account (type DELETE). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** A user as phone log-in leaves the app (signed in, the e-mail Splash checks), with this test's own WorkManager. */
    private static BackendApp user(String phone) throws Exception {
        WorkManagers.forThisApp();
        BackendApp backend = new BackendApp().signedIn(phone);
        ((VeltaZaApp) backend.app).spInteractor.setUserSignedIn(true);
        ((VeltaZaApp) backend.app).spInteractor.setUserId(phone);
        return backend;
    }

    /** A4: the account screen asks for the calendars while it may not read them, then lists the device's calendar accounts with
     *  their calendars and the groups' calendars; a long-pressed calendar is marked the default (drawn) and new events go to it
     *  (to the primary one while none is chosen). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerAccountItemOpensTheAccountScreen() throws Exception {
        // try-with-resources closes the backend app when the test ends, whether it passes or
        // fails.
        try (BackendApp backend = user("+15550101")) {
            DeviceCalendar calendars = DeviceCalendar.install();
            // The two calendar ids are kept so the calendar id of a new event can be compared
            // against them later.
            long home = calendars.addCalendar("ann@gmail.com", "Home");
            long work = calendars.addCalendar("ann@gmail.com", "Work");
            VeltaZaApp app = (VeltaZaApp) backend.app;
            Group family = new Group();
            family.setId("g1");
            family.setName("Family");
            // Map.of is immutable, so it is copied into a HashMap. The map is keyed by the stored
            // user id, which makes the signed-in user a participant of the group.
            family.setParticipants(new HashMap<>(Map.of(app.spInteractor.getUserId(), new Participant("1", "2")))); // the user is its admin (type 2)
            // Inserts on a background thread, and get() blocks until the group is stored, so the
            // group list sees it at launch.
            Background.submit(() -> app.groupsManager.insertGroupToLocalDb(family)).get();
            // Ui.launch starts Splash; Ui.next takes the screen Splash started, which is the group
            // list for this signed-in user.
            Activity groups = Ui.next(Ui.launch());
            Ui.click(groups, R.id.item_account);
            Activity denied = Ui.next(groups);
            // Gives the no-access screen time to lay out before its texts are drawn and read.
            Waiting.idle(300);
            assertTrue(Ui.draw(denied, "account-denied").containsAll(Arrays.asList("Account", "No access to your calendars", "ALLOW")));
            // The no-access screen is closed so that the click after the grant opens a fresh
            // account screen, one that can read the calendars.
            denied.finish();
            shadowOf(backend.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            Ui.click(groups, R.id.item_account);
            Activity account = Ui.next(groups);
            assertEquals(SelectAccountActivity.class, account.getClass());
            ViewGroup list = account.findViewById(R.id.list);
            // The calendars load asynchronously, so the test polls until the row for the second
            // calendar appears.
            Waiting.until("the calendars listed", () -> Ui.find(list, "Work") != null);
            assertFalse(row(list, "Work").findViewById(R.id.activeMarker).isShown());
            // No default has been chosen yet, so a new event goes to Home.
            assertEquals(home, newEvent(app).getCalendarId());
            row(list, "Work").performLongClick();
            Waiting.until("Work marked the default", () -> row(list, "Work").findViewById(R.id.activeMarker).isShown());
            // Only one row carries the marker: choosing Work left Home unmarked.
            assertFalse(row(list, "Home").findViewById(R.id.activeMarker).isShown());
            List<String> drawn = Ui.draw(account, "account");
            assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("Account", "ann@gmail.com", "Work")));
            assertEquals(work, newEvent(app).getCalendarId());
            // A group's calendar row can be chosen too; afterwards new events carry the group's id
            // instead of a device calendar.
            row(list, "Family").performLongClick();
            Waiting.until("Family marked the default", () -> row(list, "Family").findViewById(R.id.activeMarker).isShown());
            assertFalse(row(list, "Work").findViewById(R.id.activeMarker).isShown());
            Ui.draw(account, "account-group");
            assertEquals("g1", newEvent(app).getGroupID());
        }
    }

    /** The new event the calendar's add button opens (all calendars shown). */
    private static Event24Me newEvent(VeltaZaApp app) {
        // A fresh calendar screen is started for each call and finished afterwards, so every
        // reading reflects the current default.
        Activity calendar = Ui.start(new Intent(app, CalendarActivity.class));
        Ui.click(calendar, R.id.add_event_btn);
        // Waits for the screen that the add button starts and reads the event from that intent's
        // "event" extra.
        Event24Me added = Ui.parcelled(GroupsTest.waitStarted(calendar)).getParcelableExtra("event");
        calendar.finish();
        return added;
    }

    /** The list row showing this calendar's name. */
    private static View row(ViewGroup list, String name) {
        // The matched text view sits inside its row, so the loop climbs the parent chain to the
        // first long-clickable view, which is the row the test presses.
        View v = Ui.find(list, name);
        while (!v.isLongClickable()) v = (View) v.getParent();
        return v;
    }

    /**
     * Log-out: the account label in Settings opens a confirm dialog, and its OK button logs the
     * user out.
     */
    @Test
    public void logOutFromSettingsClearsTheUserAndOpensWelcome() throws Exception {
        try (BackendApp backend = user("+15550102")) {
            VeltaZaApp app = (VeltaZaApp) backend.app;
            Activity groups = Ui.next(Ui.launch());
            Ui.click(groups, R.id.item_settings);
            Activity settings = Ui.next(groups);
            Ui.click(settings, R.id.accountLabel);
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            // peekNextStartedActivity leaves the intent in place, so the next line can still
            // consume it with getNextStartedActivity.
            Waiting.until("Welcome opened", () -> shadowOf(settings).peekNextStartedActivity() != null);
            assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            // Logging out clears the stored signed-in flag.
            assertFalse(app.spInteractor.isUserSignedIn());
        }
    }

    /** A5: the appearance chosen in Settings (Dark) is kept through log-out. */
    @Test
    public void theChosenAppearanceIsKeptThroughLogOut() throws Exception {
        try (BackendApp backend = user("+15550104")) {
            VeltaZaApp app = (VeltaZaApp) backend.app;
            Activity groups = Ui.next(Ui.launch());
            Ui.click(groups, R.id.item_settings);
            Activity settings = Ui.next(groups);
            Ui.click(settings, R.id.appThemeLayout);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0); // Dark
            Ui.click(groups, R.id.item_settings); // Settings again, in the new appearance
            Activity again = Ui.next(groups);
            Ui.click(again, R.id.accountLabel);
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            // Each poll consumes one started intent, so any screens started before Welcome are
            // passed over until Welcome appears.
            Waiting.until("Welcome opened", () -> { // once logged out
                Intent next = shadowOf(again).getNextStartedActivity();
                return next != null && WelcomeActivity.class.getName().equals(next.getComponent().getClassName());
            });
            // The appearance is stored as the text of the dark string resource, and it must still
            // be Dark after log-out.
            assertEquals(app.getString(R.string.dark), app.spInteractor.getAppAppearance());
        }
    }

    /** Nothing in the app opens this dialog (survey P6: not referenced); the test shows it over Settings, where the account actions are. */
    @Test
    public void deleteAccountNeedsTheWordDeleteThenDeactivatesTheAccount() throws Exception {
        try (BackendApp backend = user("+15550103")) {
            // the dialog deactivates the stored account: the download that stores it must have landed
            Waiting.until("the account came down", () -> Background.get(() -> ((VeltaZaApp) backend.app).userDataManager.loadAccount()) != null);
            // Settings is started directly, only as a host for the dialog; the FragmentActivity
            // cast gives access to its support fragment manager.
            FragmentActivity settings = (FragmentActivity) Ui.start(new Intent(backend.app, SettingsActivity.class));
            NamePasswordDialogFragment dialog = new NamePasswordDialogFragment();
            dialog.show(settings.getSupportFragmentManager(), "delete");
            // requireView throws until the dialog has a view, so the test first gives the dialog
            // time to show.
            Waiting.idle(1100);
            View v = dialog.requireView();
            v.findViewById(R.id.vf).performClick();
            TextView word = v.findViewById(R.id.deleteField);
            assertTrue(word.isShown());
            // Part of the word leaves the confirm button disabled. Only the exact upper-case word
            // enables it, which the lines below check.
            word.setText("delet");
            assertFalse(v.findViewById(R.id.vf1).isEnabled());
            word.setText("DELETE");
            // Gives the dialog time to react to the full word before the confirm click.
            Waiting.idle(1100);
            v.findViewById(R.id.vf1).performClick();
            Waiting.until("Welcome opened", () -> shadowOf(settings).peekNextStartedActivity() != null);
            assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            // The backend keeps the user record and marks it deactivated, so userByLogin still
            // finds the user.
            assertTrue(backend.backend.userByLogin("+15550103").deactivated);
        }
    }
}
