package app.sydabex

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list and the drag/swipe callback that will handle its touches (see ItemTouchAttacher). */
class ItemTouchCallback(val recyclerView: RecyclerView, val callback: ItemTouchHelper.Callback)

/** Attaches the callback's ItemTouchHelper to its list, so rows can be dragged. */
class ItemTouchAttacher(touchCallback: ItemTouchCallback) {
    val helper = ItemTouchHelper(touchCallback.callback).apply { attachToRecyclerView(touchCallback.recyclerView) }
}

/**
 * A vertical LinearLayoutManager that survives the adapter changing under a running layout: the
 * inconsistency RecyclerView reports then is logged and the pass skipped.
 */
class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLLM", "inconsistency detected", e)
        }
    }
}
