/*
 * Stores snooze records in the `snoozes` table through a Room database handle and maps rows back
 * into SnoozeEventModel objects. The constructor builds three statement adapters (insert, delete
 * by id and update by id), which bind the model's id, eventId, triggerAt and a 0/1 flag. Each
 * write method hands entities to one of these adapters inside a transaction on the shared
 * database. Both reads run a query, look up column positions by name once, and copy every row into
 * a fresh model, all on the calling thread.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.SnoozeEventModel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnoozeDao_Impl implements SnoozeDao {
  // Shared by every adapter and query below; each write opens and closes its own transaction on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SnoozeEventModel> __insertionAdapterOfSnoozeEventModel;

  private final EntityDeletionOrUpdateAdapter<SnoozeEventModel> __deletionAdapterOfSnoozeEventModel;

  private final EntityDeletionOrUpdateAdapter<SnoozeEventModel> __updateAdapterOfSnoozeEventModel;

  public SnoozeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSnoozeEventModel = new EntityInsertionAdapter<SnoozeEventModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new model is inserted without an explicit id; OR
        // REPLACE makes a row that clashes on a unique key, such as an existing id, get replaced
        // instead of failing.
        return "INSERT OR REPLACE INTO `snoozes` (`id`,`eventId`,`triggerAt`,`isVeltaza`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnoozeEventModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getTriggerAt());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the queries below read any
        // nonzero value back as true.
        _tmp = value.isVeltaza() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfSnoozeEventModel = new EntityDeletionOrUpdateAdapter<SnoozeEventModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the model's other fields play no part; a model whose id is
        // absent deletes nothing.
        return "DELETE FROM `snoozes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnoozeEventModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSnoozeEventModel = new EntityDeletionOrUpdateAdapter<SnoozeEventModel>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both in SET and in WHERE with the same value, so the matched row keeps
        // its id and only the other three columns change.
        return "UPDATE OR REPLACE `snoozes` SET `id` = ?,`eventId` = ?,`triggerAt` = ?,`isVeltaza` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnoozeEventModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getTriggerAt());
        final int _tmp;
        _tmp = value.isVeltaza() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long addEntity(final SnoozeEventModel entity) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSnoozeEventModel.insertAndReturnId(entity);
      // Without this mark, endTransaction in the finally block rolls the insert back; an exception
      // skips it and so also rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addEntities(final Collection<? extends SnoozeEventModel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity in the collection's iteration order; an empty collection
      // yields an empty array.
      long[] _result = __insertionAdapterOfSnoozeEventModel.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SnoozeEventModel entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when the id exists, 0 otherwise.
      _total +=__deletionAdapterOfSnoozeEventModel.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SnoozeEventModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total =__updateAdapterOfSnoozeEventModel.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Collection<? extends SnoozeEventModel> entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows changed per entity, so three entities of which two ids exist
      // give 2; a failure part way rolls back the earlier updates too, since all share one
      // transaction.
      _total +=__updateAdapterOfSnoozeEventModel.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEntities(final Collection<? extends SnoozeEventModel> entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same statement and transaction handling as update(Collection), so both give the same count
      // for the same input.
      _total +=__updateAdapterOfSnoozeEventModel.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SnoozeEventModel> getAllSnoozes(final long currentTime) {
    // The comparison is inclusive, so a snooze whose triggerAt equals currentTime is returned. With
    // currentTime 1000, a row at 999 is skipped and rows at 1000 and 1001 are returned.
    final String _sql = "SELECT * FROM snoozes WHERE triggerAt >= ?";
    // Takes a pooled statement with one argument slot; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name rather than per row; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTriggerAt = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerAt");
      final int _cursorIndexOfIsVeltaza = CursorUtil.getColumnIndexOrThrow(_cursor, "isVeltaza");
      final List<SnoozeEventModel> _result = new ArrayList<SnoozeEventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SnoozeEventModel _item;
        _item = new SnoozeEventModel();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        _item.setTriggerAt(_cursor.getLong(_cursorIndexOfTriggerAt));
        final boolean _tmpIsVeltaza;
        _tmpIsVeltaza = _cursor.getInt(_cursorIndexOfIsVeltaza) != 0;
        _item.setVeltaza(_tmpIsVeltaza);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement here happens even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SnoozeEventModel> getAllSnoozes() {
    // No WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
    final String _sql = "SELECT * FROM snoozes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfTriggerAt = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerAt");
      final int _cursorIndexOfIsVeltaza = CursorUtil.getColumnIndexOrThrow(_cursor, "isVeltaza");
      final List<SnoozeEventModel> _result = new ArrayList<SnoozeEventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SnoozeEventModel _item;
        _item = new SnoozeEventModel();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        _item.setTriggerAt(_cursor.getLong(_cursorIndexOfTriggerAt));
        final boolean _tmpIsVeltaza;
        _tmpIsVeltaza = _cursor.getInt(_cursorIndexOfIsVeltaza) != 0;
        _item.setVeltaza(_tmpIsVeltaza);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
