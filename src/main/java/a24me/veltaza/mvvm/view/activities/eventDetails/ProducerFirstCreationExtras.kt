package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ProducerFirstCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Extras from the producer take priority; null falls through to the activity defaults.
        val extras = extrasProducer?.invoke()
        return extras ?: owner.defaultViewModelCreationExtras
    }
}
