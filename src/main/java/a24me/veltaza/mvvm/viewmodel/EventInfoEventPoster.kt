/*
 * Callback that posts each received event into the view model's _event; calling it before
 * viewModel is set throws.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

class EventInfoEventPoster : (Event24Me) -> Unit {
    lateinit var viewModel:EventInfoViewModel
    override fun invoke(event: Event24Me) {
        viewModel._event.postValue(event)
    }

}
