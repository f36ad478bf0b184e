/*
 * Checks that a location reminder is armed at boot and fires when the place is entered. An event
 * with a reminder is created, then given a location and a LocationReminder in the database.
 * Location permissions, location services and the paid tier are all set before BootReceiver gets
 * BOOT_COMPLETED, so they are in place when the broadcast is handled. The test waits for the
 * GeofenceManager log and inspects the geofence registered under loc-1, with its PendingIntent. It
 * then sends that PendingIntent a hand-built entry transition and waits for the posted
 * notification's title and text.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.receivers.BootReceiver;
import a24me.veltaza.receivers.GeofenceBroadcastReceiver;
import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import java.util.ArrayList;
import java.util.List;
import testsupport.Background;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import testsupport.OwnEvents;
import testsupport.Waiting;

/** I5: on a paid account the boot re-arms the geofence of an event's location reminder; entering the place notifies. */
@RunWith(RobolectricTestRunner.class)
public class LocationReminderTest {
    @Test
    public void enteringThePlaceFiresTheReminder() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        // The start is 86,400,000 ms ahead, which is one day, so the event is still upcoming.
        long id = OwnEvents.withReminder(app, "Pharmacy", System.currentTimeMillis() + 86_400_000L, 10);
        // Blocking on get() makes sure the update is written before the boot broadcast reads the
        // event.
        Background.submit(() -> {
            VeltazaEvent event = app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id);
            // The asserts below expect latitude 32.06 and longitude 34.77, so this constructor
            // takes the longitude first.
            event.setLocation(new Location("Herzl St 1", 34.77, 32.06, "null"));
            // The id loc-1 is the key of the registered geofence below, and 200 comes back as its
            // radius.
            event.locationReminders = new ArrayList<>(List.of(new LocationReminder("loc-1", 200, "1", false, true)));
            return app.veltazaDatabase.veltazaEventDao().update(event);
        }).get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        app.iapBillingManager.getTierLiveData().setValue(0); // a paid account, set by the test only

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The wait ends on either the success line or any logged throwable, so a failure shows at
        // once instead of as a timeout; the next line then rejects the failure case.
        Waiting.until("Play services' answer", () -> ShadowLog.getLogsForTag("GeofenceManager").stream().anyMatch(l -> l.msg.contains("added geofence loc-1") || l.throwable != null));
        assertTrue(ShadowLog.getLogsForTag("GeofenceManager").stream().noneMatch(l -> l.throwable != null));
        // the device's geofencing service monitors the place, entering it, for the receiver
        LocationServices.Registered held = LocationServices.registered(app).get("loc-1");
        // This is an equality check, not a bit test, so the geofence must watch entry alone.
        assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER, held.geofence.getTransitionTypes());
        assertEquals(32.06, held.geofence.getLatitude(), 1e-9);
        assertEquals(34.77, held.geofence.getLongitude(), 1e-9);
        assertEquals(200f, held.geofence.getRadius(), 0f);
        Intent armed = shadowOf(held.intent).getSavedIntent();
        assertEquals(GeofenceBroadcastReceiver.class.getName(), armed.getComponent().getClassName());
        // The -1 default makes a missing event id fail instead of matching.
        assertEquals(id, armed.getLongExtra("eveId", -1));

        // Play services' delivery: the transition and the triggering geofences, each a marshalled parcel.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) held.geofence).writeToParcel(parcel, 0);
        Intent transition = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(List.of(parcel.marshall())));
        // The extras of this fill-in intent are merged into the saved one, so the receiver gets
        // eveId and the transition together.
        held.intent.send(app, 0, transition);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Waiting.until("the location reminder", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        // The first notification is taken; the wait above only proves that one exists.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("\uD83D\uDCCD Pharmacy", shadowOf(shown).getContentTitle().toString());
        assertEquals("Arriving near Herzl St 1", shadowOf(shown).getContentText().toString());
    }
}
