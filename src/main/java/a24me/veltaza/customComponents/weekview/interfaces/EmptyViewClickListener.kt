package a24me.veltaza.customComponents.weekview.interfaces

import java.util.Calendar

/**
 * Receives the time at a tapped spot that holds no event.
 */
interface EmptyViewClickListener {
    fun onEmptyViewClicked(time: Calendar)
}
