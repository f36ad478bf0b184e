package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the owner for fragment-scoped view models.
internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * Returns the same instance on every call, so each lookup uses one owner.
     */
    override fun invoke(): Fragment = fragment
}
