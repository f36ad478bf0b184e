package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModelStore, tying created view models to this activity.
 */
class ActivityTiedViewModelStore(private val owner: ComponentActivity): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
