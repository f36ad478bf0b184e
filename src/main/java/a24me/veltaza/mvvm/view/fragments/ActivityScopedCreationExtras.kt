/*
 * Supplies CreationExtras for activity-scoped view models, taking them from an optional
 * caller-supplied producer first.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityScopedCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Both a missing producer and a producer that returns null fall back to the host
        // activity's default extras.
        val produced = extrasProducer?.invoke()
        if (produced != null) return produced
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
