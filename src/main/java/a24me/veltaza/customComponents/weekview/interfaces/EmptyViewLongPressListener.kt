/*
 * Receives the Calendar time of a long press on an empty area.
 */
package a24me.veltaza.customComponents.weekview.interfaces

import java.util.Calendar

interface EmptyViewLongPressListener {
    fun onEmptyViewLongPress(time: Calendar)
}
