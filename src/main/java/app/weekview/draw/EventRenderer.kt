/*
 * Draws one calendar event block onto a canvas for a week view. The constructor builds every text
 * paint once: default, secondary, green and red variants for tasks and notes, and a faint one for
 * dimmed events. It also turns drawables into bitmaps, picking RTL or LTR status icons from the
 * context direction. drawEvent is the entry point: it skips blocks too small for one line, handles
 * all-day events on their own path, and otherwise picks a stacked or horizontal layout, draws the
 * trail and status icons, then builds and draws the title. A built StaticLayout is stored on the
 * EventRect and reused while textLayout stays set, and the measured text height is cached for all
 * later calls.
 */
package app.weekview.draw

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.customComponents.weekview.managers.WeekViewHeightManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.models.EventRect
import navigation.CalendarScreen

class EventRenderer(
    weekviewInterface: WeekViewInterface,
    context: Context,
    sizesManager: WeekViewHeightManager
) {
    var layoutHelper: CalendarScreen? = null


    private val weekViewInterface: WeekViewInterface
    private val context: Context
    private val sizesManager: WeekViewHeightManager
    private val edgePadding: Int
    private val tag = this.javaClass.simpleName

    /**
     * Shared by both icon draws; its alpha is assigned before every draw, so no value carries over
     * from a previous event.
     */
    private val bitmapPaint = Paint()
    /**
     * Pixel size of a dimension resource. It serves both as the height threshold for short events
     * and as the width reserved for the trail icon in horizontal layouts.
     */
    private var minHeight = 0

    private val defaultTextPaint: TextPaint
    private val secondaryTextPaint: TextPaint
    private val greenDefaultTextPaint: TextPaint
    private val redDefaultTextPaint: TextPaint
    private val greenTextPaint: TextPaint
    private val redTextPaint: TextPaint
    private val faintTextPaint: TextPaint

    private val trailPictureDefault: Bitmap
    private val trailPicturePrimary: Bitmap
    private var isRtl = false
    private val statusIconA: Bitmap
    private val statusIconB: Bitmap
    private val statusIconC: Bitmap
    private val statusIconD: Bitmap
    private val statusIconE: Bitmap
    var eventsInterface: VeltaZaEventsInterface? = null

    /**
     * Cached result of getTextHeight; 0 means nothing has been measured yet.
     */
    private var textHeight = 0

    init {
        this.weekViewInterface = weekviewInterface
        this.context = context
        this.sizesManager = sizesManager
        // Fixed inset in pixels between the right edge and icons drawn in LTR.
        edgePadding = 8
        minHeight = context.resources.getDimensionPixelSize(2131166452)
        defaultTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        defaultTextPaint.style = Paint.Style.FILL
        defaultTextPaint.color = weekviewInterface.eventTextColor
        defaultTextPaint.textSize = weekviewInterface.textSize
        // Each copy takes the default paint's flags, color and text size; the green and red copies
        // then override only the color.
        secondaryTextPaint = TextPaint(defaultTextPaint)
        greenDefaultTextPaint = TextPaint(defaultTextPaint)
        greenDefaultTextPaint.color = ContextCompat.getColor(context, 2131100969)
        redDefaultTextPaint = TextPaint(defaultTextPaint)
        redDefaultTextPaint.color = ContextCompat.getColor(context, 2131100928)
        greenTextPaint = TextPaint(secondaryTextPaint)
        greenTextPaint.color = ContextCompat.getColor(context, 2131100969)
        redTextPaint = TextPaint(secondaryTextPaint)
        redTextPaint.color = ContextCompat.getColor(context, 2131100928)
        faintTextPaint = TextPaint(defaultTextPaint)
        // This alpha is only the starting value, because getTextPaint assigns the faint paint's
        // alpha again for every dimmed event.
        faintTextPaint.alpha = WeekView.dimmedAlpha
        trailPictureDefault = PicUtils.drawableToBitmap(ContextCompat.getDrawable(context, 2131231604)!!)
        trailPicturePrimary =
            PicUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_avatar_group_primary)!!)
        // Read once, so the status icons chosen below follow the direction the context had at
        // construction.
        isRtl = ViewUtils.isRtl(context)
        // every status icon has an RTL and an LTR variant
        statusIconA = PicUtils.drawableToBitmap(
            ContextCompat.getDrawable(context, if (isRtl) 2131231510 else 2131231509)!!
        )
        statusIconB = PicUtils.drawableToBitmap(
            ContextCompat.getDrawable(context, if (isRtl) 2131231771 else 2131231770)!!
        )
        statusIconC = PicUtils.drawableToBitmap(
            ContextCompat.getDrawable(context, if (isRtl) 2131231559 else 2131231558)!!
        )
        statusIconD = PicUtils.drawableToBitmap(
            ContextCompat.getDrawable(context, if (isRtl) 2131231623 else 2131231622)!!
        )
        statusIconE = PicUtils.drawableToBitmap(
            ContextCompat.getDrawable(context, if (isRtl) 2131231598 else 2131231597)!!
        )
    }

    /**
     * The status icon is drawn only for non-null events with isVeltazaEvent set and a nonzero
     * localId; a localId of 0 hides it.
     */
    private fun isStatusVisible(event: Event24Me?): Boolean {
        return event != null && event.isVeltazaEvent && event.localId != 0L
    }

    private fun isEventVisible(event: Event24Me): Boolean {
        return true
    }

    /**
     * Right-aligns the icon inside the available width and bottom-aligns it above headerOffsetY.
     * The inset is eventTextSize in RTL and edgePadding in LTR. Example in LTR: width 200 and an
     * icon 24 wide give x = 200 - 24 - 8 = 168.
     */
    private fun drawStatusIcon(canvas: Canvas, awailableWidth: Float, event: Event24Me, bottom: Float, statusBMP: Bitmap) {
        if (isStatusVisible(event)) {
            bitmapPaint.alpha = weekViewInterface.getEventColumnIndex(event)
            canvas.drawBitmap(
                statusBMP, awailableWidth - statusBMP.width - if (isRtl) weekViewInterface.eventTextSize else edgePadding.toFloat(),
                bottom - weekViewInterface.headerOffsetY - statusBMP.height,
                bitmapPaint
            )
        }
    }

    /**
     * In RTL the icon sits at offset minus headerOffsetY; otherwise it sits at availableWidth
     * minus edgePadding.
     */
    private fun drawTrailIcon(
        canvas: Canvas,
        trailPicture: Bitmap?,
        offset: Float,
        availableWidth: Float,
        rtl: Boolean,
        event: Event24Me
    ) {
        // A null bitmap means there is nothing to draw.
        if (trailPicture == null) {
            return
        }

        bitmapPaint.alpha = weekViewInterface.getEventColumnIndex(event)
        canvas.drawBitmap(
            trailPicture,
            if (rtl) offset - weekViewInterface.headerOffsetY else {
                availableWidth - edgePadding.toFloat()
            },
            sizesManager.columnCount.toFloat(),
            bitmapPaint
        )
    }


    /**
     * A dimmed event takes the faint paint before any other check. Tasks and notes use red for
     * priority "2" and green otherwise, and only a one-day view uses the secondary variants.
     * Example: a task with priority "2" in a 3-day view gets redDefaultTextPaint. The returned
     * paints are shared instances, not copies.
     */
    private fun getTextPaint(event: Event24Me): TextPaint {
        val dayCount = weekViewInterface.visibleDayCount

        if (event.isDimmed()) {
            faintTextPaint.alpha = weekViewInterface.getEventColumnIndex(event)
            return faintTextPaint
        }
        return if (event.isTask || event.isNote) {
            if (dayCount == 1) {
                if (event.priority == "2") redTextPaint else greenTextPaint
            } else {
                if (event.priority == "2") redDefaultTextPaint else greenDefaultTextPaint
            }
        } else {
            if (dayCount == 1) secondaryTextPaint else defaultTextPaint
        }
    }

    /**
     * Measures only on the first call; every later call returns that first height, whatever paint
     * or text it is given. The "A" and "Test" samples passed elsewhere therefore only matter if
     * they happen to be measured first.
     */
    private fun getTextHeight(allDayTextPaint: TextPaint, mText: String): Int {
        if (textHeight == 0) {
            val rect = Rect()
            allDayTextPaint.getTextBounds(mText, 0, mText.length, rect)
            textHeight = rect.height()
        }
        return textHeight
    }

    /**
     * Returns early when the rect or its event is null, or when the block cannot fit one line of
     * text. Layout, paints and text are all derived from the rect's bounds relative to originalTop
     * and originalLeft.
     */
    fun drawEvent(eventRect: EventRect?, canvas: Canvas, originalTop: Float, originalLeft: Float) {
        if (eventRect == null) {
            return
        }
        val bounds = eventRect.rectF
        val event = eventRect.event ?: return
        val columnIndex = weekViewInterface.getEventColumnIndex(eventRect.originalEvent)

        val eventLen: Int
        val headerOffsetY = weekViewInterface.headerOffsetY
        // The header offset is removed on both sides, so headerOffsetY 4 takes 8 px from the
        // height and the width.
        val textOffset = headerOffsetY * 2
        val availableHeight = (bounds!!.bottom - originalTop - textOffset).toInt()
        val totalTextWidth = (bounds.right - originalLeft - textOffset).toInt()
        val availableWidth = (bounds.right - originalLeft - textOffset).toInt()
        var textWidth = availableWidth
        val dayCount = weekViewInterface.visibleDayCount


        eventLen = event.getEventLen()

        val hebrew = ViewUtils.containsHebrew(event.name)
        // The nudge follows text direction: Hebrew names shift left and others right. An event
        // with labels gets a larger nudge, 6 instead of 2.
        var initialPadding = if (hebrew) -2f else 2f
        if (event.getLabels() != null && !event.getLabels()!!.isEmpty()) {
            initialPadding = if (hebrew) -6f else 6f
        }
        // Skips the block when its height minus headerOffsetY is less than one line. Example: a
        // height of 20, an offset of 4 and a text height of 18 give 16 < 18, so nothing is drawn.
        if (bounds.bottom - bounds.top - headerOffsetY < getTextHeight(
                getTextPaint(event),
                if (event.name == null) "A" else event.name
            )
        ) {
            return
        }


        // all day events
        if (event.isAllDay() && eventsInterface != null) {
            // The title is built only once; later frames redraw the cached layout.
            if (eventRect.textLayout == null) {
                val text: SpannableStringBuilder = eventsInterface!!.getEventTitle(
                    event,
                    context,
                    true,
                    false,
                    getTextHeight(getTextPaint(event), "Test"),
                    headerOffsetY.toInt(),
                    weekViewInterface.visibleDayCount != 7,
                    columnIndex
                )!!
                // All-day titles are laid out to headerRowWidth rather than to the block's own
                // width.
                val builder = StaticLayout.Builder.obtain(
                    text, 0, text.length,
                    getTextPaint(event), weekViewInterface.headerRowWidth
                )
                builder.setLineSpacing(0f, 1f)
                builder.setIncludePad(false)
                val isRTLTitle = event.isTitleRtl(context)
                builder.setTextDirection(if (isRTLTitle) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                eventRect.textLayout = builder.build()
            }
            val s = eventRect.textLayout!!.text.toString()
            val th = getTextHeight(getTextPaint(event), s)

            canvas.save()
            canvas.clipRect(bounds)
            // A quarter of the free vertical space. Example: a height of 40 and a text height of
            // 16 give a top margin of 6.
            val verticalMargin = (bounds.height() - th) / 4
            val topFinal = originalTop + verticalMargin
            // For a one-day span, an RTL title shifts left by headerRowWidth and right by
            // totalTextWidth, so its right edge follows the block; an LTR title starts at
            // originalLeft + headerOffsetY. Longer spans shift by headerOffsetY, to the left for
            // RTL titles and to the right for LTR ones.
            if (eventLen <= 1) {
                canvas.translate(
                    originalLeft + headerOffsetY - (if (!event.isTitleRtl(context)) 0 else weekViewInterface.headerRowWidth) + if (!event.isTitleRtl(
                            context
                        )
                    ) 0f else totalTextWidth.toFloat(), topFinal
                )
            } else {
                val passedColumns = if (event.isTitleRtl(context)) headerOffsetY else -headerOffsetY
                canvas.translate(originalLeft - passedColumns, topFinal)
            }
            canvas.translate(initialPadding, 0f)

            //draw title
            eventRect.textLayout!!.draw(canvas)
            canvas.restore()
            return
        }

        //body is less than min height
        val isShortEvent = bounds.height() - textOffset <= minHeight
        var horizontalOffset = context.resources.getDimensionPixelSize(R.dimen._1sdp) * 2.0f
        val statusVisible = isEventVisible(event)

        // Multi-day views use the full width and pad by headerOffsetY. A one-day view keeps the
        // resource padding and subtracts it from the text width, so availableWidth 300 with an
        // offset of 4 leaves 296.
        if (dayCount > 1) {
            textWidth = availableWidth
            horizontalOffset = headerOffsetY
        }

        if (dayCount == 1) {
            //leave some room for icon
            textWidth = availableWidth - horizontalOffset.toInt()
        }
        // Stops when the width plus the offset is still narrower than one line of text is tall.
        if (textWidth + headerOffsetY < getTextHeight(getTextPaint(event), "Test")) {
            return
        }

        val statusIcon = eventsInterface?.getEventPicture(event)
        val alignment = if (hebrew) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL


        // Width left for text once minHeight is reserved for a trail icon; Hebrew titles in a
        // one-day view also give up horizontalOffset.
        var eventTextWidth = totalTextWidth - minHeight
        if (dayCount == 1 && hebrew) {
            eventTextWidth -= horizontalOffset.toInt()
        }
        var isHorizontal = false
        // The condition reduces to: the event is not short, and eventTextWidth minus textOffset
        // and columnCount is still at least 70% of totalTextWidth. Example: 260 - 8 - 7 = 245 and
        // 245 ≥ 0.7 × 300 = 210, so the layout goes horizontal.
        if (!(isShortEvent && (!statusVisible || isShortEvent) || !(eventTextWidth - textOffset - sizesManager.columnCount >= totalTextWidth * .7f))) {
            textWidth = eventTextWidth
            isHorizontal = true
        }


        // title/description
        if (textWidth > 0) {
            //draw trail pic
            canvas.save()
            // This moves the origin to where the icons are drawn; the state is restored before the
            // title is drawn.
            canvas.translate(
                originalLeft + headerOffsetY + sizesManager.columnCount + weekViewInterface.timeTextHeight,
                originalTop + headerOffsetY + sizesManager.columnCount
            )
            val titleToMeasure =
                event.name + '\n'.toString() + event.locationString


            // A second route to the horizontal layout: the name and location, measured as a single
            // string, fit within the narrowed width in ALL mode for a block that is not short.
            val shouldHorizontal =
                !TextUtils.isEmpty(event.name) &&
                        weekViewInterface.measureTextWidth(getTextPaint(event), titleToMeasure) <
                        textWidth - minHeight - headerOffsetY && statusVisible && weekViewInterface.calendarMode == CALENDAR_MODE.ALL && !isShortEvent
            if (shouldHorizontal) {
                isHorizontal = true
                textWidth = eventTextWidth
            }


            //draw trail icon as the first element. remember its size for title layout
            var trailIconSize = 0
            if (isHorizontal) {
                // Pending events get no trail icon. Group events with the flag set get the group
                // picture in ALL mode, falling back to the primary or default bitmap according to
                // the group's error photo, and the owner picture in other modes. All remaining
                // events get the day icon.
                val trailIcon = if (event.isPending()) null else if (event.isVeltazaEvent && event.getGroupID() != null) if (weekViewInterface.calendarMode == CALENDAR_MODE.ALL) {
                    var tp = eventsInterface?.getGroupPicture(event.getGroupID())
                    if (tp == null) tp = if (event.getGroupErrorPhoto() == R.drawable.ic_avatar_group_primary) trailPicturePrimary else trailPictureDefault
                    tp
                } else {
                    eventsInterface?.getOwnerPicture(event.ownerID)
                } else {
                    eventsInterface?.getDayIcon(event.startDateTime)
                }
                if (trailIcon != null) {
                    // Kept so that Hebrew titles can start after the icon.
                    trailIconSize = trailIcon.width
                    drawTrailIcon(
                        canvas,
                        trailIcon,
                        horizontalOffset,
                        textWidth.toFloat(),
                        hebrew,
                        event
                    )
                }
            }
            //try to draw status icon
            if (statusIcon != null) {
                drawStatusIcon(canvas, availableWidth.toFloat(), event, availableHeight.toFloat(), statusIcon)
            }


            //  EVENT TITLE/DESCRIPTION
            canvas.restore()
            // A new state for the title, so its translations do not build on the icon origin.
            canvas.save()
            // Horizontal layouts move the title down by timeTextHeight.
            val canvasTranslation =
                if (isHorizontal) weekViewInterface.timeTextHeight else 0f

            //if horizontal, include icon
            if (hebrew) {
                canvas.translate(
                    originalLeft + trailIconSize,
                    originalTop + headerOffsetY + canvasTranslation
                )
            } else {
                canvas.translate(
                    originalLeft + horizontalOffset + headerOffsetY,
                    originalTop + headerOffsetY + canvasTranslation
                )
            }

            if (eventRect.textLayout == null) {
                // Starts out equal to isShortEvent and is forced true below when a short title
                // replaces the full one.
                eventRect.isLowerThanPicture = isShortEvent
                var title: SpannableStringBuilder? = null

                if (eventsInterface != null) title = eventsInterface!!.getEventTitle(
                    event,
                    context,
                    true,
                    isShortEvent,
                    getTextHeight(getTextPaint(event), "Test"),
                    headerOffsetY.toInt(),
                    weekViewInterface.visibleDayCount != 7,
                    columnIndex
                )
                if (title != null) {
                    val plainText = title.toString()


                    // if the title doesn't fit, rebuild it in its short form
                    val totalTitleHeight = sizesManager.getTextHeight(
                        plainText,
                        getTextPaint(event)
                    ) * 2
                    if (totalTitleHeight >= availableHeight - textOffset) {
                        title =
                            eventsInterface?.getEventTitle(
                                event, context, true,
                                true, getTextHeight(getTextPaint(event), "Test"), headerOffsetY.toInt(),
                                weekViewInterface.visibleDayCount != 7, columnIndex
                            )
                        eventRect.isLowerThanPicture = true
                    }
                    if (title != null) {
                        val lineSpacingMultiplier = .95f
                        // Lines that fit, using the text height plus half of fontSpacing per line.
                        // Example: a height of 100 and a text height of 16 with fontSpacing 20
                        // give 16 + 10 = 26, and 100 / 26 = 3 lines. The result is at least 1.
                        var availableLines =
                            availableHeight / (getTextHeight(
                                getTextPaint(event),
                                if (event.name == null) "A" else event.name
                            ) + getTextPaint(
                                event
                            ).fontSpacing / 2).toInt()
                        if (availableLines <= 0) availableLines = 1
                        val builder = StaticLayout.Builder.obtain(
                            title,
                            0,
                            title.length,
                            getTextPaint(event),
                            textWidth
                        )
                        builder.setLineSpacing(0f, lineSpacingMultiplier)
                        builder.setIncludePad(false)
                        builder.setMaxLines(availableLines)
                        builder.setEllipsize(TextUtils.TruncateAt.END)
                        builder.setTextDirection(if (hebrew) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                        eventRect.textLayout = builder.build()
                    } else {
                        //lets just let it break
                        eventRect.textLayout = StaticLayout(
                            plainText,
                            getTextPaint(event),
                            textWidth, alignment, 1f, 0f, false
                        )
                    }
                }
            }
            // The padding nudge is applied after positioning, in both the Hebrew and the LTR
            // branches.
            canvas.translate(initialPadding, 0f)
            if (eventRect.textLayout != null) eventRect.textLayout!!.draw(canvas)
            canvas.restore()
        }
    }
}
