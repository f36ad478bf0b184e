/*
 * Function object that forwards any throwable to the app's exception recorder under WeekView's
 * tag.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.utils.AppLogger

object ErrorLogAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        AppLogger.recordException(throwable, WeekView.TAG)
    }
}
