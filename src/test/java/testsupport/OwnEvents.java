package testsupport;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings;
import a24me.veltaza.mvvm.model.veltazaModels.Reminder;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import java.util.ArrayList;
import java.util.List;

/** The user's own items as the event screen stores them: a group event of a stored group with one reminder. */
public final class OwnEvents {
    private OwnEvents() {
    }

    /** Stores a not-yet-uploaded event of group "g1" starting at start with a reminder minutesBefore; returns its local id. */
    public static long withReminder(VeltaZaApp app, String title, long start, int minutesBefore) throws Exception {
        Group group = new Group();
        group.setId("g1");
        group.setName("Family");
        group.setGroupSettings(new GroupSettings(null, null, "1", null)); // its members may add items
        VeltazaEvent event = new VeltazaEvent();
        event.type = "GroupEvent";
        event.status = "1";
        event.text = title;
        event.setGroupID("g1");
        event.setStartDate(String.valueOf(start));
        event.endDate = String.valueOf(start + 3_600_000L);
        event.reminders = new ArrayList<>(List.of(new Reminder("1", "1", minutesBefore, String.valueOf(start - minutesBefore * 60_000L), null)));
        return Background.submit(() -> {
            if (app.veltazaDatabase.groupDao().getGroupByServerIdSync("g1") == null) app.veltazaDatabase.groupDao().addEntity(group);
            return app.veltazaDatabase.veltazaEventDao().addEntity(event);
        }).get();
    }
}
