/*
 * Draws the title text of one week-view event rectangle, and for timed events also an optional
 * trailing picture and a delivery-status icon. The constructor derives several text paints from
 * the week view's event paint and rasterizes the group-default and contact-type icons once,
 * picking larger icons on tablets. drawEventTitle picks a paint through getEventTextPaint, builds
 * a StaticLayout on the first draw and stores it in the EventRect so later frames reuse it. It
 * then draws the picture, status icon and text under separate canvas translations, each wrapped in
 * save/restore.
 */
package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.managers.SizesManager
import a24me.veltaza.customComponents.weekview.models.EventRect
import a24me.veltaza.interfaces.MainScreenInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ViewUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils

import androidx.core.content.ContextCompat

import java.util.ArrayList

/**
 * weekviewInterface supplies sizes, colours, mode and alpha per event; sizesManager supplies the
 * stroke width and the text-height measurement used for the title fallback.
 */
class TitleDrawer(private val weekviewInterface: WeekviewInterface, private val context: Context, private val sizesManager: SizesManager) {
    private val TAG = javaClass.simpleName
    private val statusPaint = Paint()
    /**
     * Pixel size read once from resources; it is both the width reserved for the trail picture and
     * the minimum content height needed to show it.
     */
    private var trailPicSize: Int
    /**
     * mEventTextPaint is the base paint; every other paint below starts as a copy of it, so all
     * share its text size and flags and differ only in colour or alpha.
     */
    private var mEventTextPaint: TextPaint
    private var mEventSingleDayTextPaint: TextPaint
    private var mTaskTextPaint: TextPaint
    private var mHighTaskTextPaint: TextPaint
    private var mEventSingleDayTaskTextPaint: TextPaint
    private var mEventSingleDayTaskPriorityTextPaint: TextPaint
    private var mEventTextDimmedPaint: TextPaint

    private var groupDefPhotoMany: Bitmap
    private var groupDefPhotoOne: Bitmap

    var isTablet = false

    private var callPic: Bitmap
    private var textPic: Bitmap
    private var emailPic: Bitmap
    private var hotelPic: Bitmap
    private var giftPic: Bitmap

    /**
     * Source of titles, status icons and group, user and calendar pictures; null until assigned.
     * The all-day title and trail-picture paths dereference it with !!, while the status icon and
     * timed title use ?. and are then simply skipped.
     */
    var veltaZaEventsInterface: VeltaZaEventsInterface? = null
    var mainScreenInterface: MainScreenInterface? = null

