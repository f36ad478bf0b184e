/*
 * Lays out one week row of a month calendar inside a GridLayout: day column frames, a today
 * outline, month-name rows, day numbers with weather icons, event bars, "+N" overflow badges,
 * empty filler cells and optional week numbers. buildWeekGrid drives everything; it first calls
 * calcSizes, which clears the grid and derives rowsPerDay, rowHeight, margins and the row count,
 * and only then adds views, so every generator reads sizes from that pass. When a month starts
 * mid-week the grid holds two stacked blocks of rowsPerDay rows with a month-label row between
 * them, and days of the new month go in the second block. Placement relies on tags written on each
 * event cell: the string tag from generateEventTag stops a multi-day event being drawn twice, and
 * the col/row/size tags let checkForAvailableCell find free rows. Tapping an empty cell can create
 * an event through EventManager and shows a short-lived pending frame whose timer lives in the
 * shared CompositeDisposable.
 */
package a24me.veltaza.customComponents

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekView
import navigation.CalendarScreen
import app.veltaza.managers.EventManager
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.view.fragments.MonthViewInterface
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.notNullNotEmptyNotStringNull
import a24me.veltaza.utils.vibrate

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Builds one week at a time into the given grid; each buildWeekGrid call wipes and refills it.
 * initialGridHeight is the height budget of one block of day rows and monthLabelHeight the height
 * of a month-name row; both feed the size pass. pending, when given, is cleared on every
 * empty-cell tap, which disposes earlier pending-frame timers. dragListener is attached to every
 * day column frame so drags started from event bars can be dropped on a day.
 */
