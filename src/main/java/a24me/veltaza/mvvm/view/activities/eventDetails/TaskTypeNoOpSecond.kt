/*
 * Another no-argument action that does nothing when invoked.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal object TaskTypeNoOpSecond : () -> Unit {
    override fun invoke() { /* no-op */ }
}
