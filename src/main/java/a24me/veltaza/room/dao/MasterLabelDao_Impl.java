/*
 * Maps MasterLabel objects to and from the master_labels table through Room. The constructor
 * builds three statement adapters on one shared RoomDatabase: insert-or-replace, delete by
 * localId, and update-or-replace by localId. Each write method checks for a suspending
 * transaction, wraps one adapter call in a transaction, and returns a row id or a count of changed
 * rows. The two reads run the same SELECT by userId and copy the first row into a MasterLabel
 * field by field. The labels string goes through VeltazaConverters, and the stored 0/1 becomes the
 * needSync boolean; the Observable variant reruns its query whenever Room reports that
 * master_labels changed.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel;
import a24me.veltaza.room.converters.VeltazaConverters;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class MasterLabelDao_Impl implements MasterLabelDao {
  /**
   * The one database handle behind every adapter, transaction and query in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasterLabel> __insertionAdapterOfMasterLabel;

  private final EntityDeletionOrUpdateAdapter<MasterLabel> __deletionAdapterOfMasterLabel;

  private final EntityDeletionOrUpdateAdapter<MasterLabel> __updateAdapterOfMasterLabel;

  public MasterLabelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMasterLabel = new EntityInsertionAdapter<MasterLabel>(__db) {
      @Override
      public String createQuery() {
        // A localId of 0 is bound as NULL instead of 0; OR REPLACE means a row that clashes on a
        // unique or key column is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `master_labels` (`syncState`,`localId`,`type`,`userId`,`lastUpdate`,`deviceChangeId`,`labels`,`serverId`,`rev`,`needSync`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MasterLabel entity) {
        // Bind indexes follow the column list above, so index 2 is the value passed through
        // nullif; reordering either side silently shifts values into the wrong columns.
        statement.bindLong(1, entity.syncState);
        statement.bindLong(2, entity.localId);
        if (entity.type == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.type);
        }
        if (entity.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserId());
        }
        if (entity.getLastUpdate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastUpdate());
        }
        if (entity.getDeviceChangeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDeviceChangeId());
        }
        // The label list is stored as a single text column; a null converter result is written as
        // SQL NULL.
        final String _tmp = VeltazaConverters.labelListToString(entity.getLabels());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (entity.serverId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.serverId);
        }
        if (entity.rev == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.rev);
        }
        // SQLite has no boolean type, so needSync is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp_1 = entity.getNeedSync() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
      }
    };
    this.__deletionAdapterOfMasterLabel = new EntityDeletionOrUpdateAdapter<MasterLabel>(__db) {
      @Override
      public String createQuery() {
        // Only the localId binding matters for a delete; every other field of the passed entity is
        // ignored.
        return "DELETE FROM `master_labels` WHERE `localId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MasterLabel entity) {
        statement.bindLong(1, entity.localId);
      }
    };
    this.__updateAdapterOfMasterLabel = new EntityDeletionOrUpdateAdapter<MasterLabel>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including localId. With OR REPLACE, if the new values clash
        // with another row's unique column, that other row is removed so the update can go
        // through.
        return "UPDATE OR REPLACE `master_labels` SET `syncState` = ?,`localId` = ?,`type` = ?,`userId` = ?,`lastUpdate` = ?,`deviceChangeId` = ?,`labels` = ?,`serverId` = ?,`rev` = ?,`needSync` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MasterLabel entity) {
        statement.bindLong(1, entity.syncState);
        statement.bindLong(2, entity.localId);
        if (entity.type == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.type);
        }
        if (entity.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserId());
        }
        if (entity.getLastUpdate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastUpdate());
        }
        if (entity.getDeviceChangeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDeviceChangeId());
        }
        final String _tmp = VeltazaConverters.labelListToString(entity.getLabels());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (entity.serverId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.serverId);
        }
        if (entity.rev == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.rev);
        }
        final int _tmp_1 = entity.getNeedSync() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        // The WHERE slot reads the same localId as slot 2, so an update can never move a row to a
        // different localId.
        statement.bindLong(11, entity.localId);
      }
    };
  }

  @Override
  public long addEntity(final MasterLabel masterlabel) {
    // Room refuses to run this blocking call inside a suspending transaction and throws here
    // instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row.
      final long _result = __insertionAdapterOfMasterLabel.insertAndReturnId(masterlabel);
      // Marking success before endTransaction is what commits; if the adapter throws, the finally
      // block ends the transaction unmarked and it is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addEntities(final Collection<? extends MasterLabel> mLabels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one id per element, in the collection's iteration order; all inserts share one
      // transaction, so a failure part-way rolls back the whole batch.
      final long[] _result = __insertionAdapterOfMasterLabel.insertAndReturnIdsArray(mLabels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final MasterLabel masterlabel) {
    __db.assertNotSuspendingTransaction();
    // Stays 0 when no row has the entity's localId, so callers can tell a miss from a delete.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the bound statement changed, here 0 or 1 for a single
      // localId.
      _total += __deletionAdapterOfMasterLabel.handle(masterlabel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MasterLabel masterlabel) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A return of 0 means no stored row carries this entity's localId, so nothing was written.
      _total += __updateAdapterOfMasterLabel.handle(masterlabel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Collection<? extends MasterLabel> masterlabels) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and sums the changed-row counts. For
      // example, three entities of which two exist give 2. One failing element rolls back them
      // all.
      _total += __updateAdapterOfMasterLabel.handleMultiple(masterlabels);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEntities(final Collection<? extends MasterLabel> masterlabels) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same behaviour as update(Collection): a summed count in one transaction.
      _total += __updateAdapterOfMasterLabel.handleMultiple(masterlabels);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MasterLabel getByUserId(final String userId) {
    // SQLite matches column names case-insensitively, so userID here finds the userId column. When
    // userId is null the bound NULL makes the comparison never true, so no row matches and the
    // method returns null.
    final String _sql = "SELECT * FROM master_labels WHERE userID = ?";
    // The statement comes from Room's shared pool with room for one argument and must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // instead of returning wrong data.
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final MasterLabel _result;
      // Only the first row is read; further rows with the same userId are ignored, and an empty
      // result gives null.
      if (_cursor.moveToFirst()) {
        _result = new MasterLabel();
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
        _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLabels);
        // Reverses the write-side conversion, turning the stored text back into the label list.
        _result.setLabels(VeltazaConverters.stringToLabelsList(_tmp));
        _result.serverId = _cursor.getString(_cursorIndexOfServerId);
        _result.rev = _cursor.getString(_cursorIndexOfRev);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
        _result.setNeedSync(_tmp_1 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps are needed: the cursor frees its query result, and release returns the
      // statement to the pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<MasterLabel> getByUserIdObs(final String userId) {
    // This statement is bound once here and reused by every run of the callable below, so it is
    // not released after each query.
    final String _sql = "SELECT * FROM master_labels WHERE userID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The table array tells Room which table's changes trigger a fresh run of the callable.
    return RxRoom.createObservable(__db, false, new String[]{"master_labels"}, new Callable<MasterLabel>() {
      @Override
      public MasterLabel call() throws Exception {
        // Each emission re-executes the query and maps the first row exactly as getByUserId does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfDeviceChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceChangeId");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
          final MasterLabel _result;
          if (_cursor.moveToFirst()) {
            _result = new MasterLabel();
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            _result.localId = _cursor.getLong(_cursorIndexOfLocalId);
            _result.type = _cursor.getString(_cursorIndexOfType);
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
            _result.setDeviceChangeId(_cursor.getString(_cursorIndexOfDeviceChangeId));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLabels);
            _result.setLabels(VeltazaConverters.stringToLabelsList(_tmp));
            _result.serverId = _cursor.getString(_cursorIndexOfServerId);
            _result.rev = _cursor.getString(_cursorIndexOfRev);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
            _result.setNeedSync(_tmp_1 != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays alive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is garbage-collected, so its
        // return to the pool depends on the garbage collector.
        _statement.release();
      }
    });
  }
}