class MonthViewGridBuilder(private val gridLayout: GridLayout,
                           private val firstDayOfWeek: Int,
                           private val initialGridHeight: Int,
                           private val monthLabelHeight: Int,
                           private val mainScreenInterface: CalendarScreen?,
                           private val fromWidget: Boolean,
                           private val userId: String,
                           private val weatherManager: WeatherManager,
                           private val groupId: String?,
                           private val eventManager: EventManager,
                           private val pending: CompositeDisposable?,
                           private val monthViewInterface: MonthViewInterface?,
                           private val dragListener: View.OnDragListener? = null) {
    val TAG = MonthViewGridBuilder::class.java.name
    /**
     * Holds the start of the week being built; buildWeekGrid reads only its day of month, to set
     * buildingFromFirstDay.
     */
    private val dateOfFirstDay = Calendar.getInstance()
    /**
     * Starts at 2 and is replaced by the min_month_margin dimension in calcSizes; startEndMargin
     * and topBottomMargin copy the starting 2, because property initializers run in declaration
     * order before any build.
     */
    private var minMargin = 2
    /**
     * Grid rows one day gets in a block, label row included; set by adoptSizesToRowHeight on every
     * build.
     */
    private var rowsPerDay: Int = 0
    /**
     * Pixel height of one event row, from month_view_event_size times the font scale, possibly
     * shrunk by calcSizes to fit the block.
     */
    private var rowHeight: Int = 0
    /**
     * Total height given to the grid: one block, plus a month-label row when the week starts on
     * the 1st, or two blocks plus a label when the month changes mid-week.
     */
    private var minimumHeight: Int = 0
    /**
     * Scratch calendar reused by containsToday so walking the week does not allocate a new
     * Calendar each time.
     */
    private var todayCheck = Calendar.getInstance()


    init {
        dateOfFirstDay.firstDayOfWeek = firstDayOfWeek
    }

    /**
     * Fixed at 2 pixels: it copies minMargin before calcSizes reassigns it, so horizontal cell
     * margins and label padding do not follow the dimension.
     */
    private val startEndMargin = minMargin
    /**
     * Captured once when the builder is created; containsToday, checkForToday and the today frame
     * all compare against this instant, not the current clock.
     */
    private val today: Calendar = Calendar.getInstance()
    private val isRtl: Boolean = gridLayout.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    private var moreAvailableSize: Int = 0
    /**
     * Background for the "+N" badge, wrapped by getRotateDrawable and turned 90 degrees in
     * right-to-left layouts; the same drawable instance is set on every badge.
     */
    private val moreDrawable = getRotateDrawable(ContextCompat.getDrawable(gridLayout.context, R.drawable.more_events_bg)!!, if (isRtl) 90f else 0f)
    /**
     * Layout params for weather icons, 80 percent of weather_icon_size square; one instance is
     * shared by every icon generateDayLabel adds.
     */
    internal val params: LinearLayout.LayoutParams
    /**
     * A var because the widget init block may replace it with white under the dark theme.
     */
    private var dayTextColor: Int
    private val todayTextColor: Int
    /**
     * True when the week being built starts on the 1st, so row 0 holds the month label;
     * generatePedningFrame then starts a first-block pending frame at row 1.
     */
    private var buildingFromFirstDay = false

    init {
        today.firstDayOfWeek = firstDayOfWeek
        val iconSize = (gridLayout.context.resources.getDimensionPixelSize(R.dimen.weather_icon_size) * 0.8f).toInt()
        params = LinearLayout.LayoutParams(iconSize, iconSize)
        params.leftMargin = 4
        params.gravity = Gravity.CENTER_VERTICAL
        dayTextColor = ContextCompat.getColor(gridLayout.context, R.color.very_dark_grey)
        todayTextColor = ContextCompat.getColor(gridLayout.context, R.color.veltaza_blue)
    }
    private val transitionName = gridLayout.context.getString(R.string.transition_event_open)
    private val noTitle =gridLayout.context.getString(R.string.no_title)


    init{
        // In the widget the grid takes the configuration's layout direction and day numbers turn
        // white under the dark theme.
        if (fromWidget) {
            gridLayout.layoutDirection = gridLayout.context.resources.configuration.layoutDirection
            dayTextColor = ContextCompat.getColor(gridLayout.context,
                    if (eventManager.prefs.isDarkTheme) android.R.color.white else R.color.very_dark_grey)
        }
        // Lets event bars and the rotated badge draw past their cell bounds without being clipped.
        gridLayout.clipChildren = false
    }

    /**
     * Rebuilds the grid for the week starting at week from ceList. The today frame and column
     * frames are added first so they sit beneath everything else, then for each day its label,
     * event bars, overflow badge and filler cells, then week numbers. Later days depend on what
     * earlier days added, since multi-day bars are found by tag and block columns through
     * checkForAvailableCell.
     */
    fun buildWeekGrid(week: Calendar, ceList: MutableList<Event24Me>) {
        // Must run first: it removes old views and sets rowCount, rowsPerDay, rowHeight and the
        // margins every generator below uses.
        calcSizes(week)
        dateOfFirstDay.timeInMillis = week.timeInMillis
        buildingFromFirstDay = dateOfFirstDay.get(Calendar.DAY_OF_MONTH) == 1

        // Row of the current day's label; for days of the next month it starts at rowsPerDay + 1,
        // the first row of the second block.
        var dayLabelRow: Int
        // 1 while days belong to the week's starting month, 2 once a day falls in the next month;
        // it never goes back, since later days of the week stay in the new month.
        var weekLabelRow = 1
        val day = week.clone() as Calendar
        day[Calendar.MINUTE] = 0
        day[Calendar.HOUR_OF_DAY] = 0 // the day's start (HOUR, the 12-hour field, left noon in the afternoon)
        day[Calendar.SECOND] = 0
        day[Calendar.MILLISECOND] = 0
        // Separate copy stepped by the column-frame loop, so day still points at the week start
        // for the label loop.
        val current = day.clone() as Calendar
        val initialMonth: Int = day.get(Calendar.MONTH)
        // calcSizes leaves rowCount at 0 when rowsPerDay comes out 0 or less; then nothing is
        // added.
        if (gridLayout.rowCount != 0 && gridLayout.columnCount != 0) {
            if (containsToday(week)) {
                // Compares only the month field: a today in the next month puts the frame in the
                // second block, starting at rowsPerDay + 1.
                val sameMonth = week.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                try {
                    gridLayout.addView(generateTodayFrame(gridLayout.context, getColumn(firstDayOfWeek, today) - 1,
                            if (sameMonth) 0 else rowsPerDay + 1))
                } catch (e: Exception) {
                    LoggingUtils.logError(e, TAG)
                }
            }
            // With week numbers column 0 holds the number, so days use columns 1 to 7; otherwise 0
            // to 6. Both ranges cover seven days.
            val startFrom = if (eventManager.prefs.isWeekNumbers) 1 else 0
            val daysInSelectedWeek = if (eventManager.prefs.isWeekNumbers) 7 else 6
            for (x in startFrom..daysInSelectedWeek) { // day
                // Column frames span rowsPerDay rows from the day's block start: 0 for the
                // starting month, rowsPerDay + 1 for the next. With rowsPerDay 7, a next-month
                // day's frame covers rows 8 to 14.
                dayLabelRow = if (current.get(Calendar.MONTH) != initialMonth) rowsPerDay + 1 else 0 // generate clickable day columns
                try {
                    gridLayout.addView(generateColumnFrame(gridLayout.context, dayLabelRow, x, current))
                } catch (e: Exception) {
                    LoggingUtils.logError(e, TAG)
                }
                current.add(Calendar.DATE, 1)
            }
            for (x in startFrom..daysInSelectedWeek) {// day
                // Days of the next month go to the second block; the 1st also gets the month-name
                // label in row rowsPerDay, between the two blocks.
                if (day.get(Calendar.MONTH) != initialMonth) {
                    if (day.get(Calendar.DAY_OF_MONTH) == 1) { // generate label for next month
                        try {
                            gridLayout.addView(generateMonthLabel(gridLayout.context, rowsPerDay, day))
                        } catch (e: Exception) {
                            LoggingUtils.logError(e, TAG)
                        }
                    }
                    dayLabelRow = rowsPerDay + 1
                    weekLabelRow = 2
                } else {
                    // The 1st stays in the initial month only when the week itself begins on it,
                    // so the month label takes row 0 and the day label moves to row 1.
                    if (day.get(Calendar.DAY_OF_MONTH) == 1) { // generate label for new month
                        try {
                            gridLayout.addView(generateMonthLabel(gridLayout.context, 0, day))
                        } catch (e: Exception) {
                        }
                        dayLabelRow = 1
                    } else {
                        // On later days of a week that began on the 1st, row 0 is still the month
                        // label, so day labels start at row 1.
                        dayLabelRow = if (week.get(Calendar.DAY_OF_MONTH) == 1) 1 else 0
                    }
                }

                try {// generate row label
                    gridLayout.addView(generateDayLabel(gridLayout.context, dayLabelRow, x, day))
                } catch (e: Exception) {
                    LoggingUtils.logError(e, TAG)
                }

                // create events
                val eventsForDay = generateEventsForDay(ceList, day)

                // Last row events may use in this day's block: the first block spans rows 0 to
                // rowsPerDay - 1, the second ends at 2 × rowsPerDay. With rowsPerDay 7, stopOnRow
                // is 6 or 14.
                val stopOnRow = rowsPerDay * weekLabelRow - if (weekLabelRow == 1) 1 else 0// -1 for the first row
                eventLoop@ for (i in 0 until eventsForDay.size) {
                    val ce = eventsForDay[i]

                    // skip events already placed in the grid
                    if (gridLayout.findViewWithTag<View>(generateEventTag(ce)) != null) continue@eventLoop

                    // Events start one row below the day label, and each later event one row below
                    // the previous one.
                    dayLabelRow++

                    val size = getSizeForEvent(ce, day, ceList)
                    // The column comes from the event's own start date; it shares the loop day's
                    // weekday because generateEventsForDay filters on it. getColumn is 1-based,
                    // hence the - 1.
                    val columnForEvent = getColumn(firstDayOfWeek, ce.getStartDateTime().toGregorianCalendar()) - 1
                    // check if this row already has suitable free space
                    // if we can't find free space we need
                    // 1. Row shift
                    while (!checkForAvailableCell(columnForEvent, dayLabelRow)) {
                        // Moves down while a multi-column bar from an earlier day covers this
                        // column, stopping once the row reaches rowCount.
                        dayLabelRow++
                        if (dayLabelRow < gridLayout.rowCount) {
                            continue
                        } else {
                            break
                        }
                    }
                    // 2. Ignore
                    if (dayLabelRow >= gridLayout.rowCount) {
                        // No row left in the grid: the remaining events of this day are dropped
                        // with no overflow badge.
                        break@eventLoop
                    }

                    // A shifted row can overshoot stopOnRow into the label row or next block; such
                    // an event is not drawn but has still advanced dayLabelRow.
                    if (dayLabelRow <= stopOnRow) {
                        try {
                            gridLayout.addView(generateEventCell(gridLayout.context, columnForEvent, dayLabelRow, ce, size))
                        } catch (e: IllegalArgumentException) {
                        }

                    }

                    // Reaching the last usable row ends this day; the rest of the list is summed
                    // into the +N badge.
                    if (dayLabelRow == stopOnRow) {
                        // Starts at -1 so the event just drawn, when it ends on this weekday, is
                        // not counted. Example: events i, i+1 and i+2 all ending on this weekday
                        // give a badge of +2.
                        var moreAvailablEvents = -1

                        for (i2 in i until eventsForDay.size) {
                            if (day.get(Calendar.DAY_OF_WEEK) == eventsForDay[i2].getEndDateTime().toGregorianCalendar().get(Calendar.DAY_OF_WEEK)) {
                                moreAvailablEvents++
                            }
                        }
                        if (moreAvailablEvents > 0) {
                            try {
                                // The badge shares the last row's cell with the bar just drawn,
                                // pinned to its bottom end.
                                gridLayout.addView(generateMoreAvailableView(gridLayout.context, dayLabelRow, x, moreAvailablEvents))
                            } catch (e: Exception) {
                            }

                        }
                        break@eventLoop
                    }


                }

                // Fills the rest of the block with empty cells, one per row from dayLabelRow + 1
                // to stopOnRow. Example: label at 0, bars at 1 and 2, stopOnRow 6, so rows 3 to 6
                // get cells.
                for (i in dayLabelRow until rowsPerDay * weekLabelRow - if (weekLabelRow == 1) 1 else 0) {
                    dayLabelRow++
                    try {
                        gridLayout.addView(generateEmptyView(gridLayout.context, x, dayLabelRow, day, weekLabelRow))
                    } catch (e: Exception) {
                        // Stops filling at the first failing addView instead of trying later rows.
                        break
                    }

                }
                day.add(Calendar.DATE, 1)
            }

            // One week number per block, each spanning rowsPerDay rows in column 0; the second
            // starts after the label row at rowsPerDay + 1. Both show the WEEK_OF_YEAR of week.
            if (eventManager.prefs.isWeekNumbers) {
            for (i in 0 until weekLabelRow) {
                val tv = TextView(gridLayout.context)
                val rowSpec: GridLayout.Spec = GridLayout.spec(rowsPerDay * i + if (i != 0) 1 else 0, rowsPerDay, GridLayout.FILL, 1f)
                val colSpec: GridLayout.Spec = GridLayout.spec(0, GridLayout.BOTTOM)

                val params: GridLayout.LayoutParams = GridLayout.LayoutParams(rowSpec, colSpec)
                tv.text = week.get(Calendar.WEEK_OF_YEAR).toString() + ""
                tv.maxLines = 1
                tv.gravity = Gravity.BOTTOM
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 6, 10,
                        1, TypedValue.COMPLEX_UNIT_SP)
                params.setMarginStart(4)
                params.setMarginEnd(4)
                params.height = 0
                params.width = gridLayout.context.resources.getDimensionPixelSize(R.dimen.month_weeknumber_size)
                tv.layoutParams = params

                try {
                    gridLayout.addView(tv)
                } catch (e: Exception) {
                    LoggingUtils.logErrorToFirebase(TAG, e, "Monthview")
                }

            }
        }
        }
    }

    /**
     * Transparent, clickable backdrop spanning one day's whole block. The parameter x is the
     * starting row and y the column. The tag FR:<millis> carries the day, and the click handler
     * parses the part after the colon back into millis for onDayClick.
     */
    private fun generateColumnFrame(context: Context, x: Int, y: Int, day : Calendar) : View {
        val frame = FrameLayout(context)
        val rowSpec = GridLayout.spec(x, rowsPerDay, GridLayout.FILL, 1f)
        val colSpec = GridLayout.spec(y, 1, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        params.height = 0
        params.width = 0
        frame.setBackgroundColor(Color.TRANSPARENT)
        frame.layoutParams = params
        frame.clipChildren = false
        frame.tag = "FR:${day.timeInMillis}"
        // TR<millis> gives each day frame a transition name unique to its day.
        frame.transitionName = "TR${day.timeInMillis}"
        // Drops from processLongClick land here; a null dragListener leaves the frame without one.
        frame.setOnDragListener(dragListener)
        frame.setOnClickListener {
            monthViewInterface?.onDayClick(frame.tag.toString().split(":")[1].toLong(), frame)
        }
        return frame
    }


    /**
     * Returns false when (col, row) falls inside an event bar spanning more than one column. Only
     * event cells carry the col, row and size tags, and bars of size 1 are skipped, so single-day
     * bars never block. Example: a bar at col 2, row 3, size 3 blocks columns 2, 3 and 4 of row 3.
     * Every child is scanned on each call.
     */
    private fun checkForAvailableCell(col: Int, row: Int): Boolean {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            if (view.getTag(R.id.col) != null
                    && view.getTag(R.id.row) != null
                    && view.getTag(R.id.size) != null
            ) {
                var viewCol = view.getTag(R.id.col).toString().toInt()
                val viewRow = view.getTag(R.id.row).toString().toInt()
                val size = view.getTag(R.id.size).toString().toInt()
                if (size != 1) {
                    for (x in 0 until size) {
                        if (viewRow == row && viewCol == col) return false
                        viewCol++
                    }
                }
            }
        }
        return true
    }

    /**
     * Steps todayCheck through seven days from the week start and reports whether any matches
     * today's day of year and year.
     */
    private fun containsToday(initialStart: Calendar): Boolean {
        todayCheck.firstDayOfWeek = firstDayOfWeek
        todayCheck.timeInMillis = initialStart.timeInMillis
        (0..6).forEach {
            if (todayCheck.checkForToday()) return true
            todayCheck.add(Calendar.DATE, 1)
        }
        return false
    }


    /**
     * Outline behind today's column, spanning rowsPerDay rows from the given block start; widget
     * mode swaps in a night drawable under the dark theme.
     */
    private fun generateTodayFrame(context: Context, col: Int, row: Int): View {
        val frame = View(context)
        frame.setBackgroundResource(R.drawable.dark_grey_frame)
        if (fromWidget) frame.setBackgroundResource(
                if (eventManager.prefs.isDarkTheme) R.drawable.dark_grey_frame_night
                else R.drawable.dark_grey_frame)
        val rowSpec = GridLayout.spec(row, rowsPerDay, GridLayout.FILL, 1f)
        val colSpec = GridLayout.spec(col, 1, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        params.height = 0
        params.width = 0

        frame.layoutParams = params
        frame.tag = "TodayFrame"
        return frame
    }

    /**
     * Overlay shown after an empty cell creates an event: a translucent tinted fill with a centred
     * plus icon covering the whole day block. The tint is the app blue without a group and the
     * event's color with one.
     */
    internal fun generatePedningFrame(context: Context, col: Int, ce: Event24Me, rowsForDay: Int): View {
        val pendingFrame = FrameLayout(context)
        val content = FrameLayout(context)
        content.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        content.alpha = 0.65f
        content.setBackgroundResource(R.drawable.round_bound)
        content.backgroundTintList = ColorStateList.valueOf(if (groupId == null) ContextCompat.getColor(context, R.color.veltaza_blue) else ce.getColor())
        pendingFrame.addView(content)
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.ic_plus)
        val imageParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        imageParams.gravity = Gravity.CENTER
        imageView.layoutParams = imageParams
        pendingFrame.addView(imageView)
        // rowsForDay is the block number from buildWeekGrid: block 1 starts at row 0, or row 1
        // when the week opened on the 1st and row 0 is the month label; block 2 starts at
        // rowsPerDay + 1.
        val rowSpec = GridLayout.spec(if (rowsForDay == 1) if (buildingFromFirstDay) 1 else 0 else rowsPerDay + 1,
                rowsPerDay, GridLayout.FILL, 1f)
        val colSpec = GridLayout.spec(col, 1, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        // Height is set explicitly to the whole block; with rowsPerDay 7 and rowHeight 40 that is
        // 280 px.
        params.height = rowsPerDay * rowHeight
        params.width = 0
        pendingFrame.layoutParams = params
        pendingFrame.tag = "PeindingFrame"
        return pendingFrame

    }

    /**
     * Month-name row spanning every column, 8 with week numbers or 7 without, at the fixed
     * monthLabelHeight; the text is DateTimeUtils.monthYear with its first letter capitalized.
     */
    private fun generateMonthLabel(context: Context, row: Int, day: Calendar): View {
        val tv = TextView(context)
        tv.text = ViewUtils.capitalizeFirstLetter(DateTimeUtils.monthYear.format(day.time))
        tv.gravity = Gravity.CENTER
        tv.setBackgroundResource(R.drawable.top_bottom_line)
        tv.setTextColor(ContextCompat.getColor(context, R.color.very_dark_grey))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
        if (fromWidget){
            tv.setBackgroundResource(
                    if (eventManager.prefs.isDarkTheme) R.drawable.top_bottom_line_night
                    else R.drawable.top_bottom_line)
            tv.setTextColor(ContextCompat.getColor(context,
                    if (eventManager.prefs.isDarkTheme) android.R.color.white else R.color.very_dark_grey))
        }

        val rowSpec = GridLayout.spec(row, GridLayout.CENTER)
        val colSpec = GridLayout.spec(0, if (eventManager.prefs.isWeekNumbers) 8 else 7, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        params.height = monthLabelHeight
        params.width = 0
        tv.layoutParams = params
        return tv
    }

    /**
     * Overflow badge reading +N. The inner text view is moreAvailableSize square, which
     * adoptSizesToRowHeight sets equal to rowHeight, and sits at the bottom end of the cell.
     */
    private fun generateMoreAvailableView(context: Context, row: Int, col: Int, moreAvailable: Int): View {
        val eventsFrame = FrameLayout(context)
        // These params are replaced by the GridLayout params further down before the frame is
        // returned.
        eventsFrame.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val moreAvailableView = AppCompatTextView(context)
        moreAvailableView.layoutParams = FrameLayout.LayoutParams(moreAvailableSize, moreAvailableSize)
        (moreAvailableView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END or Gravity.BOTTOM
        moreAvailableView.setTextColor(ContextCompat.getColor(context, R.color.very_dark_grey))
        moreAvailableView.text = "+" + moreAvailable
        moreAvailableView.background = moreDrawable
        TextViewCompat.setAutoSizeTextTypeWithDefaults(moreAvailableView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        // Two-digit counts get a smaller autosize range, 6–7 sp instead of 8–10 sp, so they fit in
        // the square.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(moreAvailableView,
                if (moreAvailable > 9) 6  else 8,
                if (moreAvailable > 9) 7  else 10,
                1, TypedValue.COMPLEX_UNIT_SP)
        moreAvailableView.gravity = Gravity.END or Gravity.BOTTOM
        moreAvailableView.includeFontPadding = false
        moreAvailableView.setPadding(0, 0, 2, 0)

        val rowSpec = GridLayout.spec(row, GridLayout.BOTTOM)
        val colSpec = GridLayout.spec(col, 1, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        // A top margin of twice topBottomMargin plus rowHeight matches the height of an event row
        // with its top and bottom margins.
        params.setMargins(0, topBottomMargin * 2, 0, 0)
        params.height = rowHeight
        params.width = 0
        eventsFrame.layoutParams = params
        eventsFrame.addView(moreAvailableView)
        eventsFrame.tag = "MORE_AVAILABLE_HERE"
        return eventsFrame
    }

    /**
     * Wraps d so it draws rotated by angle around the centre of d's bounds; save and restore keep
     * the rotation from affecting later drawing on the same canvas.
     */
    private fun getRotateDrawable(d: Drawable, angle: Float): Drawable {
        return object : LayerDrawable(arrayOf(d)) {
            override fun draw(canvas: Canvas) {
                canvas.save()
                canvas.rotate(angle, (d.bounds.width() / 2).toFloat(), (d.bounds.height() / 2).toFloat())
                super.draw(canvas)
                canvas.restore()
            }
        }
    }

    /**
     * Vertical margin of event bars and day labels. It starts at 2 because initializers run in
     * declaration order; adoptSizesToRowHeight overwrites it with half the leftover height per
     * row.
     */
    private var topBottomMargin = minMargin

    /**
     * Invisible filler for an unused row of a day, tagged with the day's millis. Its height
     * rowHeight + 2 × topBottomMargin equals an event bar plus its margins, so rows stay even.
     * With a main screen interface, a tap can create an event for that day.
     */
    private fun generateEmptyView(context: Context, col: Int, row: Int, day: Calendar, rowsForDay: Int): View {
        val view = View(context)
        val rowSpec = GridLayout.spec(row, GridLayout.START)
        val colSpec = GridLayout.spec(col, 1, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        params.height = rowHeight + (topBottomMargin * 2)
        params.width = 0
        view.layoutParams = params
        view.tag = day.timeInMillis
        if (mainScreenInterface != null){
            view.setOnClickListener(OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                override fun onSingleClick(view: View) {
                    // Clearing disposes the earlier timers, and their doOnDispose removes those
                    // pending frames at once.
                    if (pending != null) {//clear old pending views
                        pending.clear()
                    }
                    val pendingDay = Calendar.getInstance()
                    pendingDay.timeInMillis = view.tag as Long
                    pendingDay.firstDayOfWeek =firstDayOfWeek
                    // The new event uses the tapped date at the current hour of day.
                    pendingDay.set(Calendar.HOUR_OF_DAY, Calendar.getInstance()[Calendar.HOUR_OF_DAY])
                    // Only when canAddEvents emits true is an event created; otherwise
                    // setSpecialEvent is called with whether the calendar mode is GROUP.
                    eventManager.canAddEvents(groupId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                if (it!!){
                                    // The created event gives generatePedningFrame its color;
                                    // tapping the frame calls addEventAt for the same day.
                                    eventManager.createEvent(pendingDay, true, groupId != null, groupId).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(Consumer {
                                                monthViewInterface?.onDateSelected(org.joda.time.DateTime(pendingDay))
                                                val pendingFrame = generatePedningFrame(context, col, it, rowsForDay)
                                                pendingFrame.setOnClickListener( OnOneOffClickListener(object: OnOneOffClickListener.DelayedClick {
                                                    override fun onSingleClick(view: View) {
                                                        mainScreenInterface!!.addEventAt(org.joda.time.DateTime(pendingDay))
                                                    }
                                                }))
                                                // The frame fades in over 200 ms, stays about 2
                                                // seconds, then fades out over 200 ms and is
                                                // removed.
                                                pendingFrame.alpha = 0.0f
                                                gridLayout.addView(pendingFrame)
                                                pendingFrame.animate().alpha(1.0f).setDuration(200).start()
                                                // The timer lives in pending, so disposing pending,
                                                // as the next empty-cell tap does, removes the frame
                                                // at once through doOnDispose.
                                                pending?.add(Observable.timer(2000, TimeUnit.MILLISECONDS)
                                                        .doOnDispose {
                                                            gridLayout.removeView(pendingFrame)
                                                        }
                                                        .subscribeOn(Schedulers.computation())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(Consumer {
                                                            pendingFrame.animate().alpha(0.0f).setDuration(200).withEndAction {
                                                                gridLayout.removeView(pendingFrame)
                                                                // onDateSelected(null) undoes the selection reported
                                                                // when the frame appeared.
                                                                monthViewInterface?.onDateSelected(null)
                                                            }
                                                        }, Consumer {
                                                            Log.getStackTraceString(it)
                                                        })
                                                )
                                            }, Consumer {
                                                Log.e(TAG, "error while create event " + Log.getStackTraceString(it))
                                            })

                                } else {
                                    if (mainScreenInterface != null) {
                                        mainScreenInterface.setSpecialEvent(mainScreenInterface.getCalendarMode() ==
                                                CalendarActivity.CALENDAR_MODE.GROUP)
                                    }
                                }
                            }, Consumer {
                                Log.e(TAG, "error while check can add " + Log.getStackTraceString(it))
                            })
                }
            }))
        }
        return view
    }



    /**
     * Event bar for ce at (row, col) spanning size columns. Besides the view, the tags written
     * here drive later placement: the string tag for duplicate detection and col/row/size for
     * checkForAvailableCell.
     */
    private fun generateEventCell(context: Context, col: Int, row: Int, ce: Event24Me, size: Int): View {
        val grid = PendingFrame(context)
        grid.event = ce
        grid.enabledMask = ViewUtils.checkForExtraStyle(ce, userId)

        val eventLabel = TextView(context)
        eventLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        // Empty names fall back to the no_title string before build24meTitle builds the label.
        eventLabel.text = eventManager.build24meTitle(if (TextUtils.isEmpty(ce.name)) noTitle else ce.name
                ?: "",
                ce, context, true)

        if (fromWidget) {
            eventLabel.setLines(1)
            eventLabel.ellipsize = TextUtils.TruncateAt.END
        } else{
            eventLabel.setSingleLine()
        }

        eventLabel.setPadding(startEndMargin, 0, startEndMargin, 0)
        eventLabel.includeFontPadding = false

        // Tasks and notes use dark text on an outlined background, with priority "2" turning the
        // text red; other events get white text on a filled, tinted background.
        if (ce.isTask || ce.isNote) {
            eventLabel.setTextColor(if (ce.veltazaEvent?.priority == "2") Color.RED
                    else ContextCompat.getColor(context, R.color.black))
            // In the widget, task and note text without priority "2" is white under the dark
            // theme.
            if (fromWidget) {
                    if (ce.veltazaEvent?.priority == "2") eventLabel.setTextColor(ContextCompat.getColor(context, R.color.red))
                    else eventLabel.setTextColor(if (eventManager.prefs.isDarkTheme) ContextCompat.getColor(context, R.color.white)
                    else ContextCompat.getColor(context, R.color.black))
                }
        } else {
            eventLabel.setTextColor(Color.WHITE)
        }
        eventLabel.setBackgroundColor(0)
        eventLabel.textDirection = View.TEXT_DIRECTION_ANY_RTL

        if (ce.isTask || ce.isNote) {
            // mutate() gives this cell its own drawable state, so the stroke width and task color
            // do not change other views using round_bound_blue_stroke.
            grid.setBackgroundResource(R.drawable.round_bound_blue_stroke)
            (grid.background.mutate() as GradientDrawable).setStroke(
                    DimensUtil.getTaskWidth(context), eventManager.getTaskColor(ce.veltazaEvent))
        } else {
            grid.setBackgroundResource(R.drawable.round_bound)
            grid.backgroundTintList = ColorStateList.valueOf(ce.getMappedColor())
        }
        val rowSpec = GridLayout.spec(row, GridLayout.START)
        val colSpec = GridLayout.spec(col, size, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        params.setMargins(startEndMargin, topBottomMargin, startEndMargin, topBottomMargin)
        params.height = rowHeight
        params.width = 0

        grid.layoutParams = params
        grid.contentDescription = if  (ce.isDimmed()) "DIMMED" else ""

        eventLabel.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        eventLabel.gravity = Gravity.CENTER_VERTICAL
        grid.tag = generateEventTag(ce)
        grid.setTag(R.id.col, col)
        grid.setTag(R.id.row, row)
        grid.setTag(R.id.size, size)
        if (ce.isSpecialEvent() && ce.veltazaEvent?.serverId != null && ce.veltazaEvent?.serverId.notNullNotEmptyNotStringNull())
            grid.setTag(R.id.groupEventId, ce.veltazaEvent?.serverId)
        // isSomeday is always set, to Someday or Not, so readers never find it missing.
        grid.setTag(R.id.isSomeday, if (ce.isSpecialEvent() && ce.veltazaEvent?.isSomeday == true) "Someday" else "Not")

        grid.addView(eventLabel)

        // Dimmed events take getDimmedAlpha, events that already started take getPastEventAlpha,
        // all others stay opaque; without a main screen interface both fall back to 1.
        grid.alpha = if (ce.isDimmed()) { mainScreenInterface?.getDimmedAlpha() ?: 1f
        } else  {if (ce.getStartTimeMillis() < System.currentTimeMillis()) mainScreenInterface?.getPastEventAlpha() ?: 1f
        else 1f
        }
        // shared element transition name for opening the event
        eventLabel.transitionName = transitionName
        eventLabel.setOnClickListener(OnOneOffClickListener (object: OnOneOffClickListener.DelayedClick{
            override fun onSingleClick(view: View) {
                // A tap on a dimmed event flashes the dimmed events instead of opening it.
                if (ce.isDimmed()) {
                    mainScreenInterface?.flashDimmedEvents()
                } else {
                    mainScreenInterface?.showEvent(ce, 0, eventLabel, true)
                }
            }
        }))

        // Long press starts a drag unless the event is read-only. Special events first check group
        // permission when they carry a groupID and do nothing without one. Returning true consumes
        // the press in every case.
        eventLabel.setOnLongClickListener { view ->
            Log.d(TAG, "long click generateEventCell: $ce")
            if (ce.isReadOnly()){
                Toast.makeText(context, R.string.readOnly, Toast.LENGTH_SHORT).show()
            } else if (ce.isSpecialEvent()) {
                val groupID = ce.veltazaEvent?.groupID
                if (groupID != null) {
                    // take(1) handles only the first permission answer; true starts the drag,
                    // false calls setSpecialEvent(true).
                    mainScreenInterface?.loadGroupPermission(groupID)
                            ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())?.take(1)?.subscribe({
                                if (it) processLongClick(ce, grid, view)
                                else mainScreenInterface!!.setSpecialEvent(true)
                            }, {

                                Log.e(WeekView.TAG, "error while check group " + Log.getStackTraceString(it))
                            }
                            )
                }
            } else processLongClick(ce, grid, view)
            true
        }
        return grid
    }
    /**
     * The tag starts with "<month>:<multiDayStartMillis>", and generateEventsForDay looks up the whole tag.
     * Change both together. The month is the zero-based Calendar.MONTH of the start.
     */
    private fun generateEventTag(ce: Event24Me) : String{
        var tag = ce.getStartDateTime().toGregorianCalendar().get(Calendar.MONTH).toString() + ":" + ce.getMultiDayStartMillis()
        // Special events end the tag with group name and local id, others with calendar id and
        // local id, so the key includes which group or calendar the event comes from. The !! means
        // special events must carry a veltazaEvent.
        tag = if (ce.isSpecialEvent()) tag + ce.veltazaEvent!!.groupName + ce.veltazaEvent!!.localId else tag + ce.getCalendarId() + ce.getLocalId()
        return tag
    }

    /**
     * Starts a drag of the event bar unless ce is dimmed. The view's tag becomes plain-text clip
     * data when it is a CharSequence, else null. The bar is snapshotted through its drawing cache
     * for the shadow, and ce is passed as the drag's local state for the drop target to read.
     */
    private fun processLongClick(ce: Event24Me, grid: PendingFrame, view: View) {
        if (!ce.isDimmed()) {
            val item = ClipData.Item(view.tag as? CharSequence)

            val dragData = ClipData(view.tag as? CharSequence,
                    arrayOf<String>(ClipDescription.MIMETYPE_TEXT_PLAIN), item)

            // Instantiates the drag shadow builder.
            grid.isDrawingCacheEnabled = true
            // A copy is taken so the shadow keeps its bitmap after the cache is turned off on the
            // next line.
            val cacheBitmap = Bitmap.createBitmap(grid.drawingCache)
            grid.isDrawingCacheEnabled = false
            val dragShadowBuilder = MyDragShadowBuilder(view, cacheBitmap)
            view.vibrate()
            view.startDrag(dragData, dragShadowBuilder, ce, 0)

        }
    }

    /**
     * Day-number cell: a horizontal row with the day text and, for days other than today, a
     * weather icon added later. Today shows the short month before the number, uses todayTextColor
     * and is marked with tag Today and id 999; other days get an empty tag and id -1.
     */
    private fun generateDayLabel(context: Context, row: Int, col: Int, day: Calendar): View {
        val isToday = day.checkForToday()
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val label = TextView(context)

        label.setTextColor(dayTextColor)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        if (isToday) {
            label.setTextColor(todayTextColor)
            label.tag = "Today"
            label.id = 999
        } else {
            label.setTextColor(dayTextColor)
            label.tag = ""
            label.id = -1
        }
        label.includeFontPadding = false
        label.gravity = Gravity.CENTER_VERTICAL
        label.setPadding(context.resources.getDimensionPixelSize(R.dimen.extra_small_base_padding),0,0,0)
        label.textDirection = View.TEXT_DIRECTION_LOCALE

        label.text = if (isToday) (DateTimeUtils.shortMonthOnly.format(day.time) + " " + day[Calendar.DAY_OF_MONTH])
        else day.get(Calendar.DAY_OF_MONTH).toString() + ""
        val rowSpec = GridLayout.spec(row, GridLayout.START)
        val colSpec = GridLayout.spec(col, 1, GridLayout.FILL, 1f)
        val params = GridLayout.LayoutParams(rowSpec, colSpec)
        params.setMargins(startEndMargin, topBottomMargin, startEndMargin, topBottomMargin)
        params.height = rowHeight
        params.width = 0
        label.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        linearLayout.layoutParams = params

        linearLayout.addView(label)
        // Key and millis are read now because buildWeekGrid keeps stepping the same day object,
        // which the background task could otherwise read later.
        val dayKey = DateTimeUtils.timeFormatYYYYMMDD.format(day.time)
        val dayMillis = day.timeInMillis
        // The forecast map is read off the main thread; the icon is added on the UI thread only if
        // a forecast exists for the key and the day is not today. getIconCode() must be non-null
        // whenever a forecast is present.
        doAsync {
            val response = weatherManager.getForecastMap()[dayKey]
            uiThread {
                if (response != null && !isToday) {
                    val imageView = ImageView(context)
                    imageView.layoutParams = this@MonthViewGridBuilder.params
                    imageView.setImageBitmap(WeatherManager.getIconBitmap(response.getIconCode()!!, dayMillis))
                    linearLayout.addView(imageView)
                }
            }
        }

        linearLayout.clipChildren = false
        linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        if (fromWidget) linearLayout.setBackgroundColor(ContextCompat.getColor(context,
                if (eventManager.prefs.isDarkTheme) android.R.color.black else android.R.color.white))
        return linearLayout
    }

    /**
     * Same calendar day as the captured today: matching day of year and year.
     */
    private fun Calendar.checkForToday(): Boolean {
        return this.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) &&
                this.get(Calendar.YEAR) == today.get(Calendar.YEAR)

    }

    /**
     * Columns ce's bar should span: 1 plus one for each later entry in ceList with the same local
     * id, the same multi-day start (or, for two special events, the same start date), the same
     * isLate value and a start in day's month. Example: an event listed on Tuesday, Wednesday and
     * Thursday gives 3 from Tuesday. The month check keeps a bar out of the next month's block.
     */
    private fun getSizeForEvent(ce: Event24Me?, day: Calendar, ceList: MutableList<Event24Me>): Int {
        // On the month's last day the bar is one column, since the following days belong to the
        // other block.
        if (day.get(Calendar.DAY_OF_MONTH) == day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return 1
        }
        val currentElement = ce
        var sizeForCE = 1
        for (ce in ceList) {
            if (currentElement != null && currentElement.getLocalId() == ce.getLocalId() && ce.getStartTimeMillis() > currentElement.getStartTimeMillis()) {
                if ((ce.isSpecialEvent() && currentElement.isSpecialEvent() && ce.veltazaEvent!!.getStartDate() == currentElement.veltazaEvent!!.getStartDate())
                        || ce.getMultiDayStartMillis() == currentElement.getMultiDayStartMillis()) {
                    if (currentElement.isLate() == ce.isLate() && ce.getStartDateTime().toGregorianCalendar().get(Calendar.MONTH) == day.get(Calendar.MONTH))
                        sizeForCE++
                }
            }
        }
        return sizeForCE
    }

    /**
     * Clears the grid and works out the layout for week: rowHeight from the event-size dimension
     * times the font scale, then rowsPerDay and margins through adoptSizesToRowHeight, then row
     * and column counts. rowCount stays 0, so buildWeekGrid adds nothing, when rowsPerDay ends up
     * 0 or less.
     */
    private fun calcSizes(week: Calendar) {
        gridLayout.removeAllViews()
        gridLayout.rowCount = 0

        val defaultHeight = gridLayout.context.resources.getDimensionPixelSize(R.dimen.month_view_event_size)
                .toFloat() * gridLayout.context.resources.configuration.fontScale
        rowHeight = defaultHeight.toInt()
        minMargin = gridLayout.resources.getDimensionPixelSize(R.dimen.min_month_margin)


        var gridSizeInRows: Int
        val containsMonthChange = CalendarUtils.checkForNewMonth(week.timeInMillis, firstDayOfWeek)
        val addMonth = isNeedAddMonth(week)
        var calculated = adoptSizesToRowHeight(addMonth, containsMonthChange, false)
        if (rowsPerDay > 0) {
            // A row height up to 15 percent smaller that fills the block with minMargin per row is
            // taken. Example: block 300, rowHeight 42, minMargin 2 gives 7 rows and accept (300 −
            // 14) / 7 = 40, ratio 0.95, so rowHeight becomes 40, still 7 rows with 20 px left
            // over.
            val accept = (initialGridHeight - rowsPerDay * minMargin) / rowsPerDay
            val ratio = accept.toFloat() / rowHeight
            if (ratio > 0.85f && ratio < 1f) {
                rowHeight = accept
                calculated = adoptSizesToRowHeight(addMonth, containsMonthChange, false)
            }

            // When the leftover is under minMargin per row, one row is dropped to make room. With
            // rowHeight 42 unadjusted, 300 − 7 × 42 = 6 is under 14, so rowsPerDay would become 6
            // with 48 px left.
            if (calculated < rowsPerDay * minMargin) {// use minimal margin
                adoptSizesToRowHeight(addMonth, containsMonthChange, true)
            }


            // rowsPerDay per block, plus one label row when the week begins on the 1st, plus one
            // label row between two blocks; with rowsPerDay 7 that is 7, 8 or 15 rows.
            gridSizeInRows = rowsPerDay * if (containsMonthChange) 2 else 1
            if (addMonth) {
                gridSizeInRows++
            }// 1 row for month
            if (containsMonthChange) {
                gridSizeInRows++
            }
            if (gridSizeInRows > 0) {

                gridLayout.rowCount = gridSizeInRows
                gridLayout.columnCount = if (eventManager.prefs.isWeekNumbers) 8 else 7
                gridLayout.layoutParams.height = minimumHeight
                gridLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * True when the week starts on the 1st and CalendarUtils.checkForNewMonth reports no month
     * change within it.
     */
    private fun isNeedAddMonth(week: Calendar): Boolean {
        return !(CalendarUtils.checkForNewMonth(week.timeInMillis, firstDayOfWeek) || week.get(Calendar.DAY_OF_MONTH) != 1)
    }

    /**
     * Sets rowsPerDay to ceil(initialGridHeight / rowHeight) − 1, one fewer with smallMargin, and
     * returns the leftover height. Example: 300 and 40 give ceil(7.5) − 1 = 7 rows, leftover 20
     * and topBottomMargin 20 / 7 / 2 = 1 by integer division. Also sets moreAvailableSize,
     * minimumHeight and the grid's layout size.
     */
    private fun adoptSizesToRowHeight(addMonth: Boolean, containsMonthChange: Boolean,
                                      smallMargin: Boolean): Int {
        moreAvailableSize = rowHeight
        rowsPerDay = Math.ceil((initialGridHeight.toFloat() / moreAvailableSize).toDouble()).toInt() - 1
        if (smallMargin) rowsPerDay--
        val calculated = initialGridHeight - rowHeight * rowsPerDay

        minimumHeight = if (containsMonthChange) {
            initialGridHeight * 2 + monthLabelHeight
        } else {
            if (addMonth) initialGridHeight + monthLabelHeight else initialGridHeight
        }
        // When rowsPerDay is 0 the integer division throws ArithmeticException and the margin
        // falls back to 1.
        topBottomMargin = try {
            calculated / rowsPerDay / 2
        } catch (e: Exception) {
            1
        }

        gridLayout.layoutParams.height = minimumHeight
        gridLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        return calculated
    }

    /**
     * Events whose start falls on day's weekday and whose tag is not yet in the grid, so a bar
     * already placed by an earlier day is not drawn again. An event that throws while being
     * checked is logged and left out; if sorting throws, the list is still returned.
     */
    private fun generateEventsForDay(ceList: MutableList<Event24Me>, day: Calendar): MutableList<Event24Me> {
        val eventArray: MutableList<Event24Me> = mutableListOf()

        for (ce in ceList) {
            try {
                if (ce.getStartDateTime().toGregorianCalendar().get(Calendar.DAY_OF_WEEK) == day.get(Calendar.DAY_OF_WEEK) && gridLayout.findViewWithTag<View>(generateEventTag(ce)) == null) {// make sure we don't have the same event with 2-rows sized
                    eventArray.add(ce)
                }
            } catch (e: Exception) {
                Log.e(TAG, "error while add event to array " + Log.getStackTraceString(e))
            }
        }
        try {
        DataConverterUtils.sortEventsByFrequency(eventArray, groupId)
        }catch (e: Exception){
            LoggingUtils.logError(e, TAG)
        }
        return eventArray
    }


    /**
     * 1-based grid column of ceStart's weekday, with firstDayOfWeek in column 1. Sunday-first
     * weeks use DAY_OF_WEEK directly; otherwise it is shifted down one with Sunday wrapped to 7,
     * so a Monday-first week puts Wednesday (4) in column 3. With week numbers every column moves
     * right by one.
     */
    private fun getColumn(firstDayOfWeek: Int, ceStart: Calendar): Int {
        val col = ceStart.get(Calendar.DAY_OF_WEEK)
        val out = if (col == firstDayOfWeek) 1
        else if (firstDayOfWeek == Calendar.SUNDAY) col
        else if (col != Calendar.SUNDAY) col - 1
        else 7
        return if (eventManager.prefs.isWeekNumbers) out+1 else out
    }

    /**
     * Drag shadow that draws a snapshot bitmap of the event bar rather than the live view.
     */
    private class MyDragShadowBuilder(v: View, val bmp: Bitmap) : View.DragShadowBuilder(v) {

        // The drag shadow image, defined as a drawable thing
        private val shadow: Drawable = BitmapDrawable(v.context.resources, bmp)
        /**
         * Pixels the touch point is moved below the centre, so the shadow sits above the finger.
         */
        private val SHADOW_OFFSET : Int = 90
        // Defines a callback that sends the drag shadow dimensions and touch point back to the
        // system.
        override fun onProvideShadowMetrics(size: Point, touch: Point) {
            // Defines local variables
            var width: Int = view.width
            var height: Int = view.height

            // Shadow bounds match the view, so the drawable scales the bitmap to the bar's current
            // size.
            shadow.setBounds(0, 0, width, height)
            // Sets the size parameter's width and height values. These get back to the system
            // through the size parameter.
            size.set(width, height)

            // Sets the touch point below the middle of the drag shadow
            touch.set(width/2, height/2 + SHADOW_OFFSET)
        }

        // Defines a callback that draws the drag shadow in a Canvas that the system constructs
        // from the dimensions passed in onProvideShadowMetrics().
        override fun onDrawShadow(canvas: Canvas) {
            Log.d("", "onDrawShadow: drawing")
            // draw original
            canvas.drawBitmap(bmp, 0f, 0f, null)
            // The BitmapDrawable of the same bitmap is drawn over it, stretched to the bounds set
            // in onProvideShadowMetrics.
            shadow.draw(canvas)
        }
    }
}
