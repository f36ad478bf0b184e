/*
 * Keeps a list of recently used time zones in `recentTimeZones`, flattening each RecentTimeZone's
 * nested TimezoneModel into four columns beside the id. Inserts and deletes run synchronously in a
 * transaction on the calling thread. The read instead returns an RxJava Single that runs the query
 * only when subscribed and rebuilds the nested model from those columns. A null nested model is
 * written as four NULLs and a row with all four NULL reads back with a null model, so the write
 * and read sides have to stay in step.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.TimezoneModel;
import a24me.veltaza.mvvm.model.recentModels.RecentTimeZone;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimezoneDao_Impl implements TimezoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentTimeZone> __insertionAdapterOfRecentTimeZone;

  private final EntityDeletionOrUpdateAdapter<RecentTimeZone> __deletionAdapterOfRecentTimeZone;

  public TimezoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentTimeZone = new EntityInsertionAdapter<RecentTimeZone>(__db) {
      @Override
      public String createQuery() {
        // A zero id becomes NULL so a new entry gets no explicit id; OR REPLACE overwrites a row
        // that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `recentTimeZones` (`id`,`tzId`,`displayName`,`currentOffset`,`selected`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentTimeZone value) {
        stmt.bindLong(1, value.id);
        // When the nested model is null, all four of its columns are bound as NULL, which the
        // reader below turns back into a null model.
        final TimezoneModel _tmp = value.timezoneModel;
        if (_tmp != null) {
          if (_tmp.getTzId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp.getTzId());
          }
          if (_tmp.getDisplayName() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp.getDisplayName());
          }
          if (_tmp.getCurrentOffset() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmp.getCurrentOffset());
          }
          final int _tmp_1;
          // The flag is stored as 1 or 0, so any non-null nested model always leaves the selected
          // column non-NULL.
          _tmp_1 = _tmp.getSelected() ? 1 : 0;
          stmt.bindLong(5, _tmp_1);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__deletionAdapterOfRecentTimeZone = new EntityDeletionOrUpdateAdapter<RecentTimeZone>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recentTimeZones` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentTimeZone value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void addRecentTimezone(final RecentTimeZone recentTimeZone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The generated row id is discarded here, unlike the insert in the snooze DAO.
      __insertionAdapterOfRecentTimeZone.insert(recentTimeZone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentTimeZone recentTimeZone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; an id that is not stored changes nothing.
      __deletionAdapterOfRecentTimeZone.handle(recentTimeZone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<RecentTimeZone>> getAllRecentTimezones() {
    // Highest id first: rows with ids 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "SELECT * FROM recentTimeZones ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription; each subscription calls call() again with the same acquired
    // statement.
    return RxRoom.createSingle(new Callable<List<RecentTimeZone>>() {
      @Override
      public List<RecentTimeZone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTzId = CursorUtil.getColumnIndexOrThrow(_cursor, "tzId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final List<RecentTimeZone> _result = new ArrayList<RecentTimeZone>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentTimeZone _item;
            final TimezoneModel _tmpTimezoneModel;
            // A model is built unless all four columns are NULL. Because selected is written as 0
            // or 1 for any non-null model, such a model reads back non-null even if its three
            // strings are all null.
            if (! (_cursor.isNull(_cursorIndexOfTzId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfCurrentOffset) && _cursor.isNull(_cursorIndexOfSelected))) {
              _tmpTimezoneModel = new TimezoneModel();
              _tmpTimezoneModel.setTzId(_cursor.getString(_cursorIndexOfTzId));
              _tmpTimezoneModel.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
              _tmpTimezoneModel.setCurrentOffset(_cursor.getString(_cursorIndexOfCurrentOffset));
              final boolean _tmpSelected;
              _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
              _tmpTimezoneModel.setSelected(_tmpSelected);
            }  else  {
              _tmpTimezoneModel = null;
            }
            _item = new RecentTimeZone();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.timezoneModel = _tmpTimezoneModel;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays held so later subscriptions can
          // reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the callable is garbage-collected, not after
        // each query.
        _statement.release();
      }
    });
  }
}
