package a24me.veltaza.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.DeviceCalendar;
import testsupport.Ui;
import testsupport.Waiting;

/** E5-E7, E11: attendees, labels, notes and location on the event detail screen (driven as EventEditTest opens it). */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {
    final VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
    final EventEditTest screen = new EventEditTest();

    @Before
    public void user() throws Exception {
        app.spInteractor.setUserId("ann@example.com");
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        Group g = new Group();
        g.setId("g1");
        g.setName("Family");
        g.setGroupColor("#3F51B5");
        Executors.newSingleThreadExecutor().submit(() -> app.groupsManager.insertGroupToLocalDb(g)).get();
        app.groupsManager.provideGroupListObs(false).blockingFirst(); // fills the groups cache new items look up
    }

    /** The item as the database holds it after the screen saved it. */
    Event24Me stored(Activity a) throws Exception {
        long id = screen.saved(screen.save(a));
        return Executors.newSingleThreadExecutor().submit(() -> app.eventManager.getEventByLocalId(id)).get();
    }

    /** A new task (or note) screen with its title typed, not yet saved. */
    Activity newItem(int type, String title) {
        Activity a = screen.open(app.eventManager.createEvent(new GregorianCalendar(), false, true, "g1").blockingFirst());
        ((ViewGroup) a.findViewById(R.id.eventType)).getChildAt(type).performClick();
        Ui.type(a, R.id.eventTitleEt, title);
        return a;
    }

    @Test
    public void aNewLabelIsStoredOnTheTask() throws Exception {
        Activity a = newItem(1, "Buy milk");
        Ui.tap(a.getWindow().getDecorView(), a.getString(R.string.add_label));
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.labelTitle)).setText("Shopping");
        d.findViewById(R.id.addBtn).performClick();
        d.cancel();
        Event24Me task = stored(a);
        assertEquals("Task g1 1", task.type + " " + task.getGroupID() + " " + task.getLabels().size());
        Activity again = screen.open(task);
        Waiting.idle(500);
        assertTrue(Ui.texts(again).contains("Shopping"));
    }
}
