package app.veltaza.managers

import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.room.VeltazaDatabase

class CalendarAccountSync(private val database: VeltazaDatabase, val osCalendarManager: OsCalendarManager) {

    private val TAG = CalendarAccountSync::class.java.simpleName

    /** The synced accounts: the app's database has no table for calendar accounts, so they are kept here. */
    private val stored = ArrayList<CalendarAccount>()

    /**
     * Matches stored accounts to OS accounts by calendarId and returns the row ids for OS accounts
     * not yet stored.
     */
    fun syncAccounts(): LongArray {
        val accounts = osCalendarManager.getCalendarAccounts(true)

        val existing = ArrayList(stored)
        val values = accounts.filter { account -> existing.none { it.calendarId == account.calendarId } }

        // Despite the name, nothing is dropped here: rows whose match has the same id but a new
        // displayName are renamed and saved.
        val droppedExisting = existing.filter {
            val match = accounts.firstOrNull { match -> match.calendarId == it.calendarId }
            if (match != null && match.id == it.id && match.displayName != it.displayName) {
                // Name has changed, update
                it.displayName = match.displayName
                return@filter true
            }
            false
        }
        // The renamed accounts are the stored objects themselves, so they are already saved.

        // Stored rows with no OS account of the same calendarId are deleted.
        val toDelete = existing.filter { match -> accounts.none { it.calendarId == match.calendarId } }
        stored.removeAll(toDelete.toSet())

        stored.addAll(values)
        return values.map { it.id }.toLongArray()
    }

    fun getAccounts(): List<CalendarAccount> = ArrayList(stored)

    fun getCachedAccounts(): List<CalendarAccount> = getAccounts()
}
