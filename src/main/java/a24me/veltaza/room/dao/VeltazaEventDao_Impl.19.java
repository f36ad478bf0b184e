package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Each query maps rows of veltaza_events onto VeltazaEvent through the table's column names.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
    private final RoomDatabase __db;

    /**
     * Loads the single veltaza event that is neither in status 3 nor 4 and matches
     * the local id and the start and end date, mapping its columns onto the event,
     * its recurrence and its location. Returns null when no row matches.
     */
    @Override
    public VeltazaEvent isVeltazaMaster(long localId, String startDate, String endDate) {
        // The status test also drops rows whose status is NULL, because NULL != 3 is not true in
        // SQL. A null startDate or endDate is bound as NULL, and "= NULL" never matches, so either
        // argument being null always leads to a null result.
        final String _sql = "SELECT * FROM veltaza_events WHERE status !=3 AND status != 4 AND localId = ? AND startDate = ? AND endDate = ?";
        // The 3 is the number of bind arguments and must stay equal to the count of "?" in the SQL
        // above. The argument indexes that follow are 1-based.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, localId);
        _argIndex = 2;
        if (startDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startDate);
        }
        _argIndex = 3;
        if (endDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endDate);
        }
        // Room throws here if the call runs inside a transaction started from a coroutine, since
        // this query blocks the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every index is looked up before the row is read, so a column missing from the table
            // fails the call with an exception, even on an empty result. Any column added to or
            // dropped from the entity must be changed here too.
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
            // The column is named "_long", not "long", and it maps to set_long on Location.
            final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
            final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
            final VeltazaEvent _result;
            // Only the first row is mapped. If several rows share the local id and both dates, the
            // rest are ignored, and their order is not fixed because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                final Recurrence _tmpRecurrence;
                // A Recurrence is left null only when all four of its columns are null. If any one
                // is set, a Recurrence is built from all four, so unit is read with getInt even
                // when its own column is null.
                if (_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate)) {
                    _tmpRecurrence = null;
                } else {
                    _tmpRecurrence = new Recurrence();
                    _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
                    _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
                    _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
                    _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
                }
                final Location _tmpLocation;
                // Location follows the same rule over its five columns. A row with only lat set
                // still yields a Location whose other fields come back null.
                if (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName)) {
                    _tmpLocation = null;
                } else {
                    _tmpLocation = new Location();
                    _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
                    _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
                    _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
                    _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
                    _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
                }
                _result = new VeltazaEvent();
                _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
                _result.userID = _cursor.getString(_cursorIndexOfUserID);
                _result.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
                _result.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                _result.openDate = _cursor.getString(_cursorIndexOfOpenDate);
                _result.objectType = _cursor.getString(_cursorIndexOfObjectType);
                _result.text = _cursor.getString(_cursorIndexOfText);
                _result.lastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
                _result.ownerID = _cursor.getString(_cursorIndexOfOwnerID);
                _result.allDay = _cursor.getString(_cursorIndexOfAllDay);
                _result.taskType = _cursor.getString(_cursorIndexOfTaskType);
                _result.status = _cursor.getString(_cursorIndexOfStatus);
                _result.requestConfirmation = _cursor.getString(_cursorIndexOfRequestConfirmation);
                // List and object columns are stored as strings and parsed by VeltazaConverters.
                // What an empty or null string turns into is decided there.
                _result.supplementaryGroupsIDs = VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfSupplementaryGroupsIDs));
                _result.priority = _cursor.getString(_cursorIndexOfPriority);
                _result.rank = _cursor.getString(_cursorIndexOfRank);
                _result.deviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
                _result.endDate = _cursor.getString(_cursorIndexOfEndDate);
                _result.setThirdPartyIds(VeltazaConverters.stringToLabels(_cursor.getString(_cursorIndexOfThirdPartyIds)));
                _result.reminders = VeltazaConverters.stringToReminderList(_cursor.getString(_cursorIndexOfReminders));
                _result.notes = VeltazaConverters.stringToNotesList(_cursor.getString(_cursorIndexOfNotes));
                _result.serverId = _cursor.getString(_cursorIndexOfServerId);
                _result.rev = _cursor.getString(_cursorIndexOfRev);
                _result.color = _cursor.getString(_cursorIndexOfColor);
                _result.setLabels(VeltazaConverters.stringToSimpleLabelsList(_cursor.getString(_cursorIndexOfLabels)));
                _result.setShared(_cursor.getString(_cursorIndexOfShared));
                // localId is read as a long, while parentLocalId below is read with getInt and
                // passed to an int setter.
                _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
                _result.setGroupID(_cursor.getString(_cursorIndexOfGroupID));
                _result.setParticipantStatus(VeltazaConverters.stringToStatuses(_cursor.getString(_cursorIndexOfParticipantStatus)));
                _result.setTimeZoneNameID(_cursor.getString(_cursorIndexOfTimeZoneNameID));
                _result.setAggregatedDeliveryStatus(_cursor.getString(_cursorIndexOfAggregatedDeliveryStatus));
                _result.setAggregatedConfirmationStatus(_cursor.getString(_cursorIndexOfAggregatedConfirmationStatus));
                _result.type = _cursor.getString(_cursorIndexOfType);
                _result.setContactDetails(VeltazaConverters.stringToContactDetails(_cursor.getString(_cursorIndexOfContactDetails)));
                _result.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                _result.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
                // isRecurring is stored as an integer. Any nonzero value reads as true, for
                // example 1 gives true and 0 gives false.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
                _result.setRecurring(_tmp != 0);
                _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
                _result.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
                _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
                _result.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
                // needSync uses the same integer-to-boolean rule as isRecurring.
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
                _result.setNeedSync(_tmp_1 != 0);
                // The embedded objects built before the event are attached last. A null here means
                // every one of their columns was null.
                _result.recurrence = _tmpRecurrence;
                _result.setLocation(_tmpLocation);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
