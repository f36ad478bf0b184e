/*
 * Supplies the owning ComponentActivity's default ViewModelProvider.Factory, reading the property
 * on each call rather than once at construction.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val viewModelsOwner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = viewModelsOwner.defaultViewModelProviderFactory
}
