/*
 * Adds a gap after each item of a horizontal RecyclerView except the last. The space goes on the
 * item's right in left-to-right locales and on its left in right-to-left ones.
 */
package app.sydabex

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class HorizontalSpaceDecoration(private val horizontalSpacingWidth: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1)
        {
            // no spacing after the last item
            outRect.setEmpty()
        }
        else
        {
            // The direction is read from the default Locale on every call, not from the view's
            // layout direction.
            val currentLocal = Locale.getDefault()
            if (TextUtils.getLayoutDirectionFromLocale(currentLocal) == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = horizontalSpacingWidth
            } else {
                outRect.right = horizontalSpacingWidth
            }

        }

    }
}
