/*
 * Room access to veltaza_events, read by local_event_id, event_server_id, local_uid, parent or
 * group, and filtered by recurrence flag, event type, date range or sync fields.
 * updateRecurrenceEndDate and updateExcludeArray change a row without raising to_sync. The period
 * query keeps events that overlap [start, end] inclusively: for start 100 and end 200, an event
 * from 150 to 250 matches, but one from 50 to 99 does not. Several pairs of methods run identical
 * SQL under different names, so editing one query leaves its twin as it was.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.veltazaModels.Exclusion
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Room generates the implementation. Sync writes below set to_sync = 1, so
 * allLocalVeltazaEventsForSync picks the row up.
 */
@Dao
abstract class VeltazaEventDao : BaseDao<VeltazaEvent> {

    /**
     * Re-emits the whole table on every change to veltaza_events.
     */
    @Query("SELECT * FROM veltaza_events")
    abstract fun getAllVeltazaEventsAsync(): Flowable<List<VeltazaEvent>>

    /**
     * The Single signals an error instead of emitting when no row has that local id.
     */
    @Query("SELECT * FROM veltaza_events WHERE local_event_id =:eventId LIMIT 1")
    abstract fun getEventById(eventId: Long): Single<VeltazaEvent>

    /**
     * Runs the same statement as updateSyncState; returns the number of rows changed, which is 0
     * when the local id is unknown.
     */
    @Query("UPDATE veltaza_events SET sync_state = :ordinal, to_sync = 1 WHERE local_event_id = :localId")
    abstract fun setSyncStatus(localId: Long, ordinal: Int): Int

    @Query("UPDATE veltaza_events SET participant_status = :participantStatus, to_sync = 1 WHERE local_event_id = :localId")
    abstract fun setSyncParticipantStatus(participantStatus: ParticipantStatus, localId: Long): Int

    /**
     * Overload of the local-id version that matches on event_server_id instead, updating every row
     * with that server id.
     */
    @Query("UPDATE veltaza_events SET participant_status = :participantStatus, to_sync = 1 WHERE event_server_id = :serverId")
    abstract fun setSyncParticipantStatus(participantStatus: ParticipantStatus, serverId: String): Int

    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring = 1")
    abstract fun getAllRepeatableVeltazaEvents(): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events")
    abstract fun getAllVeltazaEventsSync(): List<VeltazaEvent>

    /**
     * Runs the same unfiltered query as getAllVeltazaEventsSync.
     */
    @Query("SELECT * FROM veltaza_events")
    abstract fun getAllVeltazaEventsForParticipantStatusSync(): List<VeltazaEvent>

    /**
     * If several rows share the parent id, Room returns the first one; returns null when none
     * match.
     */
    @Query("SELECT * FROM veltaza_events WHERE parent_event_id = :id")
    abstract fun getEventByParentLocalId(id: Long): VeltazaEvent?

    @Query("SELECT * FROM veltaza_events WHERE local_uid = :localUid")
    abstract fun getEventByUidSync(localUid: String): VeltazaEvent?

    @Query("SELECT * FROM veltaza_events WHERE event_server_id = :serverId")
    abstract fun getEventByServerIdSync(serverId: String): VeltazaEvent?

    @Query("SELECT * FROM veltaza_events WHERE start_date<=:end AND end_date>=:start AND is_original_recurring = 0 AND event_type =:type")
    abstract fun getAllNonRepeatableVeltazaEventsForPeriod(start: Long, end: Long, type: String): List<VeltazaEvent>

    /**
     * Null when no row has that local id.
     */
    @Query("SELECT * FROM veltaza_events WHERE local_event_id = :eveId LIMIT 1")
    abstract fun getEventByIdSync(eveId: Long): VeltazaEvent?

    @Query("SELECT * FROM veltaza_events WHERE event_server_id = :serverId LIMIT 1")
    abstract fun getEventByServerId(serverId: String): Single<VeltazaEvent>

    @Query("UPDATE veltaza_events SET sync_state = :state, to_sync = 1 WHERE local_event_id = :eveId")
    abstract fun updateSyncState(eveId: Long, state: Int): Int

