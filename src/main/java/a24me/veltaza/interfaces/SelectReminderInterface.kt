/*
 * Receives the chosen ReminderVariant, which may be null, so implementers must handle having no
 * choice.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.ReminderVariant

interface SelectReminderInterface {
    fun selectReminder(variantSelected: ReminderVariant?)
}
