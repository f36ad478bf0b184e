/*
 * A zero-argument function that returns the wrapped activity's default ViewModelProvider.Factory
 * on each call; that factory creates view models the store does not yet hold.
 */
package a24me.veltaza.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class EventDetailActivityViewModelsFactory(internal val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
   override fun invoke(): ViewModelProvider.Factory {
      return this.activity.defaultViewModelProviderFactory;
   }
}
