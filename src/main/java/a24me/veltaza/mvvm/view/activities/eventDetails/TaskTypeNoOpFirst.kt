/*
 * A no-argument action that does nothing when invoked.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal object TaskTypeNoOpFirst : () -> Unit {
    override fun invoke() { /* no-op */ }
}
