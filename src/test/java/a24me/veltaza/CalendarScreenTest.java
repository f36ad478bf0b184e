package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE;
import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Ui;
import testsupport.Waiting;

/** C1: a group's calendar opens with its three pages: calendar, tasks, notes. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    @Test
    public void groupCalendarOpensWithThreePages() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserEmail("ann@example.com");
        Group g = new Group();
        g.setId("g1");
        g.setName("Family");
        Schedulers.io().scheduleDirect(() -> ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).groupManagerProvider.get().insertGroupToLocalDb(g));
        Intent intent = new Intent(app, CalendarActivity.class).putExtra("calendarMode", CALENDAR_MODE.GROUP.ordinal())
                .putExtra("showGroup", "g1").putExtra("groupName", "Family");
        Activity cal = Ui.start(intent);
        Waiting.idle(1000);
        ViewPager pager = cal.findViewById(R.id.container_calendar);
        assertEquals(3, pager.getAdapter().getCount());
        System.out.println(Ui.texts(cal));
    }
}
