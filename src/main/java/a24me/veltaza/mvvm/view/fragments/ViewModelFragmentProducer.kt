/*
 * Producer that returns the same fragment instance on every call.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
