package a24me.veltaza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.responses.ForecastResponse;
import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.BackendApp;
import testsupport.Waiting;

/** B2: the week's forecast for where the device is comes from the server and is kept by WeatherManager. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    @Test
    public void forecastForTheDevicesPlaceIsFetchedAndKept() {
        try (BackendApp server = new BackendApp().signedIn("+15550003")) {
            VeltaZaApp app = (VeltaZaApp) server.app;
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location here = new Location(LocationManager.NETWORK_PROVIDER);
            here.setLatitude(32.08);
            here.setLongitude(34.78);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

            app.weatherManager.requestLocation(false);

            ForecastResponse[] today = new ForecastResponse[1]; // read once: the manager rebuilds its map as answers come in
            Waiting.until("the forecast", () -> (today[0] = app.weatherManager.getForecastMap().get(LocalDate.now().toString())) != null);
            assertTrue(today[0].getMinTemperature() < today[0].getMaxTemperature());
        }
    }
}
