package ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView

/** Divider helpers for lists shown in the app's dialogs. */
object RecyclerDividerUtils {
    /** Draws a thin grey line between the rows of [listView]. */
    fun addDividers(listView: ListView) {
        listView.divider = ColorDrawable(Color.LTGRAY)
        listView.dividerHeight = Math.max(1, listView.resources.displayMetrics.density.toInt())
    }

    /** Sets [view]'s bottom padding in px, keeping the other sides. */
    fun setBottomPadding(view: View, bottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    }
}
