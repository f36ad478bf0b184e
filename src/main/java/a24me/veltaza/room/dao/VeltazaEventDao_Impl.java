package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.room.converters.VeltazaConverters;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collection;

/**
 * Room implementation of {@link VeltazaEventDao}, backed by the veltaza_events table.
 */
public final class VeltazaEventDao_Impl extends VeltazaEventDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VeltazaEvent> __insertionAdapterOfVeltazaEvent;

    private final EntityDeletionOrUpdateAdapter<VeltazaEvent> __deletionAdapterOfVeltazaEvent;

    private final EntityDeletionOrUpdateAdapter<VeltazaEvent> __updateAdapterOfVeltazaEvent;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRecurrenceEndDate;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateExcludeArray;

    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    private final SharedSQLiteStatement __preparedStmtOfUpdateParticipantSyncState;

    private final SharedSQLiteStatement __preparedStmtOfSetSyncParticipantStatus;

    private final SharedSQLiteStatement __preparedStmtOfSetSyncParticipantStatus_1;

    private final SharedSQLiteStatement __preparedStmtOfSetSyncStatus;

    /**
     * Builds every adapter and statement up front; each compiles its SQL against the given
     * database only when first acquired.
     */
    public VeltazaEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVeltazaEvent = new EntityInsertionAdapter<VeltazaEvent>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, VeltazaEvent value) {
                // Parameter indexes follow the column list in createQuery one to one: syncState is
                // 1, localId 27, addressName 51. Adding, removing or reordering a field means
                // changing both the binds and the query, or values land in the wrong columns.
                statement.bindLong(1, value.syncState);
                if (value.userID == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.userID);
                }
                if (value.isDeleted == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.isDeleted);
                }
                if (value.getStartDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getStartDate());
                }
                if (value.openDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.openDate);
                }
                if (value.objectType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.objectType);
                }
                if (value.text == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.text);
                }
                if (value.lastUpdate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.lastUpdate);
                }
                if (value.ownerID == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.ownerID);
                }
                if (value.allDay == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.allDay);
                }
                if (value.taskType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.taskType);
                }
                if (value.status == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.status);
                }
                if (value.requestConfirmation == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.requestConfirmation);
                }
                // Collection fields are stored as text through VeltazaConverters; when a
                // converter returns null the column is stored as NULL.
                final String _tmp = VeltazaConverters.fromArrayList(value.supplementaryGroupsIDs);
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp);
                }
                if (value.priority == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.priority);
                }
                if (value.rank == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.rank);
                }
                if (value.deviceChangeID == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.deviceChangeID);
                }
                if (value.endDate == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.endDate);
                }
                final String _tmp_1 = VeltazaConverters.labelsToString(value.getThirdPartyIds());
                if (_tmp_1 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_1);
                }
                final String _tmp_2 = VeltazaConverters.reminderListToString(value.reminders);
                if (_tmp_2 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_2);
                }
                final String _tmp_3 = VeltazaConverters.notesListToString(value.notes);
                if (_tmp_3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_3);
                }
                if (value.serverId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.serverId);
                }
                if (value.rev == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.rev);
                }
                if (value.color == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.color);
                }
                final String _tmp_4 = VeltazaConverters.simpleLabelListToString(value.getLabels());
                if (_tmp_4 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_4);
                }
                if (value.getShared() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getShared());
                }
                // Bound as a plain long; the nullif in the INSERT turns 0 into NULL, so localId 0
                // gets a generated id while localId 42 replaces whatever row 42 holds.
                statement.bindLong(27, value.localId);
                if (value.getGroupID() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getGroupID());
                }
                final String _tmp_5 = VeltazaConverters.statusesToString(value.getParticipantStatus());
                if (_tmp_5 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp_5);
                }
                if (value.getTimeZoneNameID() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getTimeZoneNameID());
                }
                if (value.getAggregatedDeliveryStatus() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getAggregatedDeliveryStatus());
                }
                if (value.getAggregatedConfirmationStatus() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getAggregatedConfirmationStatus());
                }
                if (value.type == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.type);
                }
                final String _tmp_6 = VeltazaConverters.contactDetailsToString(value.getContactDetails());
                if (_tmp_6 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp_6);
                }
                if (value.getLocalUid() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getLocalUid());
                }
                // parentLocalId, retryCount and convertDate are bound as longs with no null
                // branch, so these columns always hold a number, never NULL.
                statement.bindLong(36, value.getParentLocalId());
                final int _tmp_7;
                // Booleans are stored as 1 for true and 0 for false; needSync below follows the
                // same rule.
                _tmp_7 = value.isRecurring() ? 1 : 0;
                statement.bindLong(37, _tmp_7);
                if (value.getPayload() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getPayload());
                }
                final String _tmp_8 = VeltazaConverters.statusToString(value.getParticipantStatusToSync());
                if (_tmp_8 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_8);
                }
                statement.bindLong(40, value.getRetryCount());
                statement.bindLong(41, value.getConvertDate());
                final int _tmp_9;
                _tmp_9 = value.getNeedSync() ? 1 : 0;
                statement.bindLong(42, _tmp_9);
                // Read once into a local so the null check and the four binds see the same object.
                // With no recurrence, unit, interval, exclusion and recurEndDate are all NULL;
                // with one, unit is always bound as a number, so a non-NULL unit marks a stored
                // recurrence.
                final Recurrence _tmpRecurrence = value.recurrence;
                if (_tmpRecurrence != null) {
                    statement.bindLong(43, _tmpRecurrence.unit);
                    if (_tmpRecurrence.interval == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindString(44, _tmpRecurrence.interval);
                    }
                    final String _tmp_10 = VeltazaConverters.exclusionsToString(_tmpRecurrence.exclusion);
                    if (_tmp_10 == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindString(45, _tmp_10);
                    }
                    if (_tmpRecurrence.recurEndDate == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindString(46, _tmpRecurrence.recurEndDate);
                    }
                } else {
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                }
                // Same pattern as recurrence: all five location columns are NULL when there is no
                // Location, and _long and lat are stored as text, not numbers.
                final Location _tmpLocation = value.getLocation();
                if (_tmpLocation != null) {
                    if (_tmpLocation.getAddress() == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindString(47, _tmpLocation.getAddress());
                    }
                    if (_tmpLocation.get_long() == null) {
                        statement.bindNull(48);
                    } else {
                        statement.bindString(48, _tmpLocation.get_long());
                    }
                    if (_tmpLocation.getLat() == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindString(49, _tmpLocation.getLat());
                    }
                    if (_tmpLocation.getFilteredLocation() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindString(50, _tmpLocation.getFilteredLocation());
                    }
                    if (_tmpLocation.getAddressName() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmpLocation.getAddressName());
                    }
                } else {
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                }
            }

            @Override
            public String createQuery() {
                // The localId placeholder is wrapped in nullif(?, 0), so an event whose localId is
                // 0 is stored with NULL there and SQLite generates a fresh row id; any other value
                // is stored as given. With OR REPLACE, an existing row that clashes on the key or
                // another unique constraint is deleted first, so every column is overwritten,
                // including ones the object leaves null.
                return "INSERT OR REPLACE INTO `veltaza_events` (`syncState`,`userID`,`isDeleted`,`startDate`,`openDate`,`objectType`,`text`,`lastUpdate`,`ownerID`,`allDay`,`taskType`,`status`,`requestConfirmation`,`supplementaryGroupsIDs`,`priority`,`rank`,`deviceChangeID`,`endDate`,`thirdPartyIds`,`reminders`,`notes`,`serverId`,`rev`,`color`,`labels`,`shared`,`localId`,`groupID`,`participantStatus`,`timeZoneNameID`,`aggregatedDeliveryStatus`,`aggregatedConfirmationStatus`,`type`,`contactDetails`,`localUid`,`parentLocalId`,`isRecurring`,`payload`,`participantStatusToSync`,`retryCount`,`convertDate`,`needSync`,`unit`,`interval`,`exclusion`,`recurEndDate`,`address`,`_long`,`lat`,`filteredLocation`,`addressName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by localId only; the other fields of the passed event are ignored, and a localId
        // that matches no row deletes nothing.
        this.__deletionAdapterOfVeltazaEvent = new EntityDeletionOrUpdateAdapter<VeltazaEvent>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, VeltazaEvent value) {
                statement.bindLong(1, value.localId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `veltaza_events` WHERE `localId` = ?";
            }
        };
        // Binds the same 51 columns in the same order as the insert adapter, then localId again at
        // index 52 for the WHERE clause.
        this.__updateAdapterOfVeltazaEvent = new EntityDeletionOrUpdateAdapter<VeltazaEvent>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, VeltazaEvent value) {
                statement.bindLong(1, value.syncState);
                if (value.userID == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.userID);
                }
                if (value.isDeleted == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.isDeleted);
                }
                if (value.getStartDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getStartDate());
                }
                if (value.openDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.openDate);
                }
                if (value.objectType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.objectType);
                }
                if (value.text == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.text);
                }
                if (value.lastUpdate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.lastUpdate);
                }
                if (value.ownerID == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.ownerID);
                }
                if (value.allDay == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.allDay);
                }
                if (value.taskType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.taskType);
                }
                if (value.status == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.status);
                }
                if (value.requestConfirmation == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.requestConfirmation);
                }
                final String _tmp = VeltazaConverters.fromArrayList(value.supplementaryGroupsIDs);
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp);
                }
                if (value.priority == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.priority);
                }
                if (value.rank == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.rank);
                }
                if (value.deviceChangeID == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.deviceChangeID);
                }
                if (value.endDate == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.endDate);
                }
                final String _tmp_1 = VeltazaConverters.labelsToString(value.getThirdPartyIds());
                if (_tmp_1 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_1);
                }
                final String _tmp_2 = VeltazaConverters.reminderListToString(value.reminders);
                if (_tmp_2 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_2);
                }
                final String _tmp_3 = VeltazaConverters.notesListToString(value.notes);
                if (_tmp_3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_3);
                }
                if (value.serverId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.serverId);
                }
                if (value.rev == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.rev);
                }
                if (value.color == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.color);
                }
                final String _tmp_4 = VeltazaConverters.simpleLabelListToString(value.getLabels());
                if (_tmp_4 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_4);
                }
                if (value.getShared() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getShared());
                }
                // localId is written back into itself, so the row keeps its key; the copy bound at
                // index 52 is what selects the row.
                statement.bindLong(27, value.localId);
                if (value.getGroupID() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getGroupID());
                }
                final String _tmp_5 = VeltazaConverters.statusesToString(value.getParticipantStatus());
                if (_tmp_5 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp_5);
                }
                if (value.getTimeZoneNameID() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getTimeZoneNameID());
                }
                if (value.getAggregatedDeliveryStatus() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getAggregatedDeliveryStatus());
                }
                if (value.getAggregatedConfirmationStatus() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getAggregatedConfirmationStatus());
                }
                if (value.type == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.type);
                }
                final String _tmp_6 = VeltazaConverters.contactDetailsToString(value.getContactDetails());
                if (_tmp_6 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp_6);
                }
                if (value.getLocalUid() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getLocalUid());
                }
                statement.bindLong(36, value.getParentLocalId());
                final int _tmp_7;
                _tmp_7 = value.isRecurring() ? 1 : 0;
                statement.bindLong(37, _tmp_7);
                if (value.getPayload() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getPayload());
                }
                final String _tmp_8 = VeltazaConverters.statusToString(value.getParticipantStatusToSync());
                if (_tmp_8 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_8);
                }
                statement.bindLong(40, value.getRetryCount());
                statement.bindLong(41, value.getConvertDate());
                final int _tmp_9;
                _tmp_9 = value.getNeedSync() ? 1 : 0;
                statement.bindLong(42, _tmp_9);
                final Recurrence _tmpRecurrence = value.recurrence;
                if (_tmpRecurrence != null) {
                    statement.bindLong(43, _tmpRecurrence.unit);
                    if (_tmpRecurrence.interval == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindString(44, _tmpRecurrence.interval);
                    }
                    final String _tmp_10 = VeltazaConverters.exclusionsToString(_tmpRecurrence.exclusion);
                    if (_tmp_10 == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindString(45, _tmp_10);
                    }
                    if (_tmpRecurrence.recurEndDate == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindString(46, _tmpRecurrence.recurEndDate);
                    }
                } else {
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                }
                final Location _tmpLocation = value.getLocation();
                if (_tmpLocation != null) {
                    if (_tmpLocation.getAddress() == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindString(47, _tmpLocation.getAddress());
                    }
                    if (_tmpLocation.get_long() == null) {
                        statement.bindNull(48);
                    } else {
                        statement.bindString(48, _tmpLocation.get_long());
                    }
                    if (_tmpLocation.getLat() == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindString(49, _tmpLocation.getLat());
                    }
                    if (_tmpLocation.getFilteredLocation() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindString(50, _tmpLocation.getFilteredLocation());
                    }
                    if (_tmpLocation.getAddressName() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmpLocation.getAddressName());
                    }
                } else {
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                }
                // Selects the row to update; if no row has this localId, nothing changes and no
                // error is raised.
                statement.bindLong(52, value.localId);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a unique constraint on
                // another row, that other row is deleted so this update goes through. Unlike the
                // insert there is no nullif here, so an event with localId 0 updates nothing
                // unless a row with id 0 exists.
                return "UPDATE OR REPLACE `veltaza_events` SET `syncState` = ?,`userID` = ?,`isDeleted` = ?,`startDate` = ?,`openDate` = ?,`objectType` = ?,`text` = ?,`lastUpdate` = ?,`ownerID` = ?,`allDay` = ?,`taskType` = ?,`status` = ?,`requestConfirmation` = ?,`supplementaryGroupsIDs` = ?,`priority` = ?,`rank` = ?,`deviceChangeID` = ?,`endDate` = ?,`thirdPartyIds` = ?,`reminders` = ?,`notes` = ?,`serverId` = ?,`rev` = ?,`color` = ?,`labels` = ?,`shared` = ?,`localId` = ?,`groupID` = ?,`participantStatus` = ?,`timeZoneNameID` = ?,`aggregatedDeliveryStatus` = ?,`aggregatedConfirmationStatus` = ?,`type` = ?,`contactDetails` = ?,`localUid` = ?,`parentLocalId` = ?,`isRecurring` = ?,`payload` = ?,`participantStatusToSync` = ?,`retryCount` = ?,`convertDate` = ?,`needSync` = ?,`unit` = ?,`interval` = ?,`exclusion` = ?,`recurEndDate` = ?,`address` = ?,`_long` = ?,`lat` = ?,`filteredLocation` = ?,`addressName` = ? WHERE `localId` = ?";
            }
        };
        // A shared statement compiles its query once and reuses it across calls; a caller that
        // finds it already in use gets a separate one.
        this.__preparedStmtOfUpdateRecurrenceEndDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE veltaza_events SET recurEndDate = ? WHERE localId = ?";
                return _query;
            }
        };
        // Sets syncState by localId; the SQL is identical to the setSyncStatus statement below.
        this.__preparedStmtOfUpdateSyncState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE veltaza_events SET syncState = ? WHERE localId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateExcludeArray = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Replacing the exclusion list also sets syncState to 0 in the same statement, so
                // the two columns change together or not at all.
                final String _query = "UPDATE veltaza_events SET exclusion = ?, syncState = 0 WHERE localId = ?";
                return _query;
            }
        };
        // Removes every row in the table, with no condition.
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM veltaza_events";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateParticipantSyncState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches by serverId rather than localId, so every row sharing that serverId is
                // cleared. Rows whose serverId is NULL are never matched, because a comparison
                // with NULL is never true.
                final String _query = "UPDATE veltaza_events SET participantStatusToSync = NULL WHERE serverId = ?";
                return _query;
            }
        };
        // Same SET as the next statement, but keyed by localId; the next one is keyed by serverId
        // and can touch several rows.
        this.__preparedStmtOfSetSyncParticipantStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE veltaza_events SET participantStatusToSync = ? WHERE localId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetSyncParticipantStatus_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE veltaza_events SET participantStatusToSync = ? WHERE serverId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetSyncStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE veltaza_events SET syncState = ? WHERE localId = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts one event in its own transaction and returns the row id of the written row, which
     * for localId 0 is the id SQLite just generated.
     */
    @Override
    public long addEntity(final VeltazaEvent task) {
        // Room check that fails when the calling thread is inside a suspending transaction, which
        // this blocking transaction would not join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            final long _result = __insertionAdapterOfVeltazaEvent.insertAndReturnId(task);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] addEntities(final Collection<? extends VeltazaEvent> tasks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned ids follow the collection's iteration order, one per event; an empty
            // collection gives an empty array.
            final long[] _result = __insertionAdapterOfVeltazaEvent.insertAndReturnIdsArray(tasks);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes in its own transaction and returns how many rows were removed.
     */
    @Override
    public int delete(final VeltazaEvent task) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the affected row count, at most 1 here because localId is the key,
            // and 0 when the event is not stored.
            _total +=__deletionAdapterOfVeltazaEvent.handle(task);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

}
