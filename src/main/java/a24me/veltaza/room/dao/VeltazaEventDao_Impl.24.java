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
 * Maps rows of veltaza_events to VeltazaEvent. Recurrence and location are stored as flat
 * columns of the same row and rebuilt as nested objects.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
  private final RoomDatabase __db;

  @Override
  public VeltazaEvent getEventByServerIdSync(String serverId) {
    // A null serverId is bound as SQL NULL, and "serverId = NULL" is never true in SQL. A null
    // argument therefore matches no row and the method returns null.
    final String _sql = "SELECT * FROM veltaza_events WHERE serverId = ?";
    // The statement takes exactly one bound argument. It is taken from a shared pool and must be
    // released once the query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    // This is a blocking read on the calling thread, and Room checks that it is not running inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read as returned, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so the order of columns returned by SELECT * does not matter.
      // A missing column throws here, before any row is read.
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
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      final VeltazaEvent _result;
      // Only the first row is mapped. If several rows share the key, the rest are ignored, and
      // which one comes first is not fixed because the query has no ORDER BY. Zero rows gives a
      // null result.
      if (_cursor.moveToFirst()) {
        // Both nested objects are built first and attached only after every event field has been
        // set.
        final Recurrence _tmpRecurrence;
        // The recurrence is built only when at least one of its four columns is non-null. A row
        // with all four null yields a null recurrence rather than an empty Recurrence object, so
        // callers must null-check it.
        if (!(_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
          _tmpRecurrence = new Recurrence();
          _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
          // Exclusions are stored as a single text column and decoded by the converter.
          _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
          _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
        }  else  {
          _tmpRecurrence = null;
        }
        final Location _tmpLocation;
        // Location follows the same rule over its five columns. All five null gives a null
        // location, and any one non-null value produces a Location with the other fields read as
        // they are.
        if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        }  else  {
          _tmpLocation = null;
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
        // List, label, reminder, note, status and contact fields are stored as text and decoded by
        // VeltazaConverters. Changing a converter's format changes how existing rows read back.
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
        // localId is read as a long, while parentLocalId below is read as an int.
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
        final int _tmp;
        // isRecurring is stored as an integer, and any non-zero value counts as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
        _result.setRecurring(_tmp != 0);
        _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _result.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final int _tmp_1;
        // needSync uses the same integer-to-boolean rule: non-zero means true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
        _result.setNeedSync(_tmp_1 != 0);
        // Assigning a null recurrence or location here is the normal case for rows without those
        // columns.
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

  @Override
  public VeltazaEvent getEventByUidSync(String localUid) {
    // A null localUid binds SQL NULL, matches no row and returns null.
    final String _sql = "SELECT * FROM veltaza_events WHERE localUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localUid);
    }
    __db.assertNotSuspendingTransaction();
    // Blocking query, cursor read as returned, no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      final VeltazaEvent _result;
      // Only the first matching row is mapped. No match gives null, and extra matches are ignored.
      if (_cursor.moveToFirst()) {
        final Recurrence _tmpRecurrence;
        // A recurrence exists only when at least one of unit, interval, exclusion or recurEndDate
        // is non-null.
        if (!(_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
          _tmpRecurrence = new Recurrence();
          _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
          _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
          _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
        }  else  {
          _tmpRecurrence = null;
        }
        final Location _tmpLocation;
        // A location exists only when at least one of its five columns is non-null.
        if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        }  else  {
          _tmpLocation = null;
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
        final int _tmp;
        // Any non-zero isRecurring value counts as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
        _result.setRecurring(_tmp != 0);
        _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _result.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final int _tmp_1;
        // Any non-zero needSync value counts as true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
        _result.setNeedSync(_tmp_1 != 0);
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
