/*
 * Answers calendar URIs from one in-memory database per provider instance, so its data lasts only
 * while the provider lives. Writes go straight to the tables, without the device provider's checks
 * or bookkeeping, such as required event fields or setting the dirty flag on events an app
 * changes.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Stand-in for the device's calendar provider (authority com.android.calendar), which does not
 * exist under Robolectric. Keeps calendars, events, reminders and attendees in an in-memory SQLite
 * database with the CalendarContract column names. Instances are the events overlapping the asked
 * window (recurring events are not expanded: each event stands for its first instance), and
 * calendar alerts are derived from reminders (alarm time = event start minus the reminder's
 * minutes). Registered by the start command and the tests with
 * Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY).
 */
public class CalendarProviderStandIn extends ContentProvider {

  private static final int CALENDARS = 1, CALENDAR_ID = 2, EVENTS = 3, EVENT_ID = 4, REMINDERS = 5,
      REMINDER_ID = 6, ATTENDEES = 7, ATTENDEE_ID = 8, INSTANCES = 9, ALERTS = 10;
  private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    String a = CalendarContract.AUTHORITY;
    MATCHER.addURI(a, "calendars", CALENDARS);
    MATCHER.addURI(a, "calendars/#", CALENDAR_ID);
    MATCHER.addURI(a, "events", EVENTS);
    MATCHER.addURI(a, "events/#", EVENT_ID);
    MATCHER.addURI(a, "reminders", REMINDERS);
    MATCHER.addURI(a, "reminders/#", REMINDER_ID);
    MATCHER.addURI(a, "attendees", ATTENDEES);
    MATCHER.addURI(a, "attendees/#", ATTENDEE_ID);
    MATCHER.addURI(a, "instances/when/#/#", INSTANCES);
    MATCHER.addURI(a, "calendar_alerts", ALERTS);
  }

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
            + " account_type TEXT, name TEXT, calendar_displayName TEXT, calendar_color INTEGER,"
            + " calendar_color_index TEXT, calendar_access_level INTEGER DEFAULT 700,"
            + " visible INTEGER DEFAULT 1, sync_events INTEGER DEFAULT 1, isPrimary INTEGER DEFAULT 0,"
            + " ownerAccount TEXT, calendar_timezone TEXT, _sync_id TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
            + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
            + " duration TEXT, eventTimezone TEXT, eventEndTimezone TEXT, allDay INTEGER DEFAULT 0,"
            + " rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT, original_id INTEGER,"
            + " original_sync_id TEXT, originalInstanceTime INTEGER, originalAllDay INTEGER,"
            + " hasAlarm INTEGER DEFAULT 0, hasAttendeeData INTEGER DEFAULT 0, eventColor INTEGER,"
            + " eventColor_index TEXT, eventStatus INTEGER, selfAttendeeStatus INTEGER DEFAULT 0,"
            + " organizer TEXT, availability INTEGER DEFAULT 0, accessLevel INTEGER DEFAULT 0,"
            + " guestsCanModify INTEGER DEFAULT 0, uid2445 TEXT, _sync_id TEXT, sync_data1 TEXT,"
            + " dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, lastDate INTEGER)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
            + " minutes INTEGER, method INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
            + " attendeeName TEXT, attendeeEmail TEXT, attendeeRelationship INTEGER,"
            + " attendeeType INTEGER, attendeeStatus INTEGER)");
        // Calendar columns travel with events and instances, as the real provider's views do.
        String cal = "c.account_name AS account_name, c.account_type AS account_type,"
            + " c.calendar_displayName AS calendar_displayName, c.calendar_color AS calendar_color,"
            + " c.calendar_access_level AS calendar_access_level, c.visible AS visible,"
            + " c.ownerAccount AS ownerAccount, c.isPrimary AS isPrimary,"
            + " (e.organizer IS NULL OR e.organizer = c.ownerAccount) AS isOrganizer";
        db.execSQL("CREATE VIEW events_view AS SELECT e.*, " + cal
            + " FROM events e LEFT JOIN calendars c ON e.calendar_id = c._id");
        db.execSQL("CREATE VIEW instances_view AS SELECT e._id AS _id, e._id AS event_id,"
            + " e.dtstart AS begin, e.dtend AS \"end\", e.*, " + cal
            + " FROM events e LEFT JOIN calendars c ON e.calendar_id = c._id WHERE e.deleted = 0");
        db.execSQL("CREATE VIEW alerts_view AS SELECT r._id AS _id, r.event_id AS event_id,"
            + " e.dtstart AS begin, e.dtend AS \"end\","
            + " CAST(e.dtstart - r.minutes * 60000 AS INTEGER) AS alarmTime,"
            + " r.minutes AS minutes, 0 AS state, e.title AS title, e.eventLocation AS eventLocation,"
            + " e.allDay AS allDay FROM reminders r JOIN events e ON r.event_id = e._id"
            + " WHERE e.deleted = 0");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    };
    return true;
  }

  private static String table(int match, boolean forRead) {
    switch (match) {
      case CALENDARS: case CALENDAR_ID: return "calendars";
      case EVENTS: case EVENT_ID: return forRead ? "events_view" : "events";
      case REMINDERS: case REMINDER_ID: return "reminders";
      case ATTENDEES: case ATTENDEE_ID: return "attendees";
      case INSTANCES: return "instances_view";
      case ALERTS: return "alerts_view";
      default: throw new IllegalArgumentException("Unknown calendar uri");
    }
  }

  /** Adds the row id of a /table/# uri, or the window of an instances uri, to the selection. */
  private static String where(Uri uri, int match, String selection) {
    String extra = null;
    if (match == CALENDAR_ID || match == EVENT_ID || match == REMINDER_ID || match == ATTENDEE_ID) {
      extra = "_id = " + ContentUris.parseId(uri);
    } else if (match == INSTANCES) {
      long begin = Long.parseLong(uri.getPathSegments().get(2));
      long end = Long.parseLong(uri.getPathSegments().get(3));
      extra = "begin < " + end + " AND \"end\" > " + begin;
    }
    if (extra == null) return selection;
    return selection == null || selection.isEmpty() ? extra : "(" + selection + ") AND " + extra;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    int match = MATCHER.match(uri);
    Cursor c = helper.getReadableDatabase().query(table(match, true), projection,
        where(uri, match, selection), selectionArgs, null, null, sortOrder);
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int match = MATCHER.match(uri);
    SQLiteDatabase db = helper.getWritableDatabase();
    // Any columns are accepted here, while the device provider rejects an event that lacks a
    // calendar_id, a dtstart, a dtend or duration, or an eventTimezone.
    long id = db.insertOrThrow(table(match, false), null, values);
    if (match == REMINDERS && values.containsKey("event_id")) {
      db.execSQL("UPDATE events SET hasAlarm = 1 WHERE _id = ?", new Object[] {values.get("event_id")});
    }
    notifyChange(uri);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int match = MATCHER.match(uri);
    int n = helper.getWritableDatabase().update(table(match, false), values,
        where(uri, match, selection), selectionArgs);
    if (n > 0) notifyChange(uri);
    return n;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int match = MATCHER.match(uri);
    // Rows are always removed here, while the device provider, for callers that are not sync
    // adapters, may only mark a synced event as deleted.
    int n = helper.getWritableDatabase().delete(table(match, false), where(uri, match, selection),
        selectionArgs);
    if (n > 0) notifyChange(uri);
    return n;
  }

  /** Every change is also a change of the calendars, which is what the app's calendar worker watches. */
  private void notifyChange(Uri uri) {
    getContext().getContentResolver().notifyChange(uri, null);
    getContext().getContentResolver().notifyChange(CalendarContract.Calendars.CONTENT_URI, null);
  }

  @Override
  public String getType(Uri uri) {
    // Null here, while the device provider returns a dir or item MIME type for its calendar URIs.
    return null;
  }
}
