/*
 * Paints the header cell above the time column of a week view onto a canvas supplied by the
 * caller. The constructor prepares two scaled, tinted arrow bitmaps and a label paint once, and
 * drawCorner reads live sizes and state from WeekviewInterface and SizesManager on each call.
 * Within one call it clips to the corner, fills its background, then stacks the month name, a
 * header arrow, an optional week number and an optional all-day label by translating the canvas
 * downward. It then restores the canvas and draws an all-day arrow at absolute coordinates.
 */
package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekViewUtil
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.managers.SizesManager
import a24me.veltaza.interfaces.MainScreenInterface
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ViewUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.util.Calendar

class CornerDrawer(
    private val weekviewInterface: WeekviewInterface,
    private val sizesManager: SizesManager,
    val context: Context
) {

    /**
     * Assigned from outside after construction; while it is null the week-number line is skipped.
     */
    var mainScreenInterface: MainScreenInterface? = null

    /**
     * Fixed in init and also used as the arrows' x offset, so each arrow sits one arrow width in
     * from the corner's left edge.
     */
    private var expandCollapseWidth: Int = 0
    private var expandCollapseHeight: Int = 0

    // Bitmaps for the arrows
    private lateinit var expandMore: Bitmap
    private lateinit var expandLess: Bitmap

    // Bitmap Paint
    private lateinit var expandCollapsePaint: Paint

    private lateinit var allDayLabelPaint: TextPaint

    init {
        // Initialize Expand/Collapse bitmaps
        expandCollapseWidth =
            (((weekviewInterface.provideTimeTextWidth() + weekviewInterface.provideHeaderColumnPadding() * 2) / 3)).toInt()
        // Width is a third of the time text width plus both header paddings, and height keeps a
        // 1.6 to 1 ratio: text width 60 and padding 15 give (60 + 30) / 3 = 30 wide and 30 / 1.6 =
        // 18 high after truncation.
        expandCollapseHeight = (expandCollapseWidth / 1.6).toInt()

        val arrowDownDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_downarrowmore_edit)
        // Both arrows are scaled to the same size, so either can be drawn at the same position.
        expandMore = Bitmap.createScaledBitmap(
            PicUtils.loadVectorBmp(arrowDownDrawable!!),
            expandCollapseWidth,
            expandCollapseHeight,
            true
        )
        val arrowUpDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_uparrowmore_edit)
        expandLess = Bitmap.createScaledBitmap(
            PicUtils.loadVectorBmp(arrowUpDrawable!!),
            expandCollapseWidth,
            expandCollapseHeight,
            true
        )

        // Initialize Bitmap paint
        expandCollapsePaint = Paint()
        expandCollapsePaint.isAntiAlias = false
        expandCollapsePaint.isFilterBitmap = false
        // SRC_IN keeps each arrow pixel's alpha but replaces its colour with very dark grey, so
        // both arrows show one tint whatever colours the drawables use.
        expandCollapsePaint.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.very_dark_grey),
            PorterDuff.Mode.SRC_IN
        )

        // The copy lets this paint change without touching the shared month paint; the text size
        // set next is replaced in drawCorner before each all-day label is laid out.
        allDayLabelPaint = TextPaint(weekviewInterface.provideLandPhoneMonthPaint())
        allDayLabelPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.all_day_label_text_size).toFloat()
        // If the font cannot be loaded, the error is logged and the typeface copied from the month
        // paint stays in use.
        try {
            allDayLabelPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto)
        } catch (e: Exception) {
            LoggingUtils.logError(e, WeekView.TAG)
        }
        allDayLabelPaint.color = ContextCompat.getColor(context, R.color.very_dark_grey)
    }



    /**
     * The canvas must already be saved before this call, because it ends with restore followed by
     * a new save.
     */
    fun drawCorner(canvas: Canvas, currentIsLTR: Boolean) {

        val timeColumnWidth = weekviewInterface.provideTimeColumnWidth()
        val rowPadding = weekviewInterface.provideHeaderRowPadding()
        val numberOfVisibleDays = weekviewInterface.provideNumberOfVisibleDays()
        val landPhoneMonthPaint = weekviewInterface.provideLandPhoneMonthPaint()

        val cornerLeft: Float
        val cornerRight: Float
        // In right-to-left layouts the corner covers the last timeColumnWidth pixels: a 1080 wide
        // view with a 150 time column spans 930 to 1080.
        if (currentIsLTR) {
            cornerLeft = 0f
            cornerRight = timeColumnWidth
        } else {
            cornerLeft = weekviewInterface.provideWeekViewWidth() - timeColumnWidth
            cornerRight = weekviewInterface.provideWeekViewWidth().toFloat()
        }

        // Until the restore below, every draw is limited to the corner, from the top down to
        // header height plus row padding, so long labels stay out of the day columns.
        canvas.clipRect(cornerLeft, 0f, cornerRight, sizesManager.getHeaderHeight() + rowPadding)

        //corner_view
        canvas.drawRect(
            cornerLeft,
            0f,
            cornerRight,
            sizesManager.getHeaderHeight() + rowPadding,
            weekviewInterface.provideHeaderBackgroundPaint()
        )

        // With one visible day the canvas is not translated here, and the all-day translation
        // below makes up for that.
        if (numberOfVisibleDays > 1) {
            //month
            canvas.translate(cornerLeft, rowPadding.toFloat())
            val monthName = ViewUtils.capitalizeFirstLetter(
                DateTimeUtils.getShortMonthOnly()
                    .format(weekviewInterface.getFirstVisibleDay().time)
            )
            var staticLayout: StaticLayout
            // From API 23 the builder uses a 0.95 line spacing multiplier, while older versions
            // use 1.0. Both centre the text within the time column width without extra font
            // padding.
            if (Build.VERSION.SDK_INT >= 23 && monthName != null) {
                val builder = StaticLayout.Builder.obtain(
                    monthName, 0, monthName.length,
                    landPhoneMonthPaint, timeColumnWidth.toInt()
                )
                builder
                    .setLineSpacing(0F, 0.95f)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setIncludePad(false)
                staticLayout = builder.build()
            } else {
                staticLayout = StaticLayout(
                    monthName,
                    landPhoneMonthPaint,
                    timeColumnWidth.toInt(),
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0.0f,
                    false
                )
            }
            staticLayout.draw(canvas)
            // Moves the origin below the month line by its height plus half the row padding:
            // descent 5, ascent -20 and padding 8 shift it down by 25 + 4 = 29.
            canvas.translate(
                0f,
                landPhoneMonthPaint.descent() - landPhoneMonthPaint.ascent() + (rowPadding / 2).toFloat()
            )

            // Shows expandMore while the calendar is collapsed and expandLess while it is
            // expanded, one row padding below the new origin.
            canvas.drawBitmap(
                if (!weekviewInterface.provideExpandedCalendar()) expandMore else expandLess,
                (expandCollapseWidth).toFloat(),
                0f + rowPadding.toFloat(),
                expandCollapsePaint
            )
        }

        // The week number is laid out at the origin left by the month translations, because it
        // also needs more than one visible day.
        mainScreenInterface?.let { mainScreenInterface ->

            if (mainScreenInterface.weekNumbersEnabled() && numberOfVisibleDays > 1) {

                // The week of year follows the first-day-of-week and minimal-days settings of the
                // Calendar that getFirstVisibleDay returns.
                val weekNumberText = context.getString(
                    R.string.week_number,
                    weekviewInterface.getFirstVisibleDay()[Calendar.WEEK_OF_YEAR]
                )
                val staticLayout: StaticLayout
                if (Build.VERSION.SDK_INT >= 23) {
                    val builder = StaticLayout.Builder.obtain(
                        weekNumberText, 0, weekNumberText.length,
                        weekviewInterface.provideWeekNumberPaint(), timeColumnWidth.toInt()
                    )
                    builder
                        .setLineSpacing(0F, 0.95f)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setIncludePad(false)
                    staticLayout = builder.build()
                } else {
                    staticLayout = StaticLayout(
                        weekNumberText,
                        weekviewInterface.provideWeekNumberPaint(),
                        timeColumnWidth.toInt(),
                        Layout.Alignment.ALIGN_CENTER,
                        1.0f,
                        0.0f,
                        false
                    )
                }
                staticLayout.draw(canvas)
            }

        }

        if (sizesManager.getContainsAllDayEvent()) {
            //all_day
            val allDay = context.resources.getString(R.string.all_day_space)
            // Size follows the minimum day height: MIN_DAY_HEIGHT 100, row padding 8 and event
            // padding 4 give 50 - 16 - 4 = 30.
            allDayLabelPaint.textSize =
                sizesManager.MIN_DAY_HEIGHT / 2 - (rowPadding * 2) - weekviewInterface.provideEventPadding()

            val staticLayout: StaticLayout
            if (Build.VERSION.SDK_INT >= 23) {
                val builder = StaticLayout.Builder.obtain(
                    allDay, 0, allDay.length,
                    allDayLabelPaint, timeColumnWidth.toInt()
                )
                builder
                    .setLineSpacing(0F, 0.95f)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setIncludePad(false)
                staticLayout = builder.build()
            } else {
                staticLayout = StaticLayout(
                    allDay,
                    allDayLabelPaint,
                    timeColumnWidth.toInt(),
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0.0f,
                    false
                )
            }

            // Translations add up. With several days the origin is already at cornerLeft, so x
            // stays and y moves by the gap before all-day events minus the text size and row
            // padding. With one day x moves to cornerLeft and y to half the text size.
            canvas.translate(
                if (numberOfVisibleDays > 1) 0f else cornerLeft,
                if (numberOfVisibleDays == 1) allDayLabelPaint.textSize / 2
                else sizesManager.getGapUntilAllDay() - allDayLabelPaint.textSize - rowPadding
            )
            staticLayout.draw(canvas)
        }

        // Drops the clip and all translations by popping the save made before drawCorner; the save
        // after it leaves a state the caller must restore.
        canvas.restore()

        canvas.save()

        //all_day_button
        val viewTop = weekviewInterface.provideHeaderHeight() - rowPadding - expandCollapseHeight
        // Drawn after the restore, so this arrow uses absolute coordinates with no clip, and its
        // bottom sits one row padding above the header bottom. It appears only when the maximum
        // visible all-day value reaches WeekViewUtil's all-day stack limit, as expandMore while
        // all-day events are collapsed and expandLess once they are expanded.
        if (sizesManager.getMaxVisibleAllDays() >= WeekViewUtil.getAllDayStack(context) && !weekviewInterface.provideExpandedAllDayEvents()) {
            canvas.drawBitmap(
                expandMore,
                (cornerLeft + expandCollapseWidth),
                viewTop.toFloat(),
                expandCollapsePaint
            )
        } else if (sizesManager.getMaxVisibleAllDays() >= WeekViewUtil.getAllDayStack(context)) {
            canvas.drawBitmap(
                expandLess,
                (cornerLeft + expandCollapseWidth),
                viewTop.toFloat(),
                expandCollapsePaint
            )
        }

    }
}
