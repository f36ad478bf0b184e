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
 * Reads veltaza_events rows into VeltazaEvent objects, rebuilding the embedded Recurrence and
 * Location from their own columns on each row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
  private final RoomDatabase __db;

  @Override
  public List<VeltazaEvent> getEventsByGroupSync(String groupId) {
    final String _sql = "SELECT * FROM veltaza_events WHERE groupID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId is bound as SQL NULL. "groupID = NULL" never matches in SQL, so the method
    // then returns an empty list rather than the rows with no group.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // This read blocks. The check makes it fail when run inside a suspending transaction instead
    // of competing with that transaction for a connection.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * follows the table's column order. Each lookup
      // throws if the column is missing, so every field read below must exist in the table.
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
      // The longitude column is named "_long" and is written through set_long.
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // The list is sized to the row count up front, so filling it in the loop does not
      // reallocate.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // Recurrence stays null only when all four of its columns are NULL. If any one is set, an
        // object is built, and a NULL unit then reads as 0 rather than null.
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
        // Location follows the same rule across its five columns. One non-NULL value among them is
        // enough to produce a Location whose other fields may be null.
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
        final VeltazaEvent _item;
        _item = new VeltazaEvent();
        // getInt and getLong return 0 for a NULL column, so missing numeric values arrive as 0
        // rather than being distinguishable from a stored zero.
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
        // A NULL parentLocalId also arrives as 0.
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmpIsRecurring;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsRecurring);
        // Flags are stored as integers. Any nonzero value is true, and NULL reads as 0, which
        // gives false.
        _tmpIsRecurring = _tmp_8 != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final boolean _tmpNeedSync;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNeedSync);
        // needSync follows the same integer rule: 0 or NULL gives false.
        _tmpNeedSync = _tmp_10 != 0;
        _item.setNeedSync(_tmpNeedSync);
        // Holds null when every recurrence column was NULL, as decided at the top of the loop.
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
