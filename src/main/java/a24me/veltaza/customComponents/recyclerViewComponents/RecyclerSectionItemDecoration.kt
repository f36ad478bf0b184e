/*
 * Draws section headers over a RecyclerView from titles supplied by a SectionCallback.
 * getItemOffsets leaves headerOffset pixels above each item the callback marks as a section start.
 * onDrawOver inflates and measures one header view on first use, then reuses it. For each visible
 * child, it sets the child's title and draws the header whenever the title changes or the child
 * starts a section. When sticky is set, header positions are clamped at the top edge, so a header
 * whose child has scrolled up stays pinned.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.R
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RecyclerSectionItemDecoration(
    private val headerOffset: Int, private val sticky: Boolean,
    private val sectionCallback: SectionCallback,
    val layoutRes: Int = R.layout.recycler_section_header
) : RecyclerView.ItemDecoration() {
    private var headerView: View? = null
    private var header: TextView? = null

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        if (sectionCallback.isSection(pos)) {
            outRect.top = headerOffset
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The header view is created and measured only once, on the first draw, and shared by
        // every header drawn afterwards.
        if (headerView == null) {
            headerView = inflateHeaderView(parent)
            header = headerView!!.findViewById<View>(R.id.list_item_section_text) as TextView
            fixLayoutSize(headerView!!, parent)
        }
        // Holds the last title drawn in this pass, so a run of children from one section draws its
        // header once unless a child is itself a section start.
        var previousHeader: CharSequence = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val title: CharSequence = sectionCallback.getSectionHeader(position)
            // The text is set before the draw decision because the shared view draws whatever text
            // it last received.
            header!!.text = title
            header!!.textDirection = View.TEXT_DIRECTION_LOCALE
            if (previousHeader != title || sectionCallback.isSection(position)) {
                drawHeader(c, child, headerView!!)
                previousHeader = title
            }
        }
    }

    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        // save/restore keeps this header's translation from shifting later drawing on the same
        // canvas.
        c.save()
        // With child.top 30 and header height 50, the non-sticky offset is -20, half off screen.
        // The sticky offset is clamped to 0.
        if (sticky) {
            c.translate(
                0f,
                Math.max(0, child.top - headerView.height).toFloat()
            )
        } else {
            c.translate(0f, (child.top - headerView.height).toFloat())
        }
        headerView.draw(c)
        c.restore()
    }

    private fun inflateHeaderView(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
    }

    /**
     * The parent's width is applied exactly and its height left unspecified, both less the
     * parent's padding, and the header's layout params then decide its size. The view is never
     * attached, so it has no size to draw until measure and layout run here.
     */
    private fun fixLayoutSize(view: View, parent: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeight: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidth, childHeight)
        // The view is laid out at 0,0 because drawHeader places it by translating the canvas.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * The decoration's only link to the data: it says which adapter positions start a section and
     * what title each position shows.
     */
    interface SectionCallback {
        fun isSection(position: Int): Boolean
        fun getSectionHeader(position: Int): CharSequence
    }
}
