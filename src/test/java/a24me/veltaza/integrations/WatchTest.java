/*
 * Checks how the phone answers a paired watch by handing WatchDataService hand-built data-layer
 * events and then reading what it writes back. Each test stores items in the app's database (or
 * the device calendar), calls onDataChanged with an event built by fromWatch for one path, and
 * waits, since the service's work runs in the background. Replies are read from the Wearable data
 * client's items; effects on stored items are read back by id through status. The repeat-text test
 * instead drives the event screen through an EventEditTest helper in three time zones and compares
 * the "Ends on" text the watch receives.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.events.EventEditTest;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.services.WatchDataService;
import android.Manifest;
import android.net.Uri;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import testsupport.Background;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Waiting;

/** I3: the paired watch asks for the items, completes a task and deletes an item (data items reaching WatchDataService). */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    /**
     * The shared application, whose database and helpers all tests read and write; the service
     * under test uses the same app.
     */
    private final VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();


    /** One changed data item from the watch at the given path. */
    private static DataEventBuffer fromWatch(String path, DataMap map) {
        DataItem item = new DataItem() {
            public Uri getUri() { return Uri.parse("wear://watch" + path); }
            public byte[] getData() { return map.toByteArray(); }
            public DataItem setData(byte[] data) { return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // Wraps the item as a TYPE_CHANGED event, the only kind these tests send.
        DataEvent event = new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        try { // the library's DataHolder does not pass this JVM's verifier: the buffer is made without it
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            // allocateInstance creates the Buffer without running any constructor, so super(null)
            // and the library's data holder never run; only the event field is set after.
            Buffer buffer = (Buffer) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Buffer.class);
            buffer.event = event;
            return buffer;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than being passed on as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Stands in for the library buffer: its iterator is all the service is expected to read, and
     * it yields the one event.
     */
    private static class Buffer extends DataEventBuffer {
        DataEvent event;

        Buffer() {
            super(null);
        }

        @Override
        public Iterator<DataEvent> iterator() {
            // A fresh one-element iterator on each call, so the buffer can be walked more than
            // once.
            return Collections.singletonList(event).iterator();
        }
    }

    /**
     * Stores an open task (status "1") in group g1 lasting 30 minutes from now (1_800_000 ms) and
     * returns the row id that addEntity gives, read on a background thread.
     */
    private long storedTask(String text) throws Exception {
        VeltazaEvent task = new VeltazaEvent();
        task.text = text;
        task.type = "Task";
        task.status = "1";
        task.setGroupID("g1");
        task.setStartDate(String.valueOf(System.currentTimeMillis()));
        task.endDate = String.valueOf(System.currentTimeMillis() + 1_800_000);
        return Background.get(() -> app.veltazaDatabase.veltazaEventDao().addEntity(task));
    }

    /**
     * Reads the row back by id off the main thread and returns its status text.
     */
    private String status(long id) {
        return Background.get(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id)).status;
    }

    @Test
    public void watchAsksForItemsCompletesATaskAndDeletesAnItem() throws Exception {
        long milk = storedTask("Buy milk");
        long call = storedTask("Call Ann");
        // The service is created through Robolectric's lifecycle but its onDataChanged is called
        // directly, with no data layer in between.
        WatchDataService service = Robolectric.buildService(WatchDataService.class).create().get();
        service.onDataChanged(fromWatch("/request-items", new DataMap()));
        DataClient dataLayer = Wearable.getDataClient(app);
        // The reply is written asynchronously, so this polls until the data client holds at least
        // one item.
        Waiting.until("the items are handed to the data layer for the watch", () -> !dataLayer.items().isEmpty());
        DataItem sent = dataLayer.items().get(0);
        assertEquals("/show-items", sent.getUri().getPath());
        // The reply carries the items as a list of JSON strings under "events"; the test expects
        // them in the order they were stored.
        List<String> items = DataMapItem.fromDataItem(sent).getDataMap().getStringArrayList("events");
        assertEquals(2, items.size());
        assertEquals("Buy milk", new JSONObject(items.get(0)).getString("title"));
        // The watch's item id ("eveId") is the database id as text, which the later messages send
        // back as a long.
        assertEquals(String.valueOf(milk), new JSONObject(items.get(0)).getString("eveId"));
        assertEquals("Call Ann", new JSONObject(items.get(1)).getString("title"));

        DataMap done = new DataMap();
        done.putLong("id", milk);
        done.putString("start", "0");
        done.putString("status", "2");
        // Completing sets the status the watch sends, here "2", on the row with that id.
        service.onDataChanged(fromWatch("/complete-task", done));
        Waiting.until("the task is done", () -> "2".equals(status(milk)));

        DataMap delete = new DataMap();
        delete.putLong("id", call);
        delete.putString("start", "0");
        delete.putString("type", "Task");
        // The delete is seen through the row's status: status reads the row back, so a deleted
        // task still exists with status "3".
        service.onDataChanged(fromWatch("/delete-item", delete));
        Waiting.until("the item is removed", () -> "3".equals(status(call)));
        // The earlier completion stays as it was after the other task is deleted.
        assertEquals("2", status(milk));
    }

    /** The watch deletes a task without a start: a device-calendar event that has the task's id stays. */
    @Test
    public void aTaskDeletedWithoutStartLeavesTheDeviceEventOfItsId() throws Exception {
        // Calendar permissions are granted so the device calendar can be read and written in this
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        testsupport.DeviceCalendar device = testsupport.DeviceCalendar.install();
        long task = storedTask("Buy milk");
        long start = System.currentTimeMillis() + 3_600_000L;
        long meeting = device.addEvent(device.addCalendar("ann@example.com", "Ann"), "Meeting", start, start + 3_600_000L, -1);
        // The test needs the device event and the stored task to share an id; if they differ, the
        // test does not check its case.
        assertEquals(task, meeting);
        WatchDataService service = Robolectric.buildService(WatchDataService.class).create().get();
        DataMap delete = new DataMap();
        delete.putLong("id", task);
        // Unlike the other deletes, this message carries no "start".
        delete.putString("type", "Task");
        service.onDataChanged(fromWatch("/delete-item", delete));
        // Ten rounds of idling plus 100 ms sleeps, at least one second in all, leave time for any
        // deletion to reach the device calendar before the check.
        for (int i = 0; i < 10; i++) { Waiting.idle(100); Thread.sleep(100); } // the phone's background work runs meanwhile
        // The device event with the task's id is still there after the task's delete.
        assertNotNull(Background.get(() -> app.osCalendarManager.getEventById(meeting)));
    }

    /** The watch deletes a device-calendar event that is gone from the device: the watch is sent its items again. */
    @Test
    public void deletingAGoneDeviceEventSendsTheItemsAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        testsupport.DeviceCalendar.install();
        WatchDataService service = Robolectric.buildService(WatchDataService.class).create().get();
        DataMap delete = new DataMap();
        // Id 7 is sent as an "Event" with no matching device event installed, so the delete finds
        // nothing and the service answers with a fresh /show-items.
        delete.putLong("id", 7);
        delete.putString("start", "0");
        delete.putString("type", "Event");
        service.onDataChanged(fromWatch("/delete-item", delete));
        DataClient dataLayer = Wearable.getDataClient(app);
        Waiting.until("the items are sent to the watch again", () -> !dataLayer.items().isEmpty());
        assertEquals("/show-items", dataLayer.items().get(0).getUri().getPath());
    }

    /** A task done that runs from 10:00 today to 10:00 tomorrow reaches the watch as two day parts, each of them done. */
    @Test
    public void aDoneTaskOverTwoDaysIsSentDoneForEachDay() throws Exception {
        VeltazaEvent task = new VeltazaEvent();
        task.text = "Move house";
        task.type = "Task";
        task.status = "2"; // as the watch's /complete-task leaves it
        task.setGroupID("g1");
        // 10:00 today in the default zone; with the 86_400_000 ms (24 hours) end below it runs to
        // 10:00 tomorrow, so it touches two days.
        long start = new org.joda.time.DateTime().withTimeAtStartOfDay().plusHours(10).getMillis();
        task.setStartDate(String.valueOf(start));
        task.endDate = String.valueOf(start + 86_400_000L);
        Background.get(() -> app.veltazaDatabase.veltazaEventDao().addEntity(task));
        WatchDataService service = Robolectric.buildService(WatchDataService.class).create().get();
        service.onDataChanged(fromWatch("/request-items", new DataMap()));
        DataClient dataLayer = Wearable.getDataClient(app);
        Waiting.until("the items are handed to the data layer for the watch", () -> !dataLayer.items().isEmpty());
        List<String> parts = DataMapItem.fromDataItem(dataLayer.items().get(0)).getDataMap().getStringArrayList("events");
        assertEquals(2, parts.size());
        // Title and status are joined, so each part must read title "Move house" and status "2".
        for (String part : parts) assertEquals("Move house 2", new JSONObject(part).getString("title") + " " + new JSONObject(part).getString("status"));
    }

    /** A call task whose contact was never picked still goes to the watch, and so do the week's other items. */
    @Test
    public void aCallTaskWithoutAContactIsSentWithTheOthers() throws Exception {
        storedTask("Buy milk");
        long call = storedTask("Call the plumber");
        VeltazaEvent callTask = Background.get(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(call));
        callTask.taskType = "6"; // the call type, as the event screen's call button sets it before a contact is chosen
        Background.get(() -> app.veltazaDatabase.veltazaEventDao().update(callTask));
        WatchDataService service = Robolectric.buildService(WatchDataService.class).create().get();
        service.onDataChanged(fromWatch("/request-items", new DataMap()));
        DataClient dataLayer = Wearable.getDataClient(app);
        Waiting.until("the items are handed to the data layer for the watch", () -> !dataLayer.items().isEmpty());
        List<String> items = DataMapItem.fromDataItem(dataLayer.items().get(0)).getDataMap().getStringArrayList("events");
        assertEquals(2, items.size());
        assertEquals("Call the plumber", new JSONObject(items.get(1)).getString("title"));
    }

    /** The repeat text of each item the watch was last sent, by title. */
    private Map<String, String> repeatTexts() {
        // Maps each sent item's title to its repeat text, or "" when it has none; a later item
        // with the same title replaces an earlier one.
        Map<String, String> texts = new java.util.HashMap<>();
        for (DataItem sent : Wearable.getDataClient(app).items()) {
            for (String item : DataMapItem.fromDataItem(sent).getDataMap().getStringArrayList("events")) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(item).getAsJsonObject();
                texts.put(json.get("title").getAsString(), json.has("recurrenceText") ? json.get("recurrenceText").getAsString() : "");
            }
        }
        return texts;
    }

    /** I3: a weekly group item and a timed device event made on the event screen at 20:00 until the day three weeks on
     *  (2027-01-08 from 2026-12-17): the watch's repeat text ends on that day in Berlin, New York and Los Angeles. */
    @Test
    public void theRepeatTextEndsOnTheUntilDay() throws Exception {
        // The EventEditTest instance is used as a helper to set the zone and fill in the event
        // screen.
        EventEditTest screen = new EventEditTest();
        try (testsupport.BackendApp server = new testsupport.BackendApp().signedIn("+15550381")) {
            // A device calendar owned by the signed-in user id, for the item saved without a
            // group.
            testsupport.DeviceCalendar.install().addCalendar(app.spInteractor.getUserId(), "Ann");
            Group choir = new Group();
            choir.setName("Choir");
            // The group is created on the backend and then stored locally so the screen can pick
            // it by name.
            Group created = app.retrofitClient.addGroup(choir).blockingFirst();
            Background.submit(() -> app.veltazaDatabase.groupDao().addEntity(created)).get();
            WatchDataService service = Robolectric.buildService(WatchDataService.class).create().get();
            // Each zone adds its own pair of items, named with the zone, so earlier rounds' items
            // do not match.
            for (String zone : List.of("Europe/Berlin", "America/New_York", "America/Los_Angeles")) {
                screen.zone(zone);
                screen.weeklyUntil("Practice " + zone, "Choir", 20, 0);
                screen.weeklyUntil("Gym " + zone, null, 20, 0);
                Calendar until = new GregorianCalendar();
                until.add(Calendar.DATE, 22);
                // Month is zero-based in Calendar, hence the +1; the text is the local date 22
                // days after today, e.g. month index 0 gives "01".
                String day = String.format("Ends on %02d/%02d", until.get(Calendar.MONTH) + 1, until.get(Calendar.DATE));
                service.onDataChanged(fromWatch("/request-items", new DataMap()));
                // Both items must arrive in one reply before their texts are read.
                Waiting.until(zone + ": both sent", () -> repeatTexts().containsKey("Practice " + zone) && repeatTexts().containsKey("Gym " + zone));
                String practice = repeatTexts().get("Practice " + zone), gym = repeatTexts().get("Gym " + zone);
                // The message shows both texts and the expected day if either item's repeat text
                // does not end on that day.
                assertTrue(zone + " " + practice + " | " + gym + " | " + day, practice.endsWith(day) && gym.endsWith(day));
            }
        } finally {
            screen.restoreZone();
        }
    }
}
