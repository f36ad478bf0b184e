package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaEventsWidgetService;
import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidget;
import a24me.veltaza.mvvm.view.widgets.month.MonthEventsWidgetService;
import a24me.veltaza.mvvm.view.widgets.month.MonthWidget;
import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import a24me.veltaza.customComponents.weekview.WeekView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import java.util.List;
import testsupport.Background;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import testsupport.Ui;
import testsupport.Waiting;

/** I1 agenda widget: today's items, a tap opens the item. I2 month widget: this month's weeks, a tap opens the calendar at that day. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the day view measures its texts while it draws
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** The list a widget's remote adapter names, filled as the home screen fills it (off the main thread). */
    private RemoteViewsService.RemoteViewsFactory list(Class<? extends RemoteViewsService> service, int widgetId) throws Exception {
        Intent intent = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory f = ((RemoteViewsService) Robolectric.buildService((Class<Service>) (Class<?>) service, intent)
                .create().get()).onGetViewFactory(intent);
        Background.submit(() -> { f.onCreate(); f.onDataSetChanged(); }).get();
        return f;
    }

    /** The intent a row's view fills into the list's click template (what a tap on it starts). */
    private static Intent fillIn(RemoteViews row, int viewId) throws Exception {
        for (Object action : (List<?>) field(row, RemoteViews.class, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")
                    && (int) field(action, action.getClass().getSuperclass(), "mViewId") == viewId) {
                Object response = field(action, action.getClass(), "mResponse");
                return (Intent) field(response, response.getClass(), "mFillIntent");
            }
        }
        return null;
    }

    private static Object field(Object o, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void agendaWidgetShowsTodaysItemAndOpensIt() throws Exception {
        app.spInteractor.setUserSignedIn(true);
        VeltazaEvent dentist = new VeltazaEvent();
        dentist.text = "Dentist";
        dentist.status = "1";
        long now = System.currentTimeMillis();
        dentist.setStartDate(String.valueOf(now));
        dentist.endDate = String.valueOf(now + 3_600_000);
        long localId = Background.submit(() -> app.veltazaDatabase.veltazaEventDao().addEntity(dentist)).get();

        int id = widgets.createWidget(AgendaWidget.class, R.layout.widget_template);
        assertTrue(((TextView) widgets.getViewFor(id).findViewById(R.id.textDate)).getText().toString()
                .contains(String.valueOf(new DateTime().getDayOfMonth())));
        RemoteViewsService.RemoteViewsFactory rows = list(AgendaEventsWidgetService.class, id);
        RemoteViews row = rows.getViewAt(0);
        View shown = row.apply(app, new FrameLayout(app));
        assertEquals("Dentist", ((TextView) shown.findViewById(R.id.list_item_text_title)).getText().toString().trim());

        Intent open = fillIn(row, R.id.list_item_caldenar_color);
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(localId, open.getLongExtra("eveId", -1));
        Activity shownEvent = Ui.start(open);
        Waiting.until("the event opens", () -> Ui.texts(shownEvent).toString().contains("Dentist"));
    }

    @Test
    public void monthWidgetShowsThisMonthAndOpensADay() throws Exception {
        app.spInteractor.setUserSignedIn(true);
        int id = widgets.createWidget(MonthWidget.class, R.layout.view_widget_mounth_layout);
        View widget = widgets.getViewFor(id);
        assertEquals(String.valueOf(new DateTime().getDayOfMonth()),
                ((TextView) widget.findViewById(R.id.month_widget_month)).getText().toString());
        assertTrue(((TextView) widget.findViewById(R.id.d1)).getText().length() > 0);

        RemoteViewsService.RemoteViewsFactory weeks = list(MonthEventsWidgetService.class, id);
        assertTrue(weeks.getCount() >= 4);
        Intent day = null;
        for (int w = 0; day == null; w++) { // a day other than today (the screen opens at today anyway)
            Intent tapped = fillIn(weeks.getViewAt(w), R.id.day_1);
            if (!new DateTime(tapped.getLongExtra("scrollToDate", 0)).toLocalDate().equals(LocalDate.now())) day = tapped;
        }
        assertEquals(CalendarActivity.class.getName(), day.getComponent().getClassName());
        LocalDate tapped = new DateTime(day.getLongExtra("scrollToDate", 0)).toLocalDate();
        Activity calendar = Ui.start(day);
        // the screen sets its pages and header once its mode is read on an io thread; its day view then shows the day
        Waiting.until("the day shown", () -> tapped.equals(shownDay(calendar)));
        Waiting.until("its month in the title", () -> Ui.texts(calendar).contains(tapped.toString("MMMM yyyy")));
    }

    /** The first day the calendar's day view draws. */
    public static LocalDate shownDay(Activity calendar) {
        WeekView week = calendar.findViewById(R.id.id_0817);
        if (week.getWidth() == 0) return null;
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        return week.getFirstVisibleDay() == null ? null : week.getFirstVisibleDay().toLocalDate();
    }
}
