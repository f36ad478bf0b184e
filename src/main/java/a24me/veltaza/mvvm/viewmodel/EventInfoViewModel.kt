/*
 * Holds the event shown on an event info screen as LiveData. EventInfoEventPoster writes _event
 * and EventInfoErrorRecorder logs under TAG, both through their viewModel reference.
 */
package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.EventManager
import app.veltaza.managers.OsCalendarManager
import a24me.veltaza.mvvm.model.Event24Me
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class EventInfoViewModel(private val app: Application,
                         private val osCalendarManager: OsCalendarManager,
                         private val eventManager: EventManager)
    : AndroidViewModel(app) {
    internal val TAG = EventInfoViewModel::class.java.simpleName
    /**
     * Internal so the poster in this module can post to it, while outside readers get only the
     * read-only event.
     */
    internal val _event = MutableLiveData<Event24Me>()
    val event : LiveData<Event24Me> = _event
}
