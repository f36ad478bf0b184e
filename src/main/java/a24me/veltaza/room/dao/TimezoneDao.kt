/*
 * Room DAO for recent time zones: a Single that lists all rows newest date first with no row cap,
 * an insert that replaces a clashing row, and a delete by primary key.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.recentModels.RecentTimeZone
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface TimezoneDao {

    @Query("SELECT * FROM recent_timezone ORDER BY recent_timezone.date DESC")
    fun getAllRecentTimezones(): Single<List<RecentTimeZone>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecentTimezone(recentTimeZone: RecentTimeZone)

    @Delete
    fun delete(recentTimeZone: RecentTimeZone)

}
