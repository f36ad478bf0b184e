/*
 * Narrows an untyped owner producer to a ViewModelStoreOwner.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val owner = ownerProducer.invoke()
        // Throws if the producer returns null or an object that is not a store owner.
        return owner as ViewModelStoreOwner
    }
}
