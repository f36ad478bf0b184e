/*
 * Room database class behind the app's DAOs. It builds the SQLite open helper, creates or drops
 * the eleven tables, and hands out one cached DAO per getter. Room calls createOpenHelper when the
 * database is first built. The delegate inside it sends table creation to createTables and
 * destructive resets to dropTables, and starts invalidation tracking on every open. The TABLES
 * list is shared by the invalidation tracker and clearAllTables, so it names the same tables
 * createTables makes. Each DAO getter caches its instance in a volatile field under the database's
 * own lock.
 */
package a24me.veltaza.room;

import a24me.veltaza.room.dao.AccountDao;
import a24me.veltaza.room.dao.AccountDao_Impl;
import a24me.veltaza.room.dao.GroupDao;
import a24me.veltaza.room.dao.GroupDao_Impl;
import a24me.veltaza.room.dao.VeltazaEventDao;
import a24me.veltaza.room.dao.VeltazaEventDao_Impl;
import a24me.veltaza.room.dao.VeltazaContactsDao;
import a24me.veltaza.room.dao.VeltazaContactsDao_Impl;
import a24me.veltaza.room.dao.ContactDao;
import a24me.veltaza.room.dao.ContactDao_Impl;
import a24me.veltaza.room.dao.TimezoneDao;
import a24me.veltaza.room.dao.TimezoneDao_Impl;
import a24me.veltaza.room.dao.SnoozeDao;
import a24me.veltaza.room.dao.SnoozeDao_Impl;
import a24me.veltaza.room.dao.ProfileDao;
import a24me.veltaza.room.dao.ProfileDao_Impl;
import a24me.veltaza.room.dao.UserSettingsDao;
import a24me.veltaza.room.dao.UserSettingsDao_Impl;
import a24me.veltaza.room.dao.MasterLabelDao;
import a24me.veltaza.room.dao.MasterLabelDao_Impl;
import a24me.veltaza.room.dao.CalendarAccountDao;
import a24me.veltaza.room.dao.CalendarAccountDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's compiler would generate for VeltazaDatabase (written by hand, in the style of the DAO
 * _Impl classes): the tables their SQL uses, at schema version 13 (the v9-v13 columns and
 * calendar_accounts of the migrations included), and one DAO instance each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VeltazaDatabase_Impl extends VeltazaDatabase {
    // Schema version given to RoomOpenHelper.Delegate. Room compares it with the version stored in
    // the database file and runs the builder's migrations when they differ. If a higher number has
    // no migration path, Room throws on open unless destructive fallback was allowed.
    public static final int VERSION = 13;

    // Every name here is watched by the invalidation tracker and emptied by clearAllTables. The
    // list matches the eleven tables createTables makes and dropTables drops. A table left out
    // would be neither observed nor cleared.
    private static final String[] TABLES = {"Account", "recentContacts", "groups", "master_labels", "Profile", "snoozes", "recentTimeZones", "UserSettings", "veltaza_contacts", "veltaza_events", "calendar_accounts"};

    // One cached instance per DAO. Each field is volatile so the unlocked first check in each
    // getter sees a fully built DAO published by another thread.
    private volatile AccountDao _accountDao;
    private volatile GroupDao _groupDao;
    private volatile VeltazaEventDao _veltazaEventDao;
    private volatile VeltazaContactsDao _veltazaContactsDao;
    private volatile ContactDao _contactDao;
    private volatile TimezoneDao _timezoneDao;
    private volatile SnoozeDao _snoozeDao;
    private volatile ProfileDao _profileDao;
    private volatile UserSettingsDao _userSettingsDao;
    private volatile MasterLabelDao _masterLabelDao;
    private volatile CalendarAccountDao _calendarAccountDao;

    // Room calls this once while building the database. The returned helper opens the file lazily,
    // and its callback decides what happens on first creation, on a version change and on each
    // open.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper runs the version check. For a new file it calls createAllTables and then
        // onCreate. For an older version it applies migrations, falling back to dropAllTables plus
        // createAllTables only when the builder allows it. The two strings after the delegate are
        // the identity and legacy hashes it stores in its master table and checks on every open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Used for a brand-new file and again after a destructive reset.
                createTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Reached only on a destructive fallback. All rows in the listed tables are lost,
                // and createAllTables then rebuilds the tables empty.
                dropTables(db);
            }

            // Nothing extra is seeded when the file is first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Sets up the tracking table and triggers the invalidation tracker needs on this
                // connection, so observers of TABLES hear about later writes. It has to run on
                // every open, not only the first.
                internalInitInvalidationTracker(db);
            }

            // Reports every schema as valid with no message, so Room does not compare the opened
            // tables against createTables. A column that differs shows up later, for example when
            // a DAO's getColumnIndexOrThrow throws.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "veltaza-13", "veltaza-13");
        // name(config.name) picks the database file; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The factory chosen on the Room builder creates the actual SQLite helper.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // IF NOT EXISTS turns each statement into a no-op for a table that is already present. On a
    // partly built file it only adds the missing tables and never changes existing columns.
    static void createTables(SupportSQLiteDatabase db) {
        // localId is the autoincrement row key. syncState and needSync are NOT NULL integers, so
        // every insert must supply them, while every other column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`syncState` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `veltazaActivatedDate` TEXT, `password` TEXT, `devices` TEXT, `deviceChangeID` TEXT, `type` TEXT, `facebookID` TEXT, `accessToken` TEXT, `tokenExpires` TEXT, `dataProviders` TEXT, `lastUpdate` TEXT, `isDeleted` TEXT, `email` TEXT, `phoneNumber` TEXT, `products` TEXT, `rev` TEXT, `id` TEXT, `needSync` INTEGER NOT NULL, `usedCredits` TEXT, `userType` TEXT, `givenCredits` TEXT, `firstName` TEXT, `lastName` TEXT, `fullName` TEXT, `phoneNumberType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recentContacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` INTEGER, `name` TEXT, `email` TEXT, `photoPath` TEXT, `photoServer` TEXT, `phone` TEXT, `osId` TEXT, `type` INTEGER, `serverId` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `nickName` TEXT, `fullNameFromServer` TEXT, `source` TEXT, `phoneNumbers` TEXT, `emails` TEXT, `postalAddress` TEXT, `lastUpdateFromServer` TEXT, `selected` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`syncState` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `rev` TEXT, `userId` TEXT, `name` TEXT, `status` TEXT, `creationDate` TEXT, `privacyMode` TEXT, `groupColor` TEXT, `pendingParticipants` TEXT, `participants` TEXT, `deviceChangeId` TEXT, `lastUpdate` TEXT, `photo` TEXT, `privateLinkPassword` TEXT, `privateLinkUrl` TEXT, `type` TEXT, `regularCalendarId` TEXT, `lastChange` INTEGER NOT NULL, `localPhoto` TEXT, `lastUpdateMessage` TEXT, `unseenEvents` INTEGER NOT NULL, `localCalendarId` INTEGER NOT NULL, `needSync` INTEGER NOT NULL, `isAllParticipantsCanAddParticipants` TEXT, `isAllParticipantsCanEditGroupMetadata` TEXT, `isAllParticipantsCanAddItems` TEXT, `ownerId` TEXT, `text` TEXT, `VerifiedGroupStatus` TEXT, `active` TEXT, `Version` TEXT, `isAllParticipantsCanEditTheirItems` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `master_labels` (`syncState` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `userId` TEXT, `lastUpdate` TEXT, `deviceChangeId` TEXT, `labels` TEXT, `serverId` TEXT, `rev` TEXT, `needSync` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`syncState` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `activeProviders` TEXT, `facebook` TEXT, `dataProviders` TEXT, `notifications` TEXT, `newsletters` TEXT, `type` TEXT, `lastUpdate` TEXT, `deviceChangeID` TEXT, `profilePicture` TEXT, `docId` TEXT, `lastVisitDate` TEXT, `isDeleted` TEXT, `needSync` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `snoozes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `triggerAt` INTEGER NOT NULL, `isVeltaza` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recentTimeZones` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tzId` TEXT, `displayName` TEXT, `currentOffset` TEXT, `selected` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserSettings` (`syncState` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstDayOfTheWeek` INTEGER, `lastUpdate` TEXT, `locale` TEXT, `gender` INTEGER, `timeZone` TEXT, `type` TEXT, `language` TEXT, `userID` TEXT, `reminderSounds` INTEGER, `rev` TEXT, `id` TEXT, `deviceChangeID` TEXT, `groupsSettingsHashMap` TEXT, `timeZoneOffsetInSecFromGMT` TEXT, `needSync` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `veltaza_contacts` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `email` TEXT, `photoPath` TEXT, `photoServer` TEXT, `phone` TEXT, `osId` TEXT, `type` INTEGER NOT NULL, `serverId` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `nickName` TEXT, `fullNameFromServer` TEXT, `source` TEXT, `phoneNumbers` TEXT, `emails` TEXT, `postalAddress` TEXT, `lastUpdateFromServer` TEXT, `selected` INTEGER NOT NULL)");
        // Among the text columns, only locationReminders is NOT NULL, and it has a default. An
        // insert that omits it stores '[]' instead of failing. parentLocalId, isRecurring,
        // retryCount, convertDate, needSync and syncState are NOT NULL with no default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `veltaza_events` (`syncState` INTEGER NOT NULL, `userID` TEXT, `isDeleted` TEXT, `startDate` TEXT, `openDate` TEXT, `objectType` TEXT, `text` TEXT, `lastUpdate` TEXT, `ownerID` TEXT, `allDay` TEXT, `taskType` TEXT, `status` TEXT, `requestConfirmation` TEXT, `supplementaryGroupsIDs` TEXT, `priority` TEXT, `rank` TEXT, `deviceChangeID` TEXT, `endDate` TEXT, `thirdPartyIds` TEXT, `reminders` TEXT, `notes` TEXT, `serverId` TEXT, `rev` TEXT, `color` TEXT, `labels` TEXT, `shared` TEXT, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupID` TEXT, `participantStatus` TEXT, `timeZoneNameID` TEXT, `aggregatedDeliveryStatus` TEXT, `aggregatedConfirmationStatus` TEXT, `type` TEXT, `contactDetails` TEXT, `localUid` TEXT, `parentLocalId` INTEGER NOT NULL, `isRecurring` INTEGER NOT NULL, `payload` TEXT, `participantStatusToSync` TEXT, `retryCount` INTEGER NOT NULL, `convertDate` INTEGER NOT NULL, `needSync` INTEGER NOT NULL, `unit` INTEGER, `interval` TEXT, `exclusion` TEXT, `recurEndDate` TEXT, `address` TEXT, `_long` TEXT, `lat` TEXT, `filteredLocation` TEXT, `addressName` TEXT, `locationReminders` TEXT NOT NULL DEFAULT '[]')");
        // calendar_accounts is keyed by a plain id rather than an autoincrement, so the caller
        // supplies ids. visible holds a boolean as 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_accounts` (`id` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The unique index lets no two rows share a calendarId. CalendarAccountDao's INSERT OR
        // REPLACE therefore deletes a row holding the same calendarId before inserting, and its
        // UPDATE OR ABORT throws on such a collision.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_calendar_accounts_calendarId` ON `calendar_accounts` (`calendarId`)");
    }

    // Drops every table named in TABLES. SQLite removes the calendar_accounts index together with
    // its table, so the index needs no statement of its own.
    static void dropTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Account`");
        db.execSQL("DROP TABLE IF EXISTS `recentContacts`");
        db.execSQL("DROP TABLE IF EXISTS `groups`");
        db.execSQL("DROP TABLE IF EXISTS `master_labels`");
        db.execSQL("DROP TABLE IF EXISTS `Profile`");
        db.execSQL("DROP TABLE IF EXISTS `snoozes`");
        db.execSQL("DROP TABLE IF EXISTS `recentTimeZones`");
        db.execSQL("DROP TABLE IF EXISTS `UserSettings`");
        db.execSQL("DROP TABLE IF EXISTS `veltaza_contacts`");
        db.execSQL("DROP TABLE IF EXISTS `veltaza_events`");
        db.execSQL("DROP TABLE IF EXISTS `calendar_accounts`");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker gets the same TABLES list, so only writes to these tables notify observers.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // false tells Room there are no foreign keys to defer. Room then deletes the rows of each
        // table in TABLES order inside one transaction, and it throws if called on the main thread
        // unless the builder allows main-thread queries.
        performClear(false, TABLES);
    }

    // Double-checked lazy creation. The unlocked read returns the cached DAO without taking the
    // lock, and the second null test inside synchronized(this) stops two threads from each
    // building an instance. The other ten getters below follow the same pattern.
    @Override
    public AccountDao accountDao() {
        if (_accountDao != null) return _accountDao;
        synchronized (this) {
            if (_accountDao == null) _accountDao = new AccountDao_Impl(this);
            return _accountDao;
        }
    }

    @Override
    public GroupDao groupDao() {
        if (_groupDao != null) return _groupDao;
        synchronized (this) {
            if (_groupDao == null) _groupDao = new GroupDao_Impl(this);
            return _groupDao;
        }
    }

    @Override
    public VeltazaEventDao veltazaEventDao() {
        if (_veltazaEventDao != null) return _veltazaEventDao;
        synchronized (this) {
            if (_veltazaEventDao == null) _veltazaEventDao = new VeltazaEventDao_Impl(this);
            return _veltazaEventDao;
        }
    }

    @Override
    public VeltazaContactsDao veltazaContactsDao() {
        if (_veltazaContactsDao != null) return _veltazaContactsDao;
        synchronized (this) {
            if (_veltazaContactsDao == null) _veltazaContactsDao = new VeltazaContactsDao_Impl(this);
            return _veltazaContactsDao;
        }
    }

    @Override
    public ContactDao contactDao() {
        if (_contactDao != null) return _contactDao;
        synchronized (this) {
            if (_contactDao == null) _contactDao = new ContactDao_Impl(this);
            return _contactDao;
        }
    }

    @Override
    public TimezoneDao timezoneDao() {
        if (_timezoneDao != null) return _timezoneDao;
        synchronized (this) {
            if (_timezoneDao == null) _timezoneDao = new TimezoneDao_Impl(this);
            return _timezoneDao;
        }
    }

    @Override
    public SnoozeDao snoozeDao() {
        if (_snoozeDao != null) return _snoozeDao;
        synchronized (this) {
            if (_snoozeDao == null) _snoozeDao = new SnoozeDao_Impl(this);
            return _snoozeDao;
        }
    }

    @Override
    public ProfileDao profileDao() {
        if (_profileDao != null) return _profileDao;
        synchronized (this) {
            if (_profileDao == null) _profileDao = new ProfileDao_Impl(this);
            return _profileDao;
        }
    }

    @Override
    public UserSettingsDao userSettingsDao() {
        if (_userSettingsDao != null) return _userSettingsDao;
        synchronized (this) {
            if (_userSettingsDao == null) _userSettingsDao = new UserSettingsDao_Impl(this);
            return _userSettingsDao;
        }
    }

    @Override
    public MasterLabelDao masterLabelDao() {
        if (_masterLabelDao != null) return _masterLabelDao;
        synchronized (this) {
            if (_masterLabelDao == null) _masterLabelDao = new MasterLabelDao_Impl(this);
            return _masterLabelDao;
        }
    }

    @Override
    public CalendarAccountDao calendarAccountDao() {
        if (_calendarAccountDao != null) return _calendarAccountDao;
        synchronized (this) {
            if (_calendarAccountDao == null) _calendarAccountDao = new CalendarAccountDao_Impl(this);
            // Every DAO built here receives this database, so all of them share one open helper
            // and one invalidation tracker.
            return _calendarAccountDao;
        }
    }
}
