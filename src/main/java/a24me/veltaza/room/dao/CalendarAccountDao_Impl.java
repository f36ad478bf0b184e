/*
 * Implements CalendarAccountDao with Room's statement helpers. Each write binds CalendarAccount
 * fields into a cached statement and runs it in a transaction, and getAll maps a cursor back into
 * new objects. The adapters and the shared visibility statement are built once in the constructor
 * and reused by every call. The visible flag travels as 1 or 0 in both directions.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.CalendarAccount;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarAccountDao_Impl implements CalendarAccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CalendarAccount> __insertionAdapterOfCalendarAccount;

  private final EntityDeletionOrUpdateAdapter<CalendarAccount> __deletionAdapterOfCalendarAccount;

  private final EntityDeletionOrUpdateAdapter<CalendarAccount> __updateAdapterOfCalendarAccount;

  // One compiled UPDATE reused across calls. acquire lends it out and release returns it, so every
  // caller must release it after use.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVisibility;

  public CalendarAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalendarAccount = new EntityInsertionAdapter<CalendarAccount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `calendar_accounts` (`id`,`calendarId`,`visible`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarAccount value) {
        // Binding positions 1 to 3 follow the INSERT column list, with getVisible stored as 1 or
        // 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.calendarId);
        stmt.bindLong(3, value.getVisible() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfCalendarAccount = new EntityDeletionOrUpdateAdapter<CalendarAccount>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `calendar_accounts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarAccount value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCalendarAccount = new EntityDeletionOrUpdateAdapter<CalendarAccount>(__db) {
      @Override
      public String createQuery() {
        // id is bound both as the new value and as the key, so an update never moves a row to
        // another id. OR ABORT makes a calendarId already held by another row throw a constraint
        // error.
        return "UPDATE OR ABORT `calendar_accounts` SET `id` = ?,`calendarId` = ?,`visible` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarAccount value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.calendarId);
        stmt.bindLong(3, value.getVisible() ? 1 : 0);
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfUpdateVisibility = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE calendar_accounts SET visible = ? WHERE calendarId = ?";
      }
    };
  }

  // The whole list is inserted in one transaction. If any insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls everything back. Each returned value is the row id, which
  // equals id for an INTEGER PRIMARY KEY.
  @Override
  public long[] insert(final List<? extends CalendarAccount> accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfCalendarAccount.insertAndReturnIdsArray(accounts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<? extends CalendarAccount> accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows each statement changed. An account whose id is absent adds 0,
      // so the total can be smaller than the list.
      int _total = __updateAdapterOfCalendarAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<? extends CalendarAccount> accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by id only; the calendarId and visible of the passed objects play no
      // part.
      int _total = __deletionAdapterOfCalendarAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateVisibility(final int visible, final long calendarId) {
    __db.assertNotSuspendingTransaction();
    // The values are bound before the transaction begins. The statement is released only after
    // endTransaction, so no other caller receives it while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisibility.acquire();
    _stmt.bindLong(1, visible);
    _stmt.bindLong(2, calendarId);
    __db.beginTransaction();
    try {
      // Returns 0 when no row has that calendarId, and at most 1 otherwise, since calendarId is
      // unique.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVisibility.release(_stmt);
    }
  }

  @Override
  public List<CalendarAccount> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM calendar_accounts", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final List<CalendarAccount> _result = new ArrayList<CalendarAccount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CalendarAccount _item = new CalendarAccount();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.calendarId = _cursor.getLong(_cursorIndexOfCalendarId);
        // Any non-zero value reads as visible.
        _item.setVisible(_cursor.getInt(_cursorIndexOfVisible) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws. An empty table
      // gives an empty list.
      _cursor.close();
      _statement.release();
    }
  }
}
