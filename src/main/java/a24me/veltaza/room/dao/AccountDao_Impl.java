/*
 * Stores Account objects in a SQLite table through Room, and reads them back by phone number or
 * email. The constructor builds one insert adapter, one delete adapter, one update adapter and
 * three reusable statements, all bound to the same database. Every write method runs its statement
 * inside its own transaction. The read methods map a row to an Account in the same way: text
 * columns go through VeltazaConverters into lists, the needSync integer becomes a boolean, and
 * columns 20–25 are folded back into the nested UserType and Name objects. Reads come in three
 * forms: a blocking call, an RxJava Single, or a Flowable that re-queries whenever the table
 * changes.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.responses.signupResponse.Account;
import a24me.veltaza.mvvm.model.responses.signupResponse.Name;
import a24me.veltaza.mvvm.model.responses.signupResponse.UserType;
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

/**
 * Implements AccountDao over one RoomDatabase. The typed adapters quote the table as `Account`,
 * and the hand-written queries use lowercase account. SQLite treats table names
 * case-insensitively, so both forms reach the same table.
 */
@SuppressWarnings("unchecked")
public final class AccountDao_Impl implements AccountDao {
  /**
   * Database that owns every adapter and statement below. All transactions begin and end on it, so
   * a nested call joins the outer transaction instead of opening a second one.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Account with INSERT OR REPLACE. A row that breaks a uniqueness constraint is
   * replaced rather than rejected, so calling addEntity twice with the same key keeps only the
   * later values.
   */
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  /**
   * Deletes by localId alone. Every other field of the Account passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  /**
   * Rewrites all 25 columns of the row matched by localId, including columns whose values have not
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  /**
   * Compiled once and reused by updateSyncValues. Callers must follow acquire, bind, execute,
   * release, and the release must be in a finally block so the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncValues;

  /**
   * Reusable statement for markForSync. It follows the same acquire and release rule as the one
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkForSync;

  /**
   * Reusable statement for clearTable. It has no arguments, so nothing is bound between acquire
   * and execute.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Stores the database and builds the six adapter and statement objects. No SQL runs here; the
   * queries are compiled only when first used.
   */
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder indices used in bind below: 1 syncState, 2
        // localId, 20–22 UserType, 23–25 Name. The nullif on slot 2 stores NULL when localId is 0.
        // For example, a new Account whose localId is still 0 leaves the key for SQLite to fill
        // in, while localId 12 is written as 12.
        return "INSERT OR REPLACE INTO `Account` (`syncState`,`localId`,`veltazaActivatedDate`,`password`,`devices`,`deviceChangeID`,`type`,`facebookID`,`accessToken`,`tokenExpires`,`dataProviders`,`lastUpdate`,`isDeleted`,`email`,`phoneNumber`,`products`,`rev`,`id`,`needSync`,`usedCredits`,`userType`,`givenCredits`,`firstName`,`lastName`,`fullName`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // syncState and localId are primitives, so they are bound directly with no null branch.
        stmt.bindLong(1, value.syncState);
        stmt.bindLong(2, value.localId);
        // Each nullable String column follows the same pattern: bindNull when the value is null,
        // otherwise bindString. This is needed because binding a null String through bindString is
        // rejected by the Android statement API.
        if (value.getVeltazaActivatedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVeltazaActivatedDate());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        final String _tmp;
        // The device list is stored as a single text column.
        // VeltazaConverters.stringToDevicesList must accept whatever deviceListToString writes,
        // or devices will not survive a round trip.
        _tmp = VeltazaConverters.deviceListToString(value.getDevices());
        // A null result from the converter is stored as NULL, and stringToDevicesList then
        // receives null on read.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getDeviceChangeID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceChangeID());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getFacebookID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFacebookID());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccessToken());
        }
        if (value.getTokenExpires() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTokenExpires());
        }
        // dataProviders is also stored as one text column. stringToDataProviderList must accept
        // exactly what dataproviderListToString produces, or the list changes on a round trip.
        final String _tmp_1;
        _tmp_1 = VeltazaConverters.dataproviderListToString(value.getDataProviders());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastUpdate());
        }
        // isDeleted is a String field read directly, not a boolean, so it is stored as text
        // exactly as held. A value such as "true" stays the string "true".
        if (value.isDeleted == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.isDeleted);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoneNumber());
        }
        // The products list goes through the same text round trip, using productListToString here
        // and stringToProductList on read.
        final String _tmp_2;
        _tmp_2 = VeltazaConverters.productListToString(value.getProducts());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        if (value.getRev() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRev());
        }
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
        final int _tmp_3;
        // The boolean is stored as 1 or 0. The readers treat any non-zero value as true.
        _tmp_3 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        // UserType has no table of its own; its three fields are flattened into columns 20–22. A
        // null UserType writes three NULLs. On read, three NULLs yield a null UserType, so a
        // UserType whose three fields are all null comes back as null, not as an empty object.
        final UserType _tmpUserType = value.getUserType();
        if (_tmpUserType != null) {
          if (_tmpUserType.getUsedCredits() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpUserType.getUsedCredits());
          }
          if (_tmpUserType.getUserType() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpUserType.getUserType());
          }
          if (_tmpUserType.getGivenCredits() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpUserType.getGivenCredits());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // Name is flattened into columns 23–25 with the same rule: a null Name, or one whose three
        // fields are all null, reads back as null.
        final Name _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getFirstName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpName.getFirstName());
          }
          if (_tmpName.getLastName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpName.getLastName());
          }
          if (_tmpName.getFullName() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpName.getFullName());
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // Delete adapter. The only bound value is localId, so a partly filled Account is enough to
    // remove a row.
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // A localId that matches no row deletes nothing, and delete then returns 0.
        return "DELETE FROM `Account` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        stmt.bindLong(1, value.localId);
      }
    };
    // Update adapter. Its binding repeats the insert adapter's indices 1–25 and adds the key at
    // index 26.
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an update that would break a uniqueness constraint replaces the
        // conflicting row instead of failing. There are 26 placeholders: the 25 SET values, then
        // the localId in the WHERE clause.
        return "UPDATE OR REPLACE `Account` SET `syncState` = ?,`localId` = ?,`veltazaActivatedDate` = ?,`password` = ?,`devices` = ?,`deviceChangeID` = ?,`type` = ?,`facebookID` = ?,`accessToken` = ?,`tokenExpires` = ?,`dataProviders` = ?,`lastUpdate` = ?,`isDeleted` = ?,`email` = ?,`phoneNumber` = ?,`products` = ?,`rev` = ?,`id` = ?,`needSync` = ?,`usedCredits` = ?,`userType` = ?,`givenCredits` = ?,`firstName` = ?,`lastName` = ?,`fullName` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // Indices 1–25 must stay in step with the insert binding above. If a column is added to
        // one adapter but not the other, values will land in the wrong columns.
        stmt.bindLong(1, value.syncState);
        // Unlike the insert, there is no nullif here. An Account whose localId is 0 writes 0 and
        // matches only a row whose key is 0.
        stmt.bindLong(2, value.localId);
        if (value.getVeltazaActivatedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVeltazaActivatedDate());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        final String _tmp;
        _tmp = VeltazaConverters.deviceListToString(value.getDevices());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getDeviceChangeID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceChangeID());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getFacebookID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFacebookID());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccessToken());
        }
        if (value.getTokenExpires() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTokenExpires());
        }
        final String _tmp_1;
        _tmp_1 = VeltazaConverters.dataproviderListToString(value.getDataProviders());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastUpdate());
        }
        if (value.isDeleted == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.isDeleted);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoneNumber());
        }
        final String _tmp_2;
        _tmp_2 = VeltazaConverters.productListToString(value.getProducts());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        if (value.getRev() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRev());
        }
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
        final int _tmp_3;
        _tmp_3 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final UserType _tmpUserType = value.getUserType();
        if (_tmpUserType != null) {
          if (_tmpUserType.getUsedCredits() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpUserType.getUsedCredits());
          }
          if (_tmpUserType.getUserType() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpUserType.getUserType());
          }
          if (_tmpUserType.getGivenCredits() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpUserType.getGivenCredits());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        final Name _tmpName = value.getName();
        if (_tmpName != null) {
          if (_tmpName.getFirstName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpName.getFirstName());
          }
          if (_tmpName.getLastName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpName.getLastName());
          }
          if (_tmpName.getFullName() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpName.getFullName());
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // The WHERE key is the same localId bound at index 2, so an update never moves a row to a
        // different key.
        stmt.bindLong(26, value.localId);
      }
    };
    // Records the server-side id and rev for a local row and clears needSync in the same
    // statement. A row is therefore never left with new ids but still flagged for sync.
    this.__preparedStmtOfUpdateSyncValues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE account SET id = ?, rev = ?, needSync = 0 WHERE localId = ?";
        return _query;
      }
    };
    // Matches by phoneNumber, not localId, so every row with that number is flagged.
    this.__preparedStmtOfMarkForSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE account SET needSync = 1 WHERE phoneNumber = ?";
        return _query;
      }
    };
    // Removes every row. The Flowable readers observing this table re-run their query afterwards.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account";
        return _query;
      }
    };
  }

  /**
   * Inserts one Account and returns the id SQLite reports for the new row. If the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  @Override
  public long addEntity(final Account entity) {
    // Room's check that this blocking call is not made from inside a suspending transaction. The
    // same check opens every method that touches the database on the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccount.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addEntities(final Collection<? extends Account> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfAccount.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Account entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The running total starts at 0, so the result is exactly the count reported by the adapter.
      _total +=__deletionAdapterOfAccount.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Account entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAccount.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Collection<? extends Account> entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the statement once for each entity and adds up the affected rows.
      _total +=__updateAdapterOfAccount.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEntities(final Collection<? extends Account> entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAccount.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSyncValues(final long localId, final String id, final String rev) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. If another thread already holds it, Room
    // builds a separate statement, so concurrent calls do not overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncValues.acquire();
    int _argIndex = 1;
    // A null id or rev clears that column to NULL instead of leaving the old value.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (rev == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rev);
    }
    _argIndex = 3;
    // The key is bound last, at index 3, matching the WHERE placeholder.
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, and in the finally block, so the statement
      // is returned even when the update throws.
      __preparedStmtOfUpdateSyncValues.release(_stmt);
    }
  }

  @Override
  public int markForSync(final String phoneNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkForSync.acquire();
    int _argIndex = 1;
    // With a null argument the query becomes phoneNumber = NULL, which is never true in SQL. It
    // matches nothing and the method returns 0.
    if (phoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phoneNumber);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkForSync.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public Single<Account> getByPhone(final String phoneNumber) {
    final String _sql = "SELECT * FROM account WHERE phoneNumber = ?";
    // Takes a query object with one argument slot from Room's pool. Binding happens now, so the
    // phone number is fixed for every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone number compares as = NULL, matches no row, and so always leads to the
    // EmptyResultSetException below.
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    return RxRoom.createSingle(new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        // Runs on each subscription. false means the cursor is not copied first, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. If a column is missing from the
          // table, this throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfVeltazaActivatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "veltazaActivatedDate");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
          final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFacebookID = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookID");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfTokenExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpires");
          final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfUsedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCredits");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfGivenCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "givenCredits");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final Account _result;
          // moveToFirst is false on an empty result, which takes the null branch below.
          if(_cursor.moveToFirst()) {
            final UserType _tmpUserType;
            // UserType is built only if at least one of its three columns holds a value. For
            // example, usedCredits "3" with the other two NULL gives a UserType whose other two
            // fields are null.
            if (_cursor.isNull(_cursorIndexOfUsedCredits) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfGivenCredits)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = new UserType();
              _tmpUserType.setUsedCredits(_cursor.getString(_cursorIndexOfUsedCredits));
              _tmpUserType.setUserType(_cursor.getString(_cursorIndexOfUserType));
              _tmpUserType.setGivenCredits(_cursor.getString(_cursorIndexOfGivenCredits));
            }
            final Name _tmpName;
            // The same all-NULL rule decides whether a Name object is created.
            if (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFullName)) {
              _tmpName = null;
            } else {
              _tmpName = new Name();
              _tmpName.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
              _tmpName.setLastName(_cursor.getString(_cursorIndexOfLastName));
              _tmpName.setFullName(_cursor.getString(_cursorIndexOfFullName));
            }
            _result = new Account();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.setVeltazaActivatedDate(_cursor.getString(_cursorIndexOfVeltazaActivatedDate));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDevices);
            // The converter receives the raw column text, which may be null when the row stores
            // NULL.
            _result.setDevices(VeltazaConverters.stringToDevicesList(_tmp));
            _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setFacebookID(_cursor.getString(_cursorIndexOfFacebookID));
            _result.setAccessToken(_cursor.getString(_cursorIndexOfAccessToken));
            _result.setTokenExpires(_cursor.getString(_cursorIndexOfTokenExpires));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDataProviders);
            _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_tmp_1));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            // Assigned directly to the public field, with no setter, mirroring how the insert
            // reads it.
            _result.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfProducts);
            _result.setProducts(VeltazaConverters.stringToProductList(_tmp_2));
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setId(_cursor.getString(_cursorIndexOfId));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
            // Any non-zero value becomes true. For example, 1 maps to true and 0 maps to false.
            _result.setNeedSync(_tmp_3 != 0);
            _result.setUserType(_tmpUserType);
            _result.setName(_tmpName);
          } else {
            _result = null;
          }
          // The empty case is turned into an error, and the message carries the SQL text to help
          // when debugging.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The bound statement is kept so that a later
          // subscription to the same Single can run the query again.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this callable is garbage-collected,
      // because any subscription may still need it before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Account getByPhoneSync(final String phoneNumber) {
    final String _sql = "SELECT * FROM account WHERE phoneNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    // The check comes after binding and before the query, so a call from a suspending transaction
    // fails before any database work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfVeltazaActivatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "veltazaActivatedDate");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFacebookID = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookID");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfTokenExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpires");
      final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfUsedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCredits");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfGivenCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "givenCredits");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final Account _result;
      if(_cursor.moveToFirst()) {
        final UserType _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUsedCredits) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfGivenCredits)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = new UserType();
          _tmpUserType.setUsedCredits(_cursor.getString(_cursorIndexOfUsedCredits));
          _tmpUserType.setUserType(_cursor.getString(_cursorIndexOfUserType));
          _tmpUserType.setGivenCredits(_cursor.getString(_cursorIndexOfGivenCredits));
        }
        final Name _tmpName;
        if (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFullName)) {
          _tmpName = null;
        } else {
          _tmpName = new Name();
          _tmpName.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
          _tmpName.setLastName(_cursor.getString(_cursorIndexOfLastName));
          _tmpName.setFullName(_cursor.getString(_cursorIndexOfFullName));
        }
        _result = new Account();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setVeltazaActivatedDate(_cursor.getString(_cursorIndexOfVeltazaActivatedDate));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDevices);
        _result.setDevices(VeltazaConverters.stringToDevicesList(_tmp));
        _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setFacebookID(_cursor.getString(_cursorIndexOfFacebookID));
        _result.setAccessToken(_cursor.getString(_cursorIndexOfAccessToken));
        _result.setTokenExpires(_cursor.getString(_cursorIndexOfTokenExpires));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataProviders);
        _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_tmp_1));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfProducts);
        _result.setProducts(VeltazaConverters.stringToProductList(_tmp_2));
        _result.setRev(_cursor.getString(_cursorIndexOfRev));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _result.setNeedSync(_tmp_3 != 0);
        _result.setUserType(_tmpUserType);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      // null here means no row has this phone number.
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only once, so it goes back to the pool in the same finally block
      // that closes the cursor.
      _statement.release();
    }
  }

  @Override
  public Flowable<Account> getByPhoneAsObs(final String phoneNumber) {
    final String _sql = "SELECT * FROM account WHERE phoneNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNumber);
    }
    // false means the query is not wrapped in a transaction. Watching the table "account" means
    // any insert, update, delete or clearTable triggers a new query, even one that touches a
    // different phone number.
    return RxRoom.createFlowable(__db, false, new String[]{"account"}, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        // Each table change opens a new cursor with the same bound phone number. The cursor is
        // closed in finally after the single row is mapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfVeltazaActivatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "veltazaActivatedDate");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
          final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFacebookID = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookID");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfTokenExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpires");
          final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfUsedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCredits");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfGivenCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "givenCredits");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final Account _result;
          // Only the first row is mapped, so with duplicate phone numbers the emitted Account
          // depends on the order the cursor returns.
          if(_cursor.moveToFirst()) {
            final UserType _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUsedCredits) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfGivenCredits)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = new UserType();
              _tmpUserType.setUsedCredits(_cursor.getString(_cursorIndexOfUsedCredits));
              _tmpUserType.setUserType(_cursor.getString(_cursorIndexOfUserType));
              _tmpUserType.setGivenCredits(_cursor.getString(_cursorIndexOfGivenCredits));
            }
            final Name _tmpName;
            if (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFullName)) {
              _tmpName = null;
            } else {
              _tmpName = new Name();
              _tmpName.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
              _tmpName.setLastName(_cursor.getString(_cursorIndexOfLastName));
              _tmpName.setFullName(_cursor.getString(_cursorIndexOfFullName));
            }
            _result = new Account();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.setVeltazaActivatedDate(_cursor.getString(_cursorIndexOfVeltazaActivatedDate));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDevices);
            _result.setDevices(VeltazaConverters.stringToDevicesList(_tmp));
            _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setFacebookID(_cursor.getString(_cursorIndexOfFacebookID));
            _result.setAccessToken(_cursor.getString(_cursorIndexOfAccessToken));
            _result.setTokenExpires(_cursor.getString(_cursorIndexOfTokenExpires));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDataProviders);
            _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_tmp_1));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfProducts);
            _result.setProducts(VeltazaConverters.stringToProductList(_tmp_2));
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setId(_cursor.getString(_cursorIndexOfId));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
            _result.setNeedSync(_tmp_3 != 0);
            _result.setUserType(_tmpUserType);
            _result.setName(_tmpName);
          } else {
            _result = null;
          }
          // Unlike getByPhone, an empty result is returned as null and not turned into an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with getByPhone, the statement is reused by every re-query, so it is released only when
      // the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Account> getByEmailObs(final String email) {
    final String _sql = "SELECT * FROM account WHERE email = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email compares as = NULL, matches no row, and so no Account is ever emitted.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"account"}, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfVeltazaActivatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "veltazaActivatedDate");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
          final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFacebookID = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookID");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfTokenExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpires");
          final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final int _cursorIndexOfUsedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCredits");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfGivenCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "givenCredits");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final Account _result;
          // An empty result leads to the null branch, and that refresh emits nothing.
          if(_cursor.moveToFirst()) {
            final UserType _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUsedCredits) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfGivenCredits)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = new UserType();
              _tmpUserType.setUsedCredits(_cursor.getString(_cursorIndexOfUsedCredits));
              _tmpUserType.setUserType(_cursor.getString(_cursorIndexOfUserType));
              _tmpUserType.setGivenCredits(_cursor.getString(_cursorIndexOfGivenCredits));
            }
            final Name _tmpName;
            if (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFullName)) {
              _tmpName = null;
            } else {
              _tmpName = new Name();
              _tmpName.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
              _tmpName.setLastName(_cursor.getString(_cursorIndexOfLastName));
              _tmpName.setFullName(_cursor.getString(_cursorIndexOfFullName));
            }
            _result = new Account();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.setVeltazaActivatedDate(_cursor.getString(_cursorIndexOfVeltazaActivatedDate));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDevices);
            _result.setDevices(VeltazaConverters.stringToDevicesList(_tmp));
            _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setFacebookID(_cursor.getString(_cursorIndexOfFacebookID));
            _result.setAccessToken(_cursor.getString(_cursorIndexOfAccessToken));
            _result.setTokenExpires(_cursor.getString(_cursorIndexOfTokenExpires));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDataProviders);
            _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_tmp_1));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfProducts);
            _result.setProducts(VeltazaConverters.stringToProductList(_tmp_2));
            _result.setRev(_cursor.getString(_cursorIndexOfRev));
            _result.setId(_cursor.getString(_cursorIndexOfId));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
            _result.setNeedSync(_tmp_3 != 0);
            _result.setUserType(_tmpUserType);
            _result.setName(_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor each run keeps only one cursor open per refresh, however many times
          // the table changes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Account getByEmail(final String email) {
    final String _sql = "SELECT * FROM account WHERE email = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The check runs before the query, as in getByPhoneSync.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfVeltazaActivatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "veltazaActivatedDate");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfDeviceChangeID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFacebookID = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookID");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfTokenExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpires");
      final int _cursorIndexOfDataProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProviders");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfUsedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCredits");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfGivenCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "givenCredits");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final Account _result;
      // If several accounts share an email, only the first row the cursor returns is mapped.
      if(_cursor.moveToFirst()) {
        final UserType _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUsedCredits) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfGivenCredits)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = new UserType();
          _tmpUserType.setUsedCredits(_cursor.getString(_cursorIndexOfUsedCredits));
          _tmpUserType.setUserType(_cursor.getString(_cursorIndexOfUserType));
          _tmpUserType.setGivenCredits(_cursor.getString(_cursorIndexOfGivenCredits));
        }
        final Name _tmpName;
        if (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFullName)) {
          _tmpName = null;
        } else {
          _tmpName = new Name();
          _tmpName.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
          _tmpName.setLastName(_cursor.getString(_cursorIndexOfLastName));
          _tmpName.setFullName(_cursor.getString(_cursorIndexOfFullName));
        }
        _result = new Account();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setVeltazaActivatedDate(_cursor.getString(_cursorIndexOfVeltazaActivatedDate));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDevices);
        _result.setDevices(VeltazaConverters.stringToDevicesList(_tmp));
        _result.setDeviceChangeID(_cursor.getString(_cursorIndexOfDeviceChangeID));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setFacebookID(_cursor.getString(_cursorIndexOfFacebookID));
        _result.setAccessToken(_cursor.getString(_cursorIndexOfAccessToken));
        _result.setTokenExpires(_cursor.getString(_cursorIndexOfTokenExpires));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataProviders);
        _result.setDataProviders(VeltazaConverters.stringToDataProviderList(_tmp_1));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.isDeleted = _cursor.getString(_cursorIndexOfIsDeleted);
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfProducts);
        _result.setProducts(VeltazaConverters.stringToProductList(_tmp_2));
        _result.setRev(_cursor.getString(_cursorIndexOfRev));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _result.setNeedSync(_tmp_3 != 0);
        _result.setUserType(_tmpUserType);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      // null means no match, so callers must check the result before using it.
      return _result;
    } finally {
      _cursor.close();
      // Released together with the cursor close, because this query object is used only once.
      _statement.release();
    }
  }
}
