package testsupport;

import java.util.TimeZone;
import org.joda.time.DateTimeZone;

/** Runs a test's body with the device in another zone (java.util's and Joda's defaults, as android.joda follows the system's), then restores both. */
public final class Zones {
    private Zones() {
    }

    public interface Body {
        void run() throws Exception;
    }

    public static void in(String id, Body body) throws Exception {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone joda = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        DateTimeZone.setDefault(DateTimeZone.forID(id));
        try {
            body.run();
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(joda);
        }
    }
}
