/*
 * On snackbar dismissal, logs the dismissal code under the fragment's tag and then calls
 * commitDraggedEvents.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.utils.AppLogger
import com.google.android.material.snackbar.Snackbar

class UpdateEventSnackbarCallback(private val fragment: CalendarItemsFragment) : Snackbar.Callback() {
    /**
     * Event is not checked, so every dismissal cause leads to the commit.
     */
    override fun onDismissed(transientBottomBar: com.google.android.material.snackbar.Snackbar?, event: Int) {
        AppLogger.logMessage(fragment.TAG, "event $event")
        fragment.commitDraggedEvents()
    }
}
