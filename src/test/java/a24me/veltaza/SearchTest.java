package a24me.veltaza;

import static org.junit.Assert.assertEquals;

import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity;
import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.BackendApp;
import testsupport.OwnEvents;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** Search (Q1, Q2): the search screen as the group list's search action opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    BackendApp b;
    VeltaZaApp app;

    @Before
    public void signIn() throws Exception {
        WorkManagers.forThisApp();
        b = new BackendApp().signedIn("+12025550199");
        app = (VeltaZaApp) b.app;
    }

    @After
    public void stop() {
        b.close();
    }

    static Activity openSearch() {
        Activity list = Ui.next(Ui.launch());
        ArrayList<View> search = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(search, list.getString(R.string.search), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((View) search.get(0).getParent()).performClick();
        return Ui.next(list);
    }

    /** Q1: an event found by its text opens in the calendar, which shows its details. */
    @Test
    public void anEventFoundByItsTextOpensItsDetails() throws Exception {
        OwnEvents.withReminder(app, "Dentist visit", DateTime.now().plusDays(2).getMillis(), 10);
        OwnEvents.withReminder(app, "Team lunch", DateTime.now().plusDays(3).getMillis(), 10);
        Activity found = openSearch();
        Ui.type(found, R.id.searchEditText, "dent");
        String row = ":::Dentist visit "; // the agenda row's title: icon placeholders first
        Waiting.until("the event found", () -> Ui.texts(found).contains(row) && !Ui.texts(found).contains(":::Team lunch "));
        Waiting.idle(1100); // the row's debounced click drops taps in the first second
        Ui.tap(found.getWindow().getDecorView(), row);
        Activity cal = Ui.next(found);
        assertEquals(CalendarActivity.class, cal.getClass());
        Activity detail = Ui.start(GroupsTest.waitStarted(cal));
        assertEquals(EventDetailActivity.class, detail.getClass());
        Waiting.until("the event's details", () -> Ui.texts(detail).contains("Dentist visit"));
    }
}
