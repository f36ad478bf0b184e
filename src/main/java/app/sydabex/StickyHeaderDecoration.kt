/*
 * Reserves space above the first item of each section and draws section headers over the list,
 * using one inflated view that is re-labelled before each draw. getItemOffsets asks
 * SectionCallback where sections start. onDrawOver inflates and measures the header on first use,
 * then, for each visible child, sets the title and draws the header above that child when the
 * title changes or a section starts. When sticky is set, the topmost header is pinned to the top
 * instead of scrolling off.
 */
package app.sydabex

import a24me.veltaza.R
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The layout must contain a TextView with id tv_date. Headers are drawn the header view's measured
 * height above the child, but the gap reserved is headerOffset, so the two line up only when they
 * are equal.
 */
class StickyHeaderDecoration constructor(
    private val headerOffset: Int,
    private val sticky: Boolean,
    private val sectionCallback: SectionCallback, private val layoutRes : Int = R.layout.header_layout
) : RecyclerView.ItemDecoration() {

    private var headerView: View? = null
    private var headerTitle: TextView? = null

    interface SectionCallback {

        fun isSectionStart(position: Int): Boolean

        /**
         * Returns the section label being rendered at position.
         */
        fun getSectionTitle(position: Int): CharSequence
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        if (sectionCallback.isSectionStart(pos)) {
            outRect.top = headerOffset
        }
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (headerView == null) {
            headerView = inflateHeader(parent)
            headerTitle = headerView!!.findViewById<View>(R.id.tv_date) as TextView
            fixHeaderLayoutSize(headerView!!, parent)
        }
        // Starting from an empty title makes the first visible child draw a header even in the
        // middle of a section, which is what lets the sticky header appear.
        var previousHeaderTitle: CharSequence = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPos = parent.getChildAdapterPosition(child)
            val second = sectionCallback.getSectionTitle(childPos)
            headerTitle!!.text = second
            headerTitle!!.textDirection = View.TEXT_DIRECTION_LOCALE
            if (!previousHeaderTitle.equals(second) || sectionCallback.isSectionStart(childPos)) {
                drawHeader(c, child, headerView!!)
                previousHeaderTitle = second
            }
        }
    }

    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        c.save()
        if (sticky) {
            // Clamping at 0 pins the header to the top. A child at top 30 with an 80-pixel header
            // draws it at 0 when sticky and at -50 otherwise.
            c.translate(0f, Math.max(0, child.top - headerView.height).toFloat())
        } else {
            c.translate(0f, (child.top - headerView.height).toFloat())
        }
        headerView.draw(c)
        c.restore()
    }

    private fun inflateHeader(recyclerView: RecyclerView): View {
        return LayoutInflater.from(recyclerView.context)
            .inflate(layoutRes, recyclerView, false)

    }

    /**
     * Runs once against the parent's size. Width uses the parent width minus horizontal padding,
     * height is unconstrained, and the view is laid out at the origin because drawHeader positions
     * it by translating the canvas.
     */
    private fun fixHeaderLayoutSize(header: View, parent: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth =
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val childHeight =
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }


}
