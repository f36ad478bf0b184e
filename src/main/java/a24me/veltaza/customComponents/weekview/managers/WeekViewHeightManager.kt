/*
 * Computes the pixel height of the week view's header from the day labels, an optional weather row
 * and the number of all-day or late events on the busiest visible day. calculateHeaderHeight reads
 * event rects from WeekEventManager and layout values from WeekViewInterface. It writes
 * totalHeight, dayLabelsHeight, hasEvents and maxEventsPerDay, and does nothing while
 * HeaderAnimator reports an animation in progress. A changed height is set on headerHeight
 * directly, or handed to animateHeaderHeight when week numbers are shown. All text measurement
 * goes through one Rect held in the companion object.
 */
package a24me.veltaza.customComponents.weekview.managers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.DateTimeHelper
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import app.weekview.draw.ForecastRenderer

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.text.TextPaint

import androidx.core.content.ContextCompat

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class WeekViewHeightManager(private val animationManager: HeaderAnimator,
                            private val eventArrayManager: WeekEventManager,
                            private val weatherDrawer: ForecastRenderer,
                            private val weekviewInterface: WeekViewInterface,
                            private val context: Context) {

    /**
     * Reused for each visible day; withMillis keeps this object's UTC zone, so each day is the
     * first visible day's instant plus dayNumber days, compared in UTC.
     */
    private var headerDate: DateTime = DateTime(DateTimeZone.UTC)

    /**
     * The height currently applied; compared with the truncated totalHeight at the end of
     * calculateHeaderHeight and assigned only when week numbers are not shown.
     */
    var headerHeight: Float = 0.toFloat()
    var totalHeight: Int = 0
        private set

    var hasEvents: Boolean = false
        private set
    var maxEventsPerDay: Int = 0
        private set
    var dayLabelsHeight: Int = 0
        private set

    val columnCount: Float = context.resources.getInteger(R.integer.year_view_month_columns).toFloat()
    val eventSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.event_spacing)

    /**
     * Returns the glyph bounding-box height of this exact string, not the font's line height; the
     * shared Rect is overwritten on every call.
     */
    private fun measureTextHeight(allDayTextPaint: TextPaint, mText: String): Int {
        allDayTextPaint.getTextBounds(mText, 0, mText.length, textBounds)
        return textBounds.height()
    }

    fun getTextHeight(text: String, textPaint: TextPaint): Float {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.height().toFloat()
    }


    fun calculateHeaderHeight() {

        //Make sure the header is the right size (depends on AllDay events)
        if (!animationManager.isHeaderAnimating()) {
            // Reset on every run, so with no event rects both stay 0 and false.
            maxEventsPerDay = 0
            hasEvents = false
            if (eventArrayManager.eventRects.size > 0) {
                // Counts, per visible day, the events starting on that date that are all-day or
                // late and keeps the largest count; for days holding 2, 0 and 4 such events,
                // maxEventsPerDay ends at 4 and hasEvents is true.
                for (dayNumber in 0 until weekviewInterface.visibleDayCount) {
                    // firstVisibleDay is asserted non-null here, so it must be set whenever event
                    // rects exist.
                    headerDate = headerDate.withMillis(weekviewInterface.firstVisibleDay!!.millis).plusDays(dayNumber)
                    maxEventsPerDay = if ((maxEventsPerDay) <= 0) 0 else maxEventsPerDay
                    var currentDayEvents = 0
                    for (i in eventArrayManager.eventRects.indices) {
                        if (DateUtils.isSameDate(eventArrayManager.eventRects[i].event?.startDateTime, headerDate) &&
                                ((eventArrayManager.eventRects[i].event?.isAllDay() == true) ||
                                        eventArrayManager.eventRects[i].event?.isLate() == true)) {
                            hasEvents = true
                            currentDayEvents++
                        }
                    }
                    maxEventsPerDay =
                        Math.max(maxEventsPerDay, currentDayEvents)
                }

            }
            val maxVisibleEvents = DateTimeHelper.getVisibleDays(context)
            // The cap applies only when header drawing is disabled: with a cap of 3 and 5 events
            // the header sizes for 3 rows, otherwise for all 5.
            val visibleEvents = if (maxEventsPerDay > maxVisibleEvents && !weekviewInterface.isDrawingHeaderEnabled) {
                maxVisibleEvents
            } else {
                maxEventsPerDay
            }
            //Set the height of the header
            totalHeight =
                (weekviewInterface.allDayEventsHeight)

            // Rebuilt on every run from the "20" and "Sun" text heights, the weather label when
            // location is granted, four allDayEventsHeight gaps and timeTextHeight; in move state
            // no labels are counted and totalHeight restarts at 0.
            dayLabelsHeight = 0
            if (!weekviewInterface.isInMoveState) {
                // add height of  date cells
                dayLabelsHeight += measureTextHeight(
                    weekviewInterface.dayTextPaint, "20"
                ) + weekviewInterface.allDayEventsHeight
                dayLabelsHeight += measureTextHeight(
                    weekviewInterface.allDayTextPaint, "Sun"
                ) + weekviewInterface.allDayEventsHeight
                // Anything other than DENIED counts as granted, so the weather row's height is
                // reserved only then.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                    dayLabelsHeight +=
                        (weatherDrawer.labelHeight)
                }
                dayLabelsHeight += weekviewInterface.allDayEventsHeight * 2
                dayLabelsHeight += weekviewInterface.timeTextHeight.toInt()
                totalHeight += dayLabelsHeight

            } else {
                totalHeight = 0
            }

            if (hasEvents && visibleEvents > 0) {
                if (weekviewInterface.isDrawingHeaderEnabled ||
                    visibleEvents < maxVisibleEvents
                ) {
                    // Half the spacing per row with integer division: eventSpacing 9 and 3 rows
                    // adds 4 * 3 = 12.
                    totalHeight += eventSpacing / 2 * visibleEvents
                } else {
                    if (visibleEvents > 1) {
                        // At the cap, one row is replaced by the overflow label: with a cap of 3,
                        // spacing 8 and timeTextHeight 20, this adds (4 + 20) * 2 plus the "+10"
                        // text height plus one gap.
                        totalHeight += (eventSpacing / 2 + weekviewInterface.timeTextHeight.toInt()) * (visibleEvents - 1) + measureTextHeight(weekviewInterface.timeTextPaint, "+10") + weekviewInterface.allDayEventsHeight
                    } else {
                        totalHeight += eventSpacing / 2 + weekviewInterface.timeTextHeight.toInt()
                    }
                }
                totalHeight += weekviewInterface.allDayEventsHeight
            }

            // A single-day view without events drops the gap that was already counted once at the
            // start of totalHeight.
            if (!hasEvents && weekviewInterface.visibleDayCount == 1) {
                totalHeight -= weekviewInterface.allDayEventsHeight
            }

            totalHeight += WidgetDimensionUtils.dpToPx(2f, context).toInt()
            // The 2dp margin is added before the clamp, so headerOffset is a hard upper bound on
            // the result.
            totalHeight = if (totalHeight > weekviewInterface.headerOffset) {
                weekviewInterface.headerOffset
            } else {
                totalHeight
            }

            if (headerHeight.toInt() != totalHeight) {
                if (!weekviewInterface.isShowingWeekNumbers) {
                    headerHeight = totalHeight.toFloat()
                } else {
                    animationManager.animateHeaderHeight()
                }
            }
        }
    }

    companion object {
        private val textBounds = Rect()
    }
}
