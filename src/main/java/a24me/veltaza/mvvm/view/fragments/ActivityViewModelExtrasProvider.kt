/*
 * Supplies view-model creation extras for a fragment, using the given producer when present and
 * otherwise the host activity's defaults.
 */
package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider(private val extrasProducer: Function0<CreationExtras>?, private val fragment: Fragment) : Function0<CreationExtras> {
    /**
     * The activity fallback is used only when no producer was passed, and requireActivity throws
     * if the fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
