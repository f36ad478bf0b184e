/*
 * Exercises events on the group calendar screen. calendarIn opens the screen and picks a view in
 * the spinner, with 0 for the day view and 4 for the agenda in these tests. drawn forces a 720 by
 * 1200 measure, layout and draw so the WeekView computes its event rectangles, and tap and drag
 * send synthetic MotionEvents at those rectangles. opened waits for the next started screen,
 * asserts it is the event detail screen and returns its intent for checks on the extras. Events
 * are created through OwnEvents and read back from the Room DAO on a background thread through
 * storedStart.
 */
package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.viewmodel.EventViewModel;
import androidx.lifecycle.ViewModelProvider;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AgendaEventAdapter;
import a24me.veltaza.customComponents.weekview.WeekView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import app.veltaza.customComponents.agendacalendarview.AgendaCalendarView;
import app.veltaza.customComponents.agendacalendarview.CalendarManager;
import java.util.List;
import testsupport.Background;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.OwnEvents;
import testsupport.Ui;
import testsupport.Waiting;

/** Events on the calendar screen: C3 tap an empty slot, C4 drag with undo, C5 open an event from the day view and the agenda. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the week view measures its texts while placing events
@RunWith(RobolectricTestRunner.class)
public class CalendarEventsTest {
    private final VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
    /**
     * Ten o'clock today in the default time zone, in millis, so the test events fall inside
     * today's day view.
     */
    private final long ten = DateTime.now().withTimeAtStartOfDay().plusHours(10).getMillis();

    private CalendarActivity calendarIn(int view) {
        CalendarActivity cal = CalendarScreenTest.openGroupCalendar();
        cal.onUserInteraction();
        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(view);
        // Gives the spinner's view switch time to settle before the tests draw or tap.
        Waiting.idle(1500);
        return cal;
    }

    private static Intent opened(CalendarActivity cal) {
        // The one-element array lets the lambda keep the intent it consumed, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        Waiting.until("a screen started", () -> (next[0] = shadowOf(cal).getNextStartedActivity()) != null);
        assertEquals(EventDetailActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void anEventOpensFromTheDayViewAndFromTheAgenda() throws Exception {
        long id = OwnEvents.withReminder(app, "Dentist", ten, 30);
        CalendarActivity cal = calendarIn(0);
        WeekView week = drawn(cal);
        // Only one event exists, so the first rectangle is the Dentist event; the tap goes to its
        // centre.
        RectF r = week.getEventRects().get(0).rectF;
        tap(week, r.centerX(), r.centerY());
        Intent detail = opened(cal);
        // The detail intent carries the event id under "eveId" and the occurrence's start under
        // "start".
        assertEquals(id, detail.getLongExtra("eveId", 0));
        assertEquals(ten, detail.getLongExtra("start", 0));

        ((Spinner) cal.findViewById(R.id.id_0221)).setSelection(4);
        Waiting.idle(1500);
        RecyclerView list = ((AgendaCalendarView) cal.findViewById(R.id.id_00e4)).getmAgendaView().getAgendaListView();
        List<?> rows = ((AgendaEventAdapter) list.getAdapter()).getDataList();
        // Scrolls the adapter position of the Dentist row into view so it is laid out for the tap;
        // if several rows match, the last one wins.
        for (int i = 0; i < rows.size(); i++) if ("Dentist".equals(((Event24Me) rows.get(i)).getName())) list.scrollToPosition(i);
        Waiting.idle(300);
        Ui.tap(list, ":::Dentist "); // the three colons carry the row's icons (EventManager.buildEventTitle)
        assertEquals(id, opened(cal).getLongExtra("eveId", 0));
    }

    @Test
    public void tappingAnEmptySlotOfTheDayViewOpensANewEventAtThatTime() {
        CalendarActivity cal = calendarIn(0);
        WeekView week = drawn(cal);
        float top = week.getContentBottom() + week.getCurrentOriginY(); // midnight's line
        // Finds the hour slot under y = 600. With top = -300 and an hour height of 100, (600 +
        // 300) / 100 = 9, so the tap lands at -300 + 9.25 * 100 = 625, a quarter into the nine
        // o'clock slot, and the expected start is today at 09:00.
        int hour = (int) ((600 - top) / week.getHourHeight());
        tap(week, 400, top + (hour + 0.25f) * week.getHourHeight());
        assertEquals(DateTime.now().withTimeAtStartOfDay().plusHours(hour).getMillis(), opened(cal).getLongExtra("start", 0));
    }

    @Test
    public void draggingAnEventMovesItAndUndoPutsItBack() throws Exception {
        long id = OwnEvents.withReminder(app, "Dentist", ten, 30);
        CalendarActivity cal = calendarIn(0);
        WeekView week = drawn(cal);
        drag(week, 2);
        // Undo is tapped right after the first drag. The idle then lets the undo reach storage and
        // the drawn event before both are checked.
        Ui.tap(cal.getWindow().getDecorView(), "Undo");
        Waiting.idle(4000);
        assertEquals(ten, storedStart(id));
        assertEquals(ten, week.getEventRects().get(0).event.getStartMillis());
        drag(drawn(cal), 2);
        // Without undo, the second drag is stored as ten plus two hours, 7,200,000 ms.
        Waiting.until("the moved event stored", () -> storedStart(id) == ten + 7_200_000L);
    }

    /** C5: a tap on a dimmed item (CalendarScreen.flashDimmedEvents) lights the day view's dimmed events, then dims them again. */
    @Test
    public void flashedDimmedEventsGoBackToTheDimmedAlpha() {
        CalendarActivity cal = calendarIn(0);
        cal.flashDimmedEvents();
        long over = System.currentTimeMillis() + 2_500; // the fade back starts two seconds after the flash
        Waiting.until("the flash over", () -> System.currentTimeMillis() > over);
        Waiting.idle(1000);
        try {
            // After the fade, the alpha equals the dimmed fraction times 255, truncated to an int.
            assertEquals((int) (cal.getDimmedAlpha() * 255), WeekView.getAlphaValue());
        } finally {
            // The alpha is static on WeekView, so it is reset to fully opaque whatever the
            // assertion's result, keeping later tests unaffected.
            WeekView.setAlphaValue(255);
        }
    }

    /** C2 day view: an all-day event takes a row in the header, and the header gives the row back once the event is deleted. */
    @Test
    public void theHeaderGivesBackTheAllDayRowWhenTheEventGoes() throws Exception {
        // UTC midnight of the local date, matching how the app stores all-day items.
        long today = LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        long id = OwnEvents.withReminder(app, "Holiday", today, 30);
        VeltazaEvent holiday = Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id)).get();
        holiday.allDay = "1"; // as the app stores all-day items: UTC midnights of the day and the next
        // The next UTC midnight, 86,400,000 ms later, ends the all-day span.
        holiday.endDate = String.valueOf(today + 86_400_000L);
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().update(holiday)).get();
        CalendarActivity cal = calendarIn(0);
        WeekView week = drawn(cal);
        // The header height is recorded while the all-day row is still shown.
        int withRow = week.getHeaderRowHeight();
        new ViewModelProvider(cal).get(EventViewModel.class).deleteVeltazaEvent(week.getEventRects().get(0).originalEvent); // as the event screen's delete
        Waiting.until("the event gone", () -> drawn(cal).getEventRects().isEmpty());
        assertTrue(withRow + " -> " + drawn(cal).getHeaderRowHeight(), drawn(cal).getHeaderRowHeight() < withRow);
    }

    /** Long-presses the (only) event and moves it by the given hours, as a finger does. */
    private static void drag(WeekView week, float hours) {
        RectF r = week.getEventRects().get(0).rectF;
        // All three events share one down time t. The move is stamped 1500 ms later, after the
        // wait for the long press to put the view in move state.
        long t = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        Waiting.until("the event picked up", week::isInMoveState);
        // The event is shifted down by the given hours times the hour height in pixels.
        float y = r.centerY() + hours * week.getHourHeight();
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, r.centerX(), y, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, r.centerX(), y, 0));
        Waiting.idle(500);
    }

    private long storedStart(long id) {
        // Future.get throws checked exceptions, which are wrapped in AssertionError so that
        // Waiting.until's lambda can call this method.
        try {
            return Long.parseLong(Background.submit(() -> app.veltazaDatabase.veltazaEventDao().getEventByIdSync(id).getStartDate()).get());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View v, float x, float y) {
        // Down and up only 50 ms apart count as a tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Waiting.idle(500);
    }

    /** The week view after a layout and a draw pass (it places the event rectangles while drawing). */
    private static WeekView drawn(CalendarActivity cal) {
        WeekView week = cal.findViewById(R.id.id_0817);
        // Exact 720 by 1200 specs give the view a fixed size without a real window; the bitmap
        // canvas matches that size.
        week.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 720, 1200);
        week.draw(new Canvas(Bitmap.createBitmap(720, 1200, Bitmap.Config.ARGB_8888)));
        return week;
    }
}
