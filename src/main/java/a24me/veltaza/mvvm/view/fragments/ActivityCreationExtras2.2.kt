package a24me.veltaza.mvvm.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtras2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Extras from the producer win; a null producer or null result falls back to the
        // activity's defaults.
        val producted = extrasProducer?.invoke()
        if (producted != null) return producted
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
