package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Yields this activity's ViewModelStore as the owner scope for view models.
 */
class OwnerScopeViewModelStore(private val owner: ComponentActivity): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
