package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The alarms the app set, found by the receiver they wake, and fired as AlarmManager would at their time. */
public final class Alarms {
    private Alarms() {
    }

    public static ScheduledAlarm find(Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf(manager()).getScheduledAlarms()) {
            ComponentName target = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent().getComponent();
            if (target != null && target.getClassName().equals(receiver.getName())) return alarm;
        }
        return null;
    }

    public static ScheduledAlarm fire(Class<?> receiver) {
        ScheduledAlarm alarm = find(receiver);
        if (alarm == null) throw new AssertionError("no alarm set for " + receiver.getSimpleName());
        shadowOf(manager()).fireAlarm(alarm);
        return alarm;
    }

    private static AlarmManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }
}
