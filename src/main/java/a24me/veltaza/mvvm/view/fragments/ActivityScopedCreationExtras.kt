package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityScopedCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A non-null result from the producer is used as is; otherwise the activity's default
        // extras apply.
        val producted = extrasProducer?.invoke()
        if (producted != null) return producted
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
