/*
 * Picks view model CreationExtras: the caller's producer wins when it returns extras; otherwise
 * the lazily resolved owner's defaults are used, or empty extras when the owner offers no
 * defaults.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        return result ?: ownerDelegate.value
            .let { viewModelStoreOwner ->
                return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }
}
