/*
 * Declares the Room database through abstract accessors, one per DAO, and the schema migrations
 * from version 1 up to 13. Each Migration performs one version step with raw SQL, mostly adding
 * columns to the groups, veltaza_events and account tables, plus one table drop and one table
 * creation. Room runs the steps in version order when it opens an older database file, so a
 * database at version 9 passes through 9→10, 10→11, 11→12 and 12→13. The getter functions and the
 * RoomMigrations alias expose the same Migration instances to callers that reach them through
 * other styles of access.
 */
package a24me.veltaza.room

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.TimeZone
import a24me.veltaza.room.dao.AccountDao
import a24me.veltaza.room.dao.CalendarAccountDao
import a24me.veltaza.room.dao.ContactDao
import a24me.veltaza.room.dao.GroupDao
import a24me.veltaza.room.dao.MasterLabelDao
import a24me.veltaza.room.dao.ProfileDao
import a24me.veltaza.room.dao.SnoozeDao
import a24me.veltaza.room.dao.TimezoneDao
import a24me.veltaza.room.dao.UserSettingsDao
import a24me.veltaza.room.dao.VeltazaContactsDao
import a24me.veltaza.room.dao.VeltazaEventDao

/**
 * The DAO implementations and VeltazaDatabase_Impl are written by hand (no Room compiler).
 */
abstract class VeltazaDatabase() : RoomDatabase() {

    abstract fun accountDao(): AccountDao
    abstract fun groupDao(): GroupDao
    abstract fun veltazaEventDao(): VeltazaEventDao
    abstract fun veltazaContactsDao(): VeltazaContactsDao
    abstract fun contactDao(): ContactDao
    abstract fun timezoneDao(): TimezoneDao
    abstract fun snoozeDao(): SnoozeDao
    abstract fun profileDao(): ProfileDao
    abstract fun userSettingsDao(): UserSettingsDao
    abstract fun masterLabelDao(): MasterLabelDao
    abstract fun calendarAccountDao(): CalendarAccountDao

    companion object {
        /** The name the older DI module (dagger/modules/AndroidModule) uses for [Migrations]. */
        @JvmField
        val RoomMigrations = Migrations
    }

    /**
     * The steps form an unbroken chain from 1 to 13; a new schema version needs a new Migration
     * starting at 13 that is also registered wherever these are passed to the database builder.
     */
    object Migrations {

        /**
         * ALTER TABLE ADD COLUMN without NOT NULL leaves every existing row with NULL in the new
         * column.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table name is backquoted because GROUPS is a keyword in SQLite; SQLite adds
                // only one column per ALTER TABLE, hence one statement per column.
                database.execSQL("ALTER TABLE `groups` ADD COLUMN privateLinkPassword TEXT")
                database.execSQL("ALTER TABLE `groups` ADD COLUMN privateLinkUrl TEXT")
            }
        }
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN requestConfirmation TEXT")
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN supplementaryGroupsIDs TEXT")
            }
        }
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `groups` ADD COLUMN type TEXT")
                // SQLite rejects adding a NOT NULL column without a non-null default, so each such
                // column carries DEFAULT 0, which existing rows receive.
                database.execSQL("ALTER TABLE `groups` ADD COLUMN localCalendarId INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `groups` ADD COLUMN regularCalendarId TEXT")
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN parentLocalId INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN localUid TEXT")
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN retryCount INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN convertDate INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes the tasks table together with all its rows; with no IF EXISTS, the table
                // must be present at version 4 or the migration throws.
                database.execSQL("DROP TABLE `tasks`")
            }
        }
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN addressName TEXT")
            }
        }
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing events receive the text {} as their thirdPartyIds value.
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN thirdPartyIds TEXT NOT NULL DEFAULT '{}'")
            }
        }
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The default is the device's time zone id at the moment the migration runs,
                // written into the SQL text, so every pre-existing event gets that zone, for
                // example 'Europe/Berlin'.
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN timeZoneNameID TEXT NOT NULL DEFAULT '${TimeZone.getDefault().id}'")
            }
        }

        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `groups` ADD COLUMN ownerId TEXT")
            }
        }

        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Four columns are added to groups and one to account, still one column per
                // statement.
                database.execSQL("ALTER TABLE `groups` ADD COLUMN text TEXT")
                database.execSQL("ALTER TABLE `groups` ADD COLUMN VerifiedGroupStatus TEXT")
                database.execSQL("ALTER TABLE `groups` ADD COLUMN active TEXT")
                database.execSQL("ALTER TABLE `groups` ADD COLUMN Version TEXT")

                database.execSQL("ALTER TABLE `account` ADD COLUMN phoneNumberType TEXT")
            }
        }


        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Plain CREATE TABLE throws if calendar_accounts already exists; id is the primary
                // key.
                database.execSQL("CREATE TABLE `calendar_accounts` (`id` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY (id))")
                // The unique index allows at most one row per calendarId, and its name follows
                // Room's index_<table>_<column> convention.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_calendar_accounts_calendarId ON " +
                            "calendar_accounts (calendarId)"
                )
            }
        }

        val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing events get '[]' as their locationReminders text.
                database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN locationReminders TEXT NOT NULL DEFAULT '[]'")
            }
        }

        val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `groups` ADD COLUMN isAllParticipantsCanEditTheirItems TEXT")
            }
        }

        /**
         * These return the same instances as the properties above, not new migrations.
         */
        fun getMigration1To2() = MIGRATION_1_2
        fun getMigration2To3() = MIGRATION_2_3
        fun getMigration3To4() = MIGRATION_3_4
        fun getMigration4To5() = MIGRATION_4_5
        fun getMigration5To6() = MIGRATION_5_6
        fun getMigration6To7() = MIGRATION_6_7
        fun getMigration7To8() = MIGRATION_7_8
        fun getMigration8To9() = MIGRATION_8_9
        fun getMigration9To10() = MIGRATION_9_10
        fun getMigration10To11() = MIGRATION_10_11
        fun getMigration11To12() = MIGRATION_11_12
        fun getMigration12To13() = MIGRATION_12_13
    }
}
