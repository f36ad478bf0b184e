/*
 * Backs the month widget's list with one row per week: each row shows a bitmap of a week grid
 * drawn off-screen, plus day cells that open the calendar on their day when clicked.
 * onDataSetChanged reloads the week list from CalendarUtils and the events in the default range,
 * and buckets the events by week key; getViewAt then draws each week from those buckets. Row
 * height is the stored widget height minus a title size, divided over six rows, and it is
 * recomputed on every data change. A week's start millis identifies its row and also serves as its
 * stable item id.
 */
package a24me.veltaza.mvvm.view.widgets.month

import dagger.hilt.android.EntryPointAccessors
import a24me.veltaza.R
import a24me.veltaza.customComponents.MonthViewGridBuilder
import app.veltaza.managers.AuthManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MonthViewWeek
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import a24me.veltaza.mvvm.view.widgets.WidgetEntryPoint
import org.joda.time.DateTime

class MonthWidgetFactory(context: Context,intent: Intent,
                         gridWidth: Int, gridHeight: Int): RemoteViewsService.RemoteViewsFactory {

    // Properties
    private val context: Context



    /**
     * Events keyed by DataConverterUtils.weekKey of their start time under the stored first day of
     * week; loadEvents rebuilds it.
     */
    private val eventsByWeeks: Multimap<String, Event24Me>
    private val appWidgetId: Int
    private val eventManager: EventManager
    private val spInteractor: AppPreferences
    private val weatherManager: WeatherManager
    private val loginManager: AuthManager
    /**
     * List rows in display order; getCount, getViewAt and getItemId all index into it.
     */
    private val monthViewWeeks = ArrayList<MonthViewWeek>()
    private var width: Int
    private var height: Int
    private var previewBitmap: Bitmap? = null
    /**
     * A reused holder that getViewAt resets to each row's week start.
     */
    private var weekDate: DateTime = DateTime();
    private val TAG = MonthWidgetFactory::class.java.simpleName;
    init {
        CrashReporter.instance.logMessage(TAG,"AgendaWidgetFactory: called")
        this.context = context
        this.appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        // Dependencies come from a Hilt entry point on the application, because the service
        // creates this factory with a plain constructor call.
        val appContext = context.applicationContext ?: throw IllegalStateException()
        val entryPoint =
            EntryPointAccessors.fromApplication(appContext, WidgetEntryPoint::class.java)

        this.eventManager = entryPoint.eventManager()
        this.spInteractor = entryPoint.spInteractor()
        this.weatherManager = entryPoint.weatherManager()
        this.loginManager = entryPoint.loginManager()
        WidgetDimensionUtils.applyWidgetSize(context, spInteractor, appWidgetId);
        this.eventsByWeeks = ArrayListMultimap.create<String, Event24Me>()
        this.width = spInteractor.widgetWidth
        // E.g. a stored height of 700px with a 40px title size gives (700 - 40) / 6 = 110px per
        // week row.
        this.height = (spInteractor.widgetHeight-context.resources.getDimensionPixelSize(R.dimen.cell_section_title_size))/6


        CrashReporter.instance.logMessage(TAG,"MonthWidgetFactory: h $gridHeight")
        CrashReporter.instance.logMessage(TAG,"MonthWidgetFactory: w $gridWidth")

        // The loading placeholder bitmap is only created when both stored dimensions are positive;
        // otherwise getLoadingView passes a null bitmap.
        if(spInteractor.widgetHeight > 0 && spInteractor.widgetWidth > 0){
            createPreviewBitmap(context)
        }
    }
    override fun onCreate() {

    }

    /**
     * Width and height are read again because the stored size may have changed since construction;
     * weeks are loaded before events.
     */
    override fun onDataSetChanged() {

        CrashReporter.instance.logMessage(TAG,"onDataSetChanged: changed")

        this.width = spInteractor.widgetWidth
        this.height = (spInteractor.widgetHeight-context.resources.getDimensionPixelSize(R.dimen.cell_section_title_size))/6

        loadWeeks()
        loadEvents()
    }

    override fun onDestroy() {

    }

    override fun getCount(): Int {
        return monthViewWeeks.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val remoteView = RemoteViews(context.packageName, R.layout.view_week_row_layout_widget)

        // If no weeks are loaded, the row is returned as an empty layout.
        if(monthViewWeeks.size>0) {
            val monthViewWeek = monthViewWeeks[position]

            weekDate = weekDate.withMillis(monthViewWeek.date)

            bindWeekView(remoteView, weekDate)

            renderWeekGrid(remoteView, DateTime(monthViewWeek.date))
        }

        return remoteView
    }
    /**
     * Maps a row (1 or 2) and a day column (0 to 6) to one of fourteen cell ids; any other pair
     * returns 0.
     */
    private fun getDayViewId(line: Int, day: Int): Int{
        when(line){
            1->return when(day){
                0 -> R.id.day_1
                1 -> R.id.day_2
                2 -> R.id.day_3
                3 -> R.id.day_4
                4 -> R.id.day_5
                5 -> R.id.day_6
                6 -> R.id.day_7
                else -> 0
            }
            2-> return when(day){
                0 -> R.id.day_8
                1 -> R.id.day_9
                2 -> R.id.day_10
                3 -> R.id.day_11
                4 -> R.id.day_12
                5 -> R.id.day_13
                6 -> R.id.day_14
                else -> 0
            }

        }
        return 0
    }
    /**
     * All fourteen cells are disabled, then seven are enabled: days fill row 1 until the month
     * changes and row 2 after that, with the column always equal to the day index. E.g. a week
     * starting on the 29th of a 30-day month puts the 29th and 30th in row 1, columns 0 to 1, and
     * the 1st to 5th in row 2, columns 2 to 6.
     */
    private fun bindWeekView(remoteView: RemoteViews, date: DateTime) {
        // The month and year labels show only for weeks that CalendarUtils reports as crossing a
        // month boundary.
        val isOtherMonth = CalendarUtils.crossesMonthBoundary(date.millis)
        remoteView.setViewVisibility(R.id.month_text, if (isOtherMonth) View.VISIBLE else View.GONE)
        remoteView.setViewVisibility(R.id.year_text, if (isOtherMonth) View.VISIBLE else View.GONE)

        var calendar = DateTime(date.millis)
        var lastWeek = calendar.monthOfYear
        var line = 1


        for (week in 1 until 3) {
            for (day in 0 until 7) {
                //disable row
                remoteView.setBoolean(getDayViewId(week, day),"setEnabled",false)
            }
        }
        for (day in 0 until 7) {

            val curWeek = calendar.monthOfYear
            if(curWeek!=lastWeek) {
                lastWeek = curWeek
                line = 2
            }

            remoteView.setBoolean(getDayViewId(line, day),"setEnabled",true)

            // Each enabled cell gets a fill-in intent for its own day's millis, which completes
            // the template that MonthWidget set on the list.
            remoteView.setOnClickFillInIntent(getDayViewId(line, day),
                MonthWidget.createLaunchIntent(context, calendar.millis, spInteractor.isUserSignedIn)
            )
            calendar = calendar.plusDays(1)
        }
    }

    override fun getLoadingView(): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.view_week_loading_layout)

        // Shows the blank bitmap sized like one week row, or null when no positive size was stored
        // at construction.
        remoteViews.setImageViewBitmap(R.id.week_blank, previewBitmap)

        return remoteViews
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * The week start millis serves as a stable id, as hasStableIds promises.
     */
    override fun getItemId(position: Int): Long {
        return monthViewWeeks[position].date
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * A blank ARGB bitmap as wide as the widget and as tall as one week row.
     */
    private fun createPreviewBitmap(applicationContext: Context) {
        previewBitmap = Bitmap.createBitmap(spInteractor.widgetWidth,
                (spInteractor.widgetHeight-applicationContext.resources.getDimensionPixelSize(R.dimen.cell_section_title_size))/6,
                Bitmap.Config.ARGB_8888);
    }

    @SuppressLint("CheckResult")
    private fun loadEvents() {

        // Cleared first, so a failed load leaves no events from the previous load behind.
        eventsByWeeks.clear()

        try {


            val fromDate = CalendarUtils.getDefaultRange().first
            val toDate = CalendarUtils.getDefaultRange().second

            // Blocks until the range query returns, so that onDataSetChanged finishes with the
            // event buckets filled.
            val eventsList: List<Event24Me>? =
                eventManager.getEventsInRange(fromDate, toDate, true,null,false).blockingGet()
            eventsList?.let {
                // Each event is bucketed only under the week key of its start time.
                val byWeek = ArrayListMultimap.create<String, Event24Me>()
                for (e in it) byWeek.put(
                        DataConverterUtils.weekKey(e.getStartDateTime(), spInteractor.firstDay), e
                )
                eventsByWeeks.putAll(byWeek)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "error load events for month widget")
        }
    }

    private fun loadWeeks() {

        monthViewWeeks.clear()
        monthViewWeeks.addAll(CalendarUtils.provideMonthWeeks(spInteractor.firstDay, true))
    }

    /**
     * Collects the events keyed under the week of weekStart and under the week six days later,
     * then drops duplicates; when both dates share one key, the same bucket is added twice and
     * distinct removes the copies.
     */
    private fun getEventsForWeek(weekStart: DateTime): List<Event24Me> {
        val events = ArrayList<Event24Me>(
                eventsByWeeks.get(
                        DataConverterUtils.weekKey(
                                weekStart,
                                spInteractor.firstDay
                        )
                )
        );
        events.addAll(
                eventsByWeeks.get(
                        DataConverterUtils.weekKey(
                                weekStart.plusDays(6),
                                spInteractor.firstDay
                        )
                )
        );
        return events.distinct()
    }

    /**
     * Builds a GridLayout off-screen with MonthViewGridBuilder, lays it out at the current width,
     * and copies its drawing cache into the row's image; any exception leaves the row without a
     * grid image.
     */
    private fun renderWeekGrid(remoteView: RemoteViews,weekStart: DateTime) {

        try {

            val grid = GridLayout(context)
            grid.columnCount = 8
            grid.isDrawingCacheEnabled = true
            grid.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )


            // The background follows the stored dark-theme setting, matching the night layout
            // choice in MonthWidget.
            grid.setBackgroundColor(when {
                (spInteractor.isDarkTheme)->Color.BLACK
                else->Color.WHITE
            })


            val res = context.resources

            val builder = MonthViewGridBuilder(
                grid, spInteractor.firstDay, height, res.getDimensionPixelSize(
                    R.dimen.cell_section_title_size
                ), null, true, spInteractor.userId,weatherManager,
                null,eventManager, null,  null
            )
            builder.buildWeekGrid(weekStart.toGregorianCalendar(), getEventsForWeek(weekStart).toMutableList())

            // Measure and layout must run before the drawing cache is read, so the grid has a size
            // to draw at.
            grid.measure(width, grid.layoutParams.height)
            grid.layout(0, 0, width, grid.layoutParams.height)

            remoteView.setImageViewBitmap(
                R.id.week_grid_image,
                grid.drawingCache
            )

        } catch (ex: Exception) {
        }
    }
}
