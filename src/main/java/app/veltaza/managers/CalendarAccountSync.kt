/*
 * Mirrors the OS calendar accounts into the database table reached through calendarAccountDao,
 * matching rows by calendarId. syncAccounts updates renamed rows, deletes rows whose calendarId
 * the OS no longer reports, and inserts the new ones, returning the insert result.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.room.VeltazaDatabase

class CalendarAccountSync(private val database: VeltazaDatabase, val osCalendarManager: OsCalendarManager) {

    private val TAG = CalendarAccountSync::class.java.simpleName

    fun syncAccounts(): LongArray {
        val accounts = osCalendarManager.getCalendarAccounts(true)

        val existing = database.calendarAccountDao().getAll()
        val values = accounts.filter { account -> existing.none { it.calendarId == account.calendarId } }

        val droppedExisting = existing.filter {
            val match = accounts.firstOrNull { match -> match.calendarId == it.calendarId }
            // A rename is applied only when the stored row's id also equals the OS account's id; a
            // calendarId match with a different id is left unchanged.
            if (match != null && match.id == it.id && match.displayName != it.displayName) {
                // Name has changed, update
                it.displayName = match.displayName
                return@filter true
            }
            false
        }
        if (droppedExisting.isNotEmpty()) {
            database.calendarAccountDao().update(droppedExisting)
        }

        val toDelete = existing.filter { match -> accounts.none { it.calendarId == match.calendarId } }
        database.calendarAccountDao().delete(toDelete)

        return database.calendarAccountDao().insert(values);
    }

    fun getAccounts(): List<CalendarAccount> = database.calendarAccountDao().getAll()

    fun getCachedAccounts(): List<CalendarAccount> = getAccounts()
}
