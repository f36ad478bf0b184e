/*
 * Dims the current tab icon to 30% opacity while the spinner is open and restores full opacity
 * when it closes.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.customComponents.NDSpinner

class TabSpinnerListener : NDSpinner.SpinnerEventsListener {
    lateinit var activity: CalendarActivity

    override fun onSpinnerOpened() {
        activity.currentTabIcon?.alpha = 0.3f
    }

    override fun onSpinnerClosed() {
        activity.currentTabIcon?.alpha = 1.0f
    }
}
