/*
 * Stores and reads Group records in the SQLite table groups through the Room library, as the
 * GroupDao implementation. Whole-row writes go through an insert adapter and an update adapter
 * that bind a Group's 34 columns in one fixed order, a delete adapter keyed on localId, and short
 * fixed SQL statements that change one column each; every write runs in its own transaction on the
 * shared RoomDatabase. Reads map each selected row back to a Group, rebuilding GroupSettings and
 * BusinessInfo from flattened columns, with bindLastSix and readLastSix handling the final six
 * columns on both sides. Blocking reads return at once, while the Flowable and Single reads run
 * their query later on subscription.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.BusinessInfo;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements GroupDao against the database handed to the constructor. Every field is final and
 * built once in the constructor, and none holds query results, so the only state shared between
 * calls is the database and its reusable compiled statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  // Every statement, cursor query and transaction in this class runs against this database, and
  // RxRoom uses it to learn when the groups table changes so the Flowable reads can rerun.
  private final RoomDatabase __db;

  // Writes whole Group rows for addEntity and addEntities; its bind order decides which Group
  // value lands in each of the 34 insert placeholders.
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  // Deletes by localId only, for delete(Group); no other Group field is read.
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  // Rewrites whole rows located by localId, shared by both update overloads and updateEntities.
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  // Each SharedSQLiteStatement field holds one fixed SQL text that is compiled on first use and
  // then reused. Callers must acquire it, bind arguments, run it and release it, which the methods
  // below do with the release in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  private final SharedSQLiteStatement __preparedStmtOfMarkSyncedTest;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastChange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalPic;

  private final SharedSQLiteStatement __preparedStmtOfSetGroupSynced;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnseen;

  private final SharedSQLiteStatement __preparedStmtOfResetUploadingState;

  // Builds every adapter and statement wrapper up front but runs no SQL; each SQL text is only
  // compiled when a method first uses it.
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs createQuery with bind: Room compiles the query and calls bind once
    // per Group, so placeholder n in the SQL must receive the Group value for the nth column
    // listed.
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that collides with an existing row on a unique or primary key
        // delete that row and write this one in its place, so addEntity also acts as an upsert.
        // The second placeholder is wrapped in nullif, so a localId of 0 is inserted as NULL
        // rather than 0, while any other localId is written as given and replaces a row holding
        // that key.
        return "INSERT OR REPLACE INTO `groups` (`syncState`,`localId`,`id`,`rev`,`userId`,`name`,`status`,`creationDate`,`privacyMode`,`groupColor`,`pendingParticipants`,`participants`,`deviceChangeId`,`lastUpdate`,`photo`,`privateLinkPassword`,`privateLinkUrl`,`type`,`regularCalendarId`,`lastChange`,`localPhoto`,`lastUpdateMessage`,`unseenEvents`,`localCalendarId`,`needSync`,`isAllParticipantsCanAddParticipants`,`isAllParticipantsCanEditGroupMetadata`,`isAllParticipantsCanAddItems`,`ownerId`,`VerifiedGroupStatus`,`text`,`active`,`Version`,`isAllParticipantsCanEditTheirItems`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // syncState and localId are primitives, bound directly with no null branch; localId here
        // feeds the nullif in the SQL, so 0 becomes NULL.
        stmt.bindLong(1, value.syncState);
        stmt.bindLong(2, value.localId);
        // From here each nullable String follows one rule: a null getter result binds SQL NULL,
        // and any other value binds the text as it is.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getRev() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRev());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getCreationDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreationDate());
        }
        if (value.getPrivacyMode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrivacyMode());
        }
        if (value.getGroupColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupColor());
        }
        final String _tmp;
        // Each participant list is flattened to one string by VeltazaConverters. A null from the
        // converter stores NULL in the column.
        _tmp = VeltazaConverters.pendingToString(value.getPendingParticipants());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = VeltazaConverters.partsToString(value.getParticipants());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.getDeviceChangeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceChangeId());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastUpdate());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoto());
        }
        if (value.getPrivateLinkPassword() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivateLinkPassword());
        }
        if (value.getPrivateLinkUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPrivateLinkUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getType());
        }
        if (value.getRegularCalendarId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRegularCalendarId());
        }
        // lastChange is a primitive long; getAllGroups sorts on this column in descending order,
        // so the value written here decides where the group appears in that list.
        stmt.bindLong(20, value.getLastChange());
        if (value.getLocalPhoto() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocalPhoto());
        }
        if (value.getLastUpdateMessage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastUpdateMessage());
        }
        // unseenEvents is bound as a number with no null branch, unlike the String columns around
        // it.
        stmt.bindLong(23, value.getUnseenEvents());
        // localCalendarId is read straight from the public field and bound as a long; the readers
        // take it back with getInt, as an int.
        stmt.bindLong(24, value.localCalendarId);
        final int _tmp_2;
        // needSync is stored as 1 for true and 0 for false; the readers turn any non-zero value
        // back into true, so a stored 1 or a stored 2 both read as true.
        _tmp_2 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        final GroupSettings _tmpGroupSettings;
        _tmpGroupSettings = value.getGroupSettings();
        // With no GroupSettings, all four settings columns are written as NULL (the fourth by
        // bindLastSix). Readers turn four NULLs back into a null GroupSettings, so a GroupSettings
        // whose four values are all null reads back as null, not as an empty object.
        if (_tmpGroupSettings != null) {
          if (_tmpGroupSettings.getAllParticipantsCanAddParticipants() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpGroupSettings.getAllParticipantsCanAddParticipants());
          }
          if (_tmpGroupSettings.getAllParticipantsCanEditGroupMetadata() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpGroupSettings.getAllParticipantsCanEditGroupMetadata());
          }
          if (_tmpGroupSettings.getAllParticipantsCanAddItems() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpGroupSettings.getAllParticipantsCanAddItems());
          }
        } else {
          // Binding NULL explicitly for all three keeps every placeholder from 26 to 28 set on
          // each call, whichever branch runs.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // bindLastSix fills positions 29 to 34 and must keep matching the tail of the column list
        // in createQuery; the update adapter calls it too, so a change there affects both writes
        // at once.
        bindLastSix(stmt, value);
      }
    };
    // Delete adapter: handle(group) binds only localId and runs the DELETE, returning how many
    // rows it removed, so a Group whose localId matches no row deletes nothing and yields 0.
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `groups` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Only localId is bound, so the other fields of the Group can be stale or empty and the
        // delete still targets the same row.
        stmt.bindLong(1, value.localId);
      }
    };
    // Update adapter used by update and updateEntities. It rewrites all 34 columns of the row
    // whose localId equals the Group's, so any field left null in the Group overwrites the stored
    // value with NULL; it never inserts a missing row.
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with another row on a unique
        // constraint, SQLite deletes that other row so this update can go ahead, instead of
        // failing with a constraint error.
        return "UPDATE OR REPLACE `groups` SET `syncState` = ?,`localId` = ?,`id` = ?,`rev` = ?,`userId` = ?,`name` = ?,`status` = ?,`creationDate` = ?,`privacyMode` = ?,`groupColor` = ?,`pendingParticipants` = ?,`participants` = ?,`deviceChangeId` = ?,`lastUpdate` = ?,`photo` = ?,`privateLinkPassword` = ?,`privateLinkUrl` = ?,`type` = ?,`regularCalendarId` = ?,`lastChange` = ?,`localPhoto` = ?,`lastUpdateMessage` = ?,`unseenEvents` = ?,`localCalendarId` = ?,`needSync` = ?,`isAllParticipantsCanAddParticipants` = ?,`isAllParticipantsCanEditGroupMetadata` = ?,`isAllParticipantsCanAddItems` = ?,`ownerId` = ?,`VerifiedGroupStatus` = ?,`text` = ?,`active` = ?,`Version` = ?,`isAllParticipantsCanEditTheirItems` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Positions 1 to 34 repeat the insert adapter's binding exactly, so adding or moving a
        // column means changing both bind methods, both SQL texts and every reader below together.
        stmt.bindLong(1, value.syncState);
        stmt.bindLong(2, value.localId);
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getRev() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRev());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getCreationDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreationDate());
        }
        if (value.getPrivacyMode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrivacyMode());
        }
        if (value.getGroupColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupColor());
        }
        final String _tmp;
        // Same converter as the insert side, so a Group written by an update reads back through
        // the same stringToPendingParts path as one that was inserted.
        _tmp = VeltazaConverters.pendingToString(value.getPendingParticipants());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = VeltazaConverters.partsToString(value.getParticipants());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.getDeviceChangeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceChangeId());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastUpdate());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoto());
        }
        if (value.getPrivateLinkPassword() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrivateLinkPassword());
        }
        if (value.getPrivateLinkUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPrivateLinkUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getType());
        }
        if (value.getRegularCalendarId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRegularCalendarId());
        }
        stmt.bindLong(20, value.getLastChange());
        if (value.getLocalPhoto() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocalPhoto());
        }
        if (value.getLastUpdateMessage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastUpdateMessage());
        }
        stmt.bindLong(23, value.getUnseenEvents());
        stmt.bindLong(24, value.localCalendarId);
        final int _tmp_2;
        _tmp_2 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        final GroupSettings _tmpGroupSettings;
        _tmpGroupSettings = value.getGroupSettings();
        // Same GroupSettings rule as the insert adapter: no settings object means NULL at
        // positions 26 to 28, and bindLastSix then writes NULL at 34 as well.
        if (_tmpGroupSettings != null) {
          if (_tmpGroupSettings.getAllParticipantsCanAddParticipants() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpGroupSettings.getAllParticipantsCanAddParticipants());
          }
          if (_tmpGroupSettings.getAllParticipantsCanEditGroupMetadata() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpGroupSettings.getAllParticipantsCanEditGroupMetadata());
          }
          if (_tmpGroupSettings.getAllParticipantsCanAddItems() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpGroupSettings.getAllParticipantsCanAddItems());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        bindLastSix(stmt, value);
        // Position 35 is the WHERE key, and it is bound from the same localId as the SET value at
        // position 2. So this adapter rewrites every column of an existing row but can never move
        // a row to another localId. There is no nullif here, so a Group still at localId 0 matches
        // only a row whose key really is 0.
        stmt.bindLong(35, value.localId);
      }
    };
    // markSynced statement: clears needSync on the single row keyed by localId.
    this.__preparedStmtOfMarkSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET needSync = 0 WHERE localId = ?";
        return _query;
      }
    };
    // markSyncedTest statement: sets needSync to 1 on every row whose name matches, so several
    // groups sharing one name are all flagged by a single call.
    this.__preparedStmtOfMarkSyncedTest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET needSync = 1 WHERE name = ?";
        return _query;
      }
    };
    // clearTable statement: removes every row of groups, with no condition.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups";
        return _query;
      }
    };
    // updateLastChange statement: matches rows by the server id column, not localId; placeholder 1
    // is the new value and placeholder 2 the id.
    this.__preparedStmtOfUpdateLastChange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET lastChange = ? WHERE id = ?";
        return _query;
      }
    };
    // updateLocalPic statement: same shape as updateLastChange, but writes localPhoto.
    this.__preparedStmtOfUpdateLocalPic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET localPhoto = ? WHERE id = ?";
        return _query;
      }
    };
    // setGroupSynced statement: clears needSync on rows matched by the id column, whereas
    // markSynced matches by localId.
    this.__preparedStmtOfSetGroupSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET needSync = 0 WHERE id = ?";
        return _query;
      }
    };
    // updateUnseen statement: writes unseenEvents on rows matched by the server id column.
    this.__preparedStmtOfUpdateUnseen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET unseenEvents = ? WHERE id = ?";
        return _query;
      }
    };
    // resetUploadingState statement: takes no arguments and changes every matching row in one
    // pass.
    this.__preparedStmtOfResetUploadingState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose syncState is exactly 1 are rewritten, to 3; rows in any other state are
        // untouched, and 3 is one of the states getAllGroupsForSync selects, so reset rows appear
        // in its next result.
        final String _query = "UPDATE groups SET syncState = 3 WHERE syncState = 1";
        return _query;
      }
    };
  }

  // Inserts or replaces one Group inside its own transaction and returns the rowid SQLite reports
  // for the inserted row. The bind step only reads the Group, so its localId field is not changed
  // by this call; a caller needing the key the database used must take it from the returned value.
  @Override
  public long addEntity(Group group) {
    // Room's check against making this blocking call from inside a suspending transaction's
    // context; it runs before any SQL, so a rejected call changes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the insert adapter's statement with this Group bound and hands back
      // the reported rowid.
      long _result = __insertionAdapterOfGroup.insertAndReturnId(group);
      // Success is marked only after the insert returns; if it throws, this line is skipped and
      // endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every Group of the collection in one shared transaction and returns their rowids in
  // the collection's iteration order. Because the batch shares the transaction, an exception on
  // any element rolls back the elements inserted before it; an empty collection commits nothing
  // and returns an empty array.
  @Override
  public long[] addEntities(Collection<? extends Group> group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray walks the collection once, running the same compiled insert per
      // element, and gives back one rowid per Group.
      long[] _result = __insertionAdapterOfGroup.insertAndReturnIdsArray(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row holding the Group's localId in its own transaction and returns the number of
  // rows removed, which is 0 when no row has that localId.
  @Override
  public int delete(Group group) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at 0 and only the handle count is added to it, so the return value equals
      // the rows this one delete removed.
      _total +=__deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row sharing the Group's localId and returns how many rows changed; a Group with
  // no stored row changes nothing and returns 0, because the update adapter never inserts.
  @Override
  public int update(Group group) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each Group of the collection in one shared transaction, so either all of them commit
  // or, if any update throws, none do.
  @Override
  public int update(Collection<? extends Group> groups) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and sums the changed-row counts; for
      // example two Groups with stored localIds plus one with no stored row give 2 + 0 = 2.
      _total +=__updateAdapterOfGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same body as update(Collection): the whole batch commits together and the return is the summed
  // count of changed rows.
  @Override
  public int updateEntities(Collection<? extends Group> groups) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Clears needSync on the row keyed by localId and returns rows changed, so 0 tells the caller
  // that no row has that key.
  @Override
  public int markSynced(long localId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one while another call holds it,
    // which is why every path must release it afterwards.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction starts; binding itself runs no SQL.
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release sits after endTransaction in the finally block, so the shared statement goes
      // back whether the update committed or threw.
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  // Sets needSync to 1 on every row with the given name and returns how many rows changed.
  @Override
  public int markSyncedTest(String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncedTest.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and in SQL name = NULL is never true, so the call then changes no
    // rows and returns 0.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncedTest.release(_stmt);
    }
  }

  // Deletes every stored Group in one transaction and returns nothing.
  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is discarded, so callers cannot learn how many
      // groups were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // Sets lastChange on rows whose server id equals id and returns the count. Because getAllGroups
  // sorts on lastChange and reruns on changes to groups, a call that changes a row also reorders
  // that stream's next list.
  @Override
  public int updateLastChange(String id, long lastChange) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastChange.acquire();
    int _argIndex = 1;
    // Index 1 is the SET value and index 2 the WHERE id, following the placeholder order in the
    // SQL text, which is the reverse of the method's parameter order.
    _stmt.bindLong(_argIndex, lastChange);
    _argIndex = 2;
    // A null id binds NULL and matches no row, so the update returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastChange.release(_stmt);
    }
  }

  // Stores pic as localPhoto on rows whose server id equals id and returns rows changed; here the
  // parameters already come in SQL placeholder order.
  @Override
  public int updateLocalPic(String pic, String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalPic.acquire();
    int _argIndex = 1;
    // A null pic binds NULL, which clears localPhoto on the matched rows instead of skipping them.
    if (pic == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pic);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocalPic.release(_stmt);
    }
  }

  // Clears needSync on rows whose id column equals groupId and returns how many rows changed.
  @Override
  public int setGroupSynced(long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetGroupSynced.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetGroupSynced.release(_stmt);
    }
  }

  // Writes unseenEvents on rows whose server id equals id and returns rows changed; the count is
  // bound first because its placeholder comes first in the SQL.
  @Override
  public int updateUnseen(String id, Integer unseenEvents) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnseen.acquire();
    int _argIndex = 1;
    // A null count binds NULL into unseenEvents; of the writes in this class, only this path can
    // store NULL there, since both entity adapters bind a number in that column.
    if (unseenEvents == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, unseenEvents);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnseen.release(_stmt);
    }
  }

  // Runs the syncState rewrite from 1 to 3 in one transaction; like clearTable, it drops the
  // changed-row count and returns nothing.
  @Override
  public void resetUploadingState() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadingState.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUploadingState.release(_stmt);
    }
  }

  // Returns a Flowable that reads all groups, largest lastChange first, on subscription and again
  // each time RxRoom sees the groups table invalidated, for example after any write in this class
  // commits. Each emission is a fresh list of new Group objects, and an empty table emits an empty
  // list.
  @Override
  public Flowable<List<Group>> getAllGroups() {
    final String _sql = "SELECT * FROM groups ORDER BY lastChange DESC";
    // The query object is acquired once here and reused by every rerun, so it is released only in
    // finalize below and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the callable is not wrapped in a transaction; the table-name array
    // lists what RxRoom watches, so only changes to groups cause a rerun.
    return RxRoom.createFlowable(__db, false, new String[]{"groups"}, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        // DBUtil.query runs the statement with no cursor copy requested and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, which
          // fails the whole read.
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
          final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
          final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
          final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
          final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
          final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
          final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
          final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
          final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
          final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
          final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
          // The list is sized from the row count so it never regrows, and moveToNext then visits
          // each row once in query order.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Group _item;
            final GroupSettings _tmpGroupSettings;
            // A GroupSettings is built only when at least one of its four columns is non-null (the
            // fourth in readLastSix). For example, stored NULL, NULL, 'x', NULL gives settings with
            // only the add-items value set, while four NULLs give a Group with null settings.
            if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
              _tmpGroupSettings = new GroupSettings();
              _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
              _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
              _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
            }  else  {
              _tmpGroupSettings = null;
            }
            // Each Group is made with its no-argument constructor and filled field by field;
            // syncState, localId and localCalendarId are public fields set directly, and the rest
            // go through setters.
            _item = new Group();
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setRev(_cursor.getString(_cursorIndexOfRev));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
            _item.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
            _item.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
            // Participant lists come back through VeltazaConverters from the single string stored
            // per column. Whatever the write side stored must be readable by these methods, or
            // every reader of the table fails on that row.
            _item.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
            // Participants use their own converter pair, stringToParts here against partsToString
            // on write; a NULL column hands null to the converter, and its result is set on the
            // Group as returned.
            _item.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
            _item.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
            _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
            _item.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
            _item.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
            _item.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
            _item.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
            _item.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
            _item.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
            // localCalendarId comes back through getInt into the public field, as the int the
            // write side bound as a long.
            _item.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
            final boolean _tmpNeedSync;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp_2 != 0;
            _item.setNeedSync(_tmpNeedSync);
            // setGroupSettings must run before readLastSix: readLastSix adds the edit-their-items
            // value into whatever settings object is already set, and running it first would let
            // this line replace that object and lose the value.
            _item.setGroupSettings(_tmpGroupSettings);
            readLastSix(_cursor, _item);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every pass, even when mapping a row throws, but the query
          // object stays acquired for the next rerun.
          _cursor.close();
        }
      }

      // finalize releases the shared query back to Room once the collector reclaims this callable,
      // which can only happen after the Flowable no longer references it; the timing is up to the
      // collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of every group on the calling thread. The SQL has no ORDER BY, so the list order
  // is whatever SQLite returns and should not be relied on; an empty table gives an empty list,
  // never null.
  @Override
  public List<Group> getAllGroupsSynced() {
    final String _sql = "SELECT * FROM groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
      final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
      final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      // Same per-row mapping as getAllGroups, run once on the calling thread instead of on each
      // table change.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        final GroupSettings _tmpGroupSettings;
        // Settings are rebuilt only when at least one settings column holds a value, by the same
        // rule as the Flowable read.
        if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
          _tmpGroupSettings = new GroupSettings();
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
          _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
        }  else  {
          _tmpGroupSettings = null;
        }
        _item = new Group();
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setRev(_cursor.getString(_cursorIndexOfRev));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
        _item.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
        _item.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        _item.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        _item.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
        _item.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
        _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
        _item.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
        _item.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        _item.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
        _item.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
        _item.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _item.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _item.setNeedSync(_tmpNeedSync);
        // Settings are set before readLastSix, for the same reason as in getAllGroups.
        _item.setGroupSettings(_tmpGroupSettings);
        readLastSix(_cursor, _item);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable and Single reads, this blocking read releases its query as soon as the
      // cursor is closed, since it never reruns.
      _statement.release();
    }
  }

  // Blocking read of the groups whose syncState is 0, 4 or 3, in no fixed order.
  // resetUploadingState moves rows from 1 into 3 and so brings them into this result, while rows
  // in any other state, 1 included, are left out.
  @Override
  public List<Group> getAllGroupsForSync() {
    // The three states are listed as separate OR terms, so a row in any one of them matches; a
    // state added elsewhere must be added here to be picked up.
    final String _sql = "SELECT * FROM groups WHERE syncState = 0 OR syncState = 4 OR syncState = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
      final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
      final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      // An empty result, for example right after clearTable, gives an empty list rather than null.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        final GroupSettings _tmpGroupSettings;
        if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
          _tmpGroupSettings = new GroupSettings();
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
          _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
        }  else  {
          _tmpGroupSettings = null;
        }
        _item = new Group();
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setRev(_cursor.getString(_cursorIndexOfRev));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
        _item.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
        _item.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        _item.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        _item.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
        _item.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
        _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _item.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
        _item.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
        _item.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        _item.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
        _item.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
        _item.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _item.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _item.setNeedSync(_tmpNeedSync);
        _item.setGroupSettings(_tmpGroupSettings);
        readLastSix(_cursor, _item);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flowable watching the group whose server id equals id, rerun on every change to
  // groups. When no row matches, the callable returns null and RxRoom emits nothing for that run
  // instead of an error, so subscribers wait until a later change produces a row.
  @Override
  public Flowable<Group> getGroupByServerId(String id) {
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    // One argument slot, bound here once; every rerun reuses this same binding, so the watched id
    // cannot change over the life of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no stored id equals in SQL, so such a stream never emits.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"groups"}, new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
          final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
          final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
          final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
          final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
          final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
          final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
          final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
          final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
          final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
          final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
          final Group _result;
          // Only the first row is mapped: if several rows share the id, the query does not fix
          // which comes first, and the others are ignored.
          if(_cursor.moveToFirst()) {
            final GroupSettings _tmpGroupSettings;
            if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
              _tmpGroupSettings = new GroupSettings();
              _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
              _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
              _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
            }  else  {
              _tmpGroupSettings = null;
            }
            _result = new Group();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
            _result.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
            _result.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
            _result.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
            _result.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
            _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
            _result.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
            _result.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
            _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
            _result.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
            _result.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
            _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
            _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
            // needSync is read inline with the same non-zero-means-true rule as the list readers.
            _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
            _result.setGroupSettings(_tmpGroupSettings);
            readLastSix(_cursor, _result);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Single that runs the same id lookup at each subscription rather than now; it
  // succeeds with the first matching group or fails with EmptyResultSetException when none exists
  // or id is null.
  @Override
  public Single<Group> getGroupByServerIdSingle(String id) {
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle wraps the callable so the query runs when subscribed, on the thread the
    // subscription uses; this method itself runs no SQL.
    return RxRoom.createSingle(new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
          final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
          final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
          final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
          final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
          final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
          final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
          final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
          final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
          final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
          final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
          final Group _result;
          if(_cursor.moveToFirst()) {
            final GroupSettings _tmpGroupSettings;
            if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
              _tmpGroupSettings = new GroupSettings();
              _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
              _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
              _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
            }  else  {
              _tmpGroupSettings = null;
            }
            _result = new Group();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
            _result.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
            _result.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
            _result.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
            _result.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
            _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
            _result.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
            _result.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
            _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
            _result.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
            _result.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
            _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
            _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
            _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
            _result.setGroupSettings(_tmpGroupSettings);
            readLastSix(_cursor, _result);
          } else {
            _result = null;
          }
          // A Single cannot succeed with null, so an empty result becomes an error whose message
          // carries the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the Flowable reads, the query is released only at finalization because every
      // subscription reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of the id lookup: returns the first matching group, or null when none matches or
  // id is null.
  @Override
  public Group getGroupByServerIdSync(String id) {
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
      final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
      final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final Group _result;
      // moveToFirst is false on an empty result, which sends the method to the null branch instead
      // of throwing.
      if(_cursor.moveToFirst()) {
        final GroupSettings _tmpGroupSettings;
        if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
          _tmpGroupSettings = new GroupSettings();
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
          _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
        }  else  {
          _tmpGroupSettings = null;
        }
        _result = new Group();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setRev(_cursor.getString(_cursorIndexOfRev));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
        _result.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
        _result.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        _result.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        _result.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
        _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
        _result.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
        _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        _result.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
        _result.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
        _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        _result.setGroupSettings(_tmpGroupSettings);
        readLastSix(_cursor, _result);
      } else {
        _result = null;
      }
      // null here means no matching row, so callers must check the result before using it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup that compares the argument with the regularCalendarId column, not the server
  // id column, and returns the first such group or null.
  @Override
  public Group getConvertedGroupByServerIdSync(String id) {
    final String _sql = "SELECT * FROM groups WHERE regularCalendarId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
      final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
      final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final Group _result;
      // If several groups carry the same regularCalendarId, only the first row returned is mapped.
      if(_cursor.moveToFirst()) {
        final GroupSettings _tmpGroupSettings;
        if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
          _tmpGroupSettings = new GroupSettings();
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
          _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
        }  else  {
          _tmpGroupSettings = null;
        }
        _result = new Group();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setRev(_cursor.getString(_cursorIndexOfRev));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
        _result.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
        _result.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        _result.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        _result.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
        _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
        _result.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
        _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        _result.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
        _result.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
        _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        _result.setGroupSettings(_tmpGroupSettings);
        readLastSix(_cursor, _result);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by localId, the key the delete and update adapters target; returns null when
  // no row holds that key.
  @Override
  public Group getGroupByIdSync(long localId) {
    final String _sql = "SELECT * FROM groups WHERE localId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // localId is a primitive, so there is no null branch and the value is always compared as an
    // integer.
    _statement.bindLong(_argIndex, localId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfPrivacyMode = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyMode");
      final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
      final int _cursorIndexOfPendingParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingParticipants");
      final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "participants");
      final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final Group _result;
      // A row found here is the one update and delete would change for a Group carrying this same
      // localId.
      if(_cursor.moveToFirst()) {
        final GroupSettings _tmpGroupSettings;
        if (! (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems))) {
          _tmpGroupSettings = new GroupSettings();
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants));
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata));
          _tmpGroupSettings.setAllParticipantsCanAddItems(_cursor.getString(_cursorIndexOfAllParticipantsCanAddItems));
        }  else  {
          _tmpGroupSettings = null;
        }
        _result = new Group();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setRev(_cursor.getString(_cursorIndexOfRev));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
        _result.setPrivacyMode(_cursor.getString(_cursorIndexOfPrivacyMode));
        _result.setGroupColor(_cursor.getString(_cursorIndexOfGroupColor));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        _result.setPendingParticipants(VeltazaConverters.stringToPendingParts(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        _result.setParticipants(VeltazaConverters.stringToParts(_tmp_1));
        _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        _result.setPrivateLinkPassword(_cursor.getString(_cursorIndexOfPrivateLinkPassword));
        _result.setPrivateLinkUrl(_cursor.getString(_cursorIndexOfPrivateLinkUrl));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setRegularCalendarId(_cursor.getString(_cursorIndexOfRegularCalendarId));
        _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        _result.setLocalPhoto(_cursor.getString(_cursorIndexOfLocalPhoto));
        _result.setLastUpdateMessage(_cursor.getString(_cursorIndexOfLastUpdateMessage));
        _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        _result.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
        _result.setGroupSettings(_tmpGroupSettings);
        readLastSix(_cursor, _result);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Positions 29 to 34 of both writes: ownerId, VerifiedGroupStatus, the BusinessInfo's text and
  // active, Version, and GroupSettings' EditTheirEvents (column isAllParticipantsCanEditTheirItems).
  // A null value, or a missing BusinessInfo or GroupSettings, is written as NULL.
  private static void bindLastSix(SupportSQLiteStatement stmt, Group value) {
    // Each nested object is fetched once so it is null-checked a single time; with no
    // BusinessInfo, both text and active go out as NULL.
    final BusinessInfo _info = value.getBusinessInfo();
    final GroupSettings _settings = value.getGroupSettings();
    // The array order is the column order: index 0 binds position 29, ownerId, through index 5 at
    // position 34, so reordering the array without the SQL texts would swap stored values.
    final String[] _values = {value.getOwnerId(), value.getVerifiedStatus(), _info == null ? null : _info.getText(),
        _info == null ? null : _info.getActive(), value.getVersion(), _settings == null ? null : _settings.getAllParticipantsCanEditTheirEvents()};
    // For example, _i of 2 binds position 31, the text column; with a BusinessInfo whose text is
    // null that slot becomes NULL while active at 32 still binds its own value.
    for (int _i = 0; _i < _values.length; _i++) {
      if (_values[_i] == null) {
        stmt.bindNull(29 + _i);
      } else {
        stmt.bindString(29 + _i, _values[_i]);
      }
    }
  }

  // The six columns bindLastSix writes, read back onto the cursor's current row's Group. text and
  // active make a BusinessInfo when either is non-null; a non-null EditTheirEvents goes into the
  // Group's settings, made for it when the three other settings columns were all NULL.
  private static void readLastSix(Cursor _cursor, Group _group) {
    // These six column positions are looked up by name on every call, so readers mapping many rows
    // repeat the lookups per row; a missing column throws IllegalArgumentException and fails the
    // read.
    _group.setOwnerId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId")));
    _group.setVerifiedStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus")));
    _group.setVersion(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "Version")));
    final String _text = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "text"));
    final String _active = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "active"));
    // When text and active are both NULL no BusinessInfo is set, leaving whatever a new Group
    // holds, so a BusinessInfo with both values null does not come back as an object.
    if (_text != null || _active != null) {
      _group.setBusinessInfo(new BusinessInfo(_text, _active));
    }
    final String _editTheir = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems"));
    // A NULL edit-their-items column leaves the settings exactly as the caller set them, which may
    // be null.
    if (_editTheir != null) {
      // Example: stored NULL, NULL, NULL and 'y' across the four settings columns give a new
      // GroupSettings holding only 'y' as its edit-their-items value, with the other three unset.
      if (_group.getGroupSettings() == null) {
        _group.setGroupSettings(new GroupSettings());
      }
      _group.getGroupSettings().setAllParticipantsCanEditTheirEvents(_editTheir);
    }
  }
}
