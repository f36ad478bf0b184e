package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

internal class ActivityViewModelStore1(
    private val fragment: Fragment
) : () -> androidx.lifecycle.ViewModelStore {

    /**
     * Throws IllegalStateException if called before the fragment is attached to an activity.
     */
    override fun invoke(): androidx.lifecycle.ViewModelStore =
        fragment.requireActivity().viewModelStore
}
