/*
 * Turns an untyped owner producer into a ViewModelStoreOwner producer by casting. A result that is
 * not an owner throws ClassCastException.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerCast(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
