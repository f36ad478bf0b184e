/*
 * Supplies the rows of an Android home-screen agenda widget. When the host calls onDataSetChanged,
 * loadEvents rebuilds the shared events list from EventManager; getCount and getViewAt then read
 * that list and build one RemoteViews row per entry. loadEvents keeps only events that are still
 * running, or late, and that end inside the upcoming range. It inserts a "no events" row when the
 * first event is not today and marks the first row of each day and the last row of each week.
 * getViewAt styles each row by theme, event kind and status, and loads icons through Glide by
 * blocking. The init block fills every lateinit dependency from a Hilt entry point, so they are
 * set before any factory callback runs.
 */
package a24me.veltaza.mvvm.view.widgets.agenda

import dagger.hilt.android.EntryPointAccessors
import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import app.veltaza.managers.AuthManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.SpInteractor
import a24me.veltaza.utils.ViewUtils

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import com.bumptech.glide.request.RequestOptions

import java.util.Date
import java.util.concurrent.ExecutionException

import a24me.veltaza.mvvm.view.widgets.WidgetEntryPoint

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The intent is only read in init for the widget id. The context is used for resources, strings
 * and Glide throughout.
 */
class AgendaWidgetFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    private val TAG: String = this.javaClass.simpleName
    /**
     * This and the other lateinit managers are assigned in injectDependencies during construction;
     * reading one before that would throw.
     */
    lateinit var eventManager: EventManager
    /**
     * Written only by loadEvents, which clears and refills it. getCount and getViewAt read it, so
     * a row position is an index into the most recent load.
     */
    private val events = ArrayList<Event24Me>()
    /**
     * Taken from EXTRA_APPWIDGET_ID, falling back to AppWidgetManager.INVALID_APPWIDGET_ID when
     * the intent lacks it.
     */
    private val appWidgetId: Int
    lateinit var spInteractor:SpInteractor
    lateinit var groupsManager:GroupManager
    lateinit var loginManager: AuthManager
    /**
     * Nothing is loaded here, so events stays empty until onDataSetChanged runs loadEvents.
     */
    override fun onCreate() {
    }

    /**
     * RemoteViewsFactory allows long synchronous work in this callback, which is why loadEvents
     * can block on the RxJava chain.
     */
    override fun onDataSetChanged() {
        AppLogger.logMessage(TAG, "onDataSetChanged: changed")
        loadEvents()
    }

    override fun onDestroy() {
        // nothing to do
    }

    /**
     * Includes any "no events" row that loadEvents inserted, so after a load this is at least 1.
     */
    override fun getCount(): Int {
        return events.size
    }

    /**
     * Builds the row in one pass: text, time, colors, the calendar dot, click intents, the day
     * strip, the week line, then the trailing icon. Any exception is logged by the outer catch,
     * and the row is returned with whatever was set before the failure.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val row = RemoteViews(context.packageName, R.layout.agenda_widget_item)
        // The detail arrow keeps its space in the light theme because it is INVISIBLE, not GONE.
        row.setViewVisibility(
            R.id.list_item_detail_arrow,
            if (spInteractor.isDarkTheme) View.VISIBLE else View.INVISIBLE
        )
        // What is drawn straight on the template (day strip, week line, "no events") is white on the dark one.
        val dark = spInteractor.isDarkTheme
        // Color for text drawn directly on the widget background (day strip, week line, "no
        // events" title). It is white on dark and a secondary text color otherwise.
        val onTemplate = if (dark) android.R.color.white else R.color.secondary_text_color
        // Used only for the day strip of today's first row, so that date stands out from the
        // others.
        val today = if (dark) android.R.color.white else R.color.today_date_color_black

        //get event object
        var event: Event24Me
        try {
            // An empty name is written back into the shared event as no_title. The later name
            // comparisons against no_events and no_more_events then see that value.
            event = events[position]
            if (TextUtils.isEmpty(event.name)) event.name = context.getString(R.string.no_title)
            //set color
            row.setImageViewResource(
                R.id.list_item_caldenar_color,
                R.color.transparent
            )
            // The title container is always shown. Only its contents vary by event kind below.
            row.setViewVisibility(R.id.list_item_text_title_container, View.VISIBLE)


            //set title
            row.setTextViewText(R.id.list_item_text_title, event.getDisplayTitle(context.getString(R.string.no_title)))
            // Set unconditionally here and again in the location branch. When the location is
            // empty, its container is hidden instead.
            row.setTextViewText(R.id.list_item_text_location, event.locationString)

            //set time
            if (!event.isAllDay()) {
                // The default for timed events is "start - end", each formatted with
                // DateUtils.getTimeFormat.
                row.setViewVisibility(R.id.list_item_text_duration, View.VISIBLE)
                row.setTextViewText(
                    R.id.list_item_text_duration, DateUtils.getTimeFormat(context)
                        .format(event.getStartDateTime().toDate()) + " - " +
                            DateUtils.getTimeFormat(context).format(event.getEndDateTime().toDate())
                )

                // A non-empty agenda label replaces that range. agendaTime shows only the start
                // time, and agendaUntil shows the event_duration_popup_until string built around
                // the end time.
                if (!TextUtils.isEmpty(event.getAgendaTimeLabel())){
                    if (event.getAgendaTimeLabel() == AppConfig.agendaTime){
                        row.setTextViewText(
                            R.id.list_item_text_duration, DateUtils.getTimeFormat(context)
                                .format(Date(event.startMillis))
                        )
                    }else if(event.getAgendaTimeLabel() == AppConfig.agendaUntil){
                        row.setTextViewText(
                            R.id.list_item_text_duration,
                            context.getString(
                                R.string.event_duration_popup_until,
                                    DateUtils.getTimeFormat(context)
                                            .format(Date(event.endMillis))

                            )
                        )
                    }

                    // A single space passes TextUtils.isEmpty, so it reaches this check, and the
                    // duration is hidden entirely.
                    if (event.getAgendaTimeLabel() ==" "){
                        row.setViewVisibility(R.id.list_item_text_duration, View.GONE)
                    }
                }





            } else {
                // All-day events show no time line.
                row.setViewVisibility(R.id.list_item_text_duration, View.GONE)
            }

            //set location
            if (event.locationString != null && event.locationString!!.isNotEmpty()) {
                // Only a non-null, non-empty location shows the detail container.
                row.setViewVisibility(R.id.list_item_detail_container, View.VISIBLE)
                row.setTextViewText(R.id.list_item_text_location, event.locationString)
            } else {
                row.setViewVisibility(R.id.list_item_detail_container, View.GONE)
            }
            //set name color and type
            if (event.name != context.resources.getString(R.string.no_events)
                && event.name != context.resources.getString(R.string.no_more_events)
            ) {


                // This and the branches below apply only to real events. The "no events" and "no
                // more events" rows take the else branch at the end.
                val col = context.resources.getColor(android.R.color.white)
                // Tasks and notes draw the duration in the secondary text color in both themes.
                if (event.isTask|| event.isNote){
                    val typedCol = context.resources.getColor(R.color.secondary_text_color)
                    row.setTextColor(R.id.list_item_text_duration, typedCol)

                    // A status of "2" greys the title and strikes it through.
                    if (!TextUtils.isEmpty(event.status) &&
                        (event.status == "2")
                    ) {
                        row.setTextColor(R.id.list_item_text_title, typedCol)
                        row.setInt(
                            R.id.list_item_text_title, "setPaintFlags",
                            Paint.STRIKE_THRU_TEXT_FLAG
                        )
                    }else{
                        // Clears the strike-through for items without that status.
                        row.setInt(R.id.list_item_text_title, "setPaintFlags", 0)


                        // Priority "2" gives the title a fixed color instead of typedCol.
                        if (event.priority == "2") {
                            row.setTextColor(R.id.list_item_text_title, -0x10000)
                        }else{
                            row.setTextColor(R.id.list_item_text_title, typedCol)

                        }
                    }

                }else {


                    // Calendar events are struck through when the attendee status is 2. Their
                    // title and duration are white regardless of theme.
                    row.setInt(
                        R.id.list_item_text_title, "setPaintFlags", if (event.getAttendeeStatus() == 2
                        ) Paint.STRIKE_THRU_TEXT_FLAG else 0
                    )
                    row.setTextColor(R.id.list_item_text_title, col)
                    row.setTextColor(R.id.list_item_text_duration, col)
                }
            } else {
                // The title color is the only styling applied to placeholder-named rows here.
                row.setTextColor(
                    R.id.list_item_text_title,
                    ContextCompat.getColor(context, onTemplate)
                )
            }
            // The dot drawable is chosen by theme first; the color filter for real events is
            // applied on top of it below.
            row.setImageViewResource(
                R.id.list_item_caldenar_color, if (spInteractor.isDarkTheme)
                    R.drawable.small_circle_map_marker_event_bg_dark else R.drawable.small_circle_map_marker_event_bg
            )
            // Shown by default. The no-events branch below hides it again.
            row.setViewVisibility(R.id.shared_icon, View.VISIBLE)



            //set calendar color
            if (event.name != context.resources.getString(R.string.no_events)
                && event.name != context.resources.getString(R.string.no_more_events)
           ) {
                // Group events take their color from the ColorManager; other events use their
                // mapped color. The color tints the dot, and the tasks' padded marker is hidden.
                if (!event.isTask && !event.isNote) {
                    val colorCode: Int = if (event.isGroupEvent) {
                        eventManager.colorManager.getEventColor(event)
                    } else {
                        event.getMappedColor()
                    }
                    row.setInt(
                        R.id.list_item_caldenar_color,
                        "setColorFilter", colorCode
                    )
                    row.setViewVisibility(R.id.list_item_caldenar_color_error, View.GONE)
                    row.setViewVisibility(R.id.list_item_caldenar_color, View.VISIBLE)

                } else {
                    // Tasks and notes show the padded marker view instead of the tinted dot.
                    if(spInteractor.isDarkTheme) {
                        row.setImageViewResource(
                            R.id.list_item_caldenar_color_error,
                            R.drawable.circle_map_marker_with_padding_dark
                        )
                    }else{
                        row.setImageViewResource(
                            R.id.list_item_caldenar_color_error,
                            R.drawable.circle_map_marker_with_padding
                        )

                    }
                    row.setViewVisibility(R.id.list_item_caldenar_color_error, View.VISIBLE)
                    row.setViewVisibility(R.id.list_item_caldenar_color, View.GONE)
                }
            } else {
                // Placeholder-named rows hide the dot, the marker, the shared icon and the
                // duration, and reset the color filter to 0.
                row.setViewVisibility(R.id.shared_icon, View.GONE)
                row.setInt(R.id.list_item_caldenar_color, "setColorFilter", 0)
                row.setViewVisibility(R.id.list_item_caldenar_color_error, View.GONE)
                row.setViewVisibility(R.id.list_item_caldenar_color, View.GONE)
                row.setViewVisibility(R.id.list_item_text_duration, View.GONE)
            }
            // Tasks and notes use task_text_color for the location; other events use
            // sub_title_color.
            row.setTextColor(
                R.id.list_item_text_location,
                context.resources.getColor(
                    if (event.isTask || event.isNote) R.color.task_text_color else R.color.sub_title_color
                )
            )
            // The "no events" row built in loadEvents calls setPlaceholder(false), so this hides
            // the divider only for events flagged as placeholders elsewhere.
            if (event.isPlaceholder) {
                row.setViewVisibility(R.id.event_item_divider, View.INVISIBLE)
            }
            // A "no more events" row shows only its title.
            if (event.name == context.resources.getString(R.string.no_more_events)) {
                row.setViewVisibility(R.id.list_item_text_duration, View.GONE)
                row.setViewVisibility(R.id.list_item_text_location, View.GONE)
            }
            //construct fill intent

                //set on click listeners
              if (event.name != context.resources.getString(R.string.no_events))  {
                  // Every row except "no events" attaches the same fill-in intent to both the dot
                  // and the marker, since only one of them is visible. The host merges it into the
                  // list's click template.
                  row.setOnClickFillInIntent(
                      R.id.list_item_caldenar_color,
                      AgendaWidget.buildEventIntent(
                          context,
                          event,
                          spInteractor.isUserSignedIn,
                          spInteractor.defaultSharedEmail
                      )
                  )
                  row.setOnClickFillInIntent(
                      R.id.list_item_caldenar_color_error,
                      AgendaWidget.buildEventIntent(
                          context,
                          event,
                          spInteractor.isUserSignedIn,
                          spInteractor.defaultSharedEmail
                      )
                  )
              }

            //set day of week and day
            row.setTextViewText(R.id.event_item_day_value, "" + event.getDayNum())
            // The abbreviated weekday ("EEE") of the start date, capitalized. It is printed with
            // Joda's default locale.
            row.setTextViewText(
                R.id.event_item_week_value, ViewUtils.capitalize(
                DateTimeFormat.forPattern("EEE").print(event.startDateTime)
            ))
            // loadEvents sets dayNum only on the first row of each day. Example: three events on
            // the 5th give dayNum 5, 0, 0, so the strip is drawn once and kept as empty space on
            // the other two rows.
            if (event.getDayNum() != 0) {
                row.setViewVisibility(R.id.event_item_strip, View.VISIBLE)
                row.setViewVisibility(R.id.event_item_day_value, View.VISIBLE)
                // The row is highlighted when dayNum equals the current day of month and the
                // event starts on today's date.
                if (event.getDayNum() == DateTime().dayOfMonth &&
                    event.getStartDateTime().toLocalDate() == DateTime().toLocalDate()
                ) {
                    row.setTextColor(
                        R.id.event_item_day_value,
                        context.resources.getColor(today)
                    )
                    row.setTextColor(
                        R.id.event_item_week_value,
                        context.resources.getColor(today)
                    )
                } else {
                    // Every other day uses the template color, so it follows the theme.
                    row.setTextColor(
                        R.id.event_item_day_value,
                        context.resources.getColor(onTemplate)
                    )
                    row.setTextColor(
                        R.id.event_item_week_value,
                        context.resources.getColor(onTemplate)
                    )
                }
            } else {
                // INVISIBLE rather than GONE keeps the rows of one day aligned under the strip.
                row.setViewVisibility(R.id.event_item_strip, View.INVISIBLE)
            }

            //set month line
            if (event.isWeekLine) {
                // loadEvents flags the last row of a week and gives it the formatted range of the
                // next week, so the label names the week that follows.
                row.setViewVisibility(R.id.next_month_layout, View.VISIBLE)
                row.setTextViewText(R.id.next_month_title, event.weekLabel)
            } else {
                row.setViewVisibility(R.id.next_month_layout, View.GONE)
            }
            row.setTextColor(
                R.id.next_month_title,
                context.resources.getColor(onTemplate)
            )
            // Cleared first so no earlier image lingers on this row when none of the branches
            // below sets one.
            row.setImageViewBitmap(R.id.shared_icon, null)
            // Events that fail isVeltazaEvent get the day icon and return here, skipping the task
            // and group icons below.
            if (!event.isVeltazaEvent) {
                row.setViewVisibility(R.id.owner_icon, View.GONE)
                row.setImageViewBitmap(
                    R.id.shared_icon,
                    groupsManager.createCalendarIcon(event.getStartDateTime())
                )
                return row
            }
            // Tasks other than type "1" get an avatar chosen by taskType, and any unlisted type
            // maps to 0. If the load fails, the error is logged and the icon stays cleared.
            if (event.isTask && event.taskType != "1") {
                val avatarRes: Int
                avatarRes = when (event.taskType) {
                    "6" -> R.drawable.ic_gratitude_avatar
                    "7" -> R.drawable.ic_memory_avatar
                    "8" -> R.drawable.ic_morning_ceremony_avatar
                    "10" -> R.drawable.ic_evening_ceremony_avatar
                    "13" -> R.drawable.ic_breathing_avatar
                    else -> 0
                }
                try {
                    Log.d(TAG, "getViewAt: resource set $avatarRes")
                    // submit().get() blocks this thread until Glide has decoded the bitmap, which
                    // RemoteViews needs synchronously.
                    row.setImageViewBitmap(
                        R.id.shared_icon,
                        Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(avatarRes)
                            .submit().get()
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "getViewAt: $e")
                }
            } else if (event.type == "GroupEvent") {
                // If the group photo load fails, the group's error photo is tried instead. An
                // interrupt skips both and leaves groupBitmap null, so the icon stays cleared.
                var groupBitmap: Bitmap? = null
                try {
                    try {
                        groupBitmap = Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(event.getGroupPhoto())
                            .apply(RequestOptions.circleCropTransform())
                            .submit().get()
                    } catch (e: ExecutionException) {
                        // fall back to the group's placeholder image
                        try {
                            // The fallback loads without the circle crop applied to the main
                            // photo.
                            groupBitmap = Glide.with(context.applicationContext).asBitmap()
                                .load(event.getGroupErrorPhoto()).submit().get()
                        } catch (ignored: ExecutionException) {
                        }
                    }
                } catch (e: InterruptedException) {
                }
                if (groupBitmap != null)
                    row.setImageViewBitmap(R.id.shared_icon, groupBitmap)
                // Only the group event's owner sees the owner icon, filled with the picture from
                // provideStatusPic. A failed load leaves the view visible but empty.
                if (event.ownerID == spInteractor.userId) {
                    row.setViewVisibility(R.id.owner_icon, View.VISIBLE)
                    try {
                        row.setImageViewBitmap(
                            R.id.owner_icon, Glide.with(context.applicationContext)
                                .asBitmap()
                                .load(eventManager.provideStatusPic(event))
                                .submit().get()
                        )
                    } catch (ignored: ExecutionException) {
                    } catch (ignored: InterruptedException) {
                    }
                } else {
                    row.setViewVisibility(R.id.owner_icon, View.GONE)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a position outside events, ends up here, and the partly built
            // row is still returned.
            AppLogger.logError(TAG, e, TAG)
        }
        return row
    }

    /**
     * The loading placeholder is the item layout with none of its fields set.
     */
    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.agenda_widget_item)
    }

    /**
     * Every row, including the placeholder rows, uses the single agenda_widget_item layout.
     */
    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids are just positions. hasStableIds returning false tells the host not to match rows across
     * reloads by id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Kotlin runs property initializers in order first, so events already exists (and is always
     * empty, size 0, in this log) before this block assigns appWidgetId and the managers.
     */
    init {
        AppLogger.logMessage(TAG,"AgendaWidgetFactory: called")
        appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
        )
        AppLogger.logMessage(TAG,"AgendaWidgetFactory: events size"+events.size)
        injectDependencies(context)

    }
    private fun injectDependencies(context: Context){
        // Fails construction outright if no application context is available, because the Hilt
        // entry point needs it.
        val appContext = context.applicationContext ?: throw IllegalStateException()
        // Resolves the singleton managers from the application's Hilt component through
        // WidgetEntryPoint. This class is not itself an injection target.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            appContext,
            WidgetEntryPoint::class.java
        )
        eventManager = hiltEntryPoint.eventManager()
        spInteractor = hiltEntryPoint.spInteractor()
        groupsManager = hiltEntryPoint.groupsManager()
        loginManager = hiltEntryPoint.loginManager()
    }

    @SuppressLint("CheckResult")
    private fun loadEvents() {
        // The list is cleared up front, but the new rows are added only at the end. If the query
        // below throws, events stays empty.
        events.clear()
        val currentTime = DateTime.now().millis

        // keep events that have not ended yet (or are late) and end within the upcoming range
        val defaultRange = CalendarUtils.getDefaultRange()
        val allUpcomingRange = CalendarUtils.getUpcomingRange(14)

        // The RxJava stream emits lists, which are flattened, filtered, and collected with
        // blockingGet. Example: an event that ended an hour ago and is not late is dropped; one
        // ending after the upcoming range's end is dropped too.
        val list = eventManager.getByDateRange(defaultRange.first, defaultRange.second, true, null, true)
            .flatMapIterable { x: List<Event24Me> -> x }
            .filter { event24Me ->
                return@filter (event24Me.getEndMillis() >= currentTime || event24Me.isLate()) &&
                        event24Me.getEndMillis() <= allUpcomingRange.second.millis
            }
            .toList().blockingGet().toMutableList()
        // Only the day of month is compared with today. A first event that is a task never
        // triggers the "no events" row, even when it falls on another day.
        if (
            list.isEmpty() || //empty list
            ((list[0].getStartDateTime().dayOfMonth !=
                        CalendarManager.getInstance(context).getToday().dayOfMonth) && !list[0].isTask)
        ) { //item not today
            // Its start is set to now, so the day-number and week passes below give it today's
            // strip.
            val event = Event24Me()
            event.setPlaceholder(false)
            event.setLocationString("")
            event.setStartMillis(System.currentTimeMillis())
            event.setName(context.getString(R.string.no_events))
            list.add(0, event)
        }
        //add a line above the first item of a week
        var prevWeek =
            list[0].getStartDateTime().plusDays(if (spInteractor.firstDay == 1) 1 else 0).weekOfWeekyear
        // Starting at 0 guarantees that the first row always receives its day number.
        var prevDay = 0
        for (i in list.indices) {
            val event = list[i]
            val eventDay = event.getStartDateTime().dayOfMonth
            val eventWeek =
                event.getStartDateTime().plusDays(if (spInteractor.firstDay == 1) 1 else 0).weekOfWeekyear
            // Only the first row of each run of days gets setDayNum. Later rows of the same day
            // are left unchanged, and getViewAt hides the strip for them when their dayNum is 0.
            if (eventDay != prevDay) {
                prevDay = eventDay
                event.setDayNum(eventDay)
            }
            // On a week change, the previous row gets the week line and the range of the new week.
            // Example: rows Saturday then Monday in Monday-start weeks mark the Saturday row with
            // Monday's week range.
            if (eventWeek != prevWeek) {
                prevWeek = eventWeek
                if (i > 0) {
                    list[i - 1].setWeekLine(true)
                    list[i - 1].setWeekLabel(DateUtils.formatWeekRange(context, event.getStartDateTime()))
                }
            }
        }
        // The list is published in one step, so getCount and getViewAt see only the finished
        // result.
        events.addAll(list)
    }
}
