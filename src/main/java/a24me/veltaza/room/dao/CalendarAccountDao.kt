/*
 * Room query declarations for calendar_accounts: read all rows, batch insert, update or delete by
 * id, and set visibility by calendarId.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.CalendarAccount
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * The device calendars the app has seen (calendar_accounts, added by MIGRATION_10_11): which are shown.
 */
@Dao
interface CalendarAccountDao {

    @Query("SELECT * FROM calendar_accounts")
    fun getAll(): List<CalendarAccount>

    /**
     * REPLACE also removes a row that already has the new calendarId, through the table's unique
     * index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accounts: List<CalendarAccount>): LongArray

    @Update
    fun update(accounts: List<CalendarAccount>): Int

    @Delete
    fun delete(accounts: List<CalendarAccount>): Int

    /**
     * visible is 0 or 1; the result is the number of rows changed.
     */
    @Query("UPDATE calendar_accounts SET visible = :visible WHERE calendarId = :calendarId")
    fun updateVisibility(visible: Int, calendarId: Long): Int
}
