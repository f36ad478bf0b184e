package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Hands back the activity's default factory for building view models.
 */
class DefaultFactoryForViewModels(private val owner: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
