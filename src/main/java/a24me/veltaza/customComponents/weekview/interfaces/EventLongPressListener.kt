/*
 * Receives a long-pressed event and its rectangle; either may be null.
 */
package a24me.veltaza.customComponents.weekview.interfaces

import a24me.veltaza.mvvm.model.Event24Me

import android.graphics.RectF

interface EventLongPressListener {
    fun onEventLongPress(event: Event24Me?, eventRect: RectF?)
}
