/*
 * Supplies the activity's own ViewModelStore, so view models created with it share the activity's
 * store.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityScopedViewModelStore(private val owner: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
