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

import java.util.ArrayList;
import java.util.List;

/**
 * Read paths that load a single event by its parent local id and that load
 * all events with third party ids, mapping each cursor row to a
 * VeltazaEvent with its recurrence and location.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
  private final RoomDatabase __db;

  /**
   * Runs the lookup synchronously on the calling thread and returns at most one event. The caller
   * must handle a null result when no row has this parentLocalId.
   */
  @Override
  public VeltazaEvent getEventByParentLocalId(long localId) {
    // The id is bound as a parameter rather than concatenated, so the statement text stays the
    // same for every call.
    final String _sql = "SELECT * FROM veltaza_events WHERE parentLocalId = ?";
    // The statement is taken from a shared pool with room for exactly one argument. It must be
    // released once, in the finally block below, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // A blocking query must not run on a thread that is inside a suspending transaction. This
    // check fails fast instead of risking a deadlock on the connection.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. The rows are read live, so the
    // cursor must stay open until mapping is done.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved before any row is read. If the table lacks any of these
      // columns, the method throws here, even when no row would match.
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
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      final VeltazaEvent _result;
      // Only the first matching row is mapped. The query has no ORDER BY, so if several events
      // share this parentLocalId, which one comes back is up to SQLite and the rest are ignored.
      // No match returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final Recurrence _tmpRecurrence;
        // A Recurrence is built as soon as any one of its four columns is non-null, and it is null
        // only when all four are null. A row with just an exclusion or end date stored still gets
        // an object, and its other fields are read from null columns.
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
        // Same rule as the recurrence: the Location is null only when all five address and
        // coordinate columns are null. A single non-null column, such as a lone address name,
        // produces a Location whose other fields are read from null columns.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        } else {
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
        final boolean _tmpIsRecurring;
        // isRecurring is stored as an integer. Any non-zero value maps to true, so 1, 2 and -1 all
        // read as recurring and only 0 reads as false.
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfRecurring) != 0;
        _result.setRecurring(_tmpIsRecurring);
        _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _result.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final boolean _tmpNeedSync;
        // needSync follows the same integer rule: 0 is false and anything else is true.
        _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _result.setNeedSync(_tmpNeedSync);
        // The embedded objects are attached only after every flat column is set. A setter above
        // that touches recurrence or location would still see the default value, not the row's
        // value.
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

  /**
   * Returns every event whose thirdPartyIds column holds a value, in whatever order SQLite yields
   * them. The result is never null; with no matches it is an empty list.
   */
  @Override
  public List<VeltazaEvent> getAllConvertedGoogleTasks() {
    // NOT NULL here is SQLite's postfix form of IS NOT NULL. Only rows with a SQL NULL in
    // thirdPartyIds are skipped. Any stored string, whatever it decodes to, is kept.
    final String _sql = "SELECT * FROM veltaza_events where thirdPartyIds NOT NULL";
    // No placeholders appear in this query, so the statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop, and reused for every row rather than
      // resolved per row. A missing column throws before any event is built.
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
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // The list is sized from the row count up front, so filling it never regrows the backing
      // array. For example, 40 matching rows give an initial capacity of 40.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits every row including the
      // first. It returns false at once when there are none.
      while(_cursor.moveToNext()) {
        final VeltazaEvent _item;
        final Recurrence _tmpRecurrence;
        // Recurrence is null only when all four of its columns are null, the same rule used for
        // the single-event lookup.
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
        // Location is null only when all five of its columns are null. Any one non-null column
        // yields a Location object.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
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
        _item.supplementaryGroupsIDs = VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfSupplementaryGroupsIDs));
        _item.priority = _cursor.getString(_cursorIndexOfPriority);
        _item.rank = _cursor.getString(_cursorIndexOfRank);
        _item.deviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        // thirdPartyIds goes through the same converter as labels, so both columns must be stored
        // in the format that converter reads.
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
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmpIsRecurring;
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfRecurring) != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final boolean _tmpNeedSync;
        _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _item.setNeedSync(_tmpNeedSync);
        // Recurrence and location are attached last, after all flat fields, matching the
        // single-event path.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
