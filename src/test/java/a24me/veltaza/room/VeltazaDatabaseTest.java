/*
 * Builds the app's Room database with the two migrations it registers. The test checks that it
 * opens at version 13, then writes a row through each of four DAOs and reads it back on the main
 * thread.
 */
package a24me.veltaza.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a24me.veltaza.mvvm.model.CalendarAccount;
import a24me.veltaza.mvvm.model.responses.signupResponse.Account;
import a24me.veltaza.mvvm.model.responses.signupResponse.Name;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import android.app.Application;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's database opens at version 13 (as ManagerModule builds it) and its DAOs store and read back rows. */
@RunWith(RobolectricTestRunner.class)
public class VeltazaDatabaseTest {
    @Test
    public void opensAtVersion13AndRoundTripsRows() {
        Application app = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries is needed because every DAO call below runs on the test thread,
        // and Room refuses that otherwise.
        VeltazaDatabase db = Room.databaseBuilder(app, VeltazaDatabase.class, "calendardb")
                .addMigrations(VeltazaDatabase.Migrations.INSTANCE.getMigration1To2(), VeltazaDatabase.Migrations.INSTANCE.getMigration12To13())
                .allowMainThreadQueries().build();
        // getWritableDatabase opens or creates the file, so the version read is the one Room set
        // on it.
        assertEquals(13, db.getOpenHelper().getWritableDatabase().getVersion());

        Group group = new Group();
        group.setId("g1");
        group.setName("Family");
        // The group is stored under its server id "g1". The event below refers to that id, and the
        // lookups use it.
        db.groupDao().addEntity(group);
        assertEquals("Family", db.groupDao().getGroupByServerIdSync("g1").getName());

        VeltazaEvent event = new VeltazaEvent();
        event.serverId = "e1";
        event.text = "Dentist";
        event.setGroupID("g1");
        // The participant map is written inside the event row and must come back as a map, keyed
        // by user id, from the read.
        HashMap<String, ParticipantStatus> statuses = new HashMap<>();
        statuses.put("u1", new ParticipantStatus("1", "2"));
        event.setParticipantStatus(statuses);
        // addEntity returns the new local row id, and that id is the only key used to read the
        // event back.
        long localId = db.veltazaEventDao().addEntity(event);
        VeltazaEvent stored = db.veltazaEventDao().getEventByIdSync(localId);
        assertNotNull(stored);
        assertEquals("Dentist", stored.text);
        assertEquals("2", stored.getParticipantStatus().get("u1").getConfirmStatus());
        // The event is also found through its group id, so exactly one row matches "g1".
        assertEquals(1, db.veltazaEventDao().getEventsByGroupSync("g1").size());

        Account account = new Account();
        account.setPhoneNumber("+15550001");
        account.setName(new Name("Ann Lee"));
        db.accountDao().addEntity(account);
        assertEquals("Ann Lee", db.accountDao().getByPhoneSync("+15550001").getName().getFullName());
        CalendarAccount calendar = new CalendarAccount("me@example.com", "Personal");
        calendar.setId(5);
        // Both the id and calendarId are set to 5.
        calendar.calendarId = 5;
        db.calendarAccountDao().insert(List.of(calendar));
        // After updateVisibility(1, 5), the only stored calendar must read as visible.
        db.calendarAccountDao().updateVisibility(1, 5);
        assertEquals(true, db.calendarAccountDao().getAll().get(0).getVisible());
        db.close();
    }
}
