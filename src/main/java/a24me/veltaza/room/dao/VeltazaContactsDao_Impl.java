/*
 * Stores ContactModel rows in the veltaza_contacts SQLite table through Room and rebuilds them
 * column by column on the way out. The constructor sets up six statement holders: insert, delete
 * and update adapters plus three shared raw statements. Each write method runs one of them inside
 * its own transaction, so an exception partway through a batch rolls back every row of that call.
 * Reads either run once on the caller's thread and return a list or a single model, or are wrapped
 * in RxRoom Flowables that rerun the query when the table changes. Rows are keyed by localId:
 * delete and update match on it, insert treats 0 as unset, and getByServerId looks rows up by
 * serverId instead.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.ContactModel;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Contact storage over the veltaza_contacts table. Every write runs in its own transaction, and
 * every read maps the full row back into a ContactModel.
 */
public final class VeltazaContactsDao_Impl implements VeltazaContactsDao {
  /**
   * Shared by every method. It supplies the transactions, runs the queries and tracks the table
   * invalidations that the two Flowables listen to.
   */
  private final RoomDatabase __db;

  /**
   * Used by addEntity and addEntities. Its bind method must fill the 20 placeholders in exactly
   * the order of the INSERT column list.
   */
  private final EntityInsertionAdapter<ContactModel> __insertionAdapterOfContactModel;

  /**
   * Used only by delete. It binds the single localId placeholder of its DELETE statement.
   */
  private final EntityDeletionOrUpdateAdapter<ContactModel> __deletionAdapterOfContactModel;

  /**
   * Backs update(ContactModel), update(Collection) and updateEntities alike, so a change to its
   * SQL or bindings affects all three.
   */
  private final EntityDeletionOrUpdateAdapter<ContactModel> __updateAdapterOfContactModel;

