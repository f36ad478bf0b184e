package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.S_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import t1.CreationExtras

class ViewModelCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A non-null producer result wins. An owner without a default factory gets
     * CreationExtras.Empty rather than any owner defaults.
     */
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        return result ?: S_2.a(ownerDelegate)
            .let { viewModelStoreOwner ->
                return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }
}
