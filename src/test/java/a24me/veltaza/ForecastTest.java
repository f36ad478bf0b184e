/*
 * Checks that the week's forecast is fetched for the device's last known place and kept in
 * WeatherManager's map, and that the calendar's three-day header draws it. Both tests first call
 * fetchedHere, which grants location permissions, sets a fixed network location, asks the manager
 * for a location and polls until today's entry appears. The header test then draws the header onto
 * a canvas that records each drawText call's string and glyph box. It uses those records to find
 * each day's forecast text and to check that none overlaps a weekday name.
 */
package a24me.veltaza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.responses.ForecastResponse;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.BackendApp;
import testsupport.Shots;
import testsupport.Waiting;

/** B2: the week's forecast for where the device is comes from the server and is kept by WeatherManager; C10: the calendar shows it. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    @Test
    public void forecastForTheDevicesPlaceIsFetchedAndKept() {
        try (BackendApp server = new BackendApp().signedIn("+15550003")) {
            ForecastResponse today = fetchedHere((VeltaZaApp) server.app);
            // The only check on the fetched entry is that it is ordered: a minimum below the
            // maximum.
            assertTrue(today.getMinTemperature() < today.getMaxTemperature());
        }
    }

    /** On a phone (360x640 dp, xhdpi): each day's forecast is drawn in the 3-day header, clear of the weekday's name above it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the week view divides by them
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void calendarHeaderShowsTheForecastOfTheDaysThatHaveOne() {
        try (BackendApp server = new BackendApp().signedIn("+15550004")) {
            VeltaZaApp app = (VeltaZaApp) server.app;
            fetchedHere(app);
            CalendarActivity cal = CalendarScreenTest.openGroupCalendar();
            cal.onUserInteraction();
            ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(1); // 3 days
            Waiting.idle(1000);
            Shots.draw(cal, "three-days");
            List<String> drawn = new ArrayList<>();
            List<RectF> boxes = new ArrayList<>(); // the box each text's glyphs fill
            // 720x1280 pixels is the 360x640 dp screen of the config at xhdpi's scale of 2, so the
            // whole header fits on this bitmap.
            cal.findViewById(R.id.id_0817).draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    Rect glyphs = new Rect();
                    paint.getTextBounds(text, 0, text.length(), glyphs);
                    // With centre alignment x is the text's middle, so half its measured width is
                    // taken off; for example, width 40 at x 100 gives a left edge of 80.
                    float left = x - (paint.getTextAlign() == Paint.Align.CENTER ? paint.measureText(text) / 2 : 0);
                    drawn.add(text);
                    // getTextBounds is relative to the origin and baseline, so top is negative for
                    // glyphs above the baseline; adding it to y lifts the box to where the glyphs
                    // really are.
                    boxes.add(new RectF(left + glyphs.left, y + glyphs.top, left + glyphs.right, y + glyphs.bottom));
                }
            });
            List<String> forecasts = new ArrayList<>(), weekdays = new ArrayList<>();
            for (int day = 0; day < 3; day++) {
                // Forecasts are keyed by the ISO date string, the same key fetchedHere reads.
                String forecast = app.weatherManager.formatForecastByKey(LocalDate.now().plusDays(day).toString());
                assertTrue(forecast + " in " + drawn, !forecast.isEmpty() && drawn.contains(forecast));
                forecasts.add(forecast);
                // Weekday names are matched as the short names of the default locale.
                weekdays.add(LocalDate.now().plusDays(day).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            }
            // Every ordered pair of drawn texts is tried; only a forecast paired with a weekday
            // name is checked for overlap.
            for (int f = 0; f < drawn.size(); f++) {
                for (int w = 0; w < drawn.size(); w++) {
                    if (forecasts.contains(drawn.get(f)) && weekdays.contains(drawn.get(w))) {
                        assertFalse(drawn.get(f) + " over " + drawn.get(w), RectF.intersects(boxes.get(f), boxes.get(w)));
                    }
                }
            }
        }
    }

    /** Today's forecast, fetched by WeatherManager for the device's last known place. */
    private static ForecastResponse fetchedHere(VeltaZaApp app) {
        // Both location permissions are granted on the application before any location is asked
        // for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(32.08);
        here.setLongitude(34.78);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        app.weatherManager.requestLocation(false);

        // A one-slot array lets the polling lambda keep the entry it found non-null, so the value
        // returned is the one that passed the check.
        ForecastResponse[] today = new ForecastResponse[1]; // read once: the manager rebuilds its map as answers come in
        Waiting.until("the forecast", () -> (today[0] = app.weatherManager.getForecastMap().get(LocalDate.now().toString())) != null);
        return today[0];
    }
}
