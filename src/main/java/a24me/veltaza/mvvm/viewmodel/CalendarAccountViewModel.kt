/*
 * Recolours a device calendar account by handing its calendar id and the chosen colour to
 * OsCalendarManager.
 */
package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.OsCalendarManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.CalendarColor
import android.app.Application
import androidx.lifecycle.AndroidViewModel

class CalendarAccountViewModel(private val app: Application,
                               private val osCalendarManager: OsCalendarManager)
: AndroidViewModel(app) {
    /**
     * calendarId is converted with toInt() for the manager, and its result is returned through
     * toLong().
     */
    fun applyCalendarColor(calendarAccount: CalendarAccount, color: CalendarColor): Long =
        osCalendarManager.updateCalendarColor(calendarAccount.calendarId.toInt(), color).toLong()

}