  /**
   * A shared statement hands out its one compiled statement from acquire when it is free and
   * compiles a fresh one when another caller holds it. Calling release marks the statement free
   * again, so every acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Holds the one-parameter UPDATE that clears osId and name for a single localId.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveOSFields;

  /**
   * Holds its own copy of a delete-all statement, separate from the holder that clear uses.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Only builds the adapter and statement holders. No SQL is compiled until a holder is first
   * acquired, so constructing this object does no database work.
   */
  public VeltazaContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactModel = new EntityInsertionAdapter<ContactModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound localId of 0 into NULL, so 0 means "no key yet", while any
        // other value targets that key. Under OR REPLACE, a row that collides on a unique
        // constraint is replaced rather than causing a failure. For example, localId 0 goes in as
        // NULL, while localId 7 goes in as 7 and overwrites an existing row keyed 7.
        return "INSERT OR REPLACE INTO `veltaza_contacts` (`localId`,`name`,`email`,`photoPath`,`photoServer`,`phone`,`osId`,`type`,`serverId`,`firstName`,`middleName`,`lastName`,`nickName`,`fullNameFromServer`,`source`,`phoneNumbers`,`emails`,`postalAddress`,`lastUpdateFromServer`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        // localId is bound as a plain long with no null check. The nullif in the SQL is what gives
        // the value 0 its special meaning.
        stmt.bindLong(1, value.localId);
        // Each nullable text field binds SQL NULL when the Java value is null, because the
        // platform's bindString rejects a null argument.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.email);
        }
        if (value.photoPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.photoPath);
        }
        if (value.photoServer == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.photoServer);
        }
        if (value.phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phone);
        }
        if (value.osId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.osId);
        }
        // type is a primitive int, so it needs no null check and is widened to long for binding.
        stmt.bindLong(8, value.type);
        // From placeholder 9 onward, the fields are read through getters instead of public fields.
        // The positions still have to follow the column list in createQuery.
        if (value.getServerId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServerId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNickName());
        }
        if (value.getFullNameFromServer() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFullNameFromServer());
        }
        if (value.getSource() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSource());
        }
        // The phone number list is flattened into one string by VeltazaConverters.fromArrayList. A
        // null result is stored as NULL, and the read methods reverse the step with
        // VeltazaConverters.fromString.
        final String _tmp;
        _tmp = VeltazaConverters.fromArrayList(value.getPhoneNumbers());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        final String _tmp_1;
        // Emails use the same list-to-string converter as phone numbers, in column 17.
        _tmp_1 = VeltazaConverters.fromArrayList(value.getEmails());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        if (value.getPostalAddress() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPostalAddress());
        }
        if (value.getLastUpdateFromServer() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastUpdateFromServer());
        }
        final int _tmp_2;
        // The selected flag is stored as an integer: true binds 1 and false binds 0. The reads map
        // any non-zero value back to true.
        _tmp_2 = value.getSelected() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
      }
    };
    // Only localId matters for deletion. The model's other fields are ignored, so a model whose
    // fields are out of date still deletes the row with its key.
    this.__deletionAdapterOfContactModel = new EntityDeletionOrUpdateAdapter<ContactModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `veltaza_contacts` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        // This is the WHERE localId = ? placeholder. A model whose localId matches no row deletes
        // nothing.
        stmt.bindLong(1, value.localId);
      }
    };
    // Rewrites every column of the row that has the model's localId. It never inserts a new row.
    this.__updateAdapterOfContactModel = new EntityDeletionOrUpdateAdapter<ContactModel>(__db) {
      @Override
      public String createQuery() {
        // Under UPDATE OR REPLACE, if the new values collide with a unique constraint on a
        // different row, SQLite removes that other row and the update goes ahead.
        return "UPDATE OR REPLACE `veltaza_contacts` SET `localId` = ?,`name` = ?,`email` = ?,`photoPath` = ?,`photoServer` = ?,`phone` = ?,`osId` = ?,`type` = ?,`serverId` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`nickName` = ?,`fullNameFromServer` = ?,`source` = ?,`phoneNumbers` = ?,`emails` = ?,`postalAddress` = ?,`lastUpdateFromServer` = ?,`selected` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        // localId is bound both here (position 1, in SET) and at position 21 (in WHERE). The key
        // is therefore set to its own value and can't change through this adapter. For example,
        // localId 7 gives SET localId = 7 ... WHERE localId = 7.
        stmt.bindLong(1, value.localId);
        // Placeholders 2 to 20 repeat the insert bindings one for one. They must stay in step with
        // the SET list order, or values land in the wrong columns.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.email);
        }
        if (value.photoPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.photoPath);
        }
        if (value.photoServer == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.photoServer);
        }
        if (value.phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phone);
        }
        if (value.osId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.osId);
        }
        stmt.bindLong(8, value.type);
        if (value.getServerId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServerId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNickName());
        }
        if (value.getFullNameFromServer() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFullNameFromServer());
        }
        if (value.getSource() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSource());
        }
        final String _tmp;
        // Uses the same converter as the insert path, so a list written by either path reads back
        // the same way.
        _tmp = VeltazaConverters.fromArrayList(value.getPhoneNumbers());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = VeltazaConverters.fromArrayList(value.getEmails());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        if (value.getPostalAddress() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPostalAddress());
        }
        if (value.getLastUpdateFromServer() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastUpdateFromServer());
        }
        final int _tmp_2;
        // The boolean is stored as 1 or 0, matching the insert adapter.
        _tmp_2 = value.getSelected() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // The WHERE placeholder comes last, after the 20 SET values.
        stmt.bindLong(21, value.localId);
      }
    };
    // Deletes every row in the table. Its query text matches clearTable's, apart from letter case.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from veltaza_contacts";
        return _query;
      }
    };
    // Clears only osId and name. Every other column of the row, including serverId, is kept.
    this.__preparedStmtOfRemoveOSFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE veltaza_contacts SET osId = NULL, name = NULL WHERE localId = ?";
        return _query;
      }
    };
    // This delete-all statement has its own holder, so clear and clearTable don't share a compiled
    // statement.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM veltaza_contacts";
        return _query;
      }
    };
  }

  /**
   * Returns the row ID produced by SupportSQLiteStatement.executeInsert. Per that interface, the
   * ID is -1 when the insert does not succeed.
   */
  @Override
  public long addEntity(final ContactModel model) {
    // This is Room's check that the blocking call isn't made from inside a suspending transaction
    // where it isn't allowed. It runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfContactModel.insertAndReturnId(model);
      // setTransactionSuccessful must come before the finally block's endTransaction, or the
      // insert is rolled back. If insertAndReturnId throws, this line is skipped and the row is
      // discarded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addEntities(final Collection<? extends ContactModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfContactModel.insertAndReturnIdsArray(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has the model's localId.
   */
  @Override
  public int delete(final ContactModel model) {
    // _total starts at 0 and takes the adapter's count. Since handle reports rows affected, the
    // result is 0 or more.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfContactModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were rewritten. It returns 0, without inserting anything, when the
   * model's localId matches no row.
   */
  @Override
  public int update(final ContactModel model) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfContactModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Collection<? extends ContactModel> models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfContactModel.handleMultiple(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Goes through the same adapter and path as update(Collection), so the two methods give the same
   * result for the same input.
   */
  @Override
  public int updateEntities(final Collection<? extends ContactModel> entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfContactModel.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers can't tell an empty table from a full
      // one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int removeOSFields(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveOSFields.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. Because the holder may hand back the same
    // compiled statement next time, each call rebinds the value.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveOSFields.release(_stmt);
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
  public List<ContactModel> getAll() {
    final String _sql = "SELECT * from veltaza_contacts";
    // Takes a pooled query object sized for zero arguments. It must be handed back with release
    // once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for the cursor to be returned as is, without copying, and
    // with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // column is missing, so a table whose columns differ from this list fails here instead of
      // returning half-filled models.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfPhotoServer = CursorUtil.getColumnIndexOrThrow(_cursor, "photoServer");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfOsId = CursorUtil.getColumnIndexOrThrow(_cursor, "osId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFullNameFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFromServer");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumbers");
      final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
      final int _cursorIndexOfPostalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "postalAddress");
      final int _cursorIndexOfLastUpdateFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateFromServer");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // The list is presized to the cursor's row count, so it is not resized while rows are added.
      final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactModel _item;
        _item = new ContactModel();
        // Public fields are set directly, and the rest go through setters. The column-to-field
        // pairing mirrors the insert bindings.
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
        _item.photoServer = _cursor.getString(_cursorIndexOfPhotoServer);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.osId = _cursor.getString(_cursorIndexOfOsId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.setServerId(_cursor.getString(_cursorIndexOfServerId));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setFullNameFromServer(_cursor.getString(_cursorIndexOfFullNameFromServer));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        // Each list column is turned back into a list by VeltazaConverters.fromString, the inverse
        // of the write path's fromArrayList.
        _item.setPhoneNumbers(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfPhoneNumbers)));
        _item.setEmails(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfEmails)));
        _item.setPostalAddress(_cursor.getString(_cursorIndexOfPostalAddress));
        _item.setLastUpdateFromServer(_cursor.getString(_cursorIndexOfLastUpdateFromServer));
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // Any non-zero integer counts as selected. For example, 1 or 2 gives true and 0 gives
        // false.
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both steps run even if
      // building a model throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactModel> getAllExceptServer() {
    // NOT NULL written after a column is SQLite's shorthand for IS NOT NULL. A row with osId NULL
    // is filtered out, and one with any value, even an empty string, is kept.
    final String _sql = "SELECT * from veltaza_contacts WHERE osId NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfPhotoServer = CursorUtil.getColumnIndexOrThrow(_cursor, "photoServer");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfOsId = CursorUtil.getColumnIndexOrThrow(_cursor, "osId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFullNameFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFromServer");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumbers");
      final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
      final int _cursorIndexOfPostalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "postalAddress");
      final int _cursorIndexOfLastUpdateFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateFromServer");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // If no row has an osId, the loop never runs and the caller gets an empty list.
      final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactModel _item;
        _item = new ContactModel();
        _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
        _item.photoServer = _cursor.getString(_cursorIndexOfPhotoServer);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.osId = _cursor.getString(_cursorIndexOfOsId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.setServerId(_cursor.getString(_cursorIndexOfServerId));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setFullNameFromServer(_cursor.getString(_cursorIndexOfFullNameFromServer));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setPhoneNumbers(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfPhoneNumbers)));
        _item.setEmails(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfEmails)));
        _item.setPostalAddress(_cursor.getString(_cursorIndexOfPostalAddress));
        _item.setLastUpdateFromServer(_cursor.getString(_cursorIndexOfLastUpdateFromServer));
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // Same integer-to-boolean rule as getAll: any non-zero value becomes true.
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed in the same order as in getAll.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ContactModel>> getAllExceptServerFlowable() {
    final String _sql = "SELECT * from veltaza_contacts WHERE osId NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each time a write invalidates veltaza_contacts, RxRoom runs call() again and emits a fresh
    // list. The names in this array must cover every table the query reads, or changes to a
    // missing table emit nothing.
    return RxRoom.createFlowable(__db, false, new String[]{"veltaza_contacts"}, new Callable<List<ContactModel>>() {
      @Override
      public List<ContactModel> call() throws Exception {
        // Each run opens its own cursor and closes it in the finally block. The query object stays
        // bound to this Callable for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
          final int _cursorIndexOfPhotoServer = CursorUtil.getColumnIndexOrThrow(_cursor, "photoServer");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfOsId = CursorUtil.getColumnIndexOrThrow(_cursor, "osId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfFullNameFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFromServer");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumbers");
          final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
          final int _cursorIndexOfPostalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "postalAddress");
          final int _cursorIndexOfLastUpdateFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateFromServer");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // Every run builds a new list, so each emitted list is a separate object from the ones
          // emitted earlier.
          final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactModel _item;
            _item = new ContactModel();
            _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
            _item.photoServer = _cursor.getString(_cursorIndexOfPhotoServer);
            _item.phone = _cursor.getString(_cursorIndexOfPhone);
            _item.osId = _cursor.getString(_cursorIndexOfOsId);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.setServerId(_cursor.getString(_cursorIndexOfServerId));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
            _item.setFullNameFromServer(_cursor.getString(_cursorIndexOfFullNameFromServer));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            _item.setPhoneNumbers(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfPhoneNumbers)));
            _item.setEmails(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfEmails)));
            _item.setPostalAddress(_cursor.getString(_cursorIndexOfPostalAddress));
            _item.setLastUpdateFromServer(_cursor.getString(_cursorIndexOfLastUpdateFromServer));
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            _item.setSelected(_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because releasing the statement now would break the
          // next rerun.
          _cursor.close();
        }
      }

      // The pooled statement goes back only when the Callable itself is finalized, after the
      // Flowable no longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ContactModel>> getAllFlowable() {
    final String _sql = "SELECT * FROM veltaza_contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false means call() runs without opening a transaction around the query.
    return RxRoom.createFlowable(__db, false, new String[]{"veltaza_contacts"}, new Callable<List<ContactModel>>() {
      @Override
      public List<ContactModel> call() throws Exception {
        // A fresh cursor is opened on each emission. The shared statement has no arguments, so
        // nothing needs rebinding between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
          final int _cursorIndexOfPhotoServer = CursorUtil.getColumnIndexOrThrow(_cursor, "photoServer");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfOsId = CursorUtil.getColumnIndexOrThrow(_cursor, "osId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfFullNameFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFromServer");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumbers");
          final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
          final int _cursorIndexOfPostalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "postalAddress");
          final int _cursorIndexOfLastUpdateFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateFromServer");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // An empty table emits an empty list rather than skipping the emission.
          final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactModel _item;
            _item = new ContactModel();
            _item.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
            _item.photoServer = _cursor.getString(_cursorIndexOfPhotoServer);
            _item.phone = _cursor.getString(_cursorIndexOfPhone);
            _item.osId = _cursor.getString(_cursorIndexOfOsId);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.setServerId(_cursor.getString(_cursorIndexOfServerId));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
            _item.setFullNameFromServer(_cursor.getString(_cursorIndexOfFullNameFromServer));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            _item.setPhoneNumbers(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfPhoneNumbers)));
            _item.setEmails(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfEmails)));
            _item.setPostalAddress(_cursor.getString(_cursorIndexOfPostalAddress));
            _item.setLastUpdateFromServer(_cursor.getString(_cursorIndexOfLastUpdateFromServer));
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            // Non-zero means selected, as in the other readers.
            _tmpSelected = _tmp != 0;
            _item.setSelected(_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement taken in getAllFlowable, once the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public ContactModel getByServerId(final String serverId) {
    final String _sql = "SELECT * FROM veltaza_contacts WHERE serverId = ?";
    // The pooled query object is sized for one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds NULL explicitly, because bindString rejects null.
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfPhotoServer = CursorUtil.getColumnIndexOrThrow(_cursor, "photoServer");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfOsId = CursorUtil.getColumnIndexOrThrow(_cursor, "osId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFullNameFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "fullNameFromServer");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumbers");
      final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
      final int _cursorIndexOfPostalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "postalAddress");
      final int _cursorIndexOfLastUpdateFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateFromServer");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final ContactModel _result;
      // Only the first row is read. If several rows share a serverId, which one comes back is up
      // to SQLite, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new ContactModel();
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.email = _cursor.getString(_cursorIndexOfEmail);
        _result.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
        _result.photoServer = _cursor.getString(_cursorIndexOfPhotoServer);
        _result.phone = _cursor.getString(_cursorIndexOfPhone);
        _result.osId = _cursor.getString(_cursorIndexOfOsId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.setServerId(_cursor.getString(_cursorIndexOfServerId));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setFullNameFromServer(_cursor.getString(_cursorIndexOfFullNameFromServer));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setPhoneNumbers(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfPhoneNumbers)));
        _result.setEmails(VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfEmails)));
        _result.setPostalAddress(_cursor.getString(_cursorIndexOfPostalAddress));
        _result.setLastUpdateFromServer(_cursor.getString(_cursorIndexOfLastUpdateFromServer));
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // Any non-zero stored value gives selected = true.
        _tmpSelected = _tmp != 0;
        _result.setSelected(_tmpSelected);
      } else {
        // No row matched, so the caller gets null instead of an empty model.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the one-argument statement is returned to the pool on both the
      // found and the not-found path.
      _cursor.close();
      _statement.release();
    }
  }
}
