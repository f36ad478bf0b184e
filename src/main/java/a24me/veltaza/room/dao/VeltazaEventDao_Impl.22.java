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
 * Room DAO implementation that maps veltaza_events rows onto VeltazaEvent objects. __db is the
 * database every query here runs against.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
  private final RoomDatabase __db;

  /*
   * Reads a single event by its local id and maps the row, including its nested
   * recurrence and location, onto an event object; returns null when no row matches.
   */
  @Override
  public VeltazaEvent getEventByIdSync(long localId) {
    final String _sql = "SELECT * FROM veltaza_events WHERE localId = ?";
    // The statement comes from a shared pool, sized for one bound argument. It must be released
    // exactly once, in the finally block below, and not used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions are 1-based and match the single placeholder in the SQL above.
    _statement.bindLong(_argIndex, localId);
    // Fails fast if this blocking read runs inside a coroutine-based transaction, instead of
    // letting it block there.
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor directly rather than copying it first, and no cancellation
    // signal is given, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in SELECT * does not matter. A column missing
      // from the table throws here, before any row is read.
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
      // The column is named isRecurring, while the index and setter use recurring. Both names must
      // change together.
      final int _cursorIndexOfRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecurring");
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
      final int _cursorIndexOf_long = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      final VeltazaEvent _result;
      // Only the first matching row is mapped. Any further rows with the same localId are ignored.
      if(_cursor.moveToFirst()) {
        final Recurrence _tmpRecurrence;
        // A recurrence object is built whenever at least one of its four columns is non-null, and
        // stays null only when all four are null. If only some are set, the missing ones still get
        // read: a null unit comes back from getInt as 0, not null, and null strings stay null.
        if (! (_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
          _tmpRecurrence = new Recurrence();
          _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
          _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
          _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
        }  else  {
          _tmpRecurrence = null;
        }
        final Location _tmpLocation;
        // Same rule for location. All five columns null gives a null location, and any one
        // non-null value creates a Location whose other fields may be null.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOf_long) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          _tmpLocation.set_long(_cursor.getString(_cursorIndexOf_long));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        }  else  {
          _tmpLocation = null;
        }
        // Nested objects are built before the event so they can be attached at the end, after the
        // flat fields.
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
        // Booleans are stored as integers. Any non-zero value reads as true, and a null column
        // reads as 0, which is false.
        _result.setRecurring(_cursor.getInt(_cursorIndexOfRecurring) != 0);
        _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _result.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        // A null convertDate reads as 0 through getLong, so 0 cannot be told apart from a missing
        // value here.
        _result.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        _result.recurrence = _tmpRecurrence;
        _result.setLocation(_tmpLocation);
      } else {
        // No matching row gives null, not an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including when
      // a column lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

}
