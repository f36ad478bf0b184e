/*
 * Callbacks for moving an event: one when the move starts, and one update carrying the event's
 * time before the move.
 */
package a24me.veltaza.customComponents.weekview.interfaces

import a24me.veltaza.mvvm.model.Event24Me

interface OnEventPositionChanged {
    fun updateEvent(event24Me: Event24Me?, initialEventTime: Long)
    fun onEventMoveStarted(event24Me: Event24Me?)
}
