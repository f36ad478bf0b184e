/*
 * Room DAO that lists snoozes_table rows: either all of them ordered by global_identificator, or
 * only those whose snooze_trigger_time_d is at or after the given time.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.SnoozeEventModel
import androidx.room.Dao
import androidx.room.Query

@Dao
interface SnoozeDao : BaseDao<SnoozeEventModel> {

    @Query("SELECT * FROM snoozes_table ORDER BY global_identificator")
    fun getAllSnoozes(): List<SnoozeEventModel>

    @Query("SELECT * FROM snoozes_table WHERE snooze_trigger_time_d >=:triggerTime")
    fun getAllSnoozes(triggerTime: Long): List<SnoozeEventModel>

}
