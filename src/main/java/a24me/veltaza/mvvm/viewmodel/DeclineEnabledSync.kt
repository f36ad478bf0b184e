/*
 * Sets the captured ObservableBoolean from an event's status: true only when the status equals the
 * string "1", false for any other value, null included.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

import androidx.databinding.ObservableBoolean

internal class DeclineEnabledSync(private val declineEnabled: ObservableBoolean) : (Event24Me) -> Unit {

    override fun invoke(me: Event24Me) {
        syncDeclineEnabled(me)
    }

    fun syncDeclineEnabled(me: Event24Me) {
        declineEnabled.set("1" == me.status)
    }
}
