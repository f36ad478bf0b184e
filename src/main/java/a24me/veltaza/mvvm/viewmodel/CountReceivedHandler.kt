/*
 * A callback for a nullable Int whose handler body performs no action.
 */
package a24me.veltaza.mvvm.viewmodel

internal object CountReceivedHandler : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        onCountReceived(integer)
    }

    fun onCountReceived(integer: Int?) {
    }
}
