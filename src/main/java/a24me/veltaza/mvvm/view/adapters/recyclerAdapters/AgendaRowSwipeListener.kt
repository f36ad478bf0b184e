/*
 * Reacts to gestures on one agenda row: starting a swipe sends the row's item to the adapter's
 * status update with a null status, and a single tap passes it to the picker controller.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import android.content.Context
import app.databinding.ItemAgendaBinding
import gesture.SwipeGestureListener

class AgendaRowSwipeListener internal constructor(
    private val context: Context,
    private val adapter: AgendaEventAdapter,
    private val bindingAdapterPosition: Int,
    private val holder: ItemAgendaBinding
) : SwipeGestureListener(context) {

    override fun onSwipeStarted() {
        super.onSwipeStarted()
        adapter.updateEventStatus(
            adapter.getItem(bindingAdapterPosition), null,
            bindingAdapterPosition)
    }

    override fun onSingleTap() {
        super.onSingleTap()
        // Taps do nothing on a row whose name equals the no-groups string or whose local id is -1.
        if (adapter.getItem(bindingAdapterPosition)?.getName() != context.getString(R.string.noGroupsAssigned)
            && adapter.getItem(bindingAdapterPosition)?.getLocalId() != -1L) {
            // The row's mask view is passed along with the event, and a null controller means
            // nothing happens.
            adapter.calendarPickerController?.onEventClick(adapter.getItem(bindingAdapterPosition) as Event24Me?,
                holder.mask)
        }
    }
}
