package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Location;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.room.converters.VeltazaConverters;
import app.codec.JsonConverter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collection;
import a24me.veltaza.mvvm.model.veltazaModels.Exclusion;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus;
import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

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
                statement.bindString(52, JsonConverter.JsonCodec.locationRemindersToJson(value.locationReminders));
            }

            @Override
            public String createQuery() {
                // The localId placeholder is wrapped in nullif(?, 0), so an event whose localId is
                // 0 is stored with NULL there and SQLite generates a fresh row id; any other value
                // is stored as given. With OR REPLACE, an existing row that clashes on the key or
                // another unique constraint is deleted first, so every column is overwritten,
                // including ones the object leaves null.
                return "INSERT OR REPLACE INTO `veltaza_events` (`syncState`,`userID`,`isDeleted`,`startDate`,`openDate`,`objectType`,`text`,`lastUpdate`,`ownerID`,`allDay`,`taskType`,`status`,`requestConfirmation`,`supplementaryGroupsIDs`,`priority`,`rank`,`deviceChangeID`,`endDate`,`thirdPartyIds`,`reminders`,`notes`,`serverId`,`rev`,`color`,`labels`,`shared`,`localId`,`groupID`,`participantStatus`,`timeZoneNameID`,`aggregatedDeliveryStatus`,`aggregatedConfirmationStatus`,`type`,`contactDetails`,`localUid`,`parentLocalId`,`isRecurring`,`payload`,`participantStatusToSync`,`retryCount`,`convertDate`,`needSync`,`unit`,`interval`,`exclusion`,`recurEndDate`,`address`,`_long`,`lat`,`filteredLocation`,`addressName`,`locationReminders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
                statement.bindString(52, JsonConverter.JsonCodec.locationRemindersToJson(value.locationReminders));
                statement.bindLong(53, value.localId);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a unique constraint on
                // another row, that other row is deleted so this update goes through. Unlike the
                // insert there is no nullif here, so an event with localId 0 updates nothing
                // unless a row with id 0 exists.
                return "UPDATE OR REPLACE `veltaza_events` SET `syncState` = ?,`userID` = ?,`isDeleted` = ?,`startDate` = ?,`openDate` = ?,`objectType` = ?,`text` = ?,`lastUpdate` = ?,`ownerID` = ?,`allDay` = ?,`taskType` = ?,`status` = ?,`requestConfirmation` = ?,`supplementaryGroupsIDs` = ?,`priority` = ?,`rank` = ?,`deviceChangeID` = ?,`endDate` = ?,`thirdPartyIds` = ?,`reminders` = ?,`notes` = ?,`serverId` = ?,`rev` = ?,`color` = ?,`labels` = ?,`shared` = ?,`localId` = ?,`groupID` = ?,`participantStatus` = ?,`timeZoneNameID` = ?,`aggregatedDeliveryStatus` = ?,`aggregatedConfirmationStatus` = ?,`type` = ?,`contactDetails` = ?,`localUid` = ?,`parentLocalId` = ?,`isRecurring` = ?,`payload` = ?,`participantStatusToSync` = ?,`retryCount` = ?,`convertDate` = ?,`needSync` = ?,`unit` = ?,`interval` = ?,`exclusion` = ?,`recurEndDate` = ?,`address` = ?,`_long` = ?,`lat` = ?,`filteredLocation` = ?,`addressName` = ?,`locationReminders` = ? WHERE `localId` = ?";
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


  // ---- from piece 2


    /**
     * Matches rows by the entity's primary key. An entity with no matching row changes nothing and
     * adds 0 to the returned count.
     */
    /**
     * Each shared statement holds one compiled SQL string that is reused across calls. Every
     * acquire() must be paired with release() or the statement is not returned to its pool.
     */
    /**
     * The second overload of setSyncParticipantStatus needs its own statement because its WHERE
     * clause binds a string instead of a long.
     */
    @Override
    public int update(final VeltazaEvent model) {
        // Throws if called from a thread already inside a coroutine-suspending transaction, where
        // a blocking call could deadlock.
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Returns the number of rows actually changed, 0 when no row has the model's key.
            _total +=__updateAdapterOfVeltazaEvent.handle(model);
            // Without this mark, endTransaction() in finally rolls the update back. Any exception
            // before this point therefore discards the write.
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(Collection<? extends VeltazaEvent> models) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // The whole collection commits or none of it does. An empty collection returns 0.
            _total +=__updateAdapterOfVeltazaEvent.handleMultiple(models);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Behaves the same as update(Collection), with the same all-or-nothing commit and the same
     * count.
     */
    @Override
    public int updateEntities(Collection<? extends VeltazaEvent> models) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfVeltazaEvent.handleMultiple(models);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateRecurrenceEndDate(final long localId, final String recurEndDate) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecurrenceEndDate.acquire();
        // Bind indices follow the placeholder order in the SQL: 1 is the new value, 2 is the row
        // key. Swapping them would write into the wrong row or none.
        int _argIndex = 1;
        // A null end date is stored as SQL NULL and does not skip the update.
        if (recurEndDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recurEndDate);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            // Returns the number of rows changed, 0 if no row has this localId.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction() and inside finally, so the statement goes back to
            // its pool even when the update throws.
            __preparedStmtOfUpdateRecurrenceEndDate.release(_stmt);
        }
    }

    @Override
    public int updateSyncState(final long localId, final int syncState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, syncState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSyncState.release(_stmt);
        }
    }

    @Override
    public int updateExcludeArray(final long localId, final HashMap<Long, Exclusion> exclusion) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExcludeArray.acquire();
        int _argIndex = 1;
        // The exclusion map is serialised to a single string column. If the converter returns
        // null, the column is set to NULL.
        final String _tmp =
                VeltazaConverters.exclusionsToString(exclusion);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateExcludeArray.release(_stmt);
        }
    }


    @Override
    public void clearTable() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell how many rows were
            // removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public int updateParticipantSyncState(final String localUID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParticipantSyncState.acquire();
        int _argIndex = 1;
        // This binds the only placeholder. A null id is bound as NULL, and any comparison with
        // NULL in SQL is never true.
        if (localUID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localUID);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateParticipantSyncState.release(_stmt);
        }
    }

    @Override
    public int setSyncParticipantStatus(final ParticipantStatus status, final long localUID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncParticipantStatus.acquire();
        int _argIndex = 1;
        // The status enum is stored as text. A null result from the converter writes NULL into the
        // column.
        final String _tmp =
                VeltazaConverters.statusToString(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localUID);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSyncParticipantStatus.release(_stmt);
        }
    }

    /**
     * Same update as the overload above, but rows are selected by deviceChangeID instead of a
     * numeric id.
     */
    @Override
    public int setSyncParticipantStatus(final ParticipantStatus status, final String deviceChangeID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncParticipantStatus_1.acquire();
        int _argIndex = 1;
        final String _tmp =
                VeltazaConverters.statusToString(status);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // If deviceChangeID is null, NULL is bound. An equality test against it matches no rows
        // and returns 0.
        if (deviceChangeID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, deviceChangeID);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSyncParticipantStatus_1.release(_stmt);
        }
    }

    @Override
    public int setSyncStatus(final long localUID, final int syncStatus) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, syncStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localUID);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetSyncStatus.release(_stmt);
        }
    }

    @Override
    public List<VeltazaEvent> getAllCalendarItemsWithType(final String filterType) {
        // Rows whose status is 3 or 4 are dropped. Rows with a NULL status are dropped too,
        // because NULL != 3 is not true in SQL.
        final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4 AND type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null turns "type = ?" into a comparison with NULL, so a null filterType always
        // yields an empty list.
        if (filterType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filterType);
        }
        // The check runs before the query so that a blocking read is never started from inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name because SELECT * does not fix their order. A missing
            // column throws IllegalArgumentException instead of reading the wrong field.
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
            // The location's longitude is stored under the column name "_long".
            final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
            final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
            // Pre-sized to the row count, so no growth is needed while filling.
            final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VeltazaEvent _item;
                final Recurrence _tmpRecurrence;
                // The embedded Recurrence is built only when at least one of its four columns is
                // non-null. If all four are NULL the event gets a null recurrence, not an empty
                // one.
                if (!(_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
                    _tmpRecurrence = new Recurrence();
                    // When unit is NULL but another recurrence column is set, getInt reads the
                    // NULL as 0.
                    _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
                    _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
                    _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
                    _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
                } else {
                    _tmpRecurrence = null;
                }
                final Location _tmpLocation;
                // Same rule for Location: it is null only when all five of its columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
                    _tmpLocation = new Location();
                    _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
                    // Latitude and longitude are read back as strings, exactly as stored, with no
                    // numeric parsing.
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
                // List and map columns are stored as serialised strings and go back through
                // VeltazaConverters. Each must be the inverse of the writer used on insert.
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
                // parentLocalId is read as an int, while localId above is read as a long.
                _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
                final int _tmp;
                // isRecurring is stored as an integer, and any non-zero value reads as true. For
                // example, 1 gives true and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
                _item.setRecurring(_tmp != 0);
                _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
                _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
                _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
                _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
                final int _tmp_1;
                // needSync uses the same integer-to-boolean rule as isRecurring.
                _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
                _item.setNeedSync(_tmp_1 != 0);
                // The embedded objects are attached last, after all scalar fields are set. Either
                // may be null under the all-NULL rules above.
                _item.recurrence = _tmpRecurrence;
                _item.setLocation(_tmpLocation);
                _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so an exception while
            // mapping a row does not leak either one.
            _cursor.close();
            _statement.release();
        }
    }

  // ---- from piece 3


  @Override
  public List<VeltazaEvent> getAllCalendarItemsWithTypeNonRepeat(String taskType) {
    // Rows with status 3 or 4 are left out, and only rows with a NULL unit are returned. The
    // argument is compared with the type column, not with taskType.
    final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4 AND type = ? AND unit IS NULL";
    // Takes a pooled statement sized for one argument. Bind indexes start at 1, so the single
    // placeholder is index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argCount = 0;
    // A null argument is bound as NULL. Since "type = NULL" is never true in SQL, a null taskType
    // always yields an empty list.
    if (taskType == null) {
      _statement.bindNull(++_argCount);
    } else {
      _statement.bindString(++_argCount, taskType);
    }
    // Room checks that this blocking query is not issued inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent from "SELECT *". A
      // column renamed or dropped in the table fails here, before any row is read.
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
      final int _cursorIndexOf_long = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // Sized to the row count so the list does not grow while filling. An empty result gives an
      // empty list, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VeltazaEvent _item;
        final Recurrence _tmpRecurrence;
        // A Recurrence is built unless all four of its columns are NULL. The WHERE clause keeps
        // unit NULL in every row here, so one is built only when interval, exclusion or
        // recurEndDate is set, and its unit is then read from a NULL column.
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
        // Location follows the same rule over its five columns: it is null only when every one of
        // them is NULL, so a single non-null column yields a Location whose other fields are null.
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
        // Booleans are stored as integers: any non-zero value reads as true.
        _item.setRecurring(_cursor.getInt(_cursorIndexOfIsRecurring) != 0);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The embedded objects are attached after the scalar fields. Either may be null per the
        // checks above.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 4


  // Reads all calendar items whose status is neither 3 nor 4 and maps each row onto an event.
  @Override
  public List<VeltazaEvent> getAllCalendarItems() {
    // A row whose status is NULL is also left out, because a comparison with NULL never yields
    // true.
    final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4";
    // The query has no placeholders, so zero bind arguments are declared; the statement comes from
    // a shared pool and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if a suspending transaction is open on another thread, because this
    // blocking read would otherwise bypass that transaction.
    __db.assertNotSuspendingTransaction();
    // The false flag returns the live cursor instead of a copy, and null means the read cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. A missing column throws instead
      // of silently reading the wrong field.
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
      // Sized to the row count so adding every row never triggers a resize.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // Recurrence is null only when all four of its columns are NULL. If any one is set, the
        // rest are still read, so a NULL unit becomes 0 and NULL strings stay null.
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
        // Location follows the same rule across its five columns: one non-NULL column is enough to
        // build a Location with the other fields left null.
        if (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          // The longitude column is named "_long" and is stored and read as text, like lat.
          _tmpLocation.set_long(_cursor.getString(_cursorIndexOfLong));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        }
        final VeltazaEvent _item;
        _item = new VeltazaEvent();
        // getInt and getLong turn a NULL column into 0, so syncState, localId, parentLocalId,
        // retryCount and convertDate never come back null.
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        // isDeleted, allDay and shared are kept as text here, not booleans, so callers compare
        // strings.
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
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmpIsRecurring;
        // Booleans are stored as integers. Any nonzero value is true, and 0 or NULL is false.
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // needSync uses the same integer-to-boolean rule as isRecurring.
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The embedded objects built above are attached last. A null here means every column of
        // that group was NULL.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a converter or column lookup throws, so the cursor is always closed and the
      // pooled statement returned. Neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 5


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
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 6


  // Reads the converted calendar items (rows with a parent that are not in status 3 or 4)
  // and builds an event from each row.
  @Override
  public List<VeltazaEvent> getAllConvertedCalendarItems() {
    // Rows whose status or parentLocalId is NULL are excluded too, because a SQL comparison with
    // NULL is never true. A row with parentLocalId 0 is treated as having no parent and is
    // skipped.
    final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4 AND parentLocalId != 0";
    // The query has no bind arguments, so the count is 0. The pooled statement must be released in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. Room rejects it if it is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it stays open until the finally
    // block closes it. No cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name once, before any row is read. If the table lacks
      // any of these columns, the call throws here, before a partial list is built.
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
      // The list is pre-sized to the row count. An empty result returns an empty list, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // The embedded recurrence is null only when all four of its columns are NULL. If any one
        // is set, an object is built and the missing parts take default reads; for example, a NULL
        // unit reads as 0.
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
        // The same rule applies to the location. It is null only when all five of its columns are
        // NULL, and otherwise each NULL column gives a null string.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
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
        // isDeleted, allDay, status and similar flags are stored and read back as text, not as
        // integers.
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
        // List and object columns are stored as single strings and decoded through
        // VeltazaConverters. A NULL column is passed to the converter as null.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSupplementaryGroupsIDs);
        _item.supplementaryGroupsIDs = VeltazaConverters.fromString(_tmp);
        _item.priority = _cursor.getString(_cursorIndexOfPriority);
        _item.rank = _cursor.getString(_cursorIndexOfRank);
        _item.deviceChangeID = _cursor.getString(_cursorIndexOfDeviceChangeID);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfThirdPartyIds);
        _item.setThirdPartyIds(VeltazaConverters.stringToLabels(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfReminders);
        _item.reminders = VeltazaConverters.stringToReminderList(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfNotes);
        _item.notes = VeltazaConverters.stringToNotesList(_tmp_3);
        _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        _item.rev = _cursor.getString(_cursorIndexOfRev);
        _item.color = _cursor.getString(_cursorIndexOfColor);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLabels);
        _item.setLabels(VeltazaConverters.stringToSimpleLabelsList(_tmp_4));
        _item.setShared(_cursor.getString(_cursorIndexOfShared));
        // localId is the row key, read as a long.
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setGroupID(_cursor.getString(_cursorIndexOfGroupID));
        _item.setParticipantStatus(VeltazaConverters.stringToStatuses(_cursor.getString(_cursorIndexOfParticipantStatus)));
        _item.setTimeZoneNameID(_cursor.getString(_cursorIndexOfTimeZoneNameID));
        _item.setAggregatedDeliveryStatus(_cursor.getString(_cursorIndexOfAggregatedDeliveryStatus));
        _item.setAggregatedConfirmationStatus(_cursor.getString(_cursorIndexOfAggregatedConfirmationStatus));
        _item.type = _cursor.getString(_cursorIndexOfType);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfContactDetails);
        _item.setContactDetails(VeltazaConverters.stringToContactDetails(_tmp_5));
        _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp_6;
        // Booleans are stored as integers, and any nonzero value means true. A NULL column reads
        // as 0, so it gives false.
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp_6);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfParticipantStatusToSync);
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_tmp_7));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        // A NULL convertDate reads as 0.
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final boolean _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _item.setNeedSync(_tmp_8);
        // The embedded objects, which were built before the event, are attached last. An event
        // with no recurrence or location data gets null for those fields.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is returned to the pool even if reading a row
      // throws, so neither leaks on a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 7


  /**
   * Blocking read that returns every matching event, fully mapped. The list is empty, never null,
   * when no row matches.
   */
  @Override
  public List<VeltazaEvent> allRemovedVeltazaEventsSync() {
    // Only rows whose status column equals 3 are returned. The value is a literal in the SQL, and
    // line 120 reads the same column back as a String.
    final String _sql = "SELECT * FROM veltaza_events WHERE status = 3";
    // The query takes no bind arguments, so the count is 0. The pooled statement must be released
    // exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read must not run inside a suspending (coroutine) transaction, and Room throws
    // here if it does.
    __db.assertNotSuspendingTransaction();
    // Here false means the cursor is not copied into memory first, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once before the loop. Each lookup throws if the column is
      // missing, so a renamed entity field fails here instead of being silently read from the
      // wrong column.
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
      // The location longitude column is stored under the name "_long".
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // The list is pre-sized to the row count so adding items does not trigger regrowth.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VeltazaEvent _item;
        final boolean _tmpNeedSync;
        final Recurrence _tmpRecurrence;
        // A Recurrence is left null only when all four of its columns are NULL. If any one of them
        // is set, the object is built, and a NULL unit then reads as 0 because getInt returns 0
        // for NULL.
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
        // A Location is left null only when all five of its columns are NULL. If any one is set,
        // the missing fields come back as null strings.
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
        // Stored text is turned into a collection by the shared converter. The column must hold
        // whatever format that converter expects.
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
        // A NULL parentLocalId reads as 0, the same value as a stored 0.
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp;
        // Booleans are stored as integers, so any nonzero value is true. For example, 1 or 5 gives
        // true, and 0 or NULL gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // This uses the same integer-to-boolean rule as isRecurring, so a NULL needSync reads as
        // false.
        _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _item.setNeedSync(_tmpNeedSync);
        // The nested objects were built before the event and are attached last. Either may be
        // null, following the all-columns-NULL rules above.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even if mapping a row throws. It closes the cursor and then returns the
      // statement to the pool, and neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 8


  /**
   * Emits all events whose status is neither 3 nor 4 and whose start and end dates are
   * positive, re-running the query whenever the veltaza_events table changes.
   */
  @Override
  public Flowable<List<VeltazaEvent>> getAllVeltazaEventsAsync() {
    // Under SQL three-valued logic, a row whose status, startDate or endDate is NULL fails the
    // comparison and is dropped, as is any row with a date of 0 or below.
    final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4 AND startDate > 0 AND endDate > 0";
    // No bind arguments, hence a count of 0. The same statement is reused on every re-run, so it
    // cannot be released after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs whenever Room invalidates the veltaza_events table, so each emission
    // is a fresh full snapshot. The false flag means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"veltaza_events"}, new Callable<List<VeltazaEvent>>() {
      @Override
      public List<VeltazaEvent> call() throws Exception {
        // The cursor is not copied into memory, and no cancellation signal is passed, so a running
        // query cannot be aborted from here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once per query, before the row loop. A column missing from
          // the schema throws here and surfaces as an error on the Flowable.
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
          final int _cursorIndexOf_long = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
          final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
          // Presized to the row count so the list never grows while filling. An empty table yields
          // an empty list, not null.
          final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Recurrence _tmpRecurrence;
            // Recurrence stays null only when all four embedded columns are NULL. If any one is
            // set, the object is built, and a NULL unit then reads as 0 through getInt rather than
            // staying null.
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
            // Location follows the same rule over its five columns: it is null only when every one
            // of them is NULL, otherwise every setter runs, even with null strings.
            if (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOf_long) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = new Location();
              _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
              _tmpLocation.set_long(_cursor.getString(_cursorIndexOf_long));
              _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
              _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
              _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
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
            // The converter calls below turn stored strings back into lists and objects. Whatever
            // they return for a NULL column is assigned unchanged.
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
            // localId is read as a long, while parentLocalId below is read as an int. A parent id
            // beyond the int range would not survive that read.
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
            final boolean _tmp;
            // Booleans are stored as integers. Any non-zero value is true, and a NULL column reads
            // as 0, so it becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
            _item.setRecurring(_tmp);
            _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
            _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
            _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
            _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
            final boolean _tmp_1;
            // Same integer-to-boolean rule as isRecurring: NULL or 0 means no sync is needed.
            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
            _item.setNeedSync(_tmp_1);
            // The embedded objects are attached last and may be null, per the all-NULL checks
            // above.
            _item.recurrence = _tmpRecurrence;
            _item.setLocation(_tmpLocation);
            _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a converter throwing mid-row still frees the cursor. The
          // exception then propagates to the subscriber.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to Room's pool only when this callable is finalized, which ties
        // its lifetime to the Flowable rather than to one query.
        _statement.release();
      }
    });
  }

  // ---- from piece 9


  // Reads all pending events synchronously on the calling thread and returns fully built objects,
  // including their embedded recurrence and location and every converted list field.
  @Override
  public List<VeltazaEvent> getAllVeltazaEventsForSync() {
    // Only rows whose syncState is exactly 0 or 4 are returned; rows in any other state are
    // skipped, regardless of isDeleted or needSync.
    final String _sql = "SELECT * FROM veltaza_events WHERE syncState = 0 OR syncState = 4";
    // The query has no bind arguments, hence a count of 0. The statement comes from a shared pool
    // and is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the calling thread is inside a suspending transaction but on the wrong coroutine
    // context, which stops a blocking read from cutting across it.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is passed, so the query cannot be
    // cancelled once it has started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once, before the loop, so the column order produced by
      // SELECT * does not matter. A renamed or dropped column makes this throw instead of reading
      // the wrong field.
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
      // The column for the longitude part of a location is named _long, matching the set_long
      // setter.
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // Presizing to the row count avoids regrowing the list. When no row matches, the caller gets
      // an empty list, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Embedded objects stay null when all of their columns are null
        final Recurrence _tmpRecurrence;
        // If even one of these four columns holds a value, a Recurrence is built, and a NULL unit
        // then reads as 0 rather than staying absent.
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
        // As with Recurrence, a single non-NULL column is enough to create the Location; the
        // remaining NULL columns come through as null strings.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLong) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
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
        // A NULL localId reads as 0 here, because getLong cannot return null.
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
        // Booleans are stored as integers, so any non-zero value counts as true and NULL reads as
        // 0, which gives false.
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final boolean _tmpNeedSync;
        _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _item.setNeedSync(_tmpNeedSync);
        // The embedded objects are attached last, after every plain column has been copied, so
        // each item is complete before it is added.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 10


  /**
   * Returns every event row whose syncState is 0 or 4. The result is an empty list, never null,
   * when no row matches.
   */
  @Override
  public List<VeltazaEvent> allLocalVeltazaEventsForSync() {
    // Only these two syncState values are selected, so rows in any other state are left out of the
    // sync batch. Changing the set here changes which events get pushed.
    final String _sql = "SELECT * FROM veltaza_events WHERE syncState = 0 OR syncState = 4";
    // The query has no bind arguments, hence zero. The pooled statement must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the call runs inside a suspending transaction on a thread that does not
    // own it. This blocks a deadlock against that transaction.
    __db.assertNotSuspendingTransaction();
    // False means the cursor is not copied into memory first. Null means no cancellation signal,
    // so the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved once, before the loop. A column missing from the table
      // throws right away instead of failing partway through the rows.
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
      final int _cursorIndex_long = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // The cursor count is only a capacity hint. Zero rows gives an empty list.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VeltazaEvent _item;
        final Recurrence _tmpRecurrence;
        // A Recurrence is built only when at least one of its four columns is non-null. If all
        // four are null, the event gets a null recurrence, not an empty object.
        if (!(_cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfExclusion) && _cursor.isNull(_cursorIndexOfRecurEndDate))) {
          _tmpRecurrence = new Recurrence();
          // If unit is NULL while another recurrence column is set, the Android cursor returns 0
          // here.
          _tmpRecurrence.unit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpRecurrence.interval = _cursor.getString(_cursorIndexOfInterval);
          _tmpRecurrence.exclusion = VeltazaConverters.stringToExclusions(_cursor.getString(_cursorIndexOfExclusion));
          _tmpRecurrence.recurEndDate = _cursor.getString(_cursorIndexOfRecurEndDate);
        } else {
          _tmpRecurrence = null;
        }
        final Location _tmpLocation;
        // The same all-null rule applies to the five location columns. Any one non-null value
        // yields a Location, and the null columns stay null strings inside it.
        if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndex_long) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfFilteredLocation) && _cursor.isNull(_cursorIndexOfAddressName))) {
          _tmpLocation = new Location();
          _tmpLocation.setAddress(_cursor.getString(_cursorIndexOfAddress));
          _tmpLocation.set_long(_cursor.getString(_cursorIndex_long));
          _tmpLocation.setLat(_cursor.getString(_cursorIndexOfLat));
          _tmpLocation.setFilteredLocation(_cursor.getString(_cursorIndexOfFilteredLocation));
          _tmpLocation.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
        } else {
          _tmpLocation = null;
        }
        _item = new VeltazaEvent();
        // syncState will be 0 or 4 here, because the WHERE clause filtered on it.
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
        // From here on, list and object fields are decoded from stored strings by
        // VeltazaConverters. A malformed value fails or maps however that converter handles it.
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
        // localId is read as a long. A NULL column reads as 0.
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setGroupID(_cursor.getString(_cursorIndexOfGroupID));
        _item.setParticipantStatus(VeltazaConverters.stringToStatuses(_cursor.getString(_cursorIndexOfParticipantStatus)));
        _item.setTimeZoneNameID(_cursor.getString(_cursorIndexOfTimeZoneNameID));
        _item.setAggregatedDeliveryStatus(_cursor.getString(_cursorIndexOfAggregatedDeliveryStatus));
        _item.setAggregatedConfirmationStatus(_cursor.getString(_cursorIndexOfAggregatedConfirmationStatus));
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.setContactDetails(VeltazaConverters.stringToContactDetails(_cursor.getString(_cursorIndexOfContactDetails)));
        _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
        // parentLocalId is read as an int, so a NULL column gives 0, not a missing value.
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmpIsRecurring;
        // SQLite stores booleans as integers. Any non-zero value reads as true, and NULL reads as
        // false.
        _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        // A NULL convertDate becomes 0.
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The embedded parts built above are attached last. When their columns were all null, they
        // stay null on the event.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if a column lookup or
      // converter throws. Without this, both would leak on every failed read.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 11


  // Reads the events whose syncState is 0 or 4 and maps each row onto an event with its recurrence and location.
  @Override
  public List<VeltazaEvent> allLocalVeltazaEventsForSyncByGroupId() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM veltaza_events WHERE syncState = 0 OR syncState = 4";
    // The statement comes from a shared pool, and it has no bind arguments because the query takes
    // none. It must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read must not run on a thread inside a suspending transaction, so the check
    // throws here rather than risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // Passing false returns the live cursor rather than a copied one, and passing null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop, and reused for every row. A column
      // missing from the table throws IllegalArgumentException here, so these names must match the
      // table's column names exactly.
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
      // The list is sized to the row count up front. A query matching no rows returns an empty
      // list, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // Recurrence stays null only when all four of its columns are NULL. If any one holds a
        // value, a Recurrence is built, and the NULL columns come through as null strings, or as 0
        // for unit on SQLite.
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
        // Location is null only when all five of its columns are NULL. A single non-NULL column,
        // such as lat alone, yields a Location whose other fields are null.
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
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp;
        // isRecurring is stored as an integer, so any nonzero value reads as true and 0 or NULL
        // reads as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // needSync follows the same rule, where nonzero means true.
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The embedded objects are attached last, and each is null under the all-NULL rule above.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when a converter or setter
      // throws partway through mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 12


  // Loads every event whose status is neither 3 nor 4, with its embedded recurrence and location.
  @Override
  public List<VeltazaEvent> getAllVeltazaEventsSync() {
    final String _sql = "SELECT * FROM veltaza_events WHERE status != 3 AND status != 4";
    // The query has no bind parameters, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read, and Room rejects it if it is called inside a suspending
    // transaction. It must run from a non-coroutine context or outside such a transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, without being copied, and no cancellation signal is passed, so
    // the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop. A renamed or dropped column makes
      // this throw before any row is read, rather than returning objects with fields left unset.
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
      // The list is sized to the row count. When no row matches, an empty list is returned, never
      // null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // Recurrence is left null only when all four of its columns are null. If any one holds a
        // value, a Recurrence is built and the remaining null columns are read as they are, so a
        // partly filled row still yields an object.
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
        // Location follows the same rule over its five columns. It is null only when address,
        // _long, lat, filteredLocation and addressName are all null.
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
        // status is read back as a string here, although the WHERE clause above compares it
        // against numbers.
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.requestConfirmation = _cursor.getString(_cursorIndexOfRequestConfirmation);
        // Stored strings are parsed back into a list here. Whatever the converter returns for a
        // null column is assigned unchanged.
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
        // localId is read as a long, while parentLocalId below is read with getInt.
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring);
        // isRecurring is stored as an integer. Any nonzero value means true, not just 1.
        _tmpIsRecurring = _tmp != 0;
        _item.setRecurring(_tmpIsRecurring);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // needSync uses the same nonzero-means-true rule as isRecurring.
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // Recurrence and location are attached last. Each stays null when none of its columns hold
        // a value, so callers must handle both cases.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 13


  @Override
  public List<VeltazaEvent> getAllRepeatableVeltazaEvents() {
    // Status values 3 and 4 are excluded, and rows whose endDate sorts before startDate are
    // dropped. Both dates are read as strings below, so with text storage the comparison is by
    // SQLite text ordering, not by parsed date. The unit filter means every returned row has a
    // non-null unit.
    final String _sql = "SELECT * FROM veltaza_events WHERE status !=3 AND status != 4 AND endDate >= startDate AND unit NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking query must not run inside a suspending Room transaction. The check throws
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal. Rows are read straight from the database cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are resolved before the first row is read. A column missing from the
      // table throws here, so a partly filled list is never returned. The cursor is still closed
      // in the finally block.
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
      // The list is sized to the row count up front. With no matching rows the result is an empty
      // list, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // Recurrence is left null only when all four recurrence columns are null. Because the
        // query demands a non-null unit, every event returned here gets a Recurrence object.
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
        // A Location is built as soon as any one of its five columns is non-null. The other fields
        // then keep whatever null strings the cursor returns, so callers cannot assume a non-null
        // Location has an address or coordinates.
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
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp;
        // isRecurring is stored as an integer. Any non-zero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // needSync uses the same integer-to-boolean rule, where only 0 is false.
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The embedded Recurrence and Location are built before the event and attached last. Each
        // row gets its own instances, which are not shared across items.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close the cursor first, then return the statement to the query pool. After release, the
      // statement must not be reused.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 14


  // Reads every event waiting for a participant status sync and maps each row
  // back into a VeltazaEvent, with its nested recurrence and location.
  @Override
  public List<VeltazaEvent> getAllVeltazaEventsForParticipantStatusSync() {
    // SQLite reads the postfix "NOT NULL" as "IS NOT NULL". A row whose syncState is NULL is also
    // skipped, because "NULL != 3" is NULL, not true.
    final String _sql = "SELECT * FROM veltaza_events WHERE participantStatusToSync NOT NULL AND syncState != 3";
    // Zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This fails fast if called while a suspending transaction is open on this thread, since a
    // blocking read there could deadlock.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first. The null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are resolved once, before the loop. If the table lacks any named
      // column, this throws, so a schema change that drops or renames one fails here and not part
      // way through the rows.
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
      // The list is presized to the row count, and an empty result gives an empty list, never
      // null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // The Recurrence stays null only when all four of its columns are NULL. If any one is set,
        // the object is built, and a NULL unit becomes 0 because getInt returns 0 for NULL.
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
        // The same rule applies to the five location columns: the Location is null only if every
        // one of them is NULL. The longitude column is named "_long", not "long".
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
        // A NULL syncState cannot reach here, because the WHERE clause drops such rows.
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
        // localId is read as a long. A NULL would read as 0.
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setGroupID(_cursor.getString(_cursorIndexOfGroupID));
        _item.setParticipantStatus(VeltazaConverters.stringToStatuses(_cursor.getString(_cursorIndexOfParticipantStatus)));
        _item.setTimeZoneNameID(_cursor.getString(_cursorIndexOfTimeZoneNameID));
        _item.setAggregatedDeliveryStatus(_cursor.getString(_cursorIndexOfAggregatedDeliveryStatus));
        _item.setAggregatedConfirmationStatus(_cursor.getString(_cursorIndexOfAggregatedConfirmationStatus));
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.setContactDetails(VeltazaConverters.stringToContactDetails(_cursor.getString(_cursorIndexOfContactDetails)));
        _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
        // parentLocalId is read as an int. A NULL becomes 0 and a larger stored value does not
        // fit.
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp;
        // Any nonzero value counts as recurring. A NULL reads as 0, so it maps to false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        // The WHERE clause rules out a NULL here, so this converter always gets a non-null string
        // from this query.
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        // needSync uses the same rule: nonzero is true, and NULL or 0 is false.
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The nested objects are attached last. Each may be null according to the all-NULL checks
        // above.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement comes from a shared pool, so it has to be released even when mapping throws.
      // Skipping this leaks pooled statements.
      _statement.release();
    }
  }

  // ---- from piece 15


  /**
   * Reads the events with the given local id that wait for a retry, with their nested
   * recurrence and location.
   */
  @Override
  public List<VeltazaEvent> getAllVeltazaEventsForRetry(long localId) {
    // The syncState filter is a literal in the SQL, so it only matches rows whose stored syncState
    // equals 4. The local id is the single bound argument.
    final String _sql = "SELECT * FROM veltaza_events WHERE syncState = 4 AND localId = ?";
    // The statement comes from a shared pool sized for one argument. It must be released in the
    // finally block below, or it is not returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // Throws if this blocking read runs inside a suspending transaction on this thread, rather
    // than letting it block that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A renamed or dropped column
      // throws here instead of misreading later rows.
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
      // The longitude column is named "_long", so a rename must change both this lookup and the
      // setter below.
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // The list is presized to the row count. When no row matches, the method returns an empty
      // list, never null.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VeltazaEvent _item;
        final Recurrence _tmpRecurrence;
        // The recurrence stays null only when all four of its columns are NULL. If any one holds a
        // value, an object is built from all four, and unit is read with getInt, so a NULL unit
        // next to a set interval does not come back as null.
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
        // Same rule for the location: a Location is built when any of its five columns is
        // non-NULL, and it is null only when all five are NULL.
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
        // parentLocalId is read as an int, while localId above is read as a long.
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        final boolean _tmp;
        // The flag is stored as an integer: any non-zero value reads as true, and 0 or NULL reads
        // as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
        _item.setRecurring(_tmp);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        final boolean _tmp_1;
        // Same integer-to-boolean rule as isRecurring.
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _item.setNeedSync(_tmp_1);
        // The nested objects are attached only after every scalar column has been copied onto the
        // item.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are both freed in finally, so a throwing converter or cursor
      // read still closes the cursor and returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 16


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
                        _tmpEntity.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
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

  // ---- from piece 17


  // Reads a single event by its server id; the Single fails with EmptyResultSetException when none matches.
  @Override
  public Single<VeltazaEvent> getEventByServerId(String serverId) {
    final String _sql = "SELECT * FROM veltaza_events WHERE serverId = ?";
    // The statement is taken from a shared pool and sized for exactly one bind argument, the
    // serverId at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serverId binds SQL NULL, and "serverId = NULL" never matches any row. A null argument
    // therefore always ends in EmptyResultSetException, never in an event whose serverId is null.
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    return RxRoom.createSingle(new Callable<VeltazaEvent>() {
      @Override
      public VeltazaEvent call() throws Exception {
        // Runs on every subscription, on whatever thread the Single is subscribed on, and reads
        // the database state at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the table's column order does
          // not matter. A renamed or missing column throws here before any row is read.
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
          // Only the first row is mapped. If several rows share a serverId, the rest are ignored,
          // and which one comes first is not fixed by the query.
          if(_cursor.moveToFirst()) {
            final Recurrence _tmpRecurrence;
            // The embedded Recurrence is null only when all four of its columns are NULL. If any
            // one holds a value, an object is built and the other columns are read as they are. A
            // NULL unit then reads as 0.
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
            // Same rule for Location: it is null only when all five of its columns are NULL. A row
            // holding just a lat value still yields a Location, with the other fields null.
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
            // Booleans are stored as integers. Any non-zero value reads as true, and NULL reads as
            // 0, so it becomes false.
            _result.setRecurring(_cursor.getInt(_cursorIndexOfRecurring) != 0);
            _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
            _result.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
            _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
            _result.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
            _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
            // The embedded objects are built before the event and attached last. An event can
            // therefore end up with a null recurrence or location, as decided by the all-NULL
            // checks above.
            _result.recurrence = _tmpRecurrence;
            _result.setLocation(_tmpLocation);
            _result.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty cursor becomes an error instead. Callers that
          // treat "not found" as normal must handle EmptyResultSetException in onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement only when this callable is garbage-collected, not after
        // each query. Every subscription to the Single runs call() again with the same bound
        // statement, so releasing it earlier would break later subscriptions.
        _statement.release();
      }
    });
  }

  // ---- from piece 18


  // Reads non-repeatable events of the given type that lie within the time range,
  // mapping each database row to a VeltazaEvent.
  @Override
  public List<VeltazaEvent> getAllNonRepeatableVeltazaEventsForPeriod(final long startDate,
      final long endDate, final String type) {
    // Only events lying wholly inside the range match: start at or after startDate and end at or
    // before endDate. Rows with status 3 or 4, rows ending before they start, and rows with a
    // recurrence unit are left out.
    final String _sql = "SELECT * FROM veltaza_events WHERE startDate >= ? AND endDate <= ? AND status !=3 AND status != 4 AND endDate >= startDate " + "AND unit IS NULL AND type = ?";
    // The argument count passed here must equal the number of "?" placeholders in the SQL. Adding
    // a filter means raising it too.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // SQLite bind indexes are 1-based and follow placeholder order: start, end, type.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    // A null type binds NULL, and "type = NULL" is never true in SQL, so a null type always yields
    // an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Room rejects this blocking query if it is called from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, and no cancellation signal is passed, so the
    // query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the row loop. Each lookup throws if the table
      // lacks the named column, so a renamed entity field fails here rather than reading a wrong
      // column.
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
      // The longitude column is stored under the name "_long", matching the set_long setter below.
      final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "_long");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfFilteredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "filteredLocation");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
      // The list is pre-sized to the row count, so an empty result allocates no spare capacity.
      final List<VeltazaEvent> _result = new ArrayList<VeltazaEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recurrence _tmpRecurrence;
        // Recurrence stays null only when all four of its columns are NULL. The query already
        // requires unit IS NULL, so an object is built here only when interval, exclusion or
        // recurEndDate holds a value.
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
        // Location stays null only when all five of its columns are NULL. A single non-null
        // column, such as addressName alone, produces a Location whose other fields are null.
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
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
        // startDate is bound as a long in the filter but read back here as a string.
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
        _item.setParentLocalId(_cursor.getInt(_cursorIndexOfParentLocalId));
        // isRecurring is stored as an integer, and any nonzero value maps to true. The flag is
        // read independently of whether a Recurrence object was built above.
        _item.setRecurring(_cursor.getInt(_cursorIndexOfIsRecurring) != 0);
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        _item.setParticipantStatusToSync(VeltazaConverters.stringToStatus(_cursor.getString(_cursorIndexOfParticipantStatusToSync)));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setConvertDate(_cursor.getLong(_cursorIndexOfConvertDate));
        _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        // The embedded recurrence and location objects are attached after all scalar fields have
        // been set.
        _item.recurrence = _tmpRecurrence;
        _item.setLocation(_tmpLocation);
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws. The statement
      // returns to Room's pool, so it must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 19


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
                _result.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  // ---- from piece 20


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
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 21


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

  // ---- from piece 22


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
        _result.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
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

  // ---- from piece 23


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
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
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

  // ---- from piece 24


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
        _result.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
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
        _result.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // ---- from piece 25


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
        _result.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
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
        _item.locationReminders = JsonConverter.JsonCodec.locationRemindersFromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("locationReminders")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
