/*
 * Supplies view model CreationExtras: the caller's producer is tried first, and when it is absent
 * or returns null the hosting activity's defaults are used.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        return result ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
