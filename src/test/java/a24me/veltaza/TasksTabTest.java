package a24me.veltaza;

import static org.junit.Assert.assertTrue;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import android.view.View;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.lang.reflect.Field;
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
        long id = task(app, "Buy milk", TODAY + 3_600_000L);
        CalendarActivity cal = tasksTab("Buy milk");
        View row = (View) Ui.find(cal.getWindow().getDecorView(), "Buy milk").getParent();
        row.findViewById(R.id.check_box).performClick();
        Waiting.until("the task stored as done", () -> "2".equals(stored(app, id).status));
    }

    @Test
    public void draggingATaskOntoAnotherPutsItAtThatTimeBelowIt() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        long moved = task(app, "Water plants", TODAY + 3_600_000L);
        task(app, "Call mum", TODAY + 7_200_000L);
        CalendarActivity cal = tasksTab("Call mum");
        RecyclerView list = cal.findViewById(R.id.labeled_tasks_recycler);
        ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                drag = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
            }
        }
        RecyclerView.ViewHolder from = list.findContainingViewHolder(Ui.find(list, "Water plants"));
        RecyclerView.ViewHolder to = list.findContainingViewHolder(Ui.find(list, "Call mum"));
        drag.onSelectedChanged(from, ItemTouchHelper.ACTION_STATE_DRAG); // as ItemTouchHelper does: pick up, move over, drop
        assertTrue(drag.onMove(list, from, to));
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        drag.clearView(list, from);
        Waiting.until("the dragged task stored at the other's time", () -> String.valueOf(TODAY + 7_200_000L).equals(stored(app, moved).getStartDate()));
        Waiting.until("the tasks listed in their new order", () -> Ui.texts(cal).indexOf("Call mum") < Ui.texts(cal).indexOf("Water plants"));
    }

    private static final long TODAY = DateTime.now().withTimeAtStartOfDay().getMillis();

    static CalendarActivity tasksTab(String shown) {
        CalendarActivity cal = CalendarScreenTest.openGroupCalendar();
        ((ViewPager) cal.findViewById(R.id.container_calendar)).setCurrentItem(1);
        Waiting.until("the tasks tab", () -> Ui.texts(cal).contains(shown));
        return cal;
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
