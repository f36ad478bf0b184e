/*
 * Stores and reads RecentContact rows in the recentContacts table, with the nested ContactModel
 * flattened into columns 2 to 21 beside the id. The constructor builds an insert adapter that uses
 * INSERT OR REPLACE and a delete adapter keyed by id; each write runs them inside its own
 * transaction on the shared database. getAllRecentContacts returns an RxJava Flowable that reruns
 * the SELECT whenever Room reports a change to recentContacts and emits a freshly built list. A
 * null ContactModel is written as NULL in every flattened column and is read back as null only
 * when all of those columns are NULL.
 */
package a24me.veltaza.room.dao;

import a24me.veltaza.mvvm.model.ContactModel;
import a24me.veltaza.mvvm.model.recentModels.RecentContact;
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

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContactDao_Impl implements ContactDao {
  /**
   * Shared by both adapters and the query; every write below opens and closes a transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; its bind fills the 21 placeholders
   * of the statement below.
   */
  private final EntityInsertionAdapter<RecentContact> __insertionAdapterOfRecentContact;

  /**
   * Binds only the id, so deletion matches on the key alone, whatever the contact fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<RecentContact> __deletionAdapterOfRecentContact;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentContact = new EntityInsertionAdapter<RecentContact>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores SQL NULL instead of 0 when the bound id is 0. OR REPLACE means an
        // insert whose id clashes with an existing row overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `recentContacts` (`id`,`localId`,`name`,`email`,`photoPath`,`photoServer`,`phone`,`osId`,`type`,`serverId`,`firstName`,`middleName`,`lastName`,`nickName`,`fullNameFromServer`,`source`,`phoneNumbers`,`emails`,`postalAddress`,`lastUpdateFromServer`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentContact value) {
        // Placeholder positions follow the column list in the query exactly. Reordering either the
        // list or these binds shifts every value into the wrong column.
        stmt.bindLong(1, value.id);
        final ContactModel _tmpContactModel = value.contactModel;
        // When contactModel is null, the else branch binds NULL to all twenty columns from 2 to
        // 21. The read side relies on that all-NULL pattern to restore a null model.
        if (_tmpContactModel != null) {
          stmt.bindLong(2, _tmpContactModel.localId);
          if (_tmpContactModel.name == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpContactModel.name);
          }
          if (_tmpContactModel.email == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpContactModel.email);
          }
          if (_tmpContactModel.photoPath == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpContactModel.photoPath);
          }
          if (_tmpContactModel.photoServer == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpContactModel.photoServer);
          }
          if (_tmpContactModel.phone == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpContactModel.phone);
          }
          if (_tmpContactModel.osId == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpContactModel.osId);
          }
          // type is bound without a null check and read back with getInt, so it is treated as a
          // plain number.
          stmt.bindLong(9, _tmpContactModel.type);
          if (_tmpContactModel.getServerId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpContactModel.getServerId());
          }
          if (_tmpContactModel.getFirstName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpContactModel.getFirstName());
          }
          if (_tmpContactModel.getMiddleName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpContactModel.getMiddleName());
          }
          if (_tmpContactModel.getLastName() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpContactModel.getLastName());
          }
          if (_tmpContactModel.getNickName() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpContactModel.getNickName());
          }
          if (_tmpContactModel.getFullNameFromServer() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpContactModel.getFullNameFromServer());
          }
          if (_tmpContactModel.getSource() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpContactModel.getSource());
          }
          final String _tmp;
          // The list is stored as a single string from VeltazaConverters, and a null result is
          // written as SQL NULL.
          _tmp = VeltazaConverters.fromArrayList(_tmpContactModel.getPhoneNumbers());
          if (_tmp == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp);
          }
          final String _tmp_1;
          // Uses the same converter as the phone numbers. Emails and phone numbers share one
          // string encoding, so both read back through VeltazaConverters.fromString.
          _tmp_1 = VeltazaConverters.fromArrayList(_tmpContactModel.getEmails());
          if (_tmp_1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_1);
          }
          if (_tmpContactModel.getPostalAddress() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpContactModel.getPostalAddress());
          }
          if (_tmpContactModel.getLastUpdateFromServer() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpContactModel.getLastUpdateFromServer());
          }
          final int _tmp_2;
          // The flag is stored as an integer: true becomes 1 and false becomes 0. The reader maps
          // any nonzero value back to true.
          _tmp_2 = _tmpContactModel.getSelected() ? 1 : 0;
          stmt.bindLong(21, _tmp_2);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    this.__deletionAdapterOfRecentContact = new EntityDeletionOrUpdateAdapter<RecentContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recentContacts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentContact value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void addRecentContact(final RecentContact item) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the insert back instead of committing it.
    try {
      __insertionAdapterOfRecentContact.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentContact item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE with the item's id. If no row has that id, nothing is removed, and the
      // affected-row count returned by handle is ignored.
      __deletionAdapterOfRecentContact.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<RecentContact>> getAllRecentContacts() {
    final String _sql = "SELECT * FROM recentContacts";
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's invalidation tracker watches the named table, so any insert or delete through this
    // DAO makes the Flowable run call again and emit the new list. The false flag means the read
    // is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"recentContacts"}, new Callable<List<RecentContact>>() {
      @Override
      public List<RecentContact> call() throws Exception {
        // Each emission opens a fresh cursor over the same acquired statement; no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run. getColumnIndexOrThrow throws if the table
          // lacks a named column, so renaming a column without updating these names fails at read
          // time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
          // Sized from the row count so the list does not grow while rows are added.
          final List<RecentContact> _result = new ArrayList<RecentContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentContact _item;
            final ContactModel _tmpContactModel;
            // The model is null only if every one of the twenty embedded columns is NULL. A row
            // such as one with only name set still yields a ContactModel, with the other string
            // fields left null.
            if (((_cursor.isNull(_cursorIndexOfLocalId)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfEmail)) && (_cursor.isNull(_cursorIndexOfPhotoPath)) && (_cursor.isNull(_cursorIndexOfPhotoServer)) && (_cursor.isNull(_cursorIndexOfPhone)) && (_cursor.isNull(_cursorIndexOfOsId)) && (_cursor.isNull(_cursorIndexOfType)) && (_cursor.isNull(_cursorIndexOfServerId)) && (_cursor.isNull(_cursorIndexOfFirstName)) && (_cursor.isNull(_cursorIndexOfMiddleName)) && (_cursor.isNull(_cursorIndexOfLastName)) && (_cursor.isNull(_cursorIndexOfNickName)) && (_cursor.isNull(_cursorIndexOfFullNameFromServer)) && (_cursor.isNull(_cursorIndexOfSource)) && (_cursor.isNull(_cursorIndexOfPhoneNumbers)) && (_cursor.isNull(_cursorIndexOfEmails)) && (_cursor.isNull(_cursorIndexOfPostalAddress)) && (_cursor.isNull(_cursorIndexOfLastUpdateFromServer)) && (_cursor.isNull(_cursorIndexOfSelected)))) {
              _tmpContactModel = null;
            } else {
              _tmpContactModel = new ContactModel();
              _tmpContactModel.localId = _cursor.getLong(_cursorIndexOfLocalId);
              _tmpContactModel.name = _cursor.getString(_cursorIndexOfName);
              _tmpContactModel.email = _cursor.getString(_cursorIndexOfEmail);
              _tmpContactModel.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
              _tmpContactModel.photoServer = _cursor.getString(_cursorIndexOfPhotoServer);
              _tmpContactModel.phone = _cursor.getString(_cursorIndexOfPhone);
              _tmpContactModel.osId = _cursor.getString(_cursorIndexOfOsId);
              _tmpContactModel.type = _cursor.getInt(_cursorIndexOfType);
              _tmpContactModel.setServerId(_cursor.getString(_cursorIndexOfServerId));
              _tmpContactModel.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
              _tmpContactModel.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
              _tmpContactModel.setLastName(_cursor.getString(_cursorIndexOfLastName));
              _tmpContactModel.setNickName(_cursor.getString(_cursorIndexOfNickName));
              _tmpContactModel.setFullNameFromServer(_cursor.getString(_cursorIndexOfFullNameFromServer));
              _tmpContactModel.setSource(_cursor.getString(_cursorIndexOfSource));
              final ArrayList<String> _tmpPhoneNumbers;
              // Reverses the fromArrayList encoding used on insert, turning the stored string back
              // into a list.
              _tmpPhoneNumbers = VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfPhoneNumbers));
              _tmpContactModel.setPhoneNumbers(_tmpPhoneNumbers);
              final ArrayList<String> _tmpEmails;
              _tmpEmails = VeltazaConverters.fromString(_cursor.getString(_cursorIndexOfEmails));
              _tmpContactModel.setEmails(_tmpEmails);
              _tmpContactModel.setPostalAddress(_cursor.getString(_cursorIndexOfPostalAddress));
              _tmpContactModel.setLastUpdateFromServer(_cursor.getString(_cursorIndexOfLastUpdateFromServer));
              final boolean _tmpSelected;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfSelected);
              // For example, a stored 1 gives true and a stored 0 gives false.
              _tmpSelected = _tmp != 0;
              _tmpContactModel.setSelected(_tmpSelected);
            }
            _item = new RecentContact();
            // The id is read outside the null check, so every row yields a RecentContact, even
            // when its contactModel is null.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.contactModel = _tmpContactModel;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after every run, including when building a row throws, so repeated emissions do
          // not leak cursors.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every rerun of call, so it goes back to Room's pool only when
        // this callable is garbage-collected, not after each query.
        _statement.release();
      }
    });
  }
}
