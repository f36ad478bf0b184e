/*
 * Resolves CreationExtras for a lazily resolved owner, trying the caller's extras first, then the
 * owner's defaults, then an empty set.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val produced = extrasProducer?.invoke()
        if (produced != null) return produced
        // The owner is resolved only when the producer gives nothing. An owner without
        // default-factory support gets CreationExtras.Empty.
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory)
            return owner.defaultViewModelCreationExtras
        return CreationExtras.Empty
    }
}
