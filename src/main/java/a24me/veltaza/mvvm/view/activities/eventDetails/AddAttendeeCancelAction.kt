/*
 * Zero-argument callback whose invocation has no effect at all.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal object AddAttendeeCancelAction : () -> Unit {
    override operator fun invoke() {
    }
}
