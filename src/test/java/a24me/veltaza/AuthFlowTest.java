package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.auth.SmsOutbox;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.BackendApp;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.Zones;

/** A1: a new user signs up with a phone number from Welcome; a wrong code is refused, the right one stores the user. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    @Test
    public void phoneSignUpFromWelcomeStoresTheUserAndOpensTheGroupList() {
        try (BackendApp backend = new BackendApp()) {
            Activity auth = codeScreen("2025550264");
            String code = SmsOutbox.lastCode("+12025550264");
            assertNotNull(code);

            Ui.type(auth, R.id.codePinView, code.equals("000000") ? "111111" : "000000");
            Waiting.until("the wrong code refused", () -> auth.findViewById(R.id.errorText).getVisibility() == View.VISIBLE);

            Ui.type(auth, R.id.codePinView, code);
            Waiting.until("the user stored", () -> backend.backend.userByLogin("+12025550264") != null
                    && shadowOf(auth).peekNextStartedActivity() != null);
            assertEquals("SelectGroupActivity", shadowOf(auth).getNextStartedActivity().getComponent().getShortClassName()
                    .replaceAll(".*\\.", ""));
        }
    }

    /** Welcome keeps its terms line clear of the gesture area: the bottom gesture inset, in pixels, is the line's bottom margin. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void welcomeKeepsItsTermsAboveTheGestureArea() {
        Activity welcome = Ui.next(Ui.launch());
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(welcome.getWindow().getDecorView(), new androidx.core.view.WindowInsetsCompat.Builder()
                .setInsets(androidx.core.view.WindowInsetsCompat.Type.systemGestures(), androidx.core.graphics.Insets.of(0, 0, 0, 66)).build());
        assertEquals(66, ((android.view.ViewGroup.MarginLayoutParams) welcome.findViewById(R.id.termsPolicyLayout).getLayoutParams()).bottomMargin);
    }

    /** From the app's start: Welcome, the personal phone log-in, the (US) number sent; the screen that asks for the SMS code. */
    public static Activity codeScreen(String number) {
        return codeScreen(R.id.personalButton, number);
    }

    /** The same, the log-in chosen with the given button (personal or business). */
    static Activity codeScreen(int button, String number) {
        Activity welcome = Ui.next(Ui.launch());
        assertEquals("WelcomeActivity", welcome.getClass().getSimpleName());
        Ui.click(welcome, R.id.mainPageButton);
        Waiting.idle(3000); // the exit animation ends by opening Auth
        Activity auth = Ui.next(welcome);
        Ui.click(auth, button);
        Ui.type(auth, R.id.phoneEt, number);
        Ui.click(auth, R.id.sendButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Waiting.until("the code screen", () -> auth.findViewById(R.id.codePinView) != null);
        return auth;
    }

    /** A business goes back from the code screen to change the number: the number screen still offers mobile or landline. */
    @Test
    public void backFromTheCodeScreenABusinessStillChoosesMobileOrLandline() {
        try (BackendApp backend = new BackendApp()) {
            Activity auth = codeScreen(R.id.businessButton, "2025550264");
            auth.onBackPressed();
            Waiting.until("the number screen", () -> auth.findViewById(R.id.phoneEt) != null);
            assertEquals(View.VISIBLE, auth.findViewById(R.id.phoneTypeGroup).getVisibility());
        }
    }

    /** A code handed over (SMS_TO_VERIFY) once the app is back from the background is filled in and checked. */
    @Test
    public void aCodeArrivingAfterTheAppCameBackIsFilledIn() {
        try (BackendApp backend = new BackendApp()) {
            Activity auth = codeScreen("2025550264");
            android.app.Instrumentation screen = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
            screen.callActivityOnPause(auth);
            screen.callActivityOnStop(auth);
            screen.callActivityOnRestart(auth);
            screen.callActivityOnStart(auth);
            screen.callActivityOnResume(auth);
            auth.sendBroadcast(new Intent("SmsListener.SMS_TO_VERIFY").setPackage(auth.getPackageName())
                    .putExtra("ValidationController.PIN_EXTRA", SmsOutbox.lastCode("+12025550264")));
            Waiting.until("the user stored", () -> backend.backend.userByLogin("+12025550264") != null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneLogInListsTheAccountsGroupsInBerlin() throws Exception {
        Zones.in("Europe/Berlin", () -> phoneLogInListsTheAccountsGroups("berlin"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneLogInListsTheAccountsGroupsInNewYork() throws Exception {
        Zones.in("America/New_York", () -> phoneLogInListsTheAccountsGroups("new-york"));
    }

    /** A1, G1: a phone log-in on a fresh install for an account with three groups on the server lists them, also when
     *  the log-in's download stores them after the list read its (empty) groups: the download waits for its lock until then. */
    private static void phoneLogInListsTheAccountsGroups(String place) {
        try (BackendApp backend = new BackendApp()) {
            backend.backend.addPhoneUser("+12025550264", "Choir", "Family", "Work");
            Activity auth = codeScreen("2025550264");
            Activity list;
            DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) ((VeltaZaApp) backend.app).generatedComponent();
            synchronized (graph.synchronizationManagerProvider.get()) { // a download waits at its start
                Ui.type(auth, R.id.codePinView, SmsOutbox.lastCode("+12025550264"));
                Waiting.until("the group list", () -> shadowOf(auth).peekNextStartedActivity() != null);
                list = Ui.start(Ui.parcelled(shadowOf(auth).getNextStartedActivity()));
                Waiting.until("the list read its groups, the download waiting", () ->
                        Ui.texts(list).contains(auth.getString(R.string.no_calendars)) && ServerSyncTest.downloads(true) > 0);
            }
            Waiting.until("the three groups listed", () -> Ui.draw(list, "group-list-after-log-in-" + place).containsAll(List.of("Choir", "Family", "Work")));
        }
    }
}
