package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

internal class FragmentProvider6(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * Returns the same instance on every call, so each lookup uses one owner.
     */
    override fun invoke(): Fragment = fragment
}
