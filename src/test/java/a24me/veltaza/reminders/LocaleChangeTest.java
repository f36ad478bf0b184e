/*
 * Switches the JVM default locale to German, sends the locale-changed broadcast, and expects the
 * app's month-name format to render a fixed instant as the German name of March; the earlier
 * default locale is put back in finally so other tests keep it.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;

import a24me.veltaza.utils.DateUtils;
import android.app.Application;
import android.content.Intent;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Waiting;

/** B10: when the device's language changes, the app's date formats follow it. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeTest {
    @Test
    public void monthNamesFollowTheNewLocale() {
        Application app = RuntimeEnvironment.getApplication();
        Date march = new Date(1_710_000_000_000L);
        // Builds the formats under the current locale first, so the German name can only appear if
        // the broadcast makes them refresh.
        DateUtils.INSTANCE.refreshFormats();
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            Waiting.idle(100);
            assertEquals("März", DateUtils.INSTANCE.getMonthNameFormat().format(march));
        } finally {
            Locale.setDefault(before);
        }
    }
}
