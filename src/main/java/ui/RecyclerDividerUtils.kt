package ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.sydabex.DividerDecoration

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

    /** Adds the platform divider between the items of [recyclerView] in [orientation]. */
    fun addDivider(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, orientation))
    }

    /** Adds the app's grey divider below each item, its start edge inset by [leftOffset]. */
    fun decorate(recyclerView: RecyclerView, leftOffset: Int) {
        recyclerView.addItemDecoration(DividerDecoration(recyclerView.context, leftOffset))
    }
}
