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
 * Reads veltaza_events rows through the database in __db and maps them onto VeltazaEvent
 * objects.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
  private final RoomDatabase __db;

  /**
   * Loads downloaded, converted calendar events and maps each cursor row onto
   * a VeltazaEvent with its nested recurrence and location objects.
   */
  @Override
  public List<VeltazaEvent> getAllDownloadedConvertedCalendarItems() {
    // Rows with status 3 or 4 are left out, as are rows without a localUid and rows whose
    // parentLocalId is not 0. Every returned event therefore has a non-null localUid and a
    // parentLocalId of 0.
    final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4 AND localUid IS NOT NULL AND parentLocalId = 0";
    // The query has no bind arguments, hence the count of 0. The statement comes from a shared
    // pool and must be released, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws if this blocking query runs on a thread that holds a suspending transaction. The
    // check is made before any cursor is opened, so nothing needs closing when it fails.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied first and no cancellation signal is passed, so the query cannot be
    // cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before iterating. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is absent, so a table missing any of these columns
      // fails here rather than partway through the rows.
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
      // The list is sized to the row count up front. With no matching rows an empty list is
      // returned, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Embedded objects stay null when all of their columns are null.
        final Recurrence _tmpRecurrence;
        // The recurrence is built as soon as any one of its four columns holds a value. A row with
        // only an end date still yields a Recurrence whose unit reads as 0, because getInt returns
        // 0 for a NULL column.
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
        // Location follows the same rule over its five columns. A row with only a latitude gives a
        // Location whose other fields are null.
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
        final VeltazaEvent _item = new VeltazaEvent();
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
        // Because of the WHERE clause this is always 0 for the rows returned here.
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp;
        // isRecurring is stored as an integer, and any nonzero value means true. NULL reads as 0
        // and so as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        // A NULL convertDate reads as 0.
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // needSync uses the same integer-to-boolean rule.
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // Recurrence and location are attached after all scalar fields. Either may be null under
        // the all-columns-null rule above.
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
