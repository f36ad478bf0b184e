/*
 * Maps UserSettings objects to and from the UserSettings SQLite table through Room, for writes
 * (insert, update, delete, flagging rows for sync) and for reads by userID. All adapters and
 * statements are built once in the constructor around the shared RoomDatabase, and each write
 * method wraps its adapter call in its own transaction. The three readers run the same SELECT and
 * fill a UserSettings from the first row found: one as an RxJava Single, one as a Flowable that
 * re-queries when the table changes, and one that blocks on the calling thread. Column order in
 * every SQL string must match the bind indexes used with it.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings;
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

import java.util.Collection;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsDao_Impl implements UserSettingsDao {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // owns the transactions opened by the write methods.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE used by addEntity and addEntities.
  private final EntityInsertionAdapter<UserSettings> __insertionAdapterOfUserSettings;

  // Deletes by localId only; no other field of the passed object affects which row goes.
  private final EntityDeletionOrUpdateAdapter<UserSettings> __deletionAdapterOfUserSettings;

  // Rewrites every column of the row whose localId matches the passed object; shared by update and
  // updateEntities.
  private final EntityDeletionOrUpdateAdapter<UserSettings> __updateAdapterOfUserSettings;

  // One compiled UPDATE reused across markForSync calls; each call must acquire it and release it
  // again so the next call can bind fresh arguments.
  private final SharedSQLiteStatement __preparedStmtOfMarkForSync;

  public UserSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSettings = new EntityInsertionAdapter<UserSettings>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders in the column order below; OR REPLACE deletes any row that
        // clashes on a unique constraint before inserting. The nullif on the second placeholder
        // turns a localId of 0 into NULL, so an object with localId 0 is written without an
        // explicit localId, while a localId of 7 is written as 7.
        return "INSERT OR REPLACE INTO `UserSettings` (`syncState`,`localId`,`firstDayOfTheWeek`,`lastUpdate`,`locale`,`gender`,`timeZone`,`type`,`language`,`userID`,`reminderSounds`,`rev`,`id`,`deviceChangeID`,`groupsSettingsHashMap`,`timeZoneOffsetInSecFromGMT`,`needSync`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettings value) {
        // Indexes are 1-based and follow the column list in createQuery exactly; syncState and
        // localId are primitives, so they are bound without a null check.
        stmt.bindLong(1, value.syncState);
        stmt.bindLong(2, value.localId);
        // Boxed numeric fields are tested for null first, because unboxing a null Integer into
        // bindLong would throw a NullPointerException; a null becomes SQL NULL instead.
        if (value.getFirstDayOfTheWeek() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFirstDayOfTheWeek());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastUpdate());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocale());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGender());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeZone());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLanguage());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserID());
        }
        if (value.getReminderSounds() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getReminderSounds());
        }
        if (value.getRev() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRev());
        }
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
        if (value.getDeviceChangeID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceChangeID());
        }
        // The group settings map is stored as a single string produced by groupSettingsToString;
        // if that returns null the column is set to NULL.
        final String _tmp = VeltazaConverters.groupSettingsToString(value.getGroupsSettingsHashMap());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        if (value.getTimeZoneOffsetInSecFromGMT() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimeZoneOffsetInSecFromGMT());
        }
        // SQLite has no boolean type, so needSync is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        final int _tmp_1 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
    this.__deletionAdapterOfUserSettings = new EntityDeletionOrUpdateAdapter<UserSettings>(__db) {
      @Override
      public String createQuery() {
        // Only the primary localId of the entity is used to find the row to remove.
        return "DELETE FROM `UserSettings` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettings value) {
        stmt.bindLong(1, value.localId);
      }
    };
    this.__updateAdapterOfUserSettings = new EntityDeletionOrUpdateAdapter<UserSettings>(__db) {
      @Override
      public String createQuery() {
        // Same seventeen columns as the insert, plus an eighteenth placeholder for the WHERE
        // clause; OR REPLACE removes any other row that would clash on a unique constraint after
        // the update.
        return "UPDATE OR REPLACE `UserSettings` SET `syncState` = ?,`localId` = ?,`firstDayOfTheWeek` = ?,`lastUpdate` = ?,`locale` = ?,`gender` = ?,`timeZone` = ?,`type` = ?,`language` = ?,`userID` = ?,`reminderSounds` = ?,`rev` = ?,`id` = ?,`deviceChangeID` = ?,`groupsSettingsHashMap` = ?,`timeZoneOffsetInSecFromGMT` = ?,`needSync` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettings value) {
        stmt.bindLong(1, value.syncState);
        // localId is written back with its current value, so the row keeps its key; unlike the
        // insert, no nullif is applied here.
        stmt.bindLong(2, value.localId);
        if (value.getFirstDayOfTheWeek() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFirstDayOfTheWeek());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastUpdate());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocale());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGender());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeZone());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLanguage());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserID());
        }
        if (value.getReminderSounds() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getReminderSounds());
        }
        if (value.getRev() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRev());
        }
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
        if (value.getDeviceChangeID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceChangeID());
        }
        final String _tmp = VeltazaConverters.groupSettingsToString(value.getGroupsSettingsHashMap());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        if (value.getTimeZoneOffsetInSecFromGMT() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimeZoneOffsetInSecFromGMT());
        }
        final int _tmp_1 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // The eighteenth argument selects the row: for an object with localId 42, only the row
        // whose localId is 42 is rewritten, and nothing happens if no such row exists.
        stmt.bindLong(18, value.localId);
      }
    };
    // Sets needSync to 1 on every row whose userID matches, leaving all other columns as they are.
    this.__preparedStmtOfMarkForSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement works on the UserSettings table.
        final String _query = "UPDATE usersettings SET needSync = 1 WHERE userID = ?";
        return _query;
      }
    };
  }

  @Override
  public long addEntity(UserSettings entity) {
    // Room check that this blocking call is not made from inside a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the newly inserted row, or -1 if the insert did not happen.
      long _result = __insertionAdapterOfUserSettings.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; an exception from the
      // insert skips it, so the transaction is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public long[] addEntities(Collection<? extends UserSettings> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per entity in the collection's iteration order; all inserts share one
      // transaction, so a failure part way rolls back the whole batch.
      long[] _result = __insertionAdapterOfUserSettings.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(UserSettings entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows were deleted, which is 0 when no row has the entity's localId
      // and 1 when one does.
      _total += __deletionAdapterOfUserSettings.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(UserSettings entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows changed, 0 when no row has this localId.
      _total += __updateAdapterOfUserSettings.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Collection<? extends UserSettings> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once per entity and adds up the affected counts, so three
      // entities matching two stored rows return 2.
      _total += __updateAdapterOfUserSettings.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEntities(Collection<? extends UserSettings> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Same body and result as update(Collection): one transaction, summed row counts.
      _total += __updateAdapterOfUserSettings.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int markForSync(String userId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the matching release is in the finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkForSync.acquire();
    int _argIndex = 1;
    // A null userId binds SQL NULL, and userID = NULL is never true in SQL, so no row changes and
    // the method returns 0.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were flagged; several rows can share one userID, so the count can
      // exceed 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the update throws, so later calls can
      // acquire the statement again.
      __preparedStmtOfMarkForSync.release(_stmt);
    }
  }

  @Override
  public Single<UserSettings> getByUserId(String userID) {
    // SQLite matches table names without regard to case, so lowercase usersettings resolves to the
    // UserSettings table.
    final String _sql = "SELECT * FROM usersettings WHERE userID = ?";
    // Takes a pooled query object sized for one bound argument; it stays bound to this userID for
    // the life of the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    // Nothing touches the database until the Single is subscribed; each subscription runs call()
    // again with the same bound statement.
    return RxRoom.createSingle(new Callable<UserSettings>() {
      @Override
      public UserSettings call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name; a missing column throws here, so renaming a
          // column in the entity requires these names to change too.
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfFirstDayOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDayOfTheWeek");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfReminderSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSounds");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
          final int _cursorIndexOfGroupsSettingsHashMap = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsSettingsHashMap");
          final int _cursorIndexOfTimeZoneOffsetInSecFromGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneOffsetInSecFromGMT");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final UserSettings _result;
          // Only the first row is read; if several rows share the userID, the rest are ignored and
          // which one comes first is not fixed by the query.
          if(_cursor.moveToFirst()) {
            _result = new UserSettings();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            final Integer _tmpFirstDayOfTheWeek;
            // Nullable integer columns are checked with isNull first, since getInt cannot report
            // NULL; NULL maps to a null Integer rather than 0.
            if (_cursor.isNull(_cursorIndexOfFirstDayOfTheWeek)) {
              _tmpFirstDayOfTheWeek = null;
            } else {
              _tmpFirstDayOfTheWeek = _cursor.getInt(_cursorIndexOfFirstDayOfTheWeek);
            }
            _result.setFirstDayOfTheWeek(_tmpFirstDayOfTheWeek);
            // getString already returns null for a NULL column, so text columns need no separate
            // check.
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.setLocale(_cursor.getString(_cursorIndexOfLocale));
            final Integer _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            _result.setGender(_tmpGender);
            _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
            final Integer _tmpReminderSounds;
            if (_cursor.isNull(_cursorIndexOfReminderSounds)) {
              _tmpReminderSounds = null;
            } else {
              _tmpReminderSounds = _cursor.getInt(_cursorIndexOfReminderSounds);
            }
            _result.setReminderSounds(_tmpReminderSounds);
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
            // The stored string is parsed back into the group settings map by
            // stringToGroupsSettings; a NULL column passes null to that converter.
            _result.setGroupsSettingsHashMap(VeltazaConverters.stringToGroupsSettings(_cursor.getString(_cursorIndexOfGroupsSettingsHashMap)));
            _result.setTimeZoneOffsetInSecFromGMT(_cursor.getString(_cursorIndexOfTimeZoneOffsetInSecFromGMT));
            final boolean _tmpNeedSync;
            // Any nonzero stored value reads as true, matching the 1/0 written by the adapters.
            _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
            _result.setNeedSync(_tmpNeedSync);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row is turned into an EmptyResultSetException,
          // which the subscriber receives as an error carrying the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed after every run, whether mapping succeeds or throws; the query
          // statement itself is kept for later subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage-collected, because any
        // later subscription still needs the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<UserSettings> getByUserIdAsFlowable(String userID) {
    // Same SELECT and single bound userID as getByUserId.
    final String _sql = "SELECT * FROM usersettings WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    // Room watches the usersettings table and runs call() again after each change to it, emitting
    // the new result; the false argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"usersettings"}, new Callable<UserSettings>() {
      @Override
      public UserSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfFirstDayOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDayOfTheWeek");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfReminderSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSounds");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
          final int _cursorIndexOfGroupsSettingsHashMap = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsSettingsHashMap");
          final int _cursorIndexOfTimeZoneOffsetInSecFromGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneOffsetInSecFromGMT");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final UserSettings _result;
          // Same row mapping as getByUserId: first row only, NULL integers become null, needSync
          // nonzero is true.
          if(_cursor.moveToFirst()) {
            _result = new UserSettings();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            final Integer _tmpFirstDayOfTheWeek;
            if (_cursor.isNull(_cursorIndexOfFirstDayOfTheWeek)) {
              _tmpFirstDayOfTheWeek = null;
            } else {
              _tmpFirstDayOfTheWeek = _cursor.getInt(_cursorIndexOfFirstDayOfTheWeek);
            }
            _result.setFirstDayOfTheWeek(_tmpFirstDayOfTheWeek);
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.setLocale(_cursor.getString(_cursorIndexOfLocale));
            final Integer _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            _result.setGender(_tmpGender);
            _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
            final Integer _tmpReminderSounds;
            if (_cursor.isNull(_cursorIndexOfReminderSounds)) {
              _tmpReminderSounds = null;
            } else {
              _tmpReminderSounds = _cursor.getInt(_cursorIndexOfReminderSounds);
            }
            _result.setReminderSounds(_tmpReminderSounds);
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
            _result.setGroupsSettingsHashMap(VeltazaConverters.stringToGroupsSettings(_cursor.getString(_cursorIndexOfGroupsSettingsHashMap)));
            _result.setTimeZoneOffsetInSecFromGMT(_cursor.getString(_cursorIndexOfTimeZoneOffsetInSecFromGMT));
            final boolean _tmpNeedSync;
            _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
            _result.setNeedSync(_tmpNeedSync);
          } else {
            _result = null;
          }
          // Unlike the Single version, no exception is thrown for a missing row; RxRoom skips a
          // null result, so the Flowable emits nothing until a matching row appears.
          return _result;
        } finally {
          // Closed after every re-query so each table change opens and frees its own cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As with the Single, the bound statement lives as long as the Callable, since every table
        // change re-executes it.
        _statement.release();
      }
    });
  }

  @Override
  public UserSettings getByUserIdSync(String uId) {
    // Blocking variant of the same lookup, meant for callers that are already off the main thread.
    final String _sql = "SELECT * FROM usersettings WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uId);
    }
    // Checked after binding but before the query runs, so a call from inside a suspending
    // transaction fails before any database work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfFirstDayOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDayOfTheWeek");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfReminderSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSounds");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
      final int _cursorIndexOfGroupsSettingsHashMap = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsSettingsHashMap");
      final int _cursorIndexOfTimeZoneOffsetInSecFromGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneOffsetInSecFromGMT");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final UserSettings _result;
      // Same first-row mapping as the reactive readers; extra rows with the same userID are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new UserSettings();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        final Integer _tmpFirstDayOfTheWeek;
        if (_cursor.isNull(_cursorIndexOfFirstDayOfTheWeek)) {
          _tmpFirstDayOfTheWeek = null;
        } else {
          _tmpFirstDayOfTheWeek = _cursor.getInt(_cursorIndexOfFirstDayOfTheWeek);
        }
        _result.setFirstDayOfTheWeek(_tmpFirstDayOfTheWeek);
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.setLocale(_cursor.getString(_cursorIndexOfLocale));
        final Integer _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
        final Integer _tmpReminderSounds;
        if (_cursor.isNull(_cursorIndexOfReminderSounds)) {
          _tmpReminderSounds = null;
        } else {
          _tmpReminderSounds = _cursor.getInt(_cursorIndexOfReminderSounds);
        }
        _result.setReminderSounds(_tmpReminderSounds);
        _result.setRev(_cursor.getString(_cursorIndexOfRev));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
        _result.setGroupsSettingsHashMap(VeltazaConverters.stringToGroupsSettings(_cursor.getString(_cursorIndexOfGroupsSettingsHashMap)));
        _result.setTimeZoneOffsetInSecFromGMT(_cursor.getString(_cursorIndexOfTimeZoneOffsetInSecFromGMT));
        final boolean _tmpNeedSync;
        _tmpNeedSync = _cursor.getInt(_cursorIndexOfNeedSync) != 0;
        _result.setNeedSync(_tmpNeedSync);
      } else {
        _result = null;
      }
      // Returns null when no row matches, rather than throwing as getByUserId does.
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool right away, because this method runs the query only
      // once.
      _statement.release();
    }
  }
}
