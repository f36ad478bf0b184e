/*
 * Home-screen month widget provider: for each widget id it picks a light or night layout, connects
 * a scrolling list of week rows to MonthEventsWidgetService, and sets click intents for adding an
 * event, opening the calendar and refreshing. Update broadcasts and option changes are handed to
 * widgetManager.updateMonthWidget, while a scroll broadcast moves the list of every instance to a
 * given row. The stored widget width and height travel from preferences into the service intent as
 * extras. createLaunchIntent is shared with the factory, which uses it to build a per-day fill-in
 * intent for each day cell.
 */
package a24me.veltaza.mvvm.view.widgets.month

import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.view.activities.SplashActivity
import a24me.veltaza.mvvm.view.widgets.BaseVeltazaWidget
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.WidgetDimensionUtils
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import org.joda.time.DateTime

class MonthWidget : BaseVeltazaWidget() {

    private val TAG = MonthWidget::class.java.simpleName

    /**
     * Scales the paint's current size by the ratio of available width to measured sample width,
     * then caps the result at maxHeightPx; e.g. a sample measuring 200px at size 20 with 100px of
     * width gives 20 * 0.5 = 10, which a height cap of 8 lowers to 8.
     */
    private fun fitTextSize(
        paint: Paint,
        maxWidthPx: Int,
        maxHeightPx: Int,
        sampleText: String
    ): Int {
        val textWidth = paint.measureText(sampleText)

        val scale = maxWidthPx / textWidth
        val size = (paint.textSize * scale).toInt()
        return size.coerceAtMost(maxHeightPx)
    }
    /**
     * Fills the seven header cells d1 to d7 in order, so getWeekDayNames must return at least
     * seven names or the indexing throws.
     */
    private fun setDayHeaders(views: RemoteViews, context: Context) {
        // on the stored first day of the week, as the factory's weeks (MonthWidgetFactory.loadWeeks) read it
        val labels = CalendarManager.getInstance(context).apply { setFirstDayOfWeek(spInteractor.firstDay) }.getWeekDayNames()

        views.setTextViewText(R.id.d1, labels[0])
        views.setTextViewText(R.id.d2, labels[1])
        views.setTextViewText(R.id.d3, labels[2])
        views.setTextViewText(R.id.d4, labels[3])
        views.setTextViewText(R.id.d5, labels[4])
        views.setTextViewText(R.id.d6, labels[5])
        views.setTextViewText(R.id.d7, labels[6])
    }