    /**
     * Returns a group's recurring master whose start_date and end_date equal the two strings
     * exactly; null if there is none.
     */
    @Query("SELECT * FROM veltaza_events WHERE local_group_id =:id AND start_date =:timeInMillis AND end_date =:timeInMillis1 AND is_original_recurring = 1 LIMIT 1")
    abstract fun isVeltazaMaster(id: Long, timeInMillis: String, timeInMillis1: String): VeltazaEvent?

    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring =1")
    abstract fun getAllCalendarItems(): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events WHERE local_group_id=:param AND is_all_day=1")
    abstract fun getAllNoTimeEvents(param: String): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events WHERE local_group_id=:groupId")
    abstract fun getEventsByGroupSync(groupId: String): List<VeltazaEvent>

    /**
     * Flowable form of getEventsByGroupSync, re-emitting on any change to veltaza_events.
     */
    @Query("SELECT * FROM veltaza_events WHERE local_group_id=:groupId")
    abstract fun getEventsByGroup(groupId: String): Flowable<List<VeltazaEvent>>

    @Query("SELECT * FROM veltaza_events WHERE to_sync=1")
    abstract fun allLocalVeltazaEventsForSync(): List<VeltazaEvent>

    /**
     * No group filter is applied, so it returns the same to_sync = 1 rows as
     * allLocalVeltazaEventsForSync.
     */
    @Query("SELECT * FROM veltaza_events WHERE to_sync=1")
    abstract fun allLocalVeltazaEventsForSyncByGroupId(): List<VeltazaEvent>

    /**
     * Filters on sync_state = 2, not on to_sync.
     */
    @Query("SELECT * FROM veltaza_events WHERE sync_state=2")
    abstract fun getAllVeltazaEventsForSync(): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events WHERE sync_state = 3")
    abstract fun allRemovedVeltazaEventsSync(): List<VeltazaEvent>

    /**
     * Returns the rows with that local id whose to_sync is 1, and an empty list while the flag is
     * 0.
     */
    @Query("SELECT * FROM veltaza_events WHERE local_event_id = :eventId AND to_sync=1")
    abstract fun getAllVeltazaEventsForRetry(eventId: Long): List<VeltazaEvent>

    @Query("UPDATE veltaza_events SET participant_status=4, to_sync = 1 WHERE event_server_id = :serverId")
    abstract fun updateParticipantSyncState(serverId: String): Int

    @Query("DELETE FROM veltaza_events")
    abstract fun clearTable()

    /**
     * Same query as getAllConvertedGoogleTasks; both return every row with is_original_recurring =
     * 0.
     */
    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring=0")
    abstract fun getAllConvertedCalendarItems(): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring=0")
    abstract fun getAllConvertedGoogleTasks(): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring=0 AND repeat = 'NONE'")
    abstract fun getAllDownloadedConvertedCalendarItems(): List<VeltazaEvent>

    /**
     * Only recurring masters are touched, so a non-master id returns 0; to_sync is not raised.
     */
    @Query("UPDATE veltaza_events SET last_date = :recurEndDate WHERE local_event_id = :eveId AND is_original_recurring=1")
    abstract fun updateRecurrenceEndDate(eveId: Long, recurEndDate: String): Int

    /**
     * Room needs a registered type converter to bind the HashMap parameter; like
     * updateRecurrenceEndDate, this leaves to_sync unchanged.
     */
    @Query("UPDATE veltaza_events SET repeat_exclusions = :exclusions WHERE local_event_id = :eveId")
    abstract fun updateExcludeArray(eveId: Long, exclusions: HashMap<Long, Exclusion>): Int

    /**
     * Rows whose repeat is NULL fail the <> comparison and are left out as well.
     */
    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring =1 AND event_type =:type AND repeat <> 'DAILY'")
    abstract fun getAllCalendarItemsWithType(type: String): List<VeltazaEvent>

    @Query("SELECT * FROM veltaza_events WHERE is_original_recurring =1 AND event_type =:type AND repeat = 'NONE'")
    abstract fun getAllCalendarItemsWithTypeNonRepeat(type: String): List<VeltazaEvent>
}
