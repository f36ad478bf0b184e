package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.WeatherReceiver;
import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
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
            VeltaZaApp app = inLondon(server);

            app.sendBroadcast(new Intent(app, WeatherReceiver.class));

            Waiting.until("tomorrow's forecast", () -> app.weatherManager.getForecastMap().get(LocalDate.now().plusDays(1).toString()) != null);
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "WeatherFetched".equals(i.getAction())));
            assertTrue(Alarms.find(WeatherReceiver.class).triggerAtTime > System.currentTimeMillis());
        }
    }

    /** The alarm's notification tells tomorrow's weather from the forecast it just fetched (rain at 51.5 N), though the
     *  forecast map was read before any forecast was kept (as WeatherManager's start-up task reads it). */
    @Test
    public void weatherAlarmTellsTomorrowsFetchedWeather() {
        try (BackendApp server = new BackendApp().signedIn("+15550010")) {
            VeltaZaApp app = inLondon(server);
            app.weatherManager.getForecastMap();

            app.sendBroadcast(new Intent(app, WeatherReceiver.class));

            NotificationManager nm = app.getSystemService(NotificationManager.class);
            Waiting.until("the weather notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertEquals(app.getString(R.string.weather_notification), shadowOf(n).getContentTitle().toString());
            assertTrue(shadowOf(n).getContentText().toString().endsWith(app.getString(R.string.todays_current_weather, app.getString(R.string.rain))));
        }
    }

    /** The signed-in app with location granted and the device's last known place in London (51.5 N). */
    private static VeltaZaApp inLondon(BackendApp server) {
        VeltaZaApp app = (VeltaZaApp) server.app;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return app;
    }
}
