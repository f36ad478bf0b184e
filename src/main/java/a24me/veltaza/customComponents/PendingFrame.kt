package a24me.veltaza.customComponents

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of an event in the agenda and the month grid. While enabledMask is set (the user's
 * answer to the event is still pending) the event's pending stripes are drawn over its background
 * and under its content (box, stripes, then title, as the week view draws them).
 */
class PendingFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var event: Event24Me? = null
    var enabledMask: Boolean = false
        set(value) {
            field = value
            setWillNotDraw(!value)
            invalidate()
        }
    private val maskRect = RectF()

    /** Tasks and notes show a light tint of their colour instead of the event colour. */
    fun setTaskBackground(color: Int) {
        setBackgroundColor(ColorUtils.blendARGB(color, Color.WHITE, 0.9f))
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (enabledMask) {
            maskRect.set(0f, 0f, width.toFloat(), height.toFloat())
            ViewUtils.drawPendingMask(canvas, maskRect, 255, event)
        }
        super.dispatchDraw(canvas)
    }
}
