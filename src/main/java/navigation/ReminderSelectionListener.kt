/*
 * Receives the chosen ReminderVariant; it may be null, so implementers must handle that.
 */
package navigation

import a24me.veltaza.mvvm.model.ReminderVariant

interface ReminderSelectionListener {
    fun onReminderSelected(variant: ReminderVariant?)
}
