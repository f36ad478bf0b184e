/*
 * Supplies the CreationExtras for a ViewModel lookup. A caller-given producer wins; otherwise the
 * owner lends its default extras if it has a default factory; failing both, CreationExtras.Empty
 * is returned.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.run {
                defaultViewModelCreationExtras
            }
            ?: CreationExtras.Empty
}
