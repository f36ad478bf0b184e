package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.auth.SmsOutbox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.BackendApp;
import testsupport.Ui;
import testsupport.Waiting;

/** A1: a new user signs up with a phone number from Welcome; a wrong code is refused, the right one stores the user. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    @Test
    public void phoneSignUpFromWelcomeStoresTheUserAndOpensTheGroupList() {
        try (BackendApp backend = new BackendApp()) {
            Activity welcome = Ui.next(Ui.launch());
            assertEquals("WelcomeActivity", welcome.getClass().getSimpleName());
            Ui.click(welcome, R.id.mainPageButton);
            Waiting.idle(3000); // the exit animation ends by opening Auth
            Activity auth = Ui.next(welcome);
            Ui.click(auth, R.id.personalButton);
            Ui.type(auth, R.id.phoneEt, "2025550264");
            Ui.click(auth, R.id.sendButton);
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            Waiting.until("the code screen", () -> auth.findViewById(R.id.codePinView) != null);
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
}
