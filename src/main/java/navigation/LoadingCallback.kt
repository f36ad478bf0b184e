package navigation

import a24me.veltaza.mvvm.model.Event24Me

/** Told when an agenda range load finished (EventViewModel's load-more passes one to EventManager.reloadEvents). */
interface LoadingCallback {
    fun onLoaded(events: List<Event24Me>)
    fun onChanged(eventsChanged: Boolean)
}
