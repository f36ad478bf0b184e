package a24me.veltaza.customComponents.weekview.models

import a24me.veltaza.mvvm.model.Event24Me

import android.graphics.RectF
import android.text.StaticLayout

class EventRect(
    @JvmField var event: Event24Me?,
    @JvmField var originalEvent: Event24Me?,
    @JvmField var rectF: RectF?
) {

    /**
     * Starts as IDLE; setStatus only assigns this field.
     */
    @JvmField var rectStatus: RECT_STATUS = RECT_STATUS.IDLE
    @JvmField var last: Boolean = false
    @JvmField var left: Float = 0.0f
    @JvmField var width: Float = 0.0f
    @JvmField var top: Float = 0.0f
    @JvmField var bottom: Float = 0.0f
    @JvmField var textLayout: StaticLayout? = null
    @JvmField var expander: Boolean = false
    @JvmField var isLowerThanPicture: Boolean = false
    /** Start and end of the drawn piece, in minutes of its day. */
    @JvmField var startMinute: Float = 0f
    @JvmField var endMinute: Float = 0f
    @JvmField var isMoreCountDrawn: Boolean = false
    @JvmField var cachedRect: RectF? = null
    @JvmField var layoutGroup: List<EventRect>? = null

    /** The drawn rectangle (the week view's name for rectF). */
    var rect: RectF?
        get() = rectF
        set(value) {
            rectF = value
        }

    /** The event as placed on its day. */
    val dayEvent: Event24Me?
        get() = event

    /** True for the rect of the pending new event. */
    val selectsPending: Boolean
        get() = event?.isPending() == true

    fun setStatus(status: RECT_STATUS) {
        rectStatus = status
    }

    enum class RECT_STATUS {
        SCALING,
        IDLE
    }

    override fun toString(): String =
        "EventRect(event=${event?.name}, rectF=$rectF, left=$left, width=$width, top=$top, bottom=$bottom)"

}
