package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.ContactModel;
import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.utils.AppConfig;
import android.Manifest;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import app.veltaza.managers.ContactsManager;
import com.android.providers.contacts.ContactsProviderStandIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.BackendApp;
import testsupport.Waiting;

/** I7: the device's contacts are listed in the app and matched to users through the backend's profiles lookup. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Test
    public void deviceContactsAreListedAndMatchedToUsers() throws Exception {
        try (BackendApp b = new BackendApp()) {
            VeltaZaApp app = (VeltaZaApp) b.app;
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
            DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) app.generatedComponent();
            ApiRetryRepository api = graph.apiRetryRepositoryProvider.get();
            String bob = api.signUpWithBody(new SignupBody("+12015550123", "bob-token", "bob-device",
                    AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId();
            app.spInteractor.setUserPhone("+12015550100");
            app.spInteractor.setFacebookToken("my-token");
            app.spInteractor.setUserId(api.signUpWithBody(new SignupBody("+12015550100", "my-token", app.spInteractor.getDeviceUuid(),
                    AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId());
            api.login(false).blockingFirst();

            Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
            ContentValues row = new ContentValues();
            row.put(Phone.DISPLAY_NAME, "Bob Builder");
            row.put(Phone.NUMBER, "+1 201-555-0123");
            row.put(Phone.TYPE, Phone.TYPE_MOBILE);
            app.getContentResolver().insert(Phone.CONTENT_URI, row);

            ContactsManager contacts = graph.contactsManagerProvider.get();
            contacts.syncContacts();
            Waiting.until("the device contact is listed", () -> contacts.observeContacts().blockingFirst().size() == 1);
            ContactModel listed = contacts.observeContacts().blockingFirst().get(0);
            assertEquals("Bob Builder", listed.name);

            contacts.fetchProfiles(new ArrayList<>(List.of("+12015550123"))).blockingFirst(); // a group participant's key
            assertEquals(bob, contacts.observeContacts().blockingFirst().get(0).getServerId());
        }
    }
}
