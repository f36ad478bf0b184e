/*
 * An error callback that discards any throwable without logging or rethrowing it.
 */
package a24me.veltaza.mvvm.viewmodel

internal object LoadMoreErrorIgnorer : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
    }
}
