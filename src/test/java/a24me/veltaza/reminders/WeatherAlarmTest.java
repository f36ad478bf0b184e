package a24me.veltaza.reminders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.WeatherReceiver;
import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Alarms;
import testsupport.BackendApp;
import testsupport.Waiting;

/** B9: the daily weather alarm fetches tomorrow's forecast for the device's place, tells the screens and sets itself again. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlarmTest {
    @Test
    public void weatherAlarmRefreshesTheForecast() {
        try (BackendApp server = new BackendApp().signedIn("+15550009")) {
            VeltaZaApp app = (VeltaZaApp) server.app;
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(51.5);
            here.setLongitude(-0.12);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

            app.sendBroadcast(new Intent(app, WeatherReceiver.class));

            Waiting.until("tomorrow's forecast", () -> app.weatherManager.getForecastMap().get(LocalDate.now().plusDays(1).toString()) != null);
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "WeatherFetched".equals(i.getAction())));
            assertTrue(Alarms.find(WeatherReceiver.class).triggerAtTime > System.currentTimeMillis());
        }
    }
}
