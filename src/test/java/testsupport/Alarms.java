package testsupport;

import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker;
import android.app.AlarmManager;
import android.content.ComponentName;
import androidx.work.WorkInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The alarms the app set, found by the receiver they wake, and fired as AlarmManager would at their time. */
public final class Alarms {
    private Alarms() {
    }

    public static ScheduledAlarm find(Class<?> receiver) {
        List<ScheduledAlarm> all = all(receiver);
        return all.isEmpty() ? null : all.get(0);
    }

    public static List<ScheduledAlarm> all(Class<?> receiver) {
        List<ScheduledAlarm> all = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(manager()).getScheduledAlarms()) {
            ComponentName target = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent().getComponent();
            if (target != null && target.getClassName().equals(receiver.getName())) all.add(alarm);
        }
        return all;
    }

    /** The times of the alarms that wake that receiver, earliest first. */
    public static List<Long> times(Class<?> receiver) {
        return all(receiver).stream().map(a -> a.triggerAtTime).sorted().collect(Collectors.toList());
    }

    public static ScheduledAlarm fire(Class<?> receiver) {
        ScheduledAlarm alarm = find(receiver);
        if (alarm == null) throw new AssertionError("no alarm set for " + receiver.getSimpleName());
        shadowOf(manager()).fireAlarm(alarm);
        return alarm;
    }

    /** Waits for the app's start to re-arm the stored reminders (cancel, then set, on its own threads), so that it does not
     *  cancel an alarm a test has found: once the periodic work is enqueued again, its next run hours away. */
    public static void afterStartRearm() {
        Waiting.until("the start's re-arm", () -> WorkManagers.of(RescheduleVeltazaRemindersWorker.class).stream()
                .anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && w.getNextScheduleTimeMillis() > System.currentTimeMillis() + 3_600_000L));
    }

    private static AlarmManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }
}
