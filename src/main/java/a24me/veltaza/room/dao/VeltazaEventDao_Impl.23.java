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

public final class VeltazaEventDao_Impl extends VeltazaEventDao {
  private final RoomDatabase __db;

  /**
   * Loads every row of veltaza_events whose startDate and endDate both equal the given value. The
   * result is empty, never null, when nothing matches.
   */
  @Override
  public List<VeltazaEvent> getAllNoTimeEvents(String startDate) {
    // Both placeholders are bound to the same argument, so a row matches only when its start and
    // end are identical to it.
    final String _sql = "SELECT * FROM veltaza_events WHERE startDate = ? AND endDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL. NULL = NULL is not true in SQL, so a null startDate always
    // yields an empty list rather than the rows with null dates.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // Room check that this blocking query is not run from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, not copied into memory, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop. A column missing from the result
      // throws here, before any row is mapped.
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
      // Sized from the row count, so the list never has to grow while rows are added.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // The embedded Recurrence is built only when at least one of its four columns is non-null.
        // When all four are null the event's recurrence is null, not an empty object.
        if (! (_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
          _tmpRecurrence = new Recurrence();
          // If unit is null while another recurrence column is set, getInt on the SQLite cursor
          // gives 0. The same holds for the other int and long columns read below.
          _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfInterval);
          _tmpRecurrence.interval = _tmp;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfExclusion);
          _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_tmp_2);
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfRecurEndDate);
          _tmpRecurrence.recurEndDate = _tmp_3;
        }  else  {
          _tmpRecurrence = null;
        }
        final Location _tmpLocation;
        // Same rule for the embedded Location. It stays null only when all five of its columns are
        // null.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          // The longitude column is named "_long", not "long".
          _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        }  else  {
          _tmpLocation = null;
        }
        final VeltazaEvent _item;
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
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSupplementaryGroupsIDs);
        // Columns that hold serialized values go through VeltazaConverters, so their stored
        // format has to match what those converters parse.
        _item.supplementaryGroupsIDs = VeltazaConverters.fromString(_tmp_5);
        _item.priority = _cursor.getString(_cursorIndexOfPriority);
        _item.rank = _cursor.getString(_cursorIndexOfRank);
        _item.deviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfThirdPartyIds);
        _item.setThirdPartyIds(VeltazaConverters.stringToLabels(_tmp_7));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfReminders);
        _item.reminders = VeltazaConverters.stringToReminderList(_tmp_9);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfNotes);
        _item.notes = VeltazaConverters.stringToNotesList(_tmp_11);
        _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        _item.rev = _cursor.getString(_cursorIndexOfRev);
        _item.color = _cursor.getString(_cursorIndexOfColor);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfLabels);
        _item.setLabels(VeltazaConverters.stringToSimpleLabelsList(_tmp_13));
        _item.setShared(_cursor.getString(_cursorIndexOfShared));
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfGroupID);
        _item.setGroupID(_tmp_14);
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfParticipantStatus);
        _item.setParticipantStatus(VeltazaConverters.stringToStatuses(_tmp_16));
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfTimeZoneNameID);
        _item.setTimeZoneNameID(_tmp_17);
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfAggregatedDeliveryStatus);
        _item.setAggregatedDeliveryStatus(_tmp_18);
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfAggregatedConfirmationStatus);
        _item.setAggregatedConfirmationStatus(_tmp_19);
        final String _tmp_20;
        _tmp_20 = _cursor.getString(_cursorIndexOfType);
        _item.type = _tmp_20;
        final String _tmp_22;
        _tmp_22 = _cursor.getString(_cursorIndexOfContactDetails);
        _item.setContactDetails(VeltazaConverters.stringToContactDetails(_tmp_22));
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfLocalUid);
        _item.setLocalUid(_tmp_23);
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfParentLocalId);
        _item.setParentLocalId(_tmp_24);
        final boolean _tmp_25;
        // Booleans are stored as integers. Any non-zero value reads as true, and 0 or NULL reads
        // as false.
        _tmp_25 = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp_25);
        final String _tmp_26;
        _tmp_26 = _cursor.getString(_cursorIndexOfPayload);
        _item.setPayload(_tmp_26);
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfParticipantStatusToSync);
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_tmp_28));
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmp_29);
        final long _tmp_30;
        _tmp_30 = _cursor.getLong(_cursorIndexOfConvertDate);
        _item.setConvertDate(_tmp_30);
        final boolean _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _item.setNeedSync(_tmp_31);
        // The embedded objects are attached last. They stay null when the checks above found all
        // of their columns null.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws. The statement is returned to Room's shared query pool
      // and must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
