/*
 * A zero-argument function that returns the wrapped activity's ViewModelStore on each call, so
 * view models are scoped to that activity.
 */
package a24me.veltaza.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EventDetailActivityViewModelStoreProvider(internal val activity: ComponentActivity) : () -> ViewModelStore {
   override fun invoke(): ViewModelStore {
      return this.activity.viewModelStore;
   }
}
