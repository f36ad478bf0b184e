/*
 * Accepts an integer result, null included, and does nothing with it.
 */
package app.veltaza.managers

internal object NoOpIntegerConsumer : (Int?) -> Unit {
    override fun invoke(integer: Int?) {}
}
