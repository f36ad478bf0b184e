package a24me.veltaza.room.dao;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of VeltazaEventDao that turns veltaza_events rows into VeltazaEvent
 * objects. Scalar columns are copied as they are; list-like columns go through VeltazaConverters.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {

  /**
   * One database serves both the queries and the table-change tracking that drives the Flowable.
   */
  private final RoomDatabase __db;

    @Override
    public Flowable<List<VeltazaEvent>> getEventsByGroup(String groupID) {
        // The query has exactly one placeholder, matching the argument count of 1 passed to
        // acquire; adding a placeholder needs both a higher count and another bind.
        final String _sql = "SELECT * FROM veltaza_events WHERE groupID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        // A null groupID binds SQL NULL, and "groupID = NULL" is never true in SQL, so a null
        // argument always emits an empty list rather than the events with no group.
        if (groupID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupID);
        }
        // Emits a fresh list on subscription and again each time the veltaza_events table is
        // reported changed, so the query below re-runs on every change; the false flag means the
        // read is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[] { "veltaza_events" }, new Callable<List<VeltazaEvent>>() {
            @Override
            public List<VeltazaEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once per run, not per row. A missing column
                    // name throws here, so a renamed or dropped column fails the query at once
                    // instead of reading the wrong column.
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
                    // The longitude column is named "_long" and is copied through set_long as a
                    // string, like lat.
                    final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
                    final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
                    // The capacity is only a sizing hint; when no rows match, the loop never runs
                    // and an empty list is returned, never null.
                    final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Recurrence _tmpResRecurrence;
                        // Recurrence is left null only when all four of its columns are null; a
                        // row with any one of them set still gets a Recurrence, and its other
                        // fields are read through the plain cursor getters.
                        if (_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate)) {
                            _tmpResRecurrence = null;
                        } else {
                            _tmpResRecurrence = new Recurrence();
                            _tmpResRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
                            _tmpResRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
                            // Exclusions are stored as one string and parsed into their collection
                            // by the converter.
                            _tmpResRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
                            _tmpResRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
                        }
                        final Location _tmpResLocation;
                        // Location follows the same rule over its five columns, so any single
                        // non-null address, coordinate or name column makes the event carry a
                        // Location.
                        if (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName)) {
                            _tmpResLocation = null;
                        } else {
                            _tmpResLocation = new Location();
                            _tmpResLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
                            _tmpResLocation.set_long(_cursor.getString(_cursorIndexOfLong));
                            _tmpResLocation.setLat(_cursor.getString(_cursorIndexOfLat));
                            _tmpResLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
                            _tmpResLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
                        }
                        final VeltazaEvent _item;
                        _item = new VeltazaEvent();
                        final int _tmpSyncState;
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                        _item.syncState = _tmpSyncState;
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        _item.userID = _tmpUserID;
                        final String _tmpIsDeleted;
                        _tmpIsDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
                        _item.isDeleted = _tmpIsDeleted;
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        _item.setStartDate(_tmpStartDate);
                        final String _tmpOpenDate;
                        _tmpOpenDate = _cursor.getString(_cursorIndexOfOpenDate);
                        _item.openDate = _tmpOpenDate;
                        final String _tmpObjectType;
                        _tmpObjectType = _cursor.getString(_cursorIndexOfObjectType);
                        _item.objectType = _tmpObjectType;
                        final String _tmpText;
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                        _item.text = _tmpText;
                        final String _tmpLastUpdate;
                        _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
                        _item.lastUpdate = _tmpLastUpdate;
                        final String _tmpOwnerID;
                        _tmpOwnerID = _cursor.getString(_cursorIndexOfOwnerID);
                        _item.ownerID = _tmpOwnerID;
                        final String _tmpAllDay;
                        _tmpAllDay = _cursor.getString(_cursorIndexOfAllDay);
                        _item.allDay = _tmpAllDay;
                        final String _tmpTaskType;
                        _tmpTaskType = _cursor.getString(_cursorIndexOfTaskType);
                        _item.taskType = _tmpTaskType;
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.status = _tmpStatus;
                        final String _tmpRequestConfirmation;
                        _tmpRequestConfirmation = _cursor.getString(_cursorIndexOfRequestConfirmation);
                        _item.requestConfirmation = _tmpRequestConfirmation;
                        final String _tmpSupplementalGroupsIds;
                        _tmpSupplementalGroupsIds = _cursor.getString(_cursorIndexOfSupplementaryGroupsIDs);
                        // The supplementary group IDs are stored as one string column and expanded
                        // into their collection by the converter.
                        _item.supplementaryGroupsIDs = VeltazaConverters.fromString(_tmpSupplementalGroupsIds);
                        final String _tmpPriority;
                        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                        _item.priority = _tmpPriority;
                        final String _tmpRank;
                        _tmpRank = _cursor.getString(_cursorIndexOfRank);
                        _item.rank = _tmpRank;
                        final String _tmpDeviceChangeID;
                        _tmpDeviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
                        _item.deviceChangeID = _tmpDeviceChangeID;
                        final String _tmpEndDate;
                        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                        _item.endDate = _tmpEndDate;
                        final String _tmpThirdPartyIds;
                        _tmpThirdPartyIds = _cursor.getString(_cursorIndexOfThirdPartyIds);
                        // Third-party IDs go through the same label converter as the labels
                        // column.
                        _item.setThirdPartyIds(VeltazaConverters.stringToLabels(_tmpThirdPartyIds));
                        final String _tmpReminders;
                        _tmpReminders = _cursor.getString(_cursorIndexOfReminders);
                        _item.reminders = VeltazaConverters.stringToReminderList(_tmpReminders);
                        final String _tmpNotes;
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        _item.notes = VeltazaConverters.stringToNotesList(_tmpNotes);
                        final String _tmpServerId;
                        _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                        _item.serverId = _tmpServerId;
                        final String _tmpRev;
                        _tmpRev = _cursor.getString(_cursorIndexOfRev);
                        _item.rev = _tmpRev;
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        _item.color = _tmpColor;
                        final String _tmpLabels;
                        _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
                        _item.setLabels(VeltazaConverters.stringToSimpleLabelsList(_tmpLabels));
                        final String _tmpShared;
                        _tmpShared = _cursor.getString(_cursorIndexOfShared);
                        _item.setShared(_tmpShared);
                        final long _tmpLocalId;
                        // localId is read as a long to hold the full row ID range.
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item.localId = _tmpLocalId;
                        final String _tmpGroupID;
                        _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                        _item.setGroupID(_tmpGroupID);
                        final String _tmpParticipantStatus;
                        _tmpParticipantStatus = _cursor.getString(_cursorIndexOfParticipantStatus);
                        _item.setParticipantStatus(VeltazaConverters.stringToStatuses(_tmpParticipantStatus));
                        final String _tmpTimeZoneNameID;
                        _tmpTimeZoneNameID = _cursor.getString(_cursorIndexOfTimeZoneNameID);
                        _item.setTimeZoneNameID(_tmpTimeZoneNameID);
                        final String _tmpAggregatedDeliveryStatus;
                        _tmpAggregatedDeliveryStatus = _cursor.getString(_cursorIndexOfAggregatedDeliveryStatus);
                        _item.setAggregatedDeliveryStatus(_tmpAggregatedDeliveryStatus);
                        final String _tmpAggregatedConfirmationStatus;
                        _tmpAggregatedConfirmationStatus = _cursor.getString(_cursorIndexOfAggregatedConfirmationStatus);
                        _item.setAggregatedConfirmationStatus(_tmpAggregatedConfirmationStatus);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.type = _tmpType;
                        final String _tmpContactDetails;
                        _tmpContactDetails = _cursor.getString(_cursorIndexOfContactDetails);
                        _item.setContactDetails(VeltazaConverters.stringToContactDetails(_tmpContactDetails));
                        final String _tmpLocalUid;
                        _tmpLocalUid = _cursor.getString(_cursorIndexOfLocalUid);
                        _item.setLocalUid(_tmpLocalUid);
                        final int _tmpParentLocalId;
                        _tmpParentLocalId = _cursor.getInt(_cursorIndexOfParentLocalId);
                        _item.setParentLocalId(_tmpParentLocalId);
                        final boolean _tmpIsRecurring;
                        // The flag is stored as an integer; any non-zero value reads as true.
                        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
                        _item.setRecurring(_tmpIsRecurring);
                        final String _tmpPayload;
                        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
                        _item.setPayload(_tmpPayload);
                        final String _tmpParticipantStatusToSync;
                        _tmpParticipantStatusToSync = _cursor.getString(_cursorIndexOfParticipantStatusToSync);
                        // Only a single pending participant status is kept for syncing, unlike the
                        // participantStatus column, which is converted as a collection.
                        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_tmpParticipantStatusToSync));
                        final int _tmpRetryCount;
                        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                        _item.setRetryCount(_tmpRetryCount);
                        final long _tmpConvertDate;
                        _tmpConvertDate = _cursor.getLong(_cursorIndexOfConvertDate);
                        _item.setConvertDate(_tmpConvertDate);
                        final boolean _tmpNeedSync;
                        // Stored as an integer like isRecurring; any non-zero value means the
                        // event still needs syncing.
                        _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
                        _item.setNeedSync(_tmpNeedSync);
                        // The embedded objects built before the scalar fields are attached last,
                        // after the event itself exists.
                        _item.recurrence = _tmpResRecurrence;
                        _item.setLocation(_tmpResLocation);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every run, including when a column lookup or one of
                    // the converters below throws, so a failed run does not leak it.
                    _cursor.close();
                }
            }

            // The statement is released here rather than after the query because every re-run of
            // call() reuses the same bound statement; releasing it earlier would hand it back to
            // the pool while the Flowable can still run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

}
