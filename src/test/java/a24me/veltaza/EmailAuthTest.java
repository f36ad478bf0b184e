/*
 * Drives e-mail sign-up, log-in, a refused password and password recovery through the app's
 * screens against a BackendApp. Each flow starts at NewUserActivity, with the EXISTING extra for a
 * returning user, taps createWithEmail and follows the activity that tap starts. The sign-up test
 * then waits for the account's label on the server and adds a dateless task. Next it acts as a
 * second device: an emptied database, a new device id and a reset last-update mark. After logging
 * in there, it checks that the local label carries the server's id and that the server still holds
 * one label.
 */
package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.NewUserActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Background;
import testsupport.Shots;
import testsupport.BackendApp;
import testsupport.Ui;
import testsupport.Waiting;

/** A2: NewUser -> SignupEmail signs a new e-mail user up (an empty name is refused), then logs the user in again. */
@RunWith(RobolectricTestRunner.class)
public class EmailAuthTest {

    /** With C9 and B1: the sign-up's sync gives the new account its first labels (sent to the server), so its someday list shows
     *  its dateless task; the log-in on another device keeps the labels the server holds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emailSignUpThenLogInOpenTheCalendar() throws Exception {
        try (BackendApp backend = new BackendApp()) {
            Activity newUser = Ui.start(new Intent(backend.app, NewUserActivity.class));
            Ui.click(newUser, R.id.createWithEmail);
            Activity signup = Ui.next(newUser);
            Ui.type(signup, R.id.emailInput, "ann@example.com");
            Ui.type(signup, R.id.passwordInput, "secret12");
            Ui.click(signup, R.id.submitButton);
            // Submitting without a name is refused with an error on the name field.
            assertNotNull(((TextView) signup.findViewById(R.id.nameInput)).getError());
            Ui.type(signup, R.id.nameInput, "Ann Lee");
            Ui.click(signup, R.id.submitButton);
            // Sign-up finishes asynchronously; peeking leaves the started intent in place for the
            // next assertion to take.
            Waiting.until("signed up", () -> shadowOf(signup).peekNextStartedActivity() != null);
            assertEquals(CalendarActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
            assertNotNull(backend.backend.userByLogin("ann@example.com"));

            VeltaZaApp app = (VeltaZaApp) backend.app;
            assertEquals(true, app.spInteractor.isUserSignedIn());
            // The sign-up's sync must leave exactly one MasterLabel document on the server.
            Waiting.until("the new account's labels on the server", () -> backend.backend.docsOfType("MasterLabel").size() == 1);
            // A task with a null date belongs in the someday list, which is then drawn with that
            // one task.
            TasksTabTest.task(app, "Learn Spanish", null);
            Shots.draw(TasksTabTest.someday(1, "Learn Spanish"), "new-user-someday-list");

            // another device of the user: empty database, its own device id
            Background.get(() -> { app.veltazaDatabase.clearAllTables(); return null; });
            app.spInteractor.setDeviceUuid("second-device");
            // Reset together with the emptied database and new device id, so this device holds
            // nothing from the earlier session.
            app.spInteractor.setLastUpdate("0");
            // The server's label id is kept before logging in, so it can be compared with the
            // label this device receives.
            String onServer = backend.backend.docsOfType("MasterLabel").get(0).get("_id").getAsString();
            Activity existing = Ui.start(new Intent(app, NewUserActivity.class).putExtra("EXISTING", true));
            Ui.click(existing, R.id.createWithEmail);
            Activity login = Ui.next(existing);
            Ui.type(login, R.id.emailInput, "ann@example.com");
            Ui.type(login, R.id.passwordInput, "secret12");
            Ui.click(login, R.id.submitButton);
            Waiting.until("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(CalendarActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            MasterLabel[] here = new MasterLabel[1];
            // A one-element array holds the result because the lambda cannot assign a local; the
            // wait ends once the label read on a background thread is non-null.
            Waiting.until("labels here", () -> (here[0] = Background.get(app.userDataManager::getMasterlabelSync)) != null);
            // The local label takes the server's id and no second label is uploaded, so the
            // server's count stays at one.
            assertEquals(onServer, here[0].serverId);
            assertEquals(1, backend.backend.docsOfType("MasterLabel").size());
        }
    }

    /** A2's refusal: a wrong password keeps the user on the log-in screen, not signed in, with its message shown. */
    @Test
    public void aWrongPasswordIsRefused() {
        try (BackendApp backend = new BackendApp()) {
            backend.backend.addEmailUser("cy@example.com", "secret12");
            Activity existing = Ui.start(new Intent(backend.app, NewUserActivity.class).putExtra("EXISTING", true));
            Ui.click(existing, R.id.createWithEmail);
            Activity login = Ui.next(existing);
            Ui.type(login, R.id.emailInput, "cy@example.com");
            // One character off the stored "secret12".
            Ui.type(login, R.id.passwordInput, "secret13");
            Ui.click(login, R.id.submitButton);
            Waiting.until("the refusal shown", () -> login.findViewById(R.id.messageText).getVisibility() == View.VISIBLE);
            // No screen is started after the refusal, and the app is not marked signed in.
            assertEquals(null, shadowOf(login).getNextStartedActivity());
            assertEquals(false, ((VeltaZaApp) backend.app).spInteractor.isUserSignedIn());
        }
    }

    /** A3: from the log-in screen, "forgot password" sends a reset request for the typed e-mail (a malformed one is refused). */
    @Test
    public void passwordRecoveryRequestsAResetForTheTypedEmail() {
        try (BackendApp backend = new BackendApp()) {
            backend.backend.addEmailUser("bob@example.com", "secret12");
            Activity login = Ui.start(new Intent(backend.app, NewUserActivity.class).putExtra("EXISTING", true));
            Ui.click(login, R.id.createWithEmail);
            login = Ui.next(login);
            // An address without a top-level domain, typed before the recovery screen is opened.
            Ui.type(login, R.id.emailInput, "bob@example");
            Ui.click(login, R.id.loginOnlyView);
            Activity recovery = Ui.next(login);
            Ui.click(recovery, R.id.actionButton);
            // The first tap on the recovery screen is refused with an error on its e-mail field.
            assertNotNull(((TextView) recovery.findViewById(R.id.emailInput)).getError());
            Ui.type(recovery, R.id.emailInput, "bob@example.com");
            Ui.click(recovery, R.id.actionButton);
            Waiting.until("the e-mail sent", () -> recovery.findViewById(R.id.successView).getVisibility() == View.VISIBLE);
            // Only the corrected address reaches the backend's reset requests; the malformed one
            // never does.
            assertEquals(List.of("bob@example.com"), backend.backend.passwordResets);
        }
    }
}
