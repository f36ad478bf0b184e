/*
 * Opens the web-app promo with "Drawer" as its source and checks that its Compose content is
 * shown, that at least four texts are drawn, and that each reads against the primary colour. It
 * then reads the Amplitude library's local event table to find the promo's opening recorded with
 * that source.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity;
import testsupport.Shots;
import testsupport.Ui;

/** P6 web-app promo shown, its texts readable on its blue; I8 its opening is recorded as an analytics event with where it came from. */
@RunWith(RobolectricTestRunner.class)
public class WebappPromoTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promoScreenShowsAndItsOpeningIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        WebappPromoActivity promo = Robolectric.buildActivity(WebappPromoActivity.class,
                WebappPromoActivity.Companion.createIntent(app, "Drawer")).setup().get();
        View content = ((ViewGroup) promo.findViewById(android.R.id.content)).getChildAt(0);
        // The screen's content is a single ComposeView, so its texts are found by drawing it.
        assertTrue(content instanceof ComposeView);
        assertFalse(promo.isFinishing());
        Map<String, Integer> drawn = Ui.colours(promo, "webapp-promo");
        assertTrue(drawn.toString(), drawn.size() >= 4); // the bar's title, the promo's title and text, the Share button
        // Each drawn text's colour must reach a contrast ratio of 4.5 or more against the primary
        // colour.
        drawn.forEach((text, colour) -> assertTrue(text + " reads", Shots.contrast(colour, app.getColor(R.color.colorPrimary)) >= 4.5));

        // The analytics library keeps its events in this database, so the record can be read
        // without any network.
        SQLiteDatabase db = app.openOrCreateDatabase("com.amplitude.api", 0, null);
        try (Cursor c = db.rawQuery("SELECT properties FROM events WHERE event_type = ?",
                new String[] {"Promote_Computer_App_Screen"})) {
            assertTrue(c.moveToFirst());
            // The event's properties carry the source passed when the screen was opened.
            assertTrue(c.getString(0).contains("Drawer"));
        }
    }
}
