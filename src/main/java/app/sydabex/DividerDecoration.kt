/*
 * Draws a divider under every visible RecyclerView child, spanning the list's width inside its
 * padding and inset by leftOffset on the start side. The drawable is loaded once at construction
 * and reused, with its bounds reset for each child before it is drawn.
 */
package app.sydabex

import a24me.veltaza.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(private val context: Context,private val leftOffset : Int = 0) : RecyclerView.ItemDecoration() {

    private var divider: Drawable

    init {
        divider = ContextCompat.getDrawable(context, R.drawable.gray_divider)!!
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            // The direction comes from the context's configuration, not from the RecyclerView. In
            // RTL the inset trims the right edge, otherwise the left. For example, a padded width
            // of 0..1080 with leftOffset 72 gives 72..1080 in LTR and 0..1008 in RTL.
            val layoutDirection = context.getResources().getConfiguration().getLayoutDirection()
            if(layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                divider.setBounds(left, top, right - leftOffset, bottom)
            } else {
                divider.setBounds(left + leftOffset, top, right, bottom)
            }
            divider.draw(c)
        }
    }
}
