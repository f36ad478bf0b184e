/*
 * Room DAO for the groups table, read by local_id, server_id or converted_calendar_id.
 * updateLocalPic and updateLastChange set to_sync=1 along with their edit, so getAllGroupsForSync
 * returns those rows. markSynced, markSyncedTest and resetUploadingState clear that flag again.
 * setGroupSynced writes the same sync_state value that getAllGroupsSynced filters on.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.veltazaModels.Group
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface GroupDao : BaseDao<Group> {

    @Query("SELECT * FROM groups")
    fun getAllGroups(): Flowable<List<Group>>

    @Query("SELECT * FROM groups WHERE to_sync = 1")
    fun getAllGroupsForSync(): List<Group>

    @Query("SELECT * FROM groups WHERE sync_state = 2")
    fun getAllGroupsSynced(): List<Group>

    @Query("SELECT * FROM groups WHERE local_id = :id")
    fun getGroupByIdSync(id: Long): Group

    /**
     * Returns null when no group has that server id.
     */
    @Query("SELECT * FROM groups WHERE server_id = :serverId")
    fun getGroupByServerIdSync(serverId: String): Group?

    @Query("SELECT * FROM groups WHERE server_id = :serverId")
    fun getGroupByServerId(serverId: String): Flowable<Group>?

    @Query("SELECT * FROM groups WHERE server_id = :serverId")
    fun getGroupByServerIdSingle(serverId: String): Single<Group>?

    @Query("SELECT * FROM groups WHERE converted_calendar_id = :regularCalendarId")
    fun getConvertedGroupByServerIdSync(regularCalendarId: String): Group

    @Query("UPDATE groups SET to_sync=0 WHERE local_id=:id")
    fun markSynced(id: Long): Int

    @Query("UPDATE groups SET local_pic=:selectedGroupPic, to_sync=1 WHERE server_id=:groupID")
    fun updateLocalPic(selectedGroupPic: String, groupID: String): Int

    @Query("UPDATE groups SET sync_state=2 WHERE local_id=:localId")
    fun setGroupSynced(localId: Long): Int

    /**
     * A null value writes NULL into unseen; returns the number of rows changed.
     */
    @Query("UPDATE groups SET unseen =:value WHERE server_id =:key")
    fun updateUnseen(key: String, value: Int?): Int

    @Query("UPDATE groups SET to_sync=0 WHERE server_id=:name")
    fun markSyncedTest(name: String): Int

    /**
     * Clears to_sync on every row at once, so nothing stays queued for getAllGroupsForSync.
     */
    @Query("UPDATE groups SET to_sync=0")
    fun resetUploadingState()

    @Query("DELETE FROM groups")
    fun clearTable()

    @Query("UPDATE groups SET last_change=:lastChange, to_sync=1 WHERE server_id=:groupID")
    fun updateLastChange(groupID: String, lastChange: Long): Int
}
