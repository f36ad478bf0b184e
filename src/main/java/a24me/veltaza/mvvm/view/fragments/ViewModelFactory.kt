/*
 * Chooses the view model factory, preferring the lazily resolved owner's default factory and
 * falling back to the fragment's own default factory.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory)
                // The owner's factory is read as a value that may be null, so a null result also
                // falls back to the fragment's factory.
                return it.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
        // Reached only when the owner offers no default factory.
        return fragment.defaultViewModelProviderFactory
    }
}
