package a24me.veltaza;

import static org.junit.Assert.assertEquals;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import java.util.concurrent.Executors;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Ui;
import testsupport.Waiting;

/** The tasks tab of a group's calendar: C7 complete a task, reorder by drag; C9 the someday list. */
@RunWith(RobolectricTestRunner.class)
public class TasksTabTest {
    @Test
    public void tickingATaskCompletesIt() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        long id = task(app, "Buy milk", DateTime.now().plusMinutes(30).getMillis());
        CalendarActivity cal = CalendarScreenTest.openGroupCalendar();
        ((ViewPager) cal.findViewById(R.id.container_calendar)).setCurrentItem(1);
        Waiting.until("the task on the tasks tab", () -> Ui.texts(cal).contains("Buy milk"));
        View row = (View) Ui.find(cal.getWindow().getDecorView(), "Buy milk").getParent();
        row.findViewById(R.id.check_box).performClick();
        Waiting.until("the task stored as done", () -> "2".equals(stored(app, id).status));
    }

    static long task(VeltaZaApp app, String title, long start) throws Exception {
        VeltazaEvent t = new VeltazaEvent();
        t.type = "Task";
        t.status = "1";
        t.text = title;
        t.setGroupID("g1");
        t.setStartDate(String.valueOf(start));
        t.endDate = String.valueOf(start + 1_800_000L);
        return Executors.newSingleThreadExecutor().submit(() -> app.veltazaDatabase.veltazaEventDao().addEntity(t)).get();
    }

    static VeltazaEvent stored(VeltaZaApp app, long id) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
