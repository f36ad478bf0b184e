package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings;
import a24me.veltaza.mvvm.view.activities.SettingsActivity;
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import java.util.Calendar;
import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.ImageView;
import java.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import a24me.veltaza.customComponents.weekview.WeekView;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import testsupport.Background;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Shots;
import testsupport.Ui;
import testsupport.Waiting;

/** I1 agenda widget: today's items, read in Light and Dark; a tap opens the item. I2 month widget: this month's weeks, a tap opens the calendar at that day. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the widgets are drawn, and the day view measures its texts while it draws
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

    /** The host's list view got the factory's service and the click template the rows fill in (the widget's views are
     *  applied into a host view, as a home screen applies them: see {@link #hosted}). */
    private static ListView hostList(View widget, int listId) {
        ListView list = widget.findViewById(listId);
        assertNotNull("no list adapter", ReflectionHelpers.getField(list, "mRemoteAdapter"));
        assertNotNull("no click template", list.getOnItemClickListener());
        return list;
    }

    /** The rows the factory builds (on a binder thread, as the host asks), applied to real views and shown in the host's list. */
    private List<View> showRows(ListView list, RemoteViewsService.RemoteViewsFactory factory) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            int position = i;
            rows.add(Background.get(() -> factory.getViewAt(position)).apply(app, list));
        }
        list.setAdapter(new ArrayAdapter<View>(app, 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position);
            }
        });
        return rows;
    }

    /** Each update's views applied into a fresh AppWidgetHostView, as a home screen's host applies them (a remote adapter
     *  needs one; the shadow otherwise re-applies them to the detached view it made first). */
    private int hosted(Class<? extends android.appwidget.AppWidgetProvider> widget, int layout) {
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        return widgets.createWidget(widget, layout);
    }

    /** A month widget placed on a phone's home screen, which gives it 320 x 420 dp. */
    private int monthWidget() {
        int id = hosted(MonthWidget.class, R.layout.view_widget_mounth_layout);
        Bundle size = new Bundle(); // the size the home screen gives the widget (dp)
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 320);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 420);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 420);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
        return id;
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
        VeltazaEvent gym = new VeltazaEvent(); // the day's second row
        gym.text = "Gym";
        gym.status = "1";
        gym.setStartDate(String.valueOf(now + 1000));
        gym.endDate = String.valueOf(now + 7_200_000);
        Background.get(() -> app.veltazaDatabase.veltazaEventDao().addEntity(gym));

        RemoteViewsService.RemoteViewsFactory rows = null;
        List<View> shown = null;
        for (int theme : new int[] {R.string.light, R.string.dark}) { // the App theme chosen in Settings, and the app started in it
            app.spInteractor.setAppAppearance(app.getString(theme));
            ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callApplicationOnCreate(app);
            int id = hosted(AgendaWidget.class, R.layout.widget_template);
            View widget = widgets.getViewFor(id);
            assertTrue(((TextView) widget.findViewById(R.id.textDate)).getText().toString()
                    .contains(String.valueOf(new DateTime().getDayOfMonth())));
            rows = list(AgendaEventsWidgetService.class, id);
            shown = showRows(hostList(widget, R.id.listEvents), rows);
            Bitmap shot = Shots.draw(widget, 360, 300, "agenda-widget-" + app.getString(theme));
            for (int text : new int[] {R.id.list_item_text_title, R.id.event_item_day_value}) // on its row; on the template
                assertTrue(app.getString(theme), Shots.contrast(shot, widget, shown.get(0).findViewById(text)) >= 4.5);
        }
        assertEquals("Dentist", ((TextView) shown.get(0).findViewById(R.id.list_item_text_title)).getText().toString().trim());
        assertTrue(Ui.texts(shown.get(0)).contains(String.valueOf(new DateTime().getDayOfMonth())));
        assertEquals("Gym", ((TextView) shown.get(1).findViewById(R.id.list_item_text_title)).getText().toString().trim());
        assertFalse("the day's second row shows no day", Ui.texts(shown.get(1)).contains("0"));

        Intent open = fillIn(rows.getViewAt(0), R.id.list_item_caldenar_color);
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(localId, open.getLongExtra("eveId", -1));
        Activity shownEvent = Ui.start(open);
        Waiting.until("the event opens", () -> Ui.texts(shownEvent).toString().contains("Dentist"));
    }

    /** On a phone (360 dp wide, xhdpi) the home screen gives the widget 320 dp: today's cell shows its whole label. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void monthWidgetShowsThisMonthAndOpensADay() throws Exception {
        app.spInteractor.setUserSignedIn(true);
        int id = monthWidget();
        View widget = widgets.getViewFor(id);
        assertEquals(String.valueOf(new DateTime().getDayOfMonth()),
                ((TextView) widget.findViewById(R.id.month_widget_month)).getText().toString());
        assertTrue(((TextView) widget.findViewById(R.id.d1)).getText().length() > 0);

        RemoteViewsService.RemoteViewsFactory weeks = list(MonthEventsWidgetService.class, id);
        assertTrue(weeks.getCount() >= 4);
        List<View> rows = showRows(hostList(widget, R.id.calendar_list_view), weeks);
        Bitmap shot = Shots.draw(widget, 640, 840, "month-widget");
        TextView header = widget.findViewById(R.id.day_header);
        assertTrue("the header reads", header.getTextSize() > 0 && Shots.contrast(shot, widget, header) >= 4.5);
        // where today's label (its colour alone) is drawn in the rows (RGB_565): a label wrapped to two lines shows its first
        int today = app.getColor(R.color.veltaza_blue) & 0xF8FCF8, left = Integer.MAX_VALUE, right = -1;
        for (View row : rows) {
            Bitmap grid = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.week_grid_image)).getDrawable()).getBitmap();
            for (int x = 0; x < grid.getWidth(); x++) {
                for (int y = 0; y < grid.getHeight(); y++) {
                    if ((grid.getPixel(x, y) & 0xF8FCF8) == today) { left = Math.min(left, x); right = Math.max(right, x); }
                }
            }
        }
        TextPaint label = new TextPaint();
        label.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, app.getResources().getDisplayMetrics()));
        String whole = new SimpleDateFormat("MMM").format(new java.util.Date()) + " " + LocalDate.now().getDayOfMonth();
        assertTrue(whole + " drawn whole", right - left > label.measureText(whole) * 0.9);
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

    /** The header's day names stand over the columns' days as the first day of the week changes in Settings: to Sunday and back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void monthWidgetHeaderFollowsTheFirstDay() throws Exception {
        app.spInteractor.setUserSignedIn(true);
        app.spInteractor.setUserId("u1");
        app.spInteractor.setFirstDay(Calendar.MONDAY);
        UserSettings stored = new UserSettings(); // the settings a signed-in user has (the change is saved into them)
        stored.setUserID("u1");
        stored.setFirstDayOfTheWeek(Calendar.MONDAY);
        Background.get(() -> app.veltazaDatabase.userSettingsDao().addEntity(stored));
        int id = monthWidget();
        SettingsViewModel settings = new ViewModelProvider((FragmentActivity) Ui.start(new Intent(app, SettingsActivity.class))).get(SettingsViewModel.class);
        for (int first : new int[] {Calendar.SUNDAY, Calendar.MONDAY}) {
            View before = widgets.getViewFor(id);
            settings.setFirstDayOfWeek(first);
            Waiting.until("the widget updated", () -> widgets.getViewFor(id) != before);
            View widget = widgets.getViewFor(id);
            RemoteViewsService.RemoteViewsFactory weeks = list(MonthEventsWidgetService.class, id);
            showRows(hostList(widget, R.id.calendar_list_view), weeks);
            Shots.draw(widget, 640, 840, "month-widget-first-day-" + first);
            DateTime column1 = new DateTime(fillIn(weeks.getViewAt(0), R.id.day_1).getLongExtra("scrollToDate", 0));
            assertEquals(first, column1.getDayOfWeek() % 7 + 1); // Joda's Monday 1 .. Sunday 7 as Calendar's
            assertEquals(column1.dayOfWeek().getAsShortText(), ((TextView) widget.findViewById(R.id.d1)).getText().toString());
        }
    }

    /** The first day the calendar's day view draws. */
    public static LocalDate shownDay(Activity calendar) {
        WeekView week = calendar.findViewById(R.id.id_0817);
        if (week.getWidth() == 0) return null;
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        return week.getFirstVisibleDay() == null ? null : week.getFirstVisibleDay().toLocalDate();
    }
}
