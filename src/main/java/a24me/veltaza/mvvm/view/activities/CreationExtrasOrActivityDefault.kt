/*
 * Supplies CreationExtras: the producer's result when the producer exists and returns non-null,
 * otherwise the activity's default extras.
 */
package a24me.veltaza.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasOrActivityDefault(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
