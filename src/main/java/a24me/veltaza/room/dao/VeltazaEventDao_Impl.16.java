package a24me.veltaza.room.dao;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Single;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
    private final RoomDatabase __db;

    // Loads one event by its local row id. The Single emits the mapped event, or fails with
    // EmptyResultSetException when no row has that localId.
    @Override
    public Single<VeltazaEvent> getEventById(final long eventId) {
        final String _sql = "SELECT * FROM veltaza_events WHERE localId = ?";
        // The pool entry is sized for exactly one argument, matching the single placeholder in the
        // SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite argument indexes start at 1, so this binds the eventId to the localId
        // placeholder.
        _statement.bindLong(_argIndex, eventId);
        // Nothing is read at this point. The query runs each time the returned Single is
        // subscribed to.
        return RxRoom.createSingle(new Callable<VeltazaEvent>() {
            @Override
            public VeltazaEvent call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the order of SELECT * does not matter. A
                    // column renamed or dropped from veltaza_events makes getColumnIndexOrThrow
                    // fail when the query runs, before any row is read.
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
                    final int _cursorIndexOfLong_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
                    final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
                    final VeltazaEvent _result;
                    // Only the first row is mapped. Any further rows matching the same localId are
                    // ignored.
                    if(_cursor.moveToFirst()) {
                        final Recurrence _tmpRecurrence;
                        // The embedded Recurrence is built only when at least one of its four
                        // columns is non-null. An event whose unit, interval, exclusion and
                        // recurEndDate are all null gets a null recurrence, not an empty object.
                        if (! (_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
                            _tmpRecurrence = new Recurrence();
                            _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
                            _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
                            _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
                            _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
                        } else {
                            _tmpRecurrence = null;
                        }
                        final Location _tmpLocation;
                        // Location follows the same rule over its five columns. If any one of
                        // address, _long, lat, filteredLocation or addressName is set, a Location
                        // is created and the others are copied as they are.
                        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong_) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
                            _tmpLocation = new Location();
                            _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
                            _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong_));
                            _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
                            _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
                            _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
                        } else {
                            _tmpLocation = null;
                        }
                        final VeltazaEvent _tmpEntity;
                        _tmpEntity = new VeltazaEvent();
                        _tmpEntity.syncState = _cursor.getInt(_cursorIndexOfSyncState);
                        _tmpEntity.userID = _cursor.getString(_cursorIndexOfUserID);
                        _tmpEntity.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
                        _tmpEntity.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
                        _tmpEntity.openDate = _cursor.getString(_cursorIndexOfOpenDate);
                        _tmpEntity.objectType = _cursor.getString(_cursorIndexOfObjectType);
                        _tmpEntity.text = _cursor.getString(_cursorIndexOfText);
                        _tmpEntity.lastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
                        _tmpEntity.ownerID = _cursor.getString(_cursorIndexOfOwnerID);
                        _tmpEntity.allDay = _cursor.getString(_cursorIndexOfAllDay);
                        _tmpEntity.taskType = _cursor.getString(_cursorIndexOfTaskType);
                        _tmpEntity.status = _cursor.getString(_cursorIndexOfStatus);
                        _tmpEntity.requestConfirmation = _cursor.getString(_cursorIndexOfRequestConfirmation);
                        // List and object columns are stored as text and decoded by
                        // VeltazaConverters. Each decoder must read the same format its matching
                        // encoder writes, or these fields come back wrong.
                        _tmpEntity.supplementaryGroupsIDs = VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfSupplementaryGroupsIDs));
                        _tmpEntity.priority = _cursor.getString(_cursorIndexOfPriority);
                        _tmpEntity.rank = _cursor.getString(_cursorIndexOfRank);
                        _tmpEntity.deviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
                        _tmpEntity.endDate = _cursor.getString(_cursorIndexOfEndDate);
                        _tmpEntity.setThirdPartyIds(VeltazaConverters.stringToLabels(_cursor.getString(_cursorIndexOfThirdPartyIds)));
                        _tmpEntity.reminders = VeltazaConverters.stringToReminderList(_cursor.getString(_cursorIndexOfReminders));
                        _tmpEntity.notes = VeltazaConverters.stringToNotesList(_cursor.getString(_cursorIndexOfNotes));
                        _tmpEntity.serverId = _cursor.getString(_cursorIndexOfServerId);
                        _tmpEntity.rev = _cursor.getString(_cursorIndexOfRev);
                        _tmpEntity.color = _cursor.getString(_cursorIndexOfColor);
                        _tmpEntity.setLabels(VeltazaConverters.stringToSimpleLabelsList(_cursor.getString(_cursorIndexOfLabels)));
                        _tmpEntity.setShared(_cursor.getString(_cursorIndexOfShared));
                        _tmpEntity.localId = _cursor.getLong(_cursorIndexOfLocalId);
                        _tmpEntity.setGroupID(_cursor.getString(_cursorIndexOfGroupID));
                        _tmpEntity.setParticipantStatus(VeltazaConverters.stringToStatuses(_cursor.getString(_cursorIndexOfParticipantStatus)));
                        _tmpEntity.setTimeZoneNameID(_cursor.getString(_cursorIndexOfTimeZoneNameID));
                        _tmpEntity.setAggregatedDeliveryStatus(_cursor.getString(_cursorIndexOfAggregatedDeliveryStatus));
                        _tmpEntity.setAggregatedConfirmationStatus(_cursor.getString(_cursorIndexOfAggregatedConfirmationStatus));
                        _tmpEntity.type = _cursor.getString(_cursorIndexOfType);
                        _tmpEntity.setContactDetails(VeltazaConverters.stringToContactDetails(_cursor.getString(_cursorIndexOfContactDetails)));
                        _tmpEntity.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                        _tmpEntity.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
                        // isRecurring is stored as an integer, and any non-zero value is read as
                        // true.
                        _tmpEntity.setRecurring(_tmp != 0);
                        _tmpEntity.setPayload(_cursor.getString(_cursorIndexOfPayload));
                        _tmpEntity.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
                        _tmpEntity.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
                        _tmpEntity.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
                        // needSync uses the same integer-to-boolean rule, where only 0 means
                        // false.
                        _tmpEntity.setNeedSync(_tmp_1 != 0);
                        // The embedded Recurrence and Location are attached last, after every flat
                        // column has been set on the entity.
                        _tmpEntity.recurrence = _tmpRecurrence;
                        _tmpEntity.setLocation(_tmpLocation);
                        _result = _tmpEntity;
                    } else {
                        _result = null;
                    }
                    // A missing row ends the Single with EmptyResultSetException rather than
                    // emitting null, since a Single cannot emit null. Callers must handle this
                    // error path for an unknown localId.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every exit, including when the empty-result
                    // exception is thrown.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing the statement here returns it to Room's shared pool only when this
                // Callable is collected, so the bound eventId stays valid for every subscription.
                // Each subscription reruns the same query.
                _statement.release();
            }
        });
    }
}
