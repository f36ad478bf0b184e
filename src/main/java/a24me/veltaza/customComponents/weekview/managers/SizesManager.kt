/*
 * Works out the pixel height of the week view's header from the date and day-name text, an
 * optional weather row, paddings, and a block of all-day event rows sized by the busiest visible
 * day. calculateHeaderHeight reads event rects from eventArrayManager and layout values from
 * weekviewInterface, then writes the result to calcualtedHeaderHeight and gapUntilAllDay. It then
 * either sets headerHeight at once or hands the change to animationManager. Text heights are
 * measured into one Rect that all instances share through the companion object.
 */
package a24me.veltaza.customComponents.weekview.managers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewUtil
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.drawers.WeatherWeekviewDrawer
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.DimensUtil

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.text.TextPaint

import androidx.core.app.ActivityCompat

import org.joda.time.DateTime

class SizesManager(
    val animationManager: AnimationManager,
    val eventArrayManager: EventArrayManager,
    val weatherWeekviewDrawer: WeatherWeekviewDrawer,
    val weekviewInterface: WeekviewInterface,
    val context: Context
) {

    /**
     * Target header height in pixels, capped at the week view's height after each full
     * calculation; headerHeight catches up to it either directly or through animation.
     */
    var calcualtedHeaderHeight: Int = 0
    /**
     * Pixels from the top of the header to where the all-day rows begin; stays 0 when dates are
     * hidden.
     */
    var gapUntilAllDay: Int = 0
    /**
     * Scratch date moved to each visible day in turn during the all-day scan, so afterwards it
     * holds the last visible day.
     */
    var headerHeightDate: DateTime = DateTime()
    /**
     * Largest number of all-day events falling on any one visible day, recomputed on every call
     * made while no animation is running.
     */
    var maxVisibleAllDays: Int = 0
    var containsAllDayEvent: Boolean = false
    /**
     * Header height currently in use; it is only assigned here when animation is off, and it is
     * compared against the target after truncation to Int.
     */
    var headerHeight: Float = 0.0f
    val strokeWidth: Float = context.resources.getInteger(R.integer.weekview_stroke).toFloat()
    /**
     * Half of this pixel size is the height of one all-day row.
     */
    val MIN_DAY_HEIGHT = context.resources.getDimensionPixelSize(R.dimen.min_hour_height)

    /**
     * Returns the height of the text's tight bounding box, not the font's line height, so "20" and
     * "Sun" measure only their glyphs; the result passes through the shared bounds.
     */
    private fun getTextHeight(allDayTextPaint: TextPaint, mText: String): Int {
        allDayTextPaint.getTextBounds(mText, 0, mText.length, bounds)
        return bounds.height()
    }

    fun calculateEventTextHeight(text: String, textPaint: TextPaint): Float {
        textPaint.getTextBounds(text, 0, text.length, bounds)
        return bounds.height().toFloat()
    }

    fun calculateHeaderHeight() {
        // While a header animation runs the call does nothing, so every field keeps its previous
        // value.
        if (!animationManager.performingHeaderAnimation) {

            // Reset on every call, so with no event rects both stay 0 and false.
            maxVisibleAllDays = 0
            containsAllDayEvent = false
            if (eventArrayManager.mEventRects.isNotEmpty()) {

                for (day in 0 until weekviewInterface.provideNumberOfVisibleDays()) {
                    headerHeightDate =
                        headerHeightDate.withMillis(weekviewInterface.getFirstVisibleDay().timeInMillis)
                            .plusDays(day)
                    maxVisibleAllDays = maxVisibleAllDays.takeIf { it > 0 } ?: 0

                    // Find the all-day event count on the selected day.
                    var maxVisibleEventCount = 0

                    // Every rect is checked for every visible day; a rect whose event is null is
                    // treated as starting at epoch millis 0.
                    for (j in eventArrayManager.mEventRects.indices) {
                        if (DateTimeUtils.isSameDay(
                                eventArrayManager.mEventRects[j].event?.startTimeMillis ?: 0,
                                headerHeightDate.millis
                            )
                        ) {
                            if (eventArrayManager.mEventRects[j].event?.isAllDay == true) {
                                maxVisibleEventCount++
                                containsAllDayEvent = true
                            }
                        }
                    }

                    maxVisibleAllDays =
                        if (maxVisibleEventCount > maxVisibleAllDays) maxVisibleEventCount
                        else maxVisibleAllDays
                }
            }

            // Number of all-day rows that fit while the stack is collapsed.
            val availableSpaceForDays = WeekViewUtil.getAllDayStack(context)

            // Example: the busiest day has 5 all-day events and the stack holds 3, so collapsed
            // gives 3 and expanded gives 5.
            val maxToShowAllDays =
                if (maxVisibleAllDays > availableSpaceForDays && !weekviewInterface.provideExpandedAllDayEvents())
                    availableSpaceForDays else maxVisibleAllDays
            calcualtedHeaderHeight = weekviewInterface.provideHeaderRowPadding()
            gapUntilAllDay = 0
            // Hiding dates drops the starting padding and the whole text and weather gap, leaving
            // only the all-day block.
            if (weekviewInterface.provideHideDateOnDays()) {
                calcualtedHeaderHeight = 0
            } else {
                val firstPartHeight =
                    getTextHeight(
                        weekviewInterface.provideHeaderTextPaint(),
                        "20"
                    ) +
                            weekviewInterface.provideHeaderRowPadding()

                val secondPartHeight =
                    getTextHeight(
                        weekviewInterface.provideHeaderDayTextPaint(),
                        "Sun"
                    ) +
                            weekviewInterface.provideHeaderRowPadding()

                gapUntilAllDay += firstPartHeight
                gapUntilAllDay += secondPartHeight


                // Weather height is added whenever fine location permission is not denied.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_DENIED
                ) {
                    gapUntilAllDay += weatherWeekviewDrawer.getWeatherHeight()
                }

                gapUntilAllDay += weekviewInterface.provideHeaderRowPadding() * 2
                gapUntilAllDay += weekviewInterface
                    .provideOverlappingEventGap()
                    .toInt()

                calcualtedHeaderHeight += gapUntilAllDay
            }

            if (containsAllDayEvent && maxToShowAllDays > 0) {

                calcualtedHeaderHeight +=

                    when {
                        // With MIN_DAY_HEIGHT 100 and expanded events, 4 rows add 50 * 4 = 200
                        // before the final padding.
                        weekviewInterface.provideExpandedAllDayEvents() || maxToShowAllDays < availableSpaceForDays -> {
                            (MIN_DAY_HEIGHT / 2) * maxToShowAllDays + 0
                        }
                        // Reached only when the stack is collapsed and the rows fill it exactly.
                        // With MIN_DAY_HEIGHT 100, gap 4 and 3 rows it adds 54 * 2 plus the "+10"
                        // text height and one padding, so the last row becomes an expander line.
                        maxToShowAllDays > 1 -> {
                            (MIN_DAY_HEIGHT / 2 + weekviewInterface.provideOverlappingEventGap()
                                .toInt())
                                .times(
                                    maxToShowAllDays
                                            - 1
                                ) + 0 +
                                    getTextHeight(weekviewInterface.provideExpanderPaint(), "+10") +
                                    weekviewInterface.provideHeaderRowPadding()
                        }
                        else -> {
                            (MIN_DAY_HEIGHT / 2 + weekviewInterface.provideOverlappingEventGap()
                                .toInt()) + 0
                        }
                    } + weekviewInterface.provideHeaderRowPadding()
            }

            // A single-day view without all-day events swaps one padding for a 2dp margin.
            if (!containsAllDayEvent && weekviewInterface.provideNumberOfVisibleDays() == 1) {
                calcualtedHeaderHeight -= weekviewInterface.provideHeaderRowPadding()
                calcualtedHeaderHeight += DimensUtil.convertDpToPixel(2f, context).toInt()
            }

            calcualtedHeaderHeight =
                if (calcualtedHeaderHeight > weekviewInterface.provideWeekViewHeight()) weekviewInterface.provideWeekViewHeight()
                else calcualtedHeaderHeight

            // Nothing is updated when the truncated current height already matches, so repeated
            // calls don't restart the animation.
            if (headerHeight.toInt() != calcualtedHeaderHeight) {
                if (!weekviewInterface.provideShouldAnimateAllDay()) {
                    headerHeight = calcualtedHeaderHeight.toFloat()
                } else {
                    animationManager.animateHeaderHeight()
                }
            }
        }
    }

    companion object {
        /**
         * Reused by every text measurement of every SizesManager, so its contents are only
         * meaningful right after a measuring call.
         */
        val bounds = Rect()
    }
}
