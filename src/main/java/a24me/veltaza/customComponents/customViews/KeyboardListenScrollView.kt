package a24me.veltaza.customComponents.customViews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ScrollView

/** Tells the scroll view whether the soft keyboard is up. */
interface KeyboardScrollViewListener {
    fun isKeyboardShowing(): Boolean
}

/**
 * A ScrollView that scrolls a newly focused field into view only while the keyboard is showing,
 * so focus moves made with the keyboard hidden leave the scroll position alone.
 */
class KeyboardListenScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private var keyboardListener: KeyboardScrollViewListener? = null

    fun setKeyboardScrollViewListener(listener: KeyboardScrollViewListener?) {
        keyboardListener = listener
    }

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        val listener = keyboardListener
        if (listener != null && !listener.isKeyboardShowing()) return 0
        return super.computeScrollDeltaToGetChildRectOnScreen(rect)
    }
}
