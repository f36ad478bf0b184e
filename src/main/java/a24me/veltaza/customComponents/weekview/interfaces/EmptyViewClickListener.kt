/*
 * Receives the time of a tap on an empty area.
 */
package a24me.veltaza.customComponents.weekview.interfaces

import org.joda.time.DateTime

interface EmptyViewClickListener {
    fun onEmptyViewClicked(time: DateTime)
}
