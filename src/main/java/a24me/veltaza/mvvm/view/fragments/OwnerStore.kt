/*
 * Reads the ViewModelStore from the lazily resolved owner on every invoke. The first call is the
 * one that resolves the owner.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