    /**
     * Sends only a scroll position as a partial update to every MonthWidget instance, leaving each
     * widget's other views as they were; the position is a row index into the factory's list of
     * weeks.
     */
    private fun scrollWidgetTo(int: Int, context: Context) {
        CrashReporter.instance.logMessage(TAG,"scrollWidgetTo: scrolling widget to $int")
        val remoteViews = RemoteViews(context.packageName, R.layout.view_widget_mounth_layout)
        remoteViews.setScrollPosition(R.id.calendar_list_view, int)
        // Instruct the widget manager to update the widget
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(
            ComponentName(context, MonthWidget::class.java)), remoteViews)
    }

    /**
     * Builds and pushes the complete view set for one widget id; onUpdate calls it once per id and
     * catches anything it throws.
     */
    private fun updateWidgetInstance(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {

        AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)

        val nightTheme = spInteractor.isDarkTheme

        // The stored size is refreshed here, before its width and height are copied into the
        // service intent further down.
        WidgetDimensionUtils.applyWidgetSize(context, spInteractor, appWidgetId);

        // Get the layout for the App Widget and attach an on-click listener
        // to the button and item
        val views = when {
            (!nightTheme) -> RemoteViews(context.packageName, R.layout.view_widget_mounth_layout)
            else -> RemoteViews(context.packageName, R.layout.view_widget_mounth_night_layout)
        }
        // Signed-out users are sent to the splash screen rather than the calendar; this intent
        // becomes the template that the factory's per-day fill-in intents complete.
        val intent = Intent(
            context, if (!spInteractor.isUserSignedIn)
                SplashActivity::class.java
            else CalendarActivity::class.java
        )

        try{
            views.setPendingIntentTemplate(R.id.calendar_list_view,
                AlarmUtils.createActivityPendingIntent(intent,context,2)
            )
        }catch (e: Exception){CrashReporter.instance.recordException(e, TAG )}

        // The id and stored size travel on the service intent and are read back in
        // MonthEventsWidgetService.onGetViewFactory.
        val widgetIntent = Intent(context, MonthEventsWidgetService::class.java)
        widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        widgetIntent.putExtra(
            MonthWidget.EXTRA_W,
            spInteractor.widgetWidth
        )
        widgetIntent.putExtra(
            MonthWidget.EXTRA_H,
            spInteractor.widgetHeight
        )
        views.setRemoteAdapter(R.id.calendar_list_view, widgetIntent)

        // Marks the list data as stale so the factory runs onDataSetChanged and reloads its weeks
        // and events.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.calendar_list_view)

        // Creating the draft event blocks until its first emission; if that fails, the exception
        // is recorded and the add button is left without a click intent.
        try {
            // Defines the intent to fire when the button is clicked.
            views.setOnClickPendingIntent(
                R.id.month_add_event_button,
                getEventPendingIntent(
                    context,
                    eventManager.createEvent(DateTime.now().toGregorianCalendar(), false, false, spInteractor.defaultSharedCalendar).blockingFirst(),
                    spInteractor.isUserSignedIn
                )
            )
        } catch (e: Exception) {
            CrashReporter.instance.recordException(e, TAG)
        }
        views.setOnClickPendingIntent(
            R.id.month_widget_open_calendar,
            buildLaunchPendingIntent(context, spInteractor.isUserSignedIn)
        )

        views.setOnClickPendingIntent(R.id.month_widget_refresh_button,
            buildRefreshPendingIntent(context, MonthWidget::class.java))


        // The view receives the day-of-month number, e.g. "7", built by concatenating it onto an
        // empty string.
        var today: DateTime = DateTime()
        views.setTextViewText(R.id.month_widget_month,
             ""+ today.dayOfMonth)

        views.setViewVisibility(R.id.day_header, View.VISIBLE);

        val textPaint = TextPaint()
        // The header size is fitted to half the stored widget width and to at most the small font
        // dimension in pixels, using the all-calendars string as the sample text.
        val maxCellWidth = spInteractor.widgetWidth / 2
        val maxCellHeight = context.resources
            .getDimensionPixelSize(R.dimen.font_size_small)

        setDayHeaders(views, context);

        val sampleText = context.getString(R.string.all_calendars)

        val textSizePx = fitTextSize(
            textPaint,
            maxCellWidth,
            maxCellHeight,
            sampleText
        )

        // Applied in pixel units, matching the pixel size that fitTextSize returns.
        views.setTextViewTextSize(
            R.id.day_header,
            TypedValue.COMPLEX_UNIT_PX,
            textSizePx.toFloat()
        )
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * Resizes and other option changes are handed to widgetManager.updateMonthWidget instead of
     * being redrawn here.
     */
    override fun onAppWidgetOptionsChanged(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        widgetManager.updateMonthWidget();
    }

    /**
     * The base class handles the broadcast first; then UpdateWidget requests a full month update,
     * and ScrollToAction scrolls to the ScrollToPos extra, which defaults to row 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        CrashReporter.instance.logMessage(TAG,"onReceive: ${intent.action}")

        if (intent.action != null && intent.action == "UpdateWidget") {
            widgetManager.updateMonthWidget();
        }

        if (intent.action != null && intent.action == "ScrollToAction") {
            scrollWidgetTo(intent.getIntExtra("ScrollToPos", 0), context);
        }

    }

    override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {

        super.onUpdate(context, appWidgetManager, appWidgetIds)
        CrashReporter.instance.logMessage(TAG,"onUpdate: ")

        // There may be multiple widgets active, so update all of them
        for (i in appWidgetIds) {
            // Each id gets its own try, so one failing instance does not stop the rest, and its
            // list is marked stale even when the update threw.
            try {
                updateWidgetInstance(context, appWidgetManager, i)
            } catch (e: Exception) {CrashReporter.instance.recordException(e, TAG )}
            appWidgetManager.notifyAppWidgetViewDataChanged(i, R.id.calendar_list_view)
        }

        try {
            // The next periodic update is scheduled once, after every id has been handled.
            AlarmUtils.scheduleWidgetUpdate(context,MonthWidget::class.java)
        } catch (e: Exception) {}

    }

    companion object {

        /**
         * Extra keys that carry the stored widget width and height from the provider to the
         * service.
         */
        const val EXTRA_W = "wW";
        const val EXTRA_H = "wH";
        /**
         * When canGo is true, the intent opens the calendar with scrollToDate set to the given
         * millis, a fromWidget flag and the ALL calendar mode; otherwise it opens the splash
         * screen with no extras. NEW_TASK together with CLEAR_TASK clears any existing task before
         * the activity starts.
         */
        fun createLaunchIntent(context: Context, scrollTo: Long, canGo: Boolean): Intent {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_TASK_ON_HOME;
            intent.setClass(context, if(canGo)CalendarActivity::class.java else SplashActivity::class.java)
            if(canGo) {
                intent.putExtra("scrollToDate", scrollTo)
                intent.putExtra("fromWidget", true)
                intent.putExtra("calendarMode", CalendarActivity.CALENDAR_MODE.ALL.ordinal)
            }
            return intent
        }
    }
}
