/*
 * Returns the activity's ViewModelStore, tying any view models created with it to that activity.
 */
package a24me.veltaza.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
