/*
 * Gives the host activity's default view model factory, looked up again on every invoke.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

// Shared (activity-scoped) ViewModelProvider.Factory — matches Fragment.requireActivity()
internal class ActivityScopedViewModelFactory(
    private val fragment: Fragment
) : () -> androidx.lifecycle.ViewModelProvider.Factory {

    /**
     * requireActivity throws IllegalStateException while the fragment is not attached, so call
     * this only after attach.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
