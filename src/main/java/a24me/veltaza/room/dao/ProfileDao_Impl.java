/*
 * Stores Profile rows in a Room database and reads them back. The constructor builds three entity
 * adapters (insert-or-replace, delete by localId, update by localId) and one shared statement that
 * sets needSync for a userID. Each write method runs its adapter or statement inside its own
 * transaction on the shared RoomDatabase, so an exception rolls back the whole call. Reads select
 * by userID, map the first matching row column by column into a new Profile, and return null when
 * nothing matches. getByUserIdAsObs wraps the same mapping in an RxJava Flowable that Room re-runs
 * whenever the profile table changes.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.responses.signupResponse.Profile;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;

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

import java.util.Collection;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  // Database shared by every adapter and statement below; every transaction in this class begins
  // and ends on it.
  private final RoomDatabase __db;

  // Writes a full Profile row with INSERT OR REPLACE; both addEntity and addEntities go through
  // it.
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  // Matches rows by localId alone; no other Profile field affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<Profile> __deletionAdapterOfProfile;

  // Rewrites all sixteen columns of the row whose localId equals the profile's localId.
  private final EntityDeletionOrUpdateAdapter<Profile> __updateAdapterOfProfile;

  // Holds one statement that markForSync borrows with acquire and returns with release, instead of
  // building new SQL on each call.
  private final SharedSQLiteStatement __preparedStmtOfMarkForSync;

  // Builds every adapter and the shared statement once, all against the same database passed in
  // here.
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a localId of 0 into NULL, so a profile that has not been stored yet is
        // inserted without a key value. With an INTEGER PRIMARY KEY, SQLite then assigns a fresh
        // rowid. OR REPLACE removes any existing row that clashes on a unique key before writing
        // the new one.
        return "INSERT OR REPLACE INTO `Profile` (`syncState`,`localId`,`userID`,`activeProviders`,`facebook`,`dataProviders`,`notifications`,`newsletters`,`type`,`lastUpdate`,`deviceChangeID`,`profilePicture`,`docId`,`lastVisitDate`,`isDeleted`,`needSync`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // Placeholders are 1-based and follow the column list above; moving a column in the SQL
        // means renumbering every bind after it.
        stmt.bindLong(1, value.syncState);
        stmt.bindLong(2, value.localId);
        if (value.getUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserID());
        }
        // The list is stored as the string the converter returns; a null result is bound as NULL.
        final String _tmp = VeltazaConverters.activeproviderListToString(value.getActiveProviders());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getFacebook() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFacebook());
        }
        final String _tmp_1 = VeltazaConverters.dataproviderListToString(value.getDataProviders());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getNotifications() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotifications());
        }
        if (value.getNewsletters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNewsletters());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUpdate());
        }
        if (value.getDeviceChangeID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeviceChangeID());
        }
        if (value.getProfilePicture() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfilePicture());
        }
        if (value.getDocId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocId());
        }
        if (value.getLastVisitDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastVisitDate());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeleted());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, which matches the
        // != 0 test used when rows are read back.
        final int _tmp_2 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    this.__deletionAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // Only the key is compared, so a Profile carrying just the right localId still deletes the
        // stored row.
        return "DELETE FROM `Profile` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        stmt.bindLong(1, value.localId);
      }
    };
    this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a unique key on another row, that other
        // row is removed so this update can complete.
        return "UPDATE OR REPLACE `Profile` SET `syncState` = ?,`localId` = ?,`userID` = ?,`activeProviders` = ?,`facebook` = ?,`dataProviders` = ?,`notifications` = ?,`newsletters` = ?,`type` = ?,`lastUpdate` = ?,`deviceChangeID` = ?,`profilePicture` = ?,`docId` = ?,`lastVisitDate` = ?,`isDeleted` = ?,`needSync` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        stmt.bindLong(1, value.syncState);
        // localId is written back as a column value here. Because index 17 binds the same value
        // for the WHERE clause, the key itself never changes.
        stmt.bindLong(2, value.localId);
        if (value.getUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserID());
        }
        final String _tmp = VeltazaConverters.activeproviderListToString(value.getActiveProviders());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getFacebook() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFacebook());
        }
        final String _tmp_1 = VeltazaConverters.dataproviderListToString(value.getDataProviders());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getNotifications() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotifications());
        }
        if (value.getNewsletters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNewsletters());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUpdate());
        }
        if (value.getDeviceChangeID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeviceChangeID());
        }
        if (value.getProfilePicture() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfilePicture());
        }
        if (value.getDocId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocId());
        }
        if (value.getLastVisitDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastVisitDate());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeleted());
        }
        final int _tmp_2 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        // This index feeds the WHERE clause; if no row has this localId, nothing is updated and 0
        // is counted.
        stmt.bindLong(17, value.localId);
      }
    };
    this.__preparedStmtOfMarkForSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the flag, and marks every row with the given userID, not just the first
        // one.
        final String _query = "UPDATE profile SET needSync = 1 WHERE userID = ?";
        return _query;
      }
    };
  }

  @Override
  public long addEntity(Profile profile) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value is the rowid of the inserted row; for a profile with localId 0 this is the key
      // SQLite just assigned.
      long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addEntities(Collection<? extends Profile> profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per profile, in the collection's iteration order. All inserts share one
      // transaction, so a single exception undoes the whole batch.
      long[] _result = __insertionAdapterOfProfile.insertAndReturnIdsArray(profiles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Profile profile) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed; it is 0 when no row has that localId.
      _total += __deletionAdapterOfProfile.handle(profile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Profile profile) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 if the localId is not stored.
      _total += __updateAdapterOfProfile.handle(profile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Collection<? extends Profile> profiles) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the counts for each profile. For example, with three profiles where
      // two match one stored row each and one matches none, the result is 2.
      _total += __updateAdapterOfProfile.handleMultiple(profiles);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same statement and transaction handling as update(Collection), so both methods give
  // the same result for the same input.
  @Override
  public int updateEntities(Collection<? extends Profile> profiles) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfProfile.handleMultiple(profiles);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int markForSync(final String userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in finally after it ends, so
    // it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkForSync.acquire();
    int _argIndex = 1;
    // A null userId is bound as NULL. Because userID = NULL is never true in SQL, no row is marked
    // and 0 is returned.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows had needSync set.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkForSync.release(_stmt);
    }
  }

  @Override
  public Profile getByUserId(final String userId) {
    // The query has no ORDER BY or LIMIT, so if several rows share the userID, only the first row
    // the cursor yields is mapped.
    final String _sql = "SELECT * FROM profile WHERE userID = ?";
    // The query object has one argument slot and is released in finally, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so column order in the table does not matter; a
      // missing column makes the lookup throw.
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfActiveProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProviders");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
      final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
      final int _cursorIndexOfNewsletters = CursorUtil.getColumnIndexOrThrow(_cursor, "newsletters");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
      final int _cursorIndexOfLastVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitDate");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final Profile _result;
      // When no row matches, moveToFirst is false and the method returns null; this is also the
      // result for a null userId.
      if(_cursor.moveToFirst()) {
        _result = new Profile();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
        // The stored string is passed back through the converter to rebuild the list; a NULL
        // column gives whatever the converter returns for null.
        _result.setActiveProviders(VeltazaConverters.stringToActiveProviderList(_cursor.getString(_cursorIndexOfActiveProviders)));
        _result.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
        _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_cursor.getString(_cursorIndexOfDataProviders)));
        _result.setNotifications(_cursor.getString(_cursorIndexOfNotifications));
        _result.setNewsletters(_cursor.getString(_cursorIndexOfNewsletters));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
        _result.setProfilePicture(_cursor.getString(_cursorIndexOfProfilePicture));
        _result.setDocId(_cursor.getString(_cursorIndexOfDocId));
        _result.setLastVisitDate(_cursor.getString(_cursorIndexOfLastVisitDate));
        _result.setDeleted(_cursor.getString(_cursorIndexOfDeleted));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        // Any non-zero value reads as true, so the 1 written by the adapters comes back as true.
        _result.setNeedSync(_tmp != 0);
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
  public Flowable<Profile> getByUserIdAsObs(final String userId) {
    // The statement is bound once here, and every later run of the query below reuses it with the
    // same userId.
    final String _sql = "SELECT * FROM profile WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Passing the profile table name lets Room run the Callable again after writes to that table,
    // so subscribers receive the current first match.
    return RxRoom.createFlowable(__db, false, new String[]{"profile"}, new Callable<Profile>() {
      @Override
      public Profile call() throws Exception {
        // Runs on each re-query, using the same bound statement and mapping as getByUserId.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfActiveProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "activeProviders");
          final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
          final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfNewsletters = CursorUtil.getColumnIndexOrThrow(_cursor, "newsletters");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
          final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfLastVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitDate");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final Profile _result;
          if(_cursor.moveToFirst()) {
            _result = new Profile();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
            _result.setActiveProviders(VeltazaConverters.stringToActiveProviderList(_cursor.getString(_cursorIndexOfActiveProviders)));
            _result.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
            _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_cursor.getString(_cursorIndexOfDataProviders)));
            _result.setNotifications(_cursor.getString(_cursorIndexOfNotifications));
            _result.setNewsletters(_cursor.getString(_cursorIndexOfNewsletters));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
            _result.setProfilePicture(_cursor.getString(_cursorIndexOfProfilePicture));
            _result.setDocId(_cursor.getString(_cursorIndexOfDocId));
            _result.setLastVisitDate(_cursor.getString(_cursorIndexOfLastVisitDate));
            _result.setDeleted(_cursor.getString(_cursorIndexOfDeleted));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
            _result.setNeedSync(_tmp != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement must stay open because later runs
          // reuse it.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, so its lifetime
      // follows the Flowable rather than any single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
