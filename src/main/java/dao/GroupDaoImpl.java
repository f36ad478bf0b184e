/*
 * Stores Group records in the SQLite table groups through Room and turns each row back into a
 * Group with its nested BusinessInfo and GroupSettings. Writes go through three entity adapters
 * (insert-or-replace, delete by localId, update-or-replace by localId) and a few shared
 * single-statement updates, each run in its own transaction. Every query method repeats the same
 * 34-column row mapping, and participant lists are kept as JSON text through JsonConverter. The
 * blocking methods run on the caller's thread. observeById and observeAllGroups return Flowables
 * that re-run their query whenever the groups table changes, and getByIdSingle returns a Single
 * that queries once per subscription. The syncState column links the sync methods:
 * updateSyncStatePendingToDone rewrites 1 to 3, and getGroupsNeedingSync picks up rows in states
 * 0, 3 and 4.
 */
package dao;

import a24me.veltaza.mvvm.model.BusinessInfo;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings;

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

import app.codec.JsonConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements GroupDao for one RoomDatabase. Every adapter and shared statement below is bound to
 * the database passed to the constructor, so an instance only ever reads and writes that database.
 */
public final class GroupDaoImpl implements GroupDao {
  /**
   * Database handle used for transactions, for raw queries and for the table-invalidation tracking
   * that makes the Flowable methods re-query.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Group row with INSERT OR REPLACE. insertGroup uses it and returns the row ID it
   * produces.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  /**
   * Deletes one row matched on localId alone; the other fields of the Group passed in play no part
   * in the match.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  /**
   * Rewrites all 34 columns of the row whose localId equals the Group's localId.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  private final SharedSQLiteStatement __preparedStmtOfClearNeedSyncByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfMarkNeedSyncByName;

  /**
   * Statement behind deleteAll. It has no parameters, so it is reused as is without any rebinding.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Statement behind updateLastChange. It selects the row by the id column, not by localId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastChange;

  /**
   * Statement behind updateLocalPhoto, also keyed on the id column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalPhoto;

  private final SharedSQLiteStatement __preparedStmtOfClearNeedSyncByIdStatement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnseenEventsStatement;

  /**
   * Statement behind updateSyncStatePendingToDone. The values 1 and 3 are fixed in its SQL, so it
   * takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncStateDoneStatement;

  /**
   * Creates every adapter and statement up front. Each one compiles its SQL from createQuery when
   * it is first acquired, and calls that do not overlap reuse the compiled form.
   */
  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one Group into the 34 positional parameters of the INSERT. The bind calls must stay in
    // the same order as the column list, because parameter N fills the Nth named column.
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a localId of 0 into SQL NULL, so a Group whose localId was never set
        // is not stored under the literal key 0. OR REPLACE means that a row colliding on a unique
        // or primary key is deleted and replaced instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `groups` (`localId`,`ownerId`,`id`,`rev`,`userId`,`name`,`status`,`creationDate`,`privacyMode`,`groupColor`,`pendingParticipants`,`participants`,`deviceChangeId`,`lastUpdate`,`photo`,`privateLinkPassword`,`privateLinkUrl`,`type`,`regularCalendarId`,`VerifiedGroupStatus`,`Version`,`lastChange`,`localPhoto`,`lastUpdateMessage`,`unseenEvents`,`localCalendarId`,`needSync`,`syncState`,`text`,`active`,`isAllParticipantsCanAddParticipants`,`isAllParticipantsCanEditGroupMetadata`,`isAllParticipantsCanAddItems`,`isAllParticipantsCanEditTheirItems`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Group value) {
        // localId is read straight from the public field and is always bound as a number; a value
        // of 0 is then changed to NULL by the nullif in the SQL.
        stmt.bindLong(1, value.localId);
        // Each nullable String follows the same rule: a Java null becomes SQL NULL and any other
        // value is stored as text. The readers rely on this to return null for absent values
        // rather than an empty string.
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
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
        // The pending participants go into column 11 as a single JSON string. Whatever string the
        // converter returns is bound, and a null return is stored as SQL NULL.
        final String _tmp = JsonConverter.pendingParticipantsToJson(value.getPendingParticipants());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // The participants go into column 12 the same way, through their own converter method, so
        // the two lists are serialized and parsed independently.
        final String _tmp_1 = JsonConverter.participantsToJson(value.getParticipants());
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
        // The value from getDisplayPhoto fills the column named photo. The readers hand that
        // column back through setPhoto, so the getter and setter names differ but refer to the
        // same column.
        if (value.getDisplayPhoto() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDisplayPhoto());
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
        // getVerifiedStatus feeds the column VerifiedGroupStatus. Its name differs from the
        // getter, and the readers look it up under that exact column name.
        if (value.getVerifiedStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVerifiedStatus());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getVersion());
        }
        // lastChange is a primitive long, so it is always bound as a number and never as NULL.
        // observeAllGroups sorts on this column with the largest value first.
        stmt.bindLong(22, value.getLastChange());
        if (value.getLocalPhoto() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLocalPhoto());
        }
        if (value.getLastUpdateMessage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastUpdateMessage());
        }
        // unseenEvents is bound as a number with no null branch, so rows written by this adapter
        // always carry a value in that column.
        stmt.bindLong(25, value.getUnseenEvents());
        // localCalendarId is bound directly from the public field as a number, with no null check.
        stmt.bindLong(26, value.localCalendarId);
        // The boolean needSync is stored as 1 or 0. The readers treat any non-zero integer as
        // true.
        final int _tmp_2 = value.isNeedSync() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        // syncState is stored exactly as given. The sync queries compare it with the fixed values
        // 0, 1, 3 and 4, so a row is only picked up by them when it holds one of those exact
        // numbers.
        stmt.bindLong(28, value.syncState);
        // BusinessInfo is not stored as its own row: it is flattened into columns text (29) and
        // active (30) of the same row.
        final BusinessInfo _tmpBusinessInfo = value.getBusinessInfo();
        // When a BusinessInfo is present, its two fields are bound one by one, and each null field
        // becomes SQL NULL.
        if (_tmpBusinessInfo != null) {
          if (_tmpBusinessInfo.getText() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpBusinessInfo.getText());
          }
          if (_tmpBusinessInfo.getActive() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpBusinessInfo.getActive());
          }
        } else {
          // A missing BusinessInfo writes NULL into both of its columns. On reading, two NULLs
          // produce a null BusinessInfo, so a BusinessInfo whose text and active are both null is
          // read back as null, not as an empty object.
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // GroupSettings is flattened into columns 31 to 34 in the same way as BusinessInfo.
        final GroupSettings _tmpGroupSettings = value.getGroupSettings();
        if (_tmpGroupSettings != null) {
          if (_tmpGroupSettings.getAllParticipantsCanAddParticipants() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpGroupSettings.getAllParticipantsCanAddParticipants());
          }
          if (_tmpGroupSettings.getAllParticipantsCanEditGroupMetadata() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpGroupSettings.getAllParticipantsCanEditGroupMetadata());
          }
          if (_tmpGroupSettings.getAllParticipantsCanAddItems() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpGroupSettings.getAllParticipantsCanAddItems());
          }
          // getAllParticipantsCanEditTheirEvents fills the column
          // isAllParticipantsCanEditTheirItems. The readers pass that column back through
          // setAllParticipantsCanEditTheirEvents, so the column name and the accessor name differ
          // but carry the same value.
          if (_tmpGroupSettings.getAllParticipantsCanEditTheirEvents() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpGroupSettings.getAllParticipantsCanEditTheirEvents());
          }
        } else {
          // With no GroupSettings, all four columns are NULL and the readers set the Group's
          // settings to null. A GroupSettings whose four values are all null is read back as null
          // too.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    // Delete adapter. It binds only localId, so a Group with the right localId but stale other
    // fields still removes the stored row, and a Group whose localId matches no row removes
    // nothing.
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `groups` WHERE `localId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Group value) {
        // localId is the only key bound. It is used as is, without the nullif applied on insert,
        // so a Group still carrying 0 only matches a row stored under key 0.
        stmt.bindLong(1, value.localId);
      }
    };
    // Update adapter. It writes the same 34 columns as the insert, then a 35th parameter for the
    // WHERE clause.
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that if the new values clash with a unique key held by another row,
        // SQLite deletes that other row instead of failing the update. Unlike the insert, localId
        // is bound without nullif, so the SET writes back the same key the WHERE matches.
        return "UPDATE OR REPLACE `groups` SET `localId` = ?,`ownerId` = ?,`id` = ?,`rev` = ?,`userId` = ?,`name` = ?,`status` = ?,`creationDate` = ?,`privacyMode` = ?,`groupColor` = ?,`pendingParticipants` = ?,`participants` = ?,`deviceChangeId` = ?,`lastUpdate` = ?,`photo` = ?,`privateLinkPassword` = ?,`privateLinkUrl` = ?,`type` = ?,`regularCalendarId` = ?,`VerifiedGroupStatus` = ?,`Version` = ?,`lastChange` = ?,`localPhoto` = ?,`lastUpdateMessage` = ?,`unseenEvents` = ?,`localCalendarId` = ?,`needSync` = ?,`syncState` = ?,`text` = ?,`active` = ?,`isAllParticipantsCanAddParticipants` = ?,`isAllParticipantsCanEditGroupMetadata` = ?,`isAllParticipantsCanAddItems` = ?,`isAllParticipantsCanEditTheirItems` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Group value) {
        // Parameters 1 to 34 mirror the insertion adapter's bindings exactly. A column added to
        // one adapter must be added to the other at the same position, or values would land in the
        // wrong columns.
        stmt.bindLong(1, value.localId);
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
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
        // Both participant lists are serialized again in full on every update, even when only some
        // other field changed.
        final String _tmp = JsonConverter.pendingParticipantsToJson(value.getPendingParticipants());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1 = JsonConverter.participantsToJson(value.getParticipants());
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
        if (value.getDisplayPhoto() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDisplayPhoto());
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
        if (value.getVerifiedStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVerifiedStatus());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getVersion());
        }
        stmt.bindLong(22, value.getLastChange());
        if (value.getLocalPhoto() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLocalPhoto());
        }
        if (value.getLastUpdateMessage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastUpdateMessage());
        }
        stmt.bindLong(25, value.getUnseenEvents());
        stmt.bindLong(26, value.localCalendarId);
        // needSync uses the same 1/0 encoding as on insert, so rows keep a consistent
        // representation whichever path last wrote them.
        final int _tmp_2 = value.isNeedSync() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        stmt.bindLong(28, value.syncState);
        // A null BusinessInfo on update clears text and active to NULL, which removes any business
        // info stored before.
        final BusinessInfo _tmpBusinessInfo = value.getBusinessInfo();
        if (_tmpBusinessInfo != null) {
          if (_tmpBusinessInfo.getText() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpBusinessInfo.getText());
          }
          if (_tmpBusinessInfo.getActive() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpBusinessInfo.getActive());
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final GroupSettings _tmpGroupSettings = value.getGroupSettings();
        if (_tmpGroupSettings != null) {
          if (_tmpGroupSettings.getAllParticipantsCanAddParticipants() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpGroupSettings.getAllParticipantsCanAddParticipants());
          }
          if (_tmpGroupSettings.getAllParticipantsCanEditGroupMetadata() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpGroupSettings.getAllParticipantsCanEditGroupMetadata());
          }
          if (_tmpGroupSettings.getAllParticipantsCanAddItems() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpGroupSettings.getAllParticipantsCanAddItems());
          }
          if (_tmpGroupSettings.getAllParticipantsCanEditTheirEvents() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpGroupSettings.getAllParticipantsCanEditTheirEvents());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        // The last parameter repeats localId for the WHERE clause, so the row is found by localId
        // alone. For example, a Group with localId 7 whose id changed from a to b rewrites row 7
        // to carry b; it does not look up a row by id.
        stmt.bindLong(35, value.localId);
      }
    };
    this.__preparedStmtOfClearNeedSyncByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET needSync = 0 WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkNeedSyncByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET needSync = 1 WHERE name = ?";
        return _query;
      }
    };
    // DELETE with no WHERE removes every row. The Flowables watching the table then re-query, and
    // observeAllGroups emits an empty list.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups";
        return _query;
      }
    };
    // Selects rows by the id column. A null id matches nothing, because id = NULL is never true in
    // SQL.
    this.__preparedStmtOfUpdateLastChange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET lastChange = ? WHERE id = ?";
        return _query;
      }
    };
    // Same id-keyed pattern for the local photo path. The photo column written by the adapters is
    // left untouched.
    this.__preparedStmtOfUpdateLocalPhoto = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET localPhoto = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearNeedSyncByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET needSync = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnseenEventsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET unseenEvents = ? WHERE id = ?";
        return _query;
      }
    };
    // Moves every row in syncState 1 to syncState 3 in one statement and leaves rows in any other
    // state alone. For example, states 1, 0, 1, 4 become 3, 0, 3, 4.
    this.__preparedStmtOfMarkSyncStateDoneStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE groups SET syncState = 3 WHERE syncState = 1";
        return _query;
      }
    };
  }

  /**
   * Inserts inside its own transaction and returns the row ID that SQLite reports for the new row,
   * or -1 if the insert did not happen.
   */
  @Override
  public long insertGroup(final Group group) {
    // Rejects the call when it is made from inside a suspending Room transaction, where blocking
    // database calls are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction in
      // the finally block rolls the insert back.
      long _result = __insertionAdapterOfGroup.insertAndReturnId(group);
      // Marking success before endTransaction is what lets the insert commit; ending without this
      // mark discards it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were deleted: 1 when a row with the Group's localId existed, otherwise
   * 0.
   */
  @Override
  public int deleteGroup(final Group group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Group, runs the DELETE and returns the changed-row count reported by
      // SQLite.
      int _total = __deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the UPDATE changed. A result of 0 means no row had that localId and
   * nothing was written; update never falls back to inserting.
   */
  @Override
  public int update(final Group group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure during binding or execution skips the success mark, so the transaction rolls
      // back and no partial update is left behind.
      int _total = __updateAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all groups in one transaction. The shared statement is released in the outer finally,
   * so it becomes reusable even if the delete throws.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The acquired statement belongs to this call until it is released. Without the release, the
    // shared instance would stay marked in use and later calls would compile fresh statements
    // instead of reusing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The transaction opens inside the try that releases the statement, so a failure in
      // beginTransaction still releases it.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing last, after the transaction has ended, frees the statement only once nothing in
      // this call can still use it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets lastChange on the row with the given server id. Returns the count of rows changed, which
   * is 0 when no row has that id or when groupId is null.
   */
  @Override
  public int updateLastChange(final String groupId, final long lastChange) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastChange.acquire();
    // Parameters are bound before the transaction starts, in the order of the SQL: the new
    // lastChange first, then the id in the WHERE clause.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastChange);
    _argIndex = 2;
    // A null groupId is bound as SQL NULL rather than rejected. The statement then simply matches
    // no row.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    try {
      __db.beginTransaction();
      try {
        // The returned count also shows how many rows shared the id; any value above 1 means
        // several rows were changed at once.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The shared statement is released even when execution throws, so the next call can acquire
      // it again.
      __preparedStmtOfUpdateLastChange.release(_stmt);
    }
  }

  /**
   * Writes a local photo path onto the row with the given id and returns the number of rows
   * changed. Passing null for the path sets the column to NULL.
   */
  @Override
  public int updateLocalPhoto(final String localPhotoPath, final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalPhoto.acquire();
    int _argIndex = 1;
    // The path binds to the first parameter and the id to the second, matching SET before WHERE in
    // the SQL. Swapping the arguments would look up a row by the photo path.
    if (localPhotoPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPhotoPath);
    }
    _argIndex = 2;
    // A null groupId matches no row, so the call returns 0 and changes nothing.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        // Only a committed transaction makes the new path visible to the Flowables, which re-query
        // once the groups table is invalidated.
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLocalPhoto.release(_stmt);
    }
  }

  /**
   * Runs the fixed 1-to-3 syncState update. It returns nothing, so callers cannot tell how many
   * rows were moved.
   */
  @Override
  public void updateSyncStatePendingToDone() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so it is executed right after acquire with no binding step.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncStateDoneStatement.acquire();
    try {
      __db.beginTransaction();
      try {
        // The affected-row count from executeUpdateDelete is dropped here rather than returned.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release happens whether the update succeeded or threw.
      __preparedStmtOfMarkSyncStateDoneStatement.release(_stmt);
    }
  }

  /**
   * Looks up one group by its server id on the calling thread. Returns null when no row matches.
   */
  @Override
  public Group getById(final String id) {
    // The query selects every column, so the index lookups below must name each column the row
    // mapping reads.
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    // RoomSQLiteQuery objects come from a pool. acquire takes one sized for a single argument, and
    // the release in the finally block returns it, so the object must not be used after this
    // method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which never compares equal, so getById(null) always returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check runs after binding and before the database is touched, so a call made inside a
    // suspending transaction fails without opening a cursor.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, without copying it, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if the
      // result lacks any of these columns, so a schema missing a column fails here instead of
      // yielding half-filled Groups.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
      // The photo column's position is kept under the DisplayPhoto name, matching the getter the
      // adapters read from.
      final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      // The position of isAllParticipantsCanEditTheirItems is kept under the EditTheirEvents name,
      // because that column feeds setAllParticipantsCanEditTheirEvents below.
      final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
      // _result is final and is assigned exactly once, on either the found or the not-found
      // branch.
      final Group _result;
      // Only the first row is mapped. The query has no ORDER BY, so if several rows shared one id,
      // which of them is returned would follow SQLite's scan order.
      if (_cursor.moveToFirst()) {
        final BusinessInfo _tmpBusinessInfo;
        // A BusinessInfo is built only when at least one of text or active holds a value. For
        // example, text NULL and active x gives BusinessInfo(null, x), while both NULL gives null.
        if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpActive;
          if (_cursor.isNull(_cursorIndexOfActive)) {
            _tmpActive = null;
          } else {
            _tmpActive = _cursor.getString(_cursorIndexOfActive);
          }
          // Both values go to the two-argument constructor, text first and then active, the same
          // order in which the adapters bind them.
          _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
        }  else  {
          _tmpBusinessInfo = null;
        }
        final GroupSettings _tmpGroupSettings;
        // The same all-NULL test covers the four settings columns: one non-NULL value is enough to
        // create a GroupSettings, and the setters for the others receive null.
        if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
          // GroupSettings is built with its no-argument constructor and then filled through
          // setters, unlike BusinessInfo, which takes its values in the constructor.
          _tmpGroupSettings = new GroupSettings();
          final String _tmpAllParticipantsCanAddParticipants;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
            _tmpAllParticipantsCanAddParticipants = null;
          } else {
            _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
          }
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
          final String _tmpAllParticipantsCanEditGroupMetadata;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
            _tmpAllParticipantsCanEditGroupMetadata = null;
          } else {
            _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
          }
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
          final String _tmpAllParticipantsCanAddItems;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
            _tmpAllParticipantsCanAddItems = null;
          } else {
            _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
          }
          _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
          final String _tmpAllParticipantsCanEditTheirEvents;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
            _tmpAllParticipantsCanEditTheirEvents = null;
          } else {
            _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
          }
          _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
        }  else  {
          _tmpGroupSettings = null;
        }
        // The embedded objects are decided before the Group is created and attached at the end, so
        // the Group's setters run in a fixed order.
        _result = new Group();
        // localId goes straight into the public field, with no null branch, as the primitive key
        // the adapters bind.
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpRev;
        if (_cursor.isNull(_cursorIndexOfRev)) {
          _tmpRev = null;
        } else {
          _tmpRev = _cursor.getString(_cursorIndexOfRev);
        }
        _result.setRev(_tmpRev);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        }
        _result.setCreationDate(_tmpCreationDate);
        final String _tmpPrivacyMode;
        if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
          _tmpPrivacyMode = null;
        } else {
          _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
        }
        _result.setPrivacyMode(_tmpPrivacyMode);
        final String _tmpGroupColor;
        if (_cursor.isNull(_cursorIndexOfGroupColor)) {
          _tmpGroupColor = null;
        } else {
          _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
        }
        _result.setGroupColor(_tmpGroupColor);
        // A NULL pending-participants column reaches the converter as a null String, so the
        // converter decides what an absent list becomes.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        }
        // The JSON is parsed on every read, so each Group gets its own freshly decoded list.
        _result.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        }
        // Participants are decoded through their own converter method, mirroring
        // participantsToJson on the write side.
        _result.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
        final String _tmpDeviceChangeId;
        if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
          _tmpDeviceChangeId = null;
        } else {
          _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
        }
        _result.setDeviceChangeId(_tmpDeviceChangeId);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _result.setLastUpdate(_tmpLastUpdate);
        // The photo column fills the Group through setPhoto, the counterpart of getDisplayPhoto on
        // the write side.
        final String _tmpDisplayPhoto;
        if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
          _tmpDisplayPhoto = null;
        } else {
          _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
        }
        _result.setPhoto(_tmpDisplayPhoto);
        final String _tmpPrivateLinkPassword;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
          _tmpPrivateLinkPassword = null;
        } else {
          _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
        }
        _result.setPrivateLinkPassword(_tmpPrivateLinkPassword);
        final String _tmpPrivateLinkUrl;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
          _tmpPrivateLinkUrl = null;
        } else {
          _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
        }
        _result.setPrivateLinkUrl(_tmpPrivateLinkUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpRegularCalendarId;
        if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
          _tmpRegularCalendarId = null;
        } else {
          _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
        }
        _result.setRegularCalendarId(_tmpRegularCalendarId);
        final String _tmpVerifiedStatus;
        if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
          _tmpVerifiedStatus = null;
        } else {
          _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
        }
        _result.setVerifiedStatus(_tmpVerifiedStatus);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        // lastChange is read as a long to match the long it was bound from.
        _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        final String _tmpLocalPhoto;
        if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
          _tmpLocalPhoto = null;
        } else {
          _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
        }
        _result.setLocalPhoto(_tmpLocalPhoto);
        final String _tmpLastUpdateMessage;
        if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
          _tmpLastUpdateMessage = null;
        } else {
          _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
        }
        _result.setLastUpdateMessage(_tmpLastUpdateMessage);
        // unseenEvents is read as an int with no null branch, matching the adapters, which always
        // bind it as a number.
        _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        // needSync is stored as an integer, and any non-zero value, not only 1, is read as true.
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _result.setNeedSync(_tmpNeedSync);
        // syncState goes into the public field unchanged, so a row moved by
        // updateSyncStatePendingToDone shows 3 here.
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        // The embedded objects are attached last. Either one may be null, as decided by the
        // all-NULL tests above.
        _result.setBusinessInfo(_tmpBusinessInfo);
        _result.setGroupSettings(_tmpGroupSettings);
      } else {
        // A missing row gives null rather than an exception; getByIdSingle is the variant that
        // fails instead.
        _result = null;
      }
      // The Group is fully built before the finally block runs, so closing the cursor cannot
      // affect it.
      return _result;
    } finally {
      // The cursor and the pooled query are both released whether mapping succeeded or threw. The
      // cursor closes first because it was read from that query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one group by its local key. The key is a primitive long and is always bound, so
   * unlike the id lookups there is no null case.
   */
  @Override
  public Group getByLocalId(final long localId) {
    // localId is the same column the delete and update adapters match on, so this lookup finds the
    // row those methods would touch.
    final String _sql = "SELECT * FROM groups WHERE localId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: getByLocalId(0) searches for localId 0. A group inserted with localId 0 is not
    // stored under 0, because nullif bound NULL in its place.
    _statement.bindLong(_argIndex, localId);
    // The check comes after binding, as in getById, and before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, so the method blocks until the row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
      final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
      final Group _result;
      // moveToFirst returns false on an empty cursor, which is how an unknown localId ends in a
      // null result below.
      if (_cursor.moveToFirst()) {
        final BusinessInfo _tmpBusinessInfo;
        // Mirrors the adapters: two NULLs in text and active are read as a missing BusinessInfo,
        // so this lookup and the writers agree on what absent means.
        if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpActive;
          if (_cursor.isNull(_cursorIndexOfActive)) {
            _tmpActive = null;
          } else {
            _tmpActive = _cursor.getString(_cursorIndexOfActive);
          }
          _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
        }  else  {
          _tmpBusinessInfo = null;
        }
        final GroupSettings _tmpGroupSettings;
        // Any single non-NULL settings column is enough to create a GroupSettings for this row.
        if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
          _tmpGroupSettings = new GroupSettings();
          final String _tmpAllParticipantsCanAddParticipants;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
            _tmpAllParticipantsCanAddParticipants = null;
          } else {
            _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
          }
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
          final String _tmpAllParticipantsCanEditGroupMetadata;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
            _tmpAllParticipantsCanEditGroupMetadata = null;
          } else {
            _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
          }
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
          final String _tmpAllParticipantsCanAddItems;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
            _tmpAllParticipantsCanAddItems = null;
          } else {
            _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
          }
          _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
          final String _tmpAllParticipantsCanEditTheirEvents;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
            _tmpAllParticipantsCanEditTheirEvents = null;
          } else {
            _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
          }
          _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
        }  else  {
          _tmpGroupSettings = null;
        }
        // A new Group is created for this lookup, so changes a caller makes to it are not written
        // back until update or insertGroup is called.
        _result = new Group();
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpRev;
        if (_cursor.isNull(_cursorIndexOfRev)) {
          _tmpRev = null;
        } else {
          _tmpRev = _cursor.getString(_cursorIndexOfRev);
        }
        _result.setRev(_tmpRev);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        }
        _result.setCreationDate(_tmpCreationDate);
        final String _tmpPrivacyMode;
        if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
          _tmpPrivacyMode = null;
        } else {
          _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
        }
        _result.setPrivacyMode(_tmpPrivacyMode);
        final String _tmpGroupColor;
        if (_cursor.isNull(_cursorIndexOfGroupColor)) {
          _tmpGroupColor = null;
        } else {
          _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
        }
        _result.setGroupColor(_tmpGroupColor);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        }
        // The participant JSON is parsed even when a caller only needs scalar fields, so every
        // lookup pays the full decoding cost.
        _result.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        }
        _result.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
        final String _tmpDeviceChangeId;
        if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
          _tmpDeviceChangeId = null;
        } else {
          _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
        }
        _result.setDeviceChangeId(_tmpDeviceChangeId);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _result.setLastUpdate(_tmpLastUpdate);
        final String _tmpDisplayPhoto;
        if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
          _tmpDisplayPhoto = null;
        } else {
          _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
        }
        _result.setPhoto(_tmpDisplayPhoto);
        final String _tmpPrivateLinkPassword;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
          _tmpPrivateLinkPassword = null;
        } else {
          _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
        }
        _result.setPrivateLinkPassword(_tmpPrivateLinkPassword);
        final String _tmpPrivateLinkUrl;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
          _tmpPrivateLinkUrl = null;
        } else {
          _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
        }
        _result.setPrivateLinkUrl(_tmpPrivateLinkUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpRegularCalendarId;
        if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
          _tmpRegularCalendarId = null;
        } else {
          _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
        }
        _result.setRegularCalendarId(_tmpRegularCalendarId);
        final String _tmpVerifiedStatus;
        if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
          _tmpVerifiedStatus = null;
        } else {
          _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
        }
        _result.setVerifiedStatus(_tmpVerifiedStatus);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        // lastChange is read back with getLong, the same width it is bound with.
        _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        final String _tmpLocalPhoto;
        if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
          _tmpLocalPhoto = null;
        } else {
          _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
        }
        _result.setLocalPhoto(_tmpLocalPhoto);
        final String _tmpLastUpdateMessage;
        if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
          _tmpLastUpdateMessage = null;
        } else {
          _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
        }
        _result.setLastUpdateMessage(_tmpLastUpdateMessage);
        _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        // localCalendarId is assigned to the public field directly, the same field the adapters
        // read when binding.
        _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _result.setNeedSync(_tmpNeedSync);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.setBusinessInfo(_tmpBusinessInfo);
        _result.setGroupSettings(_tmpGroupSettings);
      } else {
        // Returning null for a missing row keeps the same contract as getById.
        _result = null;
      }
      return _result;
    } finally {
      // The pooled query is released after the cursor closes, whether or not mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every group whose syncState is 0, 3 or 4 as a new list in no defined order. An empty
   * table or no matching rows gives an empty list, never null.
   */
  @Override
  public List<Group> getGroupsNeedingSync() {
    // State 1 is not in the filter, so rows still in 1 are skipped until
    // updateSyncStatePendingToDone moves them to 3. Rows holding any value other than 0, 3 or 4
    // are never returned here.
    final String _sql = "SELECT * FROM groups WHERE syncState = 0 OR syncState = 4 OR syncState = 3";
    // No arguments are bound, so the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other blocking reads, this refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
      final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
      // The list is sized from the cursor's row count, so it does not need to grow while rows are
      // added.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, the first
      // included, and returns false after the last one.
      while(_cursor.moveToNext()) {
        // Each loop pass builds new embedded objects and a new Group, so no instance is shared
        // between list entries.
        final Group _item;
        final BusinessInfo _tmpBusinessInfo;
        // The BusinessInfo test is evaluated per row, so within one list some Groups can carry a
        // BusinessInfo while others carry null.
        if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpActive;
          if (_cursor.isNull(_cursorIndexOfActive)) {
            _tmpActive = null;
          } else {
            _tmpActive = _cursor.getString(_cursorIndexOfActive);
          }
          _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
        }  else  {
          _tmpBusinessInfo = null;
        }
        final GroupSettings _tmpGroupSettings;
        // The GroupSettings test is also per row; a row with all four settings NULL gets null,
        // whatever the other rows hold.
        if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
          _tmpGroupSettings = new GroupSettings();
          final String _tmpAllParticipantsCanAddParticipants;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
            _tmpAllParticipantsCanAddParticipants = null;
          } else {
            _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
          }
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
          final String _tmpAllParticipantsCanEditGroupMetadata;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
            _tmpAllParticipantsCanEditGroupMetadata = null;
          } else {
            _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
          }
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
          final String _tmpAllParticipantsCanAddItems;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
            _tmpAllParticipantsCanAddItems = null;
          } else {
            _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
          }
          _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
          final String _tmpAllParticipantsCanEditTheirEvents;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
            _tmpAllParticipantsCanEditTheirEvents = null;
          } else {
            _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
          }
          _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
        }  else  {
          _tmpGroupSettings = null;
        }
        // localId is set first, so each item in the list can be passed to update or deleteGroup,
        // which both match on it.
        _item = new Group();
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRev;
        if (_cursor.isNull(_cursorIndexOfRev)) {
          _tmpRev = null;
        } else {
          _tmpRev = _cursor.getString(_cursorIndexOfRev);
        }
        _item.setRev(_tmpRev);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        }
        _item.setCreationDate(_tmpCreationDate);
        final String _tmpPrivacyMode;
        if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
          _tmpPrivacyMode = null;
        } else {
          _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
        }
        _item.setPrivacyMode(_tmpPrivacyMode);
        final String _tmpGroupColor;
        if (_cursor.isNull(_cursorIndexOfGroupColor)) {
          _tmpGroupColor = null;
        } else {
          _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
        }
        _item.setGroupColor(_tmpGroupColor);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        }
        // Pending participants are decoded once per row, so the decoding cost grows with the
        // number of groups returned.
        _item.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        }
        _item.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
        final String _tmpDeviceChangeId;
        if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
          _tmpDeviceChangeId = null;
        } else {
          _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
        }
        _item.setDeviceChangeId(_tmpDeviceChangeId);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpDisplayPhoto;
        if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
          _tmpDisplayPhoto = null;
        } else {
          _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
        }
        _item.setPhoto(_tmpDisplayPhoto);
        final String _tmpPrivateLinkPassword;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
          _tmpPrivateLinkPassword = null;
        } else {
          _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
        }
        _item.setPrivateLinkPassword(_tmpPrivateLinkPassword);
        final String _tmpPrivateLinkUrl;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
          _tmpPrivateLinkUrl = null;
        } else {
          _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
        }
        _item.setPrivateLinkUrl(_tmpPrivateLinkUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpRegularCalendarId;
        if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
          _tmpRegularCalendarId = null;
        } else {
          _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
        }
        _item.setRegularCalendarId(_tmpRegularCalendarId);
        final String _tmpVerifiedStatus;
        if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
          _tmpVerifiedStatus = null;
        } else {
          _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
        }
        _item.setVerifiedStatus(_tmpVerifiedStatus);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _item.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        final String _tmpLocalPhoto;
        if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
          _tmpLocalPhoto = null;
        } else {
          _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
        }
        _item.setLocalPhoto(_tmpLocalPhoto);
        final String _tmpLastUpdateMessage;
        if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
          _tmpLastUpdateMessage = null;
        } else {
          _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
        }
        _item.setLastUpdateMessage(_tmpLastUpdateMessage);
        _item.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _item.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _item.setNeedSync(_tmpNeedSync);
        // syncState is copied as stored, so the returned Groups show which of 0, 3 or 4 qualified
        // them.
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.setBusinessInfo(_tmpBusinessInfo);
        _item.setGroupSettings(_tmpGroupSettings);
        // Rows are appended in the order the cursor yields them.
        _result.add(_item);
      }
      // The list is returned to the caller; this method keeps no reference to it.
      return _result;
    } finally {
      // The cursor and the query are released after the whole list has been built.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flowable that runs the id lookup on subscription and again after each change
   * committed to the groups table, including changes to other groups, so a subscriber may receive
   * an unchanged Group more than once.
   */
  @Override
  public Flowable<Group> observeById(final String id) {
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    // The query object is acquired once and reused for every re-run of the callable, so it is
    // released in finalize instead of after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when observeById is called, and every re-run queries that same id.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false marks the query as not needing a transaction. The table list names the only table
    // whose invalidation triggers a re-query.
    return RxRoom.createFlowable(__db, false, new String[]{"groups"}, new Callable<Group>() {
      // call() runs each time RxRoom re-queries. It owns only the cursor, not the shared query.
      @Override
      public Group call() throws Exception {
        // The query reuses the arguments bound above on every run; nothing is rebound inside
        // call().
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
          final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
          final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
          final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
          final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
          final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
          final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
          final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
          final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
          final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
          final Group _result;
          // Only the first matching row is mapped on each run, as in the blocking getById.
          if (_cursor.moveToFirst()) {
            final BusinessInfo _tmpBusinessInfo;
            if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final String _tmpActive;
              if (_cursor.isNull(_cursorIndexOfActive)) {
                _tmpActive = null;
              } else {
                _tmpActive = _cursor.getString(_cursorIndexOfActive);
              }
              _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
            }  else  {
              _tmpBusinessInfo = null;
            }
            // The settings are rebuilt from the columns on every re-run, so each emission carries
            // new objects.
            final GroupSettings _tmpGroupSettings;
            if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
              _tmpGroupSettings = new GroupSettings();
              final String _tmpAllParticipantsCanAddParticipants;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
                _tmpAllParticipantsCanAddParticipants = null;
              } else {
                _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
              }
              _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
              final String _tmpAllParticipantsCanEditGroupMetadata;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
                _tmpAllParticipantsCanEditGroupMetadata = null;
              } else {
                _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
              }
              _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
              final String _tmpAllParticipantsCanAddItems;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
                _tmpAllParticipantsCanAddItems = null;
              } else {
                _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
              }
              _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
              final String _tmpAllParticipantsCanEditTheirEvents;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
                _tmpAllParticipantsCanEditTheirEvents = null;
              } else {
                _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
              }
              _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
            }  else  {
              _tmpGroupSettings = null;
            }
            _result = new Group();
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            _result.setRev(_tmpRev);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpCreationDate;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmpCreationDate = null;
            } else {
              _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            }
            _result.setCreationDate(_tmpCreationDate);
            final String _tmpPrivacyMode;
            if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
              _tmpPrivacyMode = null;
            } else {
              _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
            }
            _result.setPrivacyMode(_tmpPrivacyMode);
            final String _tmpGroupColor;
            if (_cursor.isNull(_cursorIndexOfGroupColor)) {
              _tmpGroupColor = null;
            } else {
              _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
            }
            _result.setGroupColor(_tmpGroupColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
            }
            _result.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfParticipants)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
            }
            // Participants are decoded again on each re-run, even when the change that triggered
            // it touched another group.
            _result.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
            final String _tmpDeviceChangeId;
            if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
              _tmpDeviceChangeId = null;
            } else {
              _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
            }
            _result.setDeviceChangeId(_tmpDeviceChangeId);
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            _result.setLastUpdate(_tmpLastUpdate);
            final String _tmpDisplayPhoto;
            if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
              _tmpDisplayPhoto = null;
            } else {
              _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
            }
            _result.setPhoto(_tmpDisplayPhoto);
            final String _tmpPrivateLinkPassword;
            if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
              _tmpPrivateLinkPassword = null;
            } else {
              _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
            }
            _result.setPrivateLinkPassword(_tmpPrivateLinkPassword);
            final String _tmpPrivateLinkUrl;
            if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
              _tmpPrivateLinkUrl = null;
            } else {
              _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
            }
            _result.setPrivateLinkUrl(_tmpPrivateLinkUrl);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final String _tmpRegularCalendarId;
            if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
              _tmpRegularCalendarId = null;
            } else {
              _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
            }
            _result.setRegularCalendarId(_tmpRegularCalendarId);
            final String _tmpVerifiedStatus;
            if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
              _tmpVerifiedStatus = null;
            } else {
              _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
            }
            _result.setVerifiedStatus(_tmpVerifiedStatus);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result.setVersion(_tmpVersion);
            _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
            final String _tmpLocalPhoto;
            if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
              _tmpLocalPhoto = null;
            } else {
              _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
            }
            _result.setLocalPhoto(_tmpLocalPhoto);
            final String _tmpLastUpdateMessage;
            if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
              _tmpLastUpdateMessage = null;
            } else {
              _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
            }
            _result.setLastUpdateMessage(_tmpLastUpdateMessage);
            _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
            _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
            final boolean _tmpNeedSync;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp_2 != 0;
            _result.setNeedSync(_tmpNeedSync);
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.setBusinessInfo(_tmpBusinessInfo);
            _result.setGroupSettings(_tmpGroupSettings);
          } else {
            // When no row matches, call() returns null. RxJava streams cannot carry null, so a
            // missing group never arrives as a null item.
            _result = null;
          }
          // Each emission is a newly built Group, so a subscriber's earlier Group does not change
          // under it.
          return _result;
        } finally {
          // Only the cursor is closed per run. Releasing the query here would break the re-runs
          // that follow.
          _cursor.close();
        }
      }

      // finalize releases the pooled query once the callable is garbage-collected, which can only
      // happen after the Flowable no longer refers to it.
      @Override
      protected void finalize() {
        // This is the only place the query from observeById is returned to the pool.
        _statement.release();
      }
    });
  }

  /**
   * Streams the whole table with the largest lastChange first and emits the full list again after
   * every change to groups. An empty table emits an empty list.
   */
  @Override
  public Flowable<List<Group>> observeAllGroups() {
    // ORDER BY lastChange DESC: rows with lastChange 30, 10 and 20 arrive as 30, 20, 10. Rows with
    // equal values have no defined order between them.
    final String _sql = "SELECT * FROM groups ORDER BY lastChange DESC";
    // No arguments are bound, and the same query object serves every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any insert, update or delete on groups, including those made through updateLastChange,
    // triggers a new emission of the whole list.
    return RxRoom.createFlowable(__db, false, new String[]{"groups"}, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        // The full table is read on every run, so the cost of each emission grows with the number
        // of groups.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
          final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
          final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
          final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
          final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
          final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
          final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
          final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
          final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
          final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
          // The list is sized from the row count of this run.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          // Every row of this run is mapped; the loop ends when the cursor has no more rows.
          while(_cursor.moveToNext()) {
            final Group _item;
            final BusinessInfo _tmpBusinessInfo;
            if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final String _tmpActive;
              if (_cursor.isNull(_cursorIndexOfActive)) {
                _tmpActive = null;
              } else {
                _tmpActive = _cursor.getString(_cursorIndexOfActive);
              }
              _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
            }  else  {
              _tmpBusinessInfo = null;
            }
            final GroupSettings _tmpGroupSettings;
            if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
              _tmpGroupSettings = new GroupSettings();
              final String _tmpAllParticipantsCanAddParticipants;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
                _tmpAllParticipantsCanAddParticipants = null;
              } else {
                _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
              }
              _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
              final String _tmpAllParticipantsCanEditGroupMetadata;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
                _tmpAllParticipantsCanEditGroupMetadata = null;
              } else {
                _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
              }
              _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
              final String _tmpAllParticipantsCanAddItems;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
                _tmpAllParticipantsCanAddItems = null;
              } else {
                _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
              }
              _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
              final String _tmpAllParticipantsCanEditTheirEvents;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
                _tmpAllParticipantsCanEditTheirEvents = null;
              } else {
                _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
              }
              _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
            }  else  {
              _tmpGroupSettings = null;
            }
            // Each emission builds new Group objects, so a Group from an earlier list is never
            // updated in place.
            _item = new Group();
            _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _item.setOwnerId(_tmpOwnerId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            _item.setRev(_tmpRev);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpCreationDate;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmpCreationDate = null;
            } else {
              _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            }
            _item.setCreationDate(_tmpCreationDate);
            final String _tmpPrivacyMode;
            if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
              _tmpPrivacyMode = null;
            } else {
              _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
            }
            _item.setPrivacyMode(_tmpPrivacyMode);
            final String _tmpGroupColor;
            if (_cursor.isNull(_cursorIndexOfGroupColor)) {
              _tmpGroupColor = null;
            } else {
              _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
            }
            _item.setGroupColor(_tmpGroupColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
            }
            _item.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfParticipants)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
            }
            _item.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
            final String _tmpDeviceChangeId;
            if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
              _tmpDeviceChangeId = null;
            } else {
              _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
            }
            _item.setDeviceChangeId(_tmpDeviceChangeId);
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            _item.setLastUpdate(_tmpLastUpdate);
            final String _tmpDisplayPhoto;
            if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
              _tmpDisplayPhoto = null;
            } else {
              _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
            }
            _item.setPhoto(_tmpDisplayPhoto);
            final String _tmpPrivateLinkPassword;
            if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
              _tmpPrivateLinkPassword = null;
            } else {
              _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
            }
            _item.setPrivateLinkPassword(_tmpPrivateLinkPassword);
            final String _tmpPrivateLinkUrl;
            if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
              _tmpPrivateLinkUrl = null;
            } else {
              _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
            }
            _item.setPrivateLinkUrl(_tmpPrivateLinkUrl);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpRegularCalendarId;
            if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
              _tmpRegularCalendarId = null;
            } else {
              _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
            }
            _item.setRegularCalendarId(_tmpRegularCalendarId);
            final String _tmpVerifiedStatus;
            if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
              _tmpVerifiedStatus = null;
            } else {
              _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
            }
            _item.setVerifiedStatus(_tmpVerifiedStatus);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.setVersion(_tmpVersion);
            _item.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
            final String _tmpLocalPhoto;
            if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
              _tmpLocalPhoto = null;
            } else {
              _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
            }
            _item.setLocalPhoto(_tmpLocalPhoto);
            final String _tmpLastUpdateMessage;
            if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
              _tmpLastUpdateMessage = null;
            } else {
              _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
            }
            _item.setLastUpdateMessage(_tmpLastUpdateMessage);
            _item.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
            _item.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
            final boolean _tmpNeedSync;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp_2 != 0;
            _item.setNeedSync(_tmpNeedSync);
            // syncState is copied as stored, so subscribers see state changes once the table is
            // re-queried.
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _item.setBusinessInfo(_tmpBusinessInfo);
            _item.setGroupSettings(_tmpGroupSettings);
            // Appending in cursor order keeps the lastChange ordering from the SQL.
            _result.add(_item);
          }
          // Each emission is a new list, so a subscriber holding an earlier list does not see it
          // change.
          return _result;
        } finally {
          // The cursor closes after every run; the query itself stays open for the next one.
          _cursor.close();
        }
      }

      // As in observeById, the pooled query is released only once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking snapshot of every group with no ORDER BY, so callers that need an order must sort the
   * result. Returns an empty list for an empty table.
   */
  @Override
  public List<Group> getAllGroups() {
    // Unlike observeAllGroups, there is no ordering clause, so rows come back in SQLite's scan
    // order.
    final String _sql = "SELECT * FROM groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check comes before any query is run, as in the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
      final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
      // The list is presized from the cursor's row count.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      // Every row in the table is visited once.
      while(_cursor.moveToNext()) {
        final Group _item;
        final BusinessInfo _tmpBusinessInfo;
        if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpActive;
          if (_cursor.isNull(_cursorIndexOfActive)) {
            _tmpActive = null;
          } else {
            _tmpActive = _cursor.getString(_cursorIndexOfActive);
          }
          _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
        }  else  {
          _tmpBusinessInfo = null;
        }
        final GroupSettings _tmpGroupSettings;
        if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
          _tmpGroupSettings = new GroupSettings();
          final String _tmpAllParticipantsCanAddParticipants;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
            _tmpAllParticipantsCanAddParticipants = null;
          } else {
            _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
          }
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
          final String _tmpAllParticipantsCanEditGroupMetadata;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
            _tmpAllParticipantsCanEditGroupMetadata = null;
          } else {
            _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
          }
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
          final String _tmpAllParticipantsCanAddItems;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
            _tmpAllParticipantsCanAddItems = null;
          } else {
            _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
          }
          _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
          final String _tmpAllParticipantsCanEditTheirEvents;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
            _tmpAllParticipantsCanEditTheirEvents = null;
          } else {
            _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
          }
          _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
        }  else  {
          _tmpGroupSettings = null;
        }
        // Each row becomes a new Group; nothing is cached between calls.
        _item = new Group();
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRev;
        if (_cursor.isNull(_cursorIndexOfRev)) {
          _tmpRev = null;
        } else {
          _tmpRev = _cursor.getString(_cursorIndexOfRev);
        }
        _item.setRev(_tmpRev);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        }
        _item.setCreationDate(_tmpCreationDate);
        final String _tmpPrivacyMode;
        if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
          _tmpPrivacyMode = null;
        } else {
          _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
        }
        _item.setPrivacyMode(_tmpPrivacyMode);
        final String _tmpGroupColor;
        if (_cursor.isNull(_cursorIndexOfGroupColor)) {
          _tmpGroupColor = null;
        } else {
          _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
        }
        _item.setGroupColor(_tmpGroupColor);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        }
        _item.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        }
        _item.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
        final String _tmpDeviceChangeId;
        if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
          _tmpDeviceChangeId = null;
        } else {
          _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
        }
        _item.setDeviceChangeId(_tmpDeviceChangeId);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpDisplayPhoto;
        if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
          _tmpDisplayPhoto = null;
        } else {
          _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
        }
        _item.setPhoto(_tmpDisplayPhoto);
        final String _tmpPrivateLinkPassword;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
          _tmpPrivateLinkPassword = null;
        } else {
          _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
        }
        _item.setPrivateLinkPassword(_tmpPrivateLinkPassword);
        final String _tmpPrivateLinkUrl;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
          _tmpPrivateLinkUrl = null;
        } else {
          _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
        }
        _item.setPrivateLinkUrl(_tmpPrivateLinkUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpRegularCalendarId;
        if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
          _tmpRegularCalendarId = null;
        } else {
          _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
        }
        _item.setRegularCalendarId(_tmpRegularCalendarId);
        final String _tmpVerifiedStatus;
        if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
          _tmpVerifiedStatus = null;
        } else {
          _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
        }
        _item.setVerifiedStatus(_tmpVerifiedStatus);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _item.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        final String _tmpLocalPhoto;
        if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
          _tmpLocalPhoto = null;
        } else {
          _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
        }
        _item.setLocalPhoto(_tmpLocalPhoto);
        final String _tmpLastUpdateMessage;
        if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
          _tmpLastUpdateMessage = null;
        } else {
          _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
        }
        _item.setLastUpdateMessage(_tmpLastUpdateMessage);
        _item.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _item.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _item.setNeedSync(_tmpNeedSync);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _item.setBusinessInfo(_tmpBusinessInfo);
        _item.setGroupSettings(_tmpGroupSettings);
        // Rows are added in cursor order.
        _result.add(_item);
      }
      // The caller receives a list that nothing else in this class refers to.
      return _result;
    } finally {
      // The cursor and the pooled query are released after the list is complete, even if mapping
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a group by its regularCalendarId column. Returns null when nothing matches, and also
   * when the argument is null, since a bound NULL never compares equal.
   */
  @Override
  public Group getByRegularCalendarId(final String regularCalendarId) {
    // The column is looked up by value, with no ordering, so the lookup depends on
    // regularCalendarId values being distinct for a stable result.
    final String _sql = "SELECT * FROM groups WHERE regularCalendarId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL and therefore matches no row.
    if (regularCalendarId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regularCalendarId);
    }
    // The check comes after binding and before any cursor is opened, as in getById.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
      final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
      final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
      final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
      final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
      final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
      final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
      final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
      final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
      final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
      final Group _result;
      // If several groups carry the same regularCalendarId, only the first row the cursor yields
      // is returned.
      if (_cursor.moveToFirst()) {
        final BusinessInfo _tmpBusinessInfo;
        // The same all-NULL rule as the other readers decides whether a BusinessInfo is created.
        if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpActive;
          if (_cursor.isNull(_cursorIndexOfActive)) {
            _tmpActive = null;
          } else {
            _tmpActive = _cursor.getString(_cursorIndexOfActive);
          }
          _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
        }  else  {
          _tmpBusinessInfo = null;
        }
        final GroupSettings _tmpGroupSettings;
        if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
          _tmpGroupSettings = new GroupSettings();
          final String _tmpAllParticipantsCanAddParticipants;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
            _tmpAllParticipantsCanAddParticipants = null;
          } else {
            _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
          }
          _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
          final String _tmpAllParticipantsCanEditGroupMetadata;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
            _tmpAllParticipantsCanEditGroupMetadata = null;
          } else {
            _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
          }
          _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
          final String _tmpAllParticipantsCanAddItems;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
            _tmpAllParticipantsCanAddItems = null;
          } else {
            _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
          }
          _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
          final String _tmpAllParticipantsCanEditTheirEvents;
          if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
            _tmpAllParticipantsCanEditTheirEvents = null;
          } else {
            _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
          }
          _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
        }  else  {
          _tmpGroupSettings = null;
        }
        _result = new Group();
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpRev;
        if (_cursor.isNull(_cursorIndexOfRev)) {
          _tmpRev = null;
        } else {
          _tmpRev = _cursor.getString(_cursorIndexOfRev);
        }
        _result.setRev(_tmpRev);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        }
        _result.setCreationDate(_tmpCreationDate);
        final String _tmpPrivacyMode;
        if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
          _tmpPrivacyMode = null;
        } else {
          _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
        }
        _result.setPrivacyMode(_tmpPrivacyMode);
        final String _tmpGroupColor;
        if (_cursor.isNull(_cursorIndexOfGroupColor)) {
          _tmpGroupColor = null;
        } else {
          _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
        }
        _result.setGroupColor(_tmpGroupColor);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
        }
        _result.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParticipants)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
        }
        _result.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
        final String _tmpDeviceChangeId;
        if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
          _tmpDeviceChangeId = null;
        } else {
          _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
        }
        _result.setDeviceChangeId(_tmpDeviceChangeId);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _result.setLastUpdate(_tmpLastUpdate);
        final String _tmpDisplayPhoto;
        if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
          _tmpDisplayPhoto = null;
        } else {
          _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
        }
        _result.setPhoto(_tmpDisplayPhoto);
        final String _tmpPrivateLinkPassword;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
          _tmpPrivateLinkPassword = null;
        } else {
          _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
        }
        _result.setPrivateLinkPassword(_tmpPrivateLinkPassword);
        final String _tmpPrivateLinkUrl;
        if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
          _tmpPrivateLinkUrl = null;
        } else {
          _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
        }
        _result.setPrivateLinkUrl(_tmpPrivateLinkUrl);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpRegularCalendarId;
        if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
          _tmpRegularCalendarId = null;
        } else {
          _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
        }
        // The regularCalendarId read back is the value the lookup matched on.
        _result.setRegularCalendarId(_tmpRegularCalendarId);
        final String _tmpVerifiedStatus;
        if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
          _tmpVerifiedStatus = null;
        } else {
          _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
        }
        _result.setVerifiedStatus(_tmpVerifiedStatus);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
        final String _tmpLocalPhoto;
        if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
          _tmpLocalPhoto = null;
        } else {
          _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
        }
        _result.setLocalPhoto(_tmpLocalPhoto);
        final String _tmpLastUpdateMessage;
        if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
          _tmpLastUpdateMessage = null;
        } else {
          _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
        }
        _result.setLastUpdateMessage(_tmpLastUpdateMessage);
        _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
        _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
        final boolean _tmpNeedSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_2 != 0;
        _result.setNeedSync(_tmpNeedSync);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.setBusinessInfo(_tmpBusinessInfo);
        _result.setGroupSettings(_tmpGroupSettings);
      } else {
        // No match gives null, the same contract as getById and getByLocalId.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as getById, but deferred: nothing runs until a subscriber subscribes, and each
   * subscription runs the query again. A missing row becomes an EmptyResultSetException delivered
   * through onError instead of null.
   */
  @Override
  public Single<Group> getByIdSingle(final String id) {
    final String _sql = "SELECT * FROM groups WHERE id = ?";
    // The pooled query is held by the callable, so repeated subscriptions reuse the bound id; it
    // is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, so a Single for null always fails with EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle does not watch the table: it queries once per subscription and emits at most
    // one value.
    return RxRoom.createSingle(new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        // No transaction flag or table list is passed here, unlike the Flowable methods, because
        // nothing is re-run on table changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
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
          final int _cursorIndexOfDisplayPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPrivateLinkPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkPassword");
          final int _cursorIndexOfPrivateLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privateLinkUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegularCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "regularCalendarId");
          final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "VerifiedGroupStatus");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
          final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
          final int _cursorIndexOfLocalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhoto");
          final int _cursorIndexOfLastUpdateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMessage");
          final int _cursorIndexOfUnseenEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenEvents");
          final int _cursorIndexOfLocalCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCalendarId");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfAllParticipantsCanAddParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddParticipants");
          final int _cursorIndexOfAllParticipantsCanEditGroupMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditGroupMetadata");
          final int _cursorIndexOfAllParticipantsCanAddItems = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanAddItems");
          final int _cursorIndexOfAllParticipantsCanEditTheirEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllParticipantsCanEditTheirItems");
          final Group _result;
          // Only the first matching row is mapped, as in getById.
          if (_cursor.moveToFirst()) {
            final BusinessInfo _tmpBusinessInfo;
            if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfActive))) {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final String _tmpActive;
              if (_cursor.isNull(_cursorIndexOfActive)) {
                _tmpActive = null;
              } else {
                _tmpActive = _cursor.getString(_cursorIndexOfActive);
              }
              _tmpBusinessInfo = new BusinessInfo(_tmpText,_tmpActive);
            }  else  {
              _tmpBusinessInfo = null;
            }
            final GroupSettings _tmpGroupSettings;
            if (!(_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata) && _cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems) && _cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents))) {
              _tmpGroupSettings = new GroupSettings();
              final String _tmpAllParticipantsCanAddParticipants;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddParticipants)) {
                _tmpAllParticipantsCanAddParticipants = null;
              } else {
                _tmpAllParticipantsCanAddParticipants = _cursor.getString(_cursorIndexOfAllParticipantsCanAddParticipants);
              }
              _tmpGroupSettings.setAllParticipantsCanAddParticipants(_tmpAllParticipantsCanAddParticipants);
              final String _tmpAllParticipantsCanEditGroupMetadata;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditGroupMetadata)) {
                _tmpAllParticipantsCanEditGroupMetadata = null;
              } else {
                _tmpAllParticipantsCanEditGroupMetadata = _cursor.getString(_cursorIndexOfAllParticipantsCanEditGroupMetadata);
              }
              _tmpGroupSettings.setAllParticipantsCanEditGroupMetadata(_tmpAllParticipantsCanEditGroupMetadata);
              final String _tmpAllParticipantsCanAddItems;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanAddItems)) {
                _tmpAllParticipantsCanAddItems = null;
              } else {
                _tmpAllParticipantsCanAddItems = _cursor.getString(_cursorIndexOfAllParticipantsCanAddItems);
              }
              _tmpGroupSettings.setAllParticipantsCanAddItems(_tmpAllParticipantsCanAddItems);
              final String _tmpAllParticipantsCanEditTheirEvents;
              if (_cursor.isNull(_cursorIndexOfAllParticipantsCanEditTheirEvents)) {
                _tmpAllParticipantsCanEditTheirEvents = null;
              } else {
                _tmpAllParticipantsCanEditTheirEvents = _cursor.getString(_cursorIndexOfAllParticipantsCanEditTheirEvents);
              }
              _tmpGroupSettings.setAllParticipantsCanEditTheirEvents(_tmpAllParticipantsCanEditTheirEvents);
            }  else  {
              _tmpGroupSettings = null;
            }
            _result = new Group();
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _result.setOwnerId(_tmpOwnerId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpRev;
            if (_cursor.isNull(_cursorIndexOfRev)) {
              _tmpRev = null;
            } else {
              _tmpRev = _cursor.getString(_cursorIndexOfRev);
            }
            _result.setRev(_tmpRev);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpCreationDate;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmpCreationDate = null;
            } else {
              _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            }
            _result.setCreationDate(_tmpCreationDate);
            final String _tmpPrivacyMode;
            if (_cursor.isNull(_cursorIndexOfPrivacyMode)) {
              _tmpPrivacyMode = null;
            } else {
              _tmpPrivacyMode = _cursor.getString(_cursorIndexOfPrivacyMode);
            }
            _result.setPrivacyMode(_tmpPrivacyMode);
            final String _tmpGroupColor;
            if (_cursor.isNull(_cursorIndexOfGroupColor)) {
              _tmpGroupColor = null;
            } else {
              _tmpGroupColor = _cursor.getString(_cursorIndexOfGroupColor);
            }
            _result.setGroupColor(_tmpGroupColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPendingParticipants)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPendingParticipants);
            }
            _result.setPendingParticipants(JsonConverter.pendingParticipantsFromJson(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfParticipants)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfParticipants);
            }
            _result.setParticipants(JsonConverter.participantsFromJson(_tmp_1));
            final String _tmpDeviceChangeId;
            if (_cursor.isNull(_cursorIndexOfDeviceChangeId)) {
              _tmpDeviceChangeId = null;
            } else {
              _tmpDeviceChangeId = _cursor.getString(_cursorIndexOfDeviceChangeId);
            }
            _result.setDeviceChangeId(_tmpDeviceChangeId);
            final String _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            _result.setLastUpdate(_tmpLastUpdate);
            final String _tmpDisplayPhoto;
            if (_cursor.isNull(_cursorIndexOfDisplayPhoto)) {
              _tmpDisplayPhoto = null;
            } else {
              _tmpDisplayPhoto = _cursor.getString(_cursorIndexOfDisplayPhoto);
            }
            _result.setPhoto(_tmpDisplayPhoto);
            final String _tmpPrivateLinkPassword;
            if (_cursor.isNull(_cursorIndexOfPrivateLinkPassword)) {
              _tmpPrivateLinkPassword = null;
            } else {
              _tmpPrivateLinkPassword = _cursor.getString(_cursorIndexOfPrivateLinkPassword);
            }
            _result.setPrivateLinkPassword(_tmpPrivateLinkPassword);
            final String _tmpPrivateLinkUrl;
            if (_cursor.isNull(_cursorIndexOfPrivateLinkUrl)) {
              _tmpPrivateLinkUrl = null;
            } else {
              _tmpPrivateLinkUrl = _cursor.getString(_cursorIndexOfPrivateLinkUrl);
            }
            _result.setPrivateLinkUrl(_tmpPrivateLinkUrl);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final String _tmpRegularCalendarId;
            if (_cursor.isNull(_cursorIndexOfRegularCalendarId)) {
              _tmpRegularCalendarId = null;
            } else {
              _tmpRegularCalendarId = _cursor.getString(_cursorIndexOfRegularCalendarId);
            }
            _result.setRegularCalendarId(_tmpRegularCalendarId);
            final String _tmpVerifiedStatus;
            if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
              _tmpVerifiedStatus = null;
            } else {
              _tmpVerifiedStatus = _cursor.getString(_cursorIndexOfVerifiedStatus);
            }
            _result.setVerifiedStatus(_tmpVerifiedStatus);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result.setVersion(_tmpVersion);
            _result.setLastChange(_cursor.getLong(_cursorIndexOfLastChange));
            final String _tmpLocalPhoto;
            if (_cursor.isNull(_cursorIndexOfLocalPhoto)) {
              _tmpLocalPhoto = null;
            } else {
              _tmpLocalPhoto = _cursor.getString(_cursorIndexOfLocalPhoto);
            }
            _result.setLocalPhoto(_tmpLocalPhoto);
            final String _tmpLastUpdateMessage;
            if (_cursor.isNull(_cursorIndexOfLastUpdateMessage)) {
              _tmpLastUpdateMessage = null;
            } else {
              _tmpLastUpdateMessage = _cursor.getString(_cursorIndexOfLastUpdateMessage);
            }
            _result.setLastUpdateMessage(_tmpLastUpdateMessage);
            _result.setUnseenEvents(_cursor.getInt(_cursorIndexOfUnseenEvents));
            _result.localCalendarId = _cursor.getInt(_cursorIndexOfLocalCalendarId);
            final boolean _tmpNeedSync;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp_2 != 0;
            _result.setNeedSync(_tmpNeedSync);
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.setBusinessInfo(_tmpBusinessInfo);
            _result.setGroupSettings(_tmpGroupSettings);
          } else {
            _result = null;
          }
          // This empty check is the only difference from getById's mapping. It turns a missing row
          // into an error, because a Single must emit a value or fail.
          if(_result == null) {
            // The message carries the SQL text from getSql, which shows the placeholder rather
            // than the bound id.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // A non-null Group reaches the subscriber as the Single's success value.
          return _result;
        } finally {
          // The cursor is closed even when the exception is thrown.
          _cursor.close();
        }
      }

      // The pooled query is returned only once the callable is collected, since later
      // subscriptions may still run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that this DAO needs no converter instances supplied to it; the JSON work above goes
   * through static JsonConverter calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
