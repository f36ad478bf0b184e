package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which does not exist
 * under Robolectric. One in-memory SQLite table "data" holds a row per phone number, e-mail address
 * or postal address, with the ContactsContract column names (contact_id, display_name, mimetype,
 * data1 = number/address, data2 = type, data4 = normalized number, photo_uri, photo_id, photo_thumb_uri). The phone, e-mail and
 * postal URIs (ContactsContract.CommonDataKinds.*.CONTENT_URI) query and insert rows of their kind.
 * Registered by the tests with Robolectric.setupContentProvider(ContactsProviderStandIn.class,
 * ContactsContract.AUTHORITY).
 */
public class ContactsProviderStandIn extends ContentProvider {

  private static final int PHONES = 1, EMAILS = 2, POSTALS = 3;
  private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    String a = ContactsContract.AUTHORITY;
    MATCHER.addURI(a, "data/phones", PHONES);
    MATCHER.addURI(a, "data/emails", EMAILS);
    MATCHER.addURI(a, "data/postals", POSTALS);
  }

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
            + " display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER, data4 TEXT, photo_uri TEXT, photo_id INTEGER,"
            + " photo_thumb_uri TEXT)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    return true;
  }

  private static String mimeType(Uri uri) {
    switch (MATCHER.match(uri)) {
      case PHONES:
        return Phone.CONTENT_ITEM_TYPE;
      case EMAILS:
        return Email.CONTENT_ITEM_TYPE;
      case POSTALS:
        return StructuredPostal.CONTENT_ITEM_TYPE;
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String where = "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")");
    String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
    args[0] = mimeType(uri);
    if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
    return helper.getReadableDatabase().query("data", projection, where, args, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    ContentValues row = new ContentValues(values);
    row.put("mimetype", mimeType(uri));
    long id = helper.getWritableDatabase().insert("data", null, row);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return mimeType(uri);
  }
}
