/*
 * Single callback that hands over a non-null Event24Me to add as pending.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.Event24Me

interface MonthEventInterface {
    fun addPendingEvent(event: Event24Me)
}
