package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

// Shared (activity-scoped) ViewModelProvider.Factory — matches Fragment.requireActivity()
internal class ActivityViewModelFactory3(
    private val fragment: Fragment
) : () -> androidx.lifecycle.ViewModelProvider.Factory {

    /**
     * Resolved at call time, so the fragment must be attached or requireActivity throws.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
