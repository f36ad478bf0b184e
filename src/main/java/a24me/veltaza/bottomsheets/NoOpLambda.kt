/*
 * Shared callback object that does nothing, used as a default handler.
 */
package a24me.veltaza.bottomsheets

internal object NoOpLambda : () -> Unit {
    override operator fun invoke() = Unit
}
