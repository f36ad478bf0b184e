/*
 * Gives the host activity's ViewModelStore, so view models kept there outlive this fragment and
 * can be shared by fragments of the same activity.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

// Shared (activity-scoped) ViewModelStore — matches Fragment.requireActivity()
internal class ActivityScopedViewModelStore(
    private val fragment: Fragment
) : () -> androidx.lifecycle.ViewModelStore {

    override fun invoke(): androidx.lifecycle.ViewModelStore =
        fragment.requireActivity().viewModelStore
}
