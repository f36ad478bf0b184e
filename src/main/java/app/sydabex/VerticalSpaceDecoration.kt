/*
 * Adds a bottom gap under each RecyclerView item except the last, plus a top gap on the first item
 * when withTop is set.
 */
package app.sydabex

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpaceDecoration(private val verticalSpaceHeight: Int,
                              private val withTop: Boolean = false): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // For example, with height 16 and withTop set, the first item gets 16 above and below,
        // later items get 16 below, and the last item gets none, even when it is also the first.
        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
            // no spacing after the last item
            outRect.setEmpty()
        } else if (parent.getChildAdapterPosition(view) == 0 && withTop) {
            outRect.top = verticalSpaceHeight
            outRect.bottom = verticalSpaceHeight
        } else {
            outRect.top = 0
            outRect.bottom = verticalSpaceHeight
        }

    }
}
