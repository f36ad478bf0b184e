/*
 * Error callback that records each Throwable it receives through AppLogger, tagged with the owning
 * GroupDetailActivity's tag.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.AppLogger

internal class ColorPickErrorCallback(private val activity: GroupDetailActivity) :
        Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        AppLogger.recordException(it, activity.tag)
    }
}
