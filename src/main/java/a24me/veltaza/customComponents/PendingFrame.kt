package a24me.veltaza.customComponents

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of an event cell (month grid, agenda row). With [enabledMask] set it draws the pending-answer stripes of
 * its [event] over its content.
 */
class PendingFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var event: Event24Me? = null
        set(value) {
            field = value
            invalidate()
        }

    var enabledMask = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (enabledMask) {
            ViewUtils.drawStripes(canvas, RectF(0f, 0f, width.toFloat(), height.toFloat()), 255, event)
        }
    }
}
