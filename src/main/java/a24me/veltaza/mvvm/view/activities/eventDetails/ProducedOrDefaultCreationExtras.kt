/*
 * Picks the CreationExtras for building a view model: the producer's result when a producer is
 * given, else the activity's defaults.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ProducedOrDefaultCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        // The activity defaults are used only when no producer was passed.
        return extras ?: owner.defaultViewModelCreationExtras
    }
}
