/*
 * Error callback that accepts any Throwable and silently discards it.
 */
package app.veltaza.managers

internal object IgnoreErrorHandler :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
