package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.veltazaModels.Exclusion;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Room DAO for the veltaza_events table. Every write runs inside its own transaction, and every
 * read closes its cursor before returning.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
    /**
     * The database that owns the transactions and shared statements below. All methods here block
     * the calling thread.
     */
    private final RoomDatabase __db;

    /**
     * Matches rows by the entity's primary key. An entity with no matching row changes nothing and
     * adds 0 to the returned count.
     */
    private final EntityDeletionOrUpdateAdapter<VeltazaEvent> __updateAdapterOfVeltazaEvent;

    /**
     * Each shared statement holds one compiled SQL string that is reused across calls. Every
     * acquire() must be paired with release() or the statement is not returned to its pool.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecurrenceEndDate;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateExcludeArray;

    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    private final SharedSQLiteStatement __preparedStmtOfUpdateParticipantSyncState;

    private final SharedSQLiteStatement __preparedStmtOfSetSyncParticipantStatus;

    /**
     * The second overload of setSyncParticipantStatus needs its own statement because its WHERE
     * clause binds a string instead of a long.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetSyncParticipantStatus_1;

    private final SharedSQLiteStatement __preparedStmtOfSetSyncStatus;

    @Override
    public int update(final VeltazaEvent model) {
        // Throws if called from a thread already inside a coroutine-suspending transaction, where
        // a blocking call could deadlock.
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Returns the number of rows actually changed, 0 when no row has the model's key.
            _total +=__updateAdapterOfVeltazaEvent.handle(model);
            // Without this mark, endTransaction() in finally rolls the update back. Any exception
            // before this point therefore discards the write.
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(Collection<? extends VeltazaEvent> models) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // The whole collection commits or none of it does. An empty collection returns 0.
            _total +=__updateAdapterOfVeltazaEvent.handleMultiple(models);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Behaves the same as update(Collection), with the same all-or-nothing commit and the same
     * count.
     */
    @Override
    public int updateEntities(Collection<? extends VeltazaEvent> models) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfVeltazaEvent.handleMultiple(models);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateRecurrenceEndDate(final long localId, final String recurEndDate) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecurrenceEndDate.acquire();
        // Bind indices follow the placeholder order in the SQL: 1 is the new value, 2 is the row
        // key. Swapping them would write into the wrong row or none.
        int _argIndex = 1;
        // A null end date is stored as SQL NULL and does not skip the update.
        if (recurEndDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recurEndDate);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            // Returns the number of rows changed, 0 if no row has this localId.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction() and inside finally, so the statement goes back to
            // its pool even when the update throws.
            __preparedStmtOfUpdateRecurrenceEndDate.release(_stmt);
        }
    }

    @Override
    public int updateSyncState(final long localId, final int syncState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, syncState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSyncState.release(_stmt);
        }
    }

    @Override
    public int updateExcludeArray(final long localId, final HashMap<Long, Exclusion> exclusion) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExcludeArray.acquire();
        int _argIndex = 1;
        // The exclusion map is serialised to a single string column. If the converter returns
        // null, the column is set to NULL.
        final String _tmp =
                VeltazaConverters.exclusionsToString(exclusion);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateExcludeArray.release(_stmt);
        }
    }


    @Override
    public void clearTable() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell how many rows were
            // removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public int updateParticipantSyncState(final String localUID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParticipantSyncState.acquire();
        int _argIndex = 1;
        // This binds the only placeholder. A null id is bound as NULL, and any comparison with
        // NULL in SQL is never true.
        if (localUID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localUID);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateParticipantSyncState.release(_stmt);
        }
    }

    @Override
    public int setSyncParticipantStatus(final ParticipantStatus status, final long localUID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncParticipantStatus.acquire();
        int _argIndex = 1;
        // The status enum is stored as text. A null result from the converter writes NULL into the
        // column.
        final String _tmp =
                VeltazaConverters.statusToString(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localUID);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSyncParticipantStatus.release(_stmt);
        }
    }

    /**
     * Same update as the overload above, but rows are selected by deviceChangeID instead of a
     * numeric id.
     */
    @Override
    public int setSyncParticipantStatus(final ParticipantStatus status, final String deviceChangeID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncParticipantStatus_1.acquire();
        int _argIndex = 1;
        final String _tmp =
                VeltazaConverters.statusToString(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // If deviceChangeID is null, NULL is bound. An equality test against it matches no rows
        // and returns 0.
        if (deviceChangeID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceChangeID);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSyncParticipantStatus_1.release(_stmt);
        }
    }

    @Override
    public int setSyncStatus(final long localUID, final int syncStatus) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, syncStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localUID);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSyncStatus.release(_stmt);
        }
    }

    @Override
    public List<VeltazaEvent> getAllCalendarItemsWithType(final String filterType) {
        // Rows whose status is 3 or 4 are dropped. Rows with a NULL status are dropped too,
        // because NULL != 3 is not true in SQL.
        final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4 AND type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null turns "type = ?" into a comparison with NULL, so a null filterType always
        // yields an empty list.
        if (filterType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filterType);
        }
        // The check runs before the query so that a blocking read is never started from inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name because SELECT * does not fix their order. A missing
            // column throws IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "openDate");
            final int _cursorIndexOfObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "objectType");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
            final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerID");
            final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
            final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRequestConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "requestConfirmation");
            final int _cursorIndexOfSupplementaryGroupsIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "supplementaryGroupsIDs");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfThirdPartyIds = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdPartyIds");
            final int _cursorIndexOfReminders = CursorUtil.getColumnIndexOrThrow(_cursor, "reminders");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
            final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfParticipantStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "participantStatus");
            final int _cursorIndexOfTimeZoneNameID = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneNameID");
            final int _cursorIndexOfAggregatedDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregatedDeliveryStatus");
            final int _cursorIndexOfAggregatedConfirmationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregatedConfirmationStatus");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfContactDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "contactDetails");
            final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
            final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLocalId");
            final int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecurring");
            final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
            final int _cursorIndexOfParticipantStatusToSync = CursorUtil.getColumnIndexOrThrow(_cursor, "participantStatusToSync");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfConvertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "convertDate");
            final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
            final int _cursorIndexOfExclusion = CursorUtil.getColumnIndexOrThrow(_cursor, "exclusion");
            final int _cursorIndexOfRecurEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurEndDate");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            // The location's longitude is stored under the column name "_long".
            final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
            final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
            // Pre-sized to the row count, so no growth is needed while filling.
            final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VeltazaEvent _item;
                final Recurrence _tmpRecurrence;
                // The embedded Recurrence is built only when at least one of its four columns is
                // non-null. If all four are NULL the event gets a null recurrence, not an empty
                // one.
                if (!(_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
                    _tmpRecurrence = new Recurrence();
                    // When unit is NULL but another recurrence column is set, getInt reads the
                    // NULL as 0.
                    _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
                    _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
                    _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
                    _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
                } else {
                    _tmpRecurrence = null;
                }
                final Location _tmpLocation;
                // Same rule for Location: it is null only when all five of its columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
                    _tmpLocation = new Location();
                    _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
                    // Latitude and longitude are read back as strings, exactly as stored, with no
                    // numeric parsing.
                    _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
                    _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
                    _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
                    _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
                } else {
                    _tmpLocation = null;
                }
                _item = new VeltazaEvent();
                _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
                _item.userID = _cursor.getString(_cursorIndexOfUserID);
                _item.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
                _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                _item.openDate = _cursor.getString(_cursorIndexOfOpenDate);
                _item.objectType = _cursor.getString(_cursorIndexOfObjectType);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.lastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
                _item.ownerID = _cursor.getString(_cursorIndexOfOwnerID);
                _item.allDay = _cursor.getString(_cursorIndexOfAllDay);
                _item.taskType = _cursor.getString(_cursorIndexOfTaskType);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.requestConfirmation = _cursor.getString(_cursorIndexOfRequestConfirmation);
                // List and map columns are stored as serialised strings and go back through
                // VeltazaConverters. Each must be the inverse of the writer used on insert.
                _item.supplementaryGroupsIDs = VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfSupplementaryGroupsIDs));
                _item.priority = _cursor.getString(_cursorIndexOfPriority);
                _item.rank = _cursor.getString(_cursorIndexOfRank);
                _item.deviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
                _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
                _item.setThirdPartyIds(VeltazaConverters.stringToLabels(_cursor.getString(_cursorIndexOfThirdPartyIds)));
                _item.reminders = VeltazaConverters.stringToReminderList(_cursor.getString(_cursorIndexOfReminders));
                _item.notes = VeltazaConverters.stringToNotesList(_cursor.getString(_cursorIndexOfNotes));
                _item.serverId = _cursor.getString(_cursorIndexOfServerId);
                _item.rev = _cursor.getString(_cursorIndexOfRev);
                _item.color = _cursor.getString(_cursorIndexOfColor);
                _item.setLabels(VeltazaConverters.stringToSimpleLabelsList(_cursor.getString(_cursorIndexOfLabels)));
                _item.setShared(_cursor.getString(_cursorIndexOfShared));
                _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
                _item.setGroupID(_cursor.getString(_cursorIndexOfGroupID));
                _item.setParticipantStatus(VeltazaConverters.stringToStatuses(_cursor.getString(_cursorIndexOfParticipantStatus)));
                _item.setTimeZoneNameID(_cursor.getString(_cursorIndexOfTimeZoneNameID));
                _item.setAggregatedDeliveryStatus(_cursor.getString(_cursorIndexOfAggregatedDeliveryStatus));
                _item.setAggregatedConfirmationStatus(_cursor.getString(_cursorIndexOfAggregatedConfirmationStatus));
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.setContactDetails(VeltazaConverters.stringToContactDetails(_cursor.getString(_cursorIndexOfContactDetails)));
                _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                // parentLocalId is read as an int, while localId above is read as a long.
                _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
                final int _tmp;
                // isRecurring is stored as an integer, and any non-zero value reads as true. For
                // example, 1 gives true and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
                _item.setRecurring(_tmp != 0);
                _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
                _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
                _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
                _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
                final int _tmp_1;
                // needSync uses the same integer-to-boolean rule as isRecurring.
                _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
                _item.setNeedSync(_tmp_1 != 0);
                // The embedded objects are attached last, after all scalar fields are set. Either
                // may be null under the all-NULL rules above.
                _item.recurrence = _tmpRecurrence;
                _item.setLocation(_tmpLocation);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so an exception while
            // mapping a row does not leak either one.
            _cursor.close();
            _statement.release();
        }
    }

}
