/*
 * Pulls each RecyclerView item back by space pixels through a negative left offset, so
 * neighbouring items overlap. One end item keeps a zero offset.
 */
package minolix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val configuration = view.context.resources.configuration

        // Negative left offset makes neighbouring items overlap
        when (configuration.layoutDirection) {
            // In left-to-right layouts the item at adapter position 0 keeps its offset. In any
            // other direction the last adapter item does instead.
            View.LAYOUT_DIRECTION_LTR -> if (adapterPosition != 0) outRect.left = -space
            else -> if (adapterPosition != parent.adapter?.itemCount!! - 1) outRect.left =
                -space
        }
    }
}