    init {
        trailPicSize = context.resources.getDimensionPixelSize(R.dimen.weekview_trail_pic_size)

        mEventTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        mEventTextPaint.style = Paint.Style.FILL
        mEventTextPaint.color = weekviewInterface.provideEventTextColor()
        mEventTextPaint.textSize = weekviewInterface.provideEventTextSize()

        // Starts as an exact copy; getEventTextPaint returns it instead of the base paint when
        // only one day is visible.
        mEventSingleDayTextPaint = TextPaint(mEventTextPaint)

        mTaskTextPaint = TextPaint(mEventTextPaint)
        mTaskTextPaint.color = ContextCompat.getColor(context, R.color.very_dark_grey)

        mHighTaskTextPaint = TextPaint(mEventTextPaint)
        mHighTaskTextPaint.color = ContextCompat.getColor(context, R.color.red)

        mEventSingleDayTaskTextPaint = TextPaint(mEventSingleDayTextPaint)
        mEventSingleDayTaskTextPaint.color = ContextCompat.getColor(context, R.color.very_dark_grey)

        mEventSingleDayTaskPriorityTextPaint = TextPaint(mEventSingleDayTextPaint)
        mEventSingleDayTaskPriorityTextPaint.color = ContextCompat.getColor(context, R.color.red)

        mEventTextDimmedPaint = TextPaint(mEventTextPaint)
        // The initial alpha is overwritten in getEventTextPaint with the alpha for each dimmed
        // event.
        mEventTextDimmedPaint.alpha = WeekView.DIMMED_ALPHA

        // The !! throws at construction if a drawable resource cannot be loaded.
        groupDefPhotoMany = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, R.drawable.ic_group_default_photo_group)!!)
        groupDefPhotoOne = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, R.drawable.ic_group_default_photo_one_man)!!)

        // Must run before the icon loads below, which choose the _big drawables from it; changing
        // isTablet later affects only the status-icon margin in drawDeliveryStatus.
        isTablet = ViewUtils.isTablet(context)

        callPic = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, if (isTablet) R.drawable.ic_call_regular_big else R.drawable.ic_call_regular)!!)
        textPic = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, if (isTablet) R.drawable.ic_text_regular_big else R.drawable.ic_text_regular)!!)
        emailPic = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, if (isTablet) R.drawable.ic_email_regular_big else R.drawable.ic_email_regular)!!)
        hotelPic = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, if (isTablet) R.drawable.ic_home_regular_big else R.drawable.ic_home_regular)!!)
        giftPic = PicUtils.loadVectorBmp(ContextCompat.getDrawable(context, if (isTablet) R.drawable.ic_gift_regular_big else R.drawable.ic_gift_regular)!!)
    }

    /**
     * originalTop and originalLeft are the top-left from which content is measured, and may differ
     * from rectF's own top and left. Example: rectF.bottom 300, originalTop 200 and padding 4 give
     * a content height of 300 - 200 - 8 = 92.
     */
    fun drawEventTitle(eventRect: EventRect?, canvas: Canvas, originalTop: Float, originalLeft: Float) {
        if (eventRect == null) return

        val rectF = eventRect.rectF
        val event = eventRect.event
        if (event != null) {
            val eventPadding = weekviewInterface.provideEventPadding()
            // rectF is dereferenced with !!, so an EventRect that has an event must also have a
            // rectF.
            var eventContentHeight = (rectF!!.bottom - originalTop - eventPadding * 2).toInt()
            var availableContentWidth = (rectF.right - originalLeft - eventPadding * 2).toInt()
            // Starts equal to availableContentWidth, but keeps the full width for the status icon
            // and RTL positioning while availableContentWidth shrinks.
            var eventContentWidth = (rectF.right - originalLeft - eventPadding * 2).toInt()
            val numberOfVisibleDays = weekviewInterface.provideNumberOfVisibleDays()
            // Measured from rectF.top rather than originalTop, so it is the full rect height less
            // one padding.
            val eventRectSpace = rectF.bottom - rectF.top - eventPadding
            val eventTextPaint = getEventTextPaint(event)
            // Skip the title when the rect is shorter than one line of text.
            if (eventRectSpace < getEventTitleTextHeight(eventTextPaint, event.name ?: "A")) return

            if (event.isAllDay) {
                // The layout is built once per EventRect; a new title, width or paint takes effect
                // only after textLayout is reset to null.
                if (eventRect.textLayout == null) {
                    val mTitle = veltaZaEventsInterface!!.provideEventTitle(event, context, true, false, getEventTitleTextHeight(getEventTextPaint(event), "Test"), eventPadding.toInt())
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The layout is as wide as the whole week view, so the title stays on one
                        // line, and clipRect below trims it to the rect.
                        val builder = StaticLayout.Builder.obtain(mTitle, 0, mTitle.length, getEventTextPaint(event), weekviewInterface.provideWeekViewWidth())
                        builder.setLineSpacing(0F, 1F)
                        builder.setIncludePad(false)
                        builder.setTextDirection(if (event.isRtl(context)) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                        eventRect.textLayout = builder.build()
                    } else {
                        eventRect.textLayout = StaticLayout(mTitle, getEventTextPaint(event), weekviewInterface.provideWeekViewWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                    }
                }

                val textHeight = getEventTitleTextHeight(getEventTextPaint(event), eventRect.textLayout!!.text.toString())

                canvas.save()
                canvas.clipRect(rectF)
                // Centres the text vertically. Example: rect height 40, text height 14, padding 4,
                // originalTop 0 gives 0 + 13 - 4 = 9.
                val textTop = originalTop + (rectF.height() - textHeight) / 2 - eventPadding
                if (event.eventLen <= 1) {
                    // For RTL, the text sits at the right end of a layout W wide (the week-view
                    // width), so shifting by -W + eventContentWidth puts that end at the content's
                    // right edge. For LTR the shift is just originalLeft plus padding.
                    canvas.translate(originalLeft + eventPadding - (if (event.isRtl(context)) weekviewInterface.provideWeekViewWidth() else 0) + if (event.isRtl(context)) eventContentWidth else 0, textTop)
                } else {
                    // The sign flips with direction: RTL gives originalLeft - padding and LTR
                    // gives originalLeft + padding.
                    canvas.translate(originalLeft - if (event.isRtl(context)) eventPadding else -eventPadding, textTop)
                }
                eventRect.textLayout!!.draw(canvas)
                canvas.restore()
            } else {
                // true when the event is too short to fit the trail picture
                val isShowImg = eventRect.rectF!!.height() - eventPadding * 2 <= trailPicSize
                // Direction here comes from the event name text, whereas the all-day path uses
                // event.isRtl(context).
                val rtlFlag = ViewUtils.isRtl(event.name)

                // Twice the extra-small base padding by default; replaced by eventPadding when
                // more than one day is visible, and subtracted from the usable width in one-day
                // view.
                var padding = (context.resources.getDimensionPixelSize(R.dimen.extra_small_base_padding) * 2).toFloat()

                val showPhotoForTask = checkShowPhotoForTask(event)
                if (numberOfVisibleDays > 1) {
                    padding = eventPadding
                }
                if (numberOfVisibleDays == 1) {
                    availableContentWidth -= padding.toInt()
                }

                // Returns when the width cannot hold even one cached text-line height.
                if (availableContentWidth + eventPadding < getEventTitleTextHeight(getEventTextPaint(event), "Test")) return

                var statusBMP: Bitmap? = null
                statusBMP = veltaZaEventsInterface?.provideStatusPic(event)

                val alignment = if (rtlFlag && Build.VERSION.SDK_INT >= 26) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL

                // width left for the title once the trail picture is reserved
                var textAreaWidth = eventContentWidth - trailPicSize
                if (numberOfVisibleDays == 1 && rtlFlag) {
                    textAreaWidth -= padding.toInt()
                }

                var areWeDrawingProfPic: Boolean
                // The first clause comes down to !isShowImg. The picture's space is reserved only
                // if the text area, after two paddings and the stroke, keeps at least 70% of the
                // content width. Example: content 200, picture 40, padding 4, stroke 1 gives 160 -
                // 8 - 1 = 151 ≥ 140, so it is reserved.
                if ((!isShowImg || showPhotoForTask && !isShowImg) && textAreaWidth - eventPadding * 2 - sizesManager.strokeWidth >= eventContentWidth * 0.7F) {
                    availableContentWidth = textAreaWidth
                    areWeDrawingProfPic = true
                } else {
                    areWeDrawingProfPic = false
                }

                if (availableContentWidth > 0) {
                    canvas.save()
                    // This translation serves only the picture and status icon; the text gets its
                    // own translation after restore.
                    canvas.translate(originalLeft + eventPadding + sizesManager.strokeWidth + weekviewInterface.provideOverlappingEventGap(), originalTop + eventPadding + sizesManager.strokeWidth)

                    var imgWidth = 0
                    // Sets the picture flag when a non-empty name with its location measures
                    // narrower than the space beside the picture, in ALL mode, on a tall enough
                    // rect. Otherwise textAreaWidth falls back to availableContentWidth, which
                    // already equals it when space was reserved above.
                    if (!TextUtils.isEmpty(event.name)
                        && weekviewInterface.getTextWidth(getEventTextPaint(event), event.name + "\n" + event.location) < availableContentWidth - trailPicSize - eventPadding
                        && showPhotoForTask && weekviewInterface.provideMode() == CalendarActivity.CALENDAR_MODE.ALL && !isShowImg) {
                        areWeDrawingProfPic = true
                    } else {
                        textAreaWidth = availableContentWidth
                    }

                    if (areWeDrawingProfPic) {
                        var trailPicture: Bitmap? = null
                        // Pending events get no picture. Special-state events with a group show
                        // the group picture in ALL mode (falling back to a default chosen by
                        // groupErrorPhoto) and otherwise the owner's picture. All other events
                        // show the all-calendars picture for their start time.
                        if (!event.isPending) {
                            if (event.specialEventState()) {
                                if (event.veltazaEvent?.groupID != null) {
                                    if (weekviewInterface.provideMode() == CalendarActivity.CALENDAR_MODE.ALL) {
                                        trailPicture = veltaZaEventsInterface!!.provideGroupPicture(event.veltazaEvent?.groupID)
                                        if (trailPicture == null) {
                                            trailPicture = if (event.veltazaEvent != null && event.veltazaEvent!!.groupErrorPhoto == R.drawable.ic_group_default_photo_one_man) groupDefPhotoOne else groupDefPhotoMany
                                        }
                                    } else {
                                        trailPicture = veltaZaEventsInterface!!.provideUserPic(event.veltazaEvent?.ownerID)
                                    }
                                } else {
                                    trailPicture = veltaZaEventsInterface!!.provideAllCalendarsPic(event.startTime)
                                }
                            } else {
                                trailPicture = veltaZaEventsInterface!!.provideAllCalendarsPic(event.startTime)
                            }
                        }
                        if (trailPicture != null) {
                            // Kept so the RTL text below starts to the right of the picture.
                            imgWidth = trailPicture.width
                            drawTrailPicture(canvas, trailPicture, padding, textAreaWidth.toFloat(), rtlFlag, event)
                        }
                    }

                    // Placed at the bottom-right of the full content area, using eventContentWidth
                    // and eventContentHeight rather than the reduced widths.
                    if (statusBMP != null) drawDeliveryStatus(canvas, eventContentWidth.toFloat(), event, eventContentHeight.toFloat(), statusBMP)


                    canvas.restore()

                    canvas.save()
                    // The text moves down by the overlapping gap only when the picture flag is
                    // set.
                    val trailGap = if (areWeDrawingProfPic) weekviewInterface.provideOverlappingEventGap() else 0F
                    if (rtlFlag) {
                        canvas.translate(originalLeft + imgWidth, originalTop + eventPadding + trailGap)
                    } else {
                        canvas.translate(originalLeft + padding + eventPadding, originalTop + eventPadding + trailGap)
                    }
                    if (eventRect.textLayout == null) {
                        // Records the isShowImg value passed as the fourth argument to
                        // provideEventTitle; it is set to true below if the title is requested
                        // again.
                        eventRect.isLowerThanPicture = isShowImg
                        var mTitle = veltaZaEventsInterface?.provideEventTitle(event, context, true, isShowImg, getEventTitleTextHeight(getEventTextPaint(event), "Test"), eventPadding.toInt())
                        if (mTitle != null) {
                            // If two lines of this title need at least the content height less two
                            // paddings, the title is requested again with that argument true.
                            // Example: a line height of 17 gives 34 ≥ 40 - 8 = 32, so the title is
                            // requested again.
                            if (sizesManager.calculateEventTextHeight(mTitle.toString(), getEventTextPaint(event)) * 2 >= eventContentHeight - eventPadding * 2) {
                                mTitle = veltaZaEventsInterface!!.provideEventTitle(event, context, true, true, getEventTitleTextHeight(getEventTextPaint(event), "Test"), eventPadding.toInt())
                                eventRect.isLowerThanPicture = true
                            }
                            if (Build.VERSION.SDK_INT >= 23) {
                                // Lines that fit equal the content height divided by the cached
                                // text height plus half the font spacing, and at least 1. Example:
                                // 92 / (14 + 8) = 4 lines, with the last one ellipsized at the
                                // end.
                                val lineHeightCount = eventContentHeight / (getEventTitleTextHeight(getEventTextPaint(event), event.name ?: "A") + getEventTextPaint(event).fontSpacing / 2).toInt()
                                val maxLines = if (lineHeightCount <= 0) 1 else lineHeightCount
                                val builder: StaticLayout.Builder = StaticLayout.Builder.obtain(mTitle, 0, mTitle.length, getEventTextPaint(event), textAreaWidth)
                                builder.setLineSpacing(0F, 0.95F)
                                builder.setIncludePad(false)
                                builder.setMaxLines(maxLines)
                                builder.setEllipsize(TextUtils.TruncateAt.END)
                                builder.setTextDirection(if (rtlFlag) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                                eventRect.textLayout = builder.build()
                            } else {
                                // Before API 23 the layout has no line cap and no ellipsis.
                                eventRect.textLayout = StaticLayout(mTitle, getEventTextPaint(event), textAreaWidth, alignment, 1f, 0f, false)
                            }
                        }
                    }
                    // textLayout stays null when the title interface is unset or returns null, and
                    // then no text is drawn.
                    if (eventRect.textLayout != null) eventRect.textLayout!!.draw(canvas)

                    canvas.restore()
                }
            }
        }
    }

    /**
     * Dimmed wins over all other cases; tasks and notes get red when priority is "2" and dark grey
     * otherwise; the one-day variants are used when exactly one day is visible.
     */
    private fun getEventTextPaint(event: Event24Me): TextPaint {
        val numberOfVisibleDays = weekviewInterface.provideNumberOfVisibleDays()
        if (event.isDimmed) {
            // A single dimmed paint is shared by all events, so its alpha is reset for the current
            // event on each call.
            mEventTextDimmedPaint.alpha = weekviewInterface.provideEventAlpha(event)
            return mEventTextDimmedPaint
        } else if (event.isTask || event.isNote) {
            if (numberOfVisibleDays == 1) {
                return if (event.veltazaEvent?.priority == "2") mEventSingleDayTaskPriorityTextPaint else mEventSingleDayTaskTextPaint
            } else {
                return if (event.veltazaEvent?.priority == "2") mHighTaskTextPaint else mTaskTextPaint
            }
        } else {
            return if (numberOfVisibleDays == 1) mEventSingleDayTextPaint else mEventTextPaint
        }
    }

    /**
     * Only the first call measures, always with the sample text "Test"; later calls return the
     * cached height whatever paint or text they pass. A measured height of 0 is measured again on
     * the next call.
     */
    private var eventTitleTextHeight = 0
    private fun getEventTitleTextHeight(allDayTextPaint: TextPaint, mText: String): Int {
        if (eventTitleTextHeight == 0) {
            val bounds = Rect()
            allDayTextPaint.getTextBounds("Test", 0, "Test".length, bounds)
            eventTitleTextHeight = bounds.height()
        }

        return eventTitleTextHeight
    }

    private fun drawTrailPictures(canvas: Canvas, trailPictures: ArrayList<Bitmap>, offset: Float, originalWidth: Int, rtl: Boolean) {
        var drawRight = originalWidth - trailPictures[0].width - sizesManager.strokeWidth
        var drawLeft = offset - weekviewInterface.provideEventPadding()
        for (pic in trailPictures) {
            canvas.drawBitmap(pic, if (rtl) drawLeft else drawRight - sizesManager.strokeWidth * 2, sizesManager.strokeWidth, statusPaint)
            drawRight -= (pic.width / 2).toFloat()
            drawLeft += (pic.width / 2).toFloat()
        }
    }

    /**
     * LTR draws at the right end of the text area passed in, minus two strokes; RTL draws at
     * offset minus padding on the left. Both sit one stroke below the top.
     */
    private fun drawTrailPicture(canvas: Canvas, trailPicture: Bitmap?, offset: Float, availableContentWidth: Float, rtl: Boolean, event: Event24Me) {
        if (trailPicture == null) return
        // statusPaint is shared with drawDeliveryStatus, so each sets the event's alpha right
        // before drawing.
        statusPaint.alpha = weekviewInterface.provideEventAlpha(event)
        canvas.drawBitmap(trailPicture, if (rtl) offset - weekviewInterface.provideEventPadding() else availableContentWidth - sizesManager.strokeWidth * 2, sizesManager.strokeWidth,
                statusPaint)
    }

    private fun drawDeliveryStatus(canvas: Canvas, awailableWidth: Float, event: Event24Me, bottom: Float, statusBMP: Bitmap) {
        if (checkForStatusDrawPosibility(event)) {
            statusPaint.alpha = weekviewInterface.provideEventAlpha(event)
            // Right-aligned, with an extra margin on tablets, and bottom-aligned above one
            // padding. Example: width 200 and a 24-pixel icon on a phone give x = 176.
            canvas.drawBitmap(statusBMP, awailableWidth - statusBMP.width - if (isTablet) weekviewInterface.provideExpandCollapseMargin() else 0f, bottom - weekviewInterface.provideEventPadding() - statusBMP.height, statusPaint)
        }
    }

    /**
     * Allows the status icon only for a non-null event in the special state whose id is not 0.
     */
    private fun checkForStatusDrawPosibility(event: Event24Me?): Boolean {
        return event != null && event.specialEventState() && event.id != 0L
    }

    /**
     * Returns true for every event, so the showPhotoForTask checks in drawEventTitle never rule
     * out the picture.
     */
    private fun checkShowPhotoForTask(event: Event24Me): Boolean {
        return true
    }
}
