/*
 * A ViewPager that hides the soft keyboard for itself before the stock pager decides whether to
 * intercept a touch.
 */
package a24me.veltaza.customComponents.customViews

import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * This view pager disables keyboard on touch
 */

class TouchableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // This runs for every event that reaches interception, including moves.
        ViewUtils.hideKeyboardForView(this)
        return super.onInterceptTouchEvent(ev)
    }
}
