/*
 * Checks that a contact on the device reaches the app's contact list and is linked to a backend
 * user, and that the sub-info dialog hands a contact's picked e-mails and location to its host
 * screen. Each test opens a BackendApp in try-with-resources, so the backend is closed even when
 * an assertion fails. The first test signs two users up, logs in as one, inserts a phone row,
 * syncs, and then looks up profiles by phone number. The second shows the dialog in MeetHost, taps
 * rows and confirm, and reads what reached the host.
 */
package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.ContactModel;
import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.mvvm.view.activities.BaseActivity;
import a24me.veltaza.mvvm.view.fragments.dialogs.MeetSubInfoFragment;
import a24me.veltaza.mvvm.view.fragments.dialogs.MeetSubInfoInterface;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.utils.AppConfig;
import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import app.veltaza.managers.ContactsManager;
import com.android.providers.contacts.ContactsProviderStandIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.BackendApp;
import testsupport.Ui;
import testsupport.Waiting;

/** I7: the device's contacts are listed in the app and matched to users through the backend's profiles lookup. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Test
    public void deviceContactsAreListedAndMatchedToUsers() throws Exception {
        try (BackendApp b = new BackendApp()) {
            VeltaZaApp app = (VeltaZaApp) b.app;
            // Granted before the sync, since reading the device's contacts needs this permission.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
            DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) app.generatedComponent();
            ApiRetryRepository api = graph.apiRetryRepositoryProvider.get();
            // Bob signs up first with his own token and device id; his returned user id is what
            // the device contact must end up linked to.
            String bob = api.signUpWithBody(new SignupBody("+12015550123", "bob-token", "bob-device",
                    AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId();
            app.spInteractor.setUserPhone("+12015550100");
            app.spInteractor.setFacebookToken("my-token");
            // The app's own user signs up with the phone and token set just above and this
            // device's id, and the returned id becomes the current user before logging in.
            app.spInteractor.setUserId(api.signUpWithBody(new SignupBody("+12015550100", "my-token", app.spInteractor.getDeviceUuid(),
                    AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId());
            api.login(false).blockingFirst();

            // Registered under the contacts authority so that the insert below, made through the
            // content resolver, reaches this provider.
            Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
            ContentValues row = new ContentValues();
            row.put(Phone.DISPLAY_NAME, "Bob Builder");
            // The number is stored formatted while the profile lookup below uses the bare
            // "+12015550123", so the final assertion holds only if the two are matched despite the
            // formatting.
            row.put(Phone.NUMBER, "+1 201-555-0123");
            row.put(Phone.TYPE, Phone.TYPE_MOBILE);
            app.getContentResolver().insert(Phone.CONTENT_URI, row);

            ContactsManager contacts = graph.contactsManagerProvider.get();
            contacts.syncContacts();
            // The sync runs asynchronously; the wait ends once exactly one contact is listed.
            Waiting.until("the device contact is listed", () -> contacts.observeContacts().blockingFirst().size() == 1);
            ContactModel listed = contacts.observeContacts().blockingFirst().get(0);
            assertEquals("Bob Builder", listed.name);

            // After this blocking lookup, the listed contact must carry Bob's server id.
            contacts.fetchProfiles(new ArrayList<>(List.of("+12015550123"))).blockingFirst(); // a group participant's key
            assertEquals(bob, contacts.observeContacts().blockingFirst().get(0).getServerId());
        }
    }

    /** A screen that takes the dialog's answer (nothing in the app opens MeetSubInfoFragment, and no screen implements its interface). */
    public static class MeetHost extends BaseActivity implements MeetSubInfoInterface {
        /**
         * Both fields stay null until the dialog is confirmed, which is what the test checks
         * before tapping confirm.
         */
        String location;
        ArrayList<String> emails;

        @Override
        public void onSelectionConfirmed(String location, ArrayList<String> emails) {
            this.location = location;
            this.emails = emails;
        }
    }

    /** A contact's e-mails are many-choice, its locations one-choice; confirm hands both to the screen and closes the dialog. */
    @Test
    public void aContactsEmailsAndLocationArePickedInTheSubInfoDialog() throws Exception {
        try (BackendApp b = new BackendApp()) {
            MeetHost host = (MeetHost) Ui.start(new Intent(b.app, MeetHost.class));
            MeetSubInfoFragment dialog = MeetSubInfoFragment.Companion.newInstance("Ann",
                    new ArrayList<>(List.of("ann@home.test", "ann@work.test", "ann@old.test")),
                    new ArrayList<>(List.of("1 Home Road", "2 Office Park")));
            dialog.show(host.getSupportFragmentManager(), "meet");
            Waiting.idle(300);
            View v = dialog.requireDialog().getWindow().getDecorView();
            // The dialog lists the e-mail prompt, each e-mail, the location prompt, each location
            // and then its two buttons, in that order.
            assertEquals(List.of("Select a specific email for Ann", "ann@home.test", "ann@work.test", "ann@old.test",
                    "Select a specific location for Ann", "1 Home Road", "2 Office Park", "Cancel", "Ok"), Ui.texts(v));
            // Two e-mails are ticked; the two locations are tapped in turn, and because a location
            // is one-choice the second, "2 Office Park", replaces the first.
            for (String row : List.of("ann@home.test", "ann@old.test", "1 Home Road", "2 Office Park")) {
                ((View) Ui.find(v, row).getParent()).findViewById(R.id.clickArea).performClick();
                Waiting.idle(300);
            }
            assertNull(host.location);
            v.findViewById(R.id.confirmButton).performClick();
            Waiting.idle(300);
            assertEquals("2 Office Park", host.location);
            assertEquals(List.of("ann@home.test", "ann@old.test"), host.emails);
            // Confirming dismisses the dialog, so its fragment is gone from the manager.
            assertNull(host.getSupportFragmentManager().findFragmentByTag("meet"));
        }
    }
}
