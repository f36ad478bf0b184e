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

import a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity;

/** P6 web-app promo shown; I8 its opening is recorded as an analytics event with where it came from. */
@RunWith(RobolectricTestRunner.class)
public class WebappPromoTest {
    @Test
    public void promoScreenShowsAndItsOpeningIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        WebappPromoActivity promo = Robolectric.buildActivity(WebappPromoActivity.class,
                WebappPromoActivity.Companion.createIntent(app, "Drawer")).setup().get();
        View content = ((ViewGroup) promo.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof ComposeView);
        assertFalse(promo.isFinishing());

        SQLiteDatabase db = app.openOrCreateDatabase("com.amplitude.api", 0, null);
        try (Cursor c = db.rawQuery("SELECT properties FROM events WHERE event_type = ?",
                new String[] {"Promote_Computer_App_Screen"})) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).contains("Drawer"));
        }
    }
}
